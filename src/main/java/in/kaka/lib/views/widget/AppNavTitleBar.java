/*
 * A title bar inflated from app_nav_titlebar, with a left checked text view that can show a badge,
 * a centered title text or image, a right checked text view and an optional custom title view.
 * Construction inflates the layout, finds the children, makes this class their click listener and
 * only then applies styled attributes, since every attribute handler writes to those children.
 * Clicks go through onClick: a left click asks OnTitleBarClickListener first and finishes the
 * hosting Activity unless the listener returns true, while title and right clicks are passed on
 * only when a listener is set.
 */
package in.kaka.lib.views.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeCheckedTextView;

import in.kaka.lib.R;
import in.kaka.lib.utils.ToastUtils;

/**
 * 顶部导航（ActionBar）的封装
 * 
 */

@SuppressWarnings("unused")
public class AppNavTitleBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * 左侧文字
	 */
	private BGABadgeCheckedTextView leftView;
	/**
	 * 右侧文字
	 */
	private AppCompatCheckedTextView rightView;
	/**
	 * 标题文字
	 */
	private TextView titleView;
	/**
	 * updateLeftVisibility reads this, and setLeftText and setLeftDrawable call it again, so a bar
	 * declared with leftVisible false stays hidden after its text or icon is set.
	 */
	private boolean leftVisible = true;
	private OnTitleBarClickListener titleBarListener;
	/**
	 * 中间标题图片
	 */
	private ImageView titleImage;

	/**
	 * <ul>
	 * 自定义内容
	 * </ul>
	 * <ul>
	 * 当自定义内容容器的时候，将隐藏 {@link #titleView
	 * titleView}
	 * ，如需显示，请调用 {@link #showTitleView() 显示}
	 * </ul>
	 */
	private View customTitle;

	/**
	 * <ul>
	 * 构造
	 * </ul>
	 * 
	 * @param context
	 * @param defStyleAttr
	 */
	public AppNavTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Must run before findViews, which looks the children up by id in this inflated content.
		inflate(getContext(), R.layout.app_nav_titlebar, this);
		findViews();
		bindListeners();
		// Attributes come last because handlers such as the text size and padding branches use the
		// views found above.
		applyAttributes(getContext(), attrs);
	}

	/**
	 * <ul>
	 * 构造
	 * </ul>
	 * 
	 * @param context
	 */
	public AppNavTitleBar(Context context) {
		this(context, null);
	}

	/**
	 * <ul>
	 * 构造
	 * </ul>
	 * 
	 * @param context
	 * @param attrs
	 */
	public AppNavTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * <ul>
	 * 应用自定义属性
	 * </ul>
	 * 
	 * @param context
	 * @param attrs
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {
		int defaultStyle = R.style.AppBarStyle;
		// AppBarStyle is the default style resource, so its values apply wherever the XML and the
		// theme leave an attribute unset.
		final TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.AppNavTitleBar, 0, defaultStyle);
		// getIndexCount and getIndex cover only the attributes that carry a value, so a handler
		// runs only for those.
		final int N = array.getIndexCount();
		for (int i = 0; i < N; ++i) {
			applyAttribute(array.getIndex(i), array);
		}
		// The framework pools TypedArray instances, so this one is recycled once all values are
		// read.
		array.recycle();
	}

	/**
	 * <ul>
	 * 初始化UI组件
	 * </ul>
	 */
	protected void findViews() {
		leftView = findChildView(R.id.titlebar_left);
		rightView = findChildView(R.id.titlebar_right);
		titleView = findChildView(R.id.titlebar_title);
		titleImage = findChildView(R.id.titlebar_img);
	}

	/** {@inheritDoc} */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * <ul>
	 * 绑定事件监听
	 * </ul>
	 */
	protected void bindListeners() {
		leftView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		rightView.setOnClickListener(this);
	}

	/**
	 * <ul>
	 * 应用到每个自定义属性
	 * </ul>
	 * <ul>
	 * 可被子类重写实现添加更多属性
	 * </ul>
	 * 
	 * @param attr
	 * @param atts
	 */
	protected void applyAttribute(int attr, TypedArray atts) {
		if (attr == R.styleable.AppNavTitleBar_bar_leftText) {
			setLeftText(atts.getText(attr));
		} else if (attr == R.styleable.AppNavTitleBar_bar_titleText) {
			setTitleText(atts.getText(attr));
		} else if (attr == R.styleable.AppNavTitleBar_bar_rightText) {
			setRightText(atts.getText(attr));
		} else if (attr == R.styleable.AppNavTitleBar_bar_leftDrawable) {
			setLeftDrawable(atts.getDrawable(attr));
		} else if (attr == R.styleable.AppNavTitleBar_bar_titleDrawable) {
			setTitleDrawable(atts.getDrawable(attr));
		} else if (attr == R.styleable.AppNavTitleBar_bar_rightDrawable) {
			setRightDrawable(atts.getDrawable(attr));
		} else if (attr == R.styleable.AppNavTitleBar_bar_leftAndRightTextSize) {
			// The 12sp and 16sp fallbacks are converted to pixels by spToPx, and sizes are applied
			// with COMPLEX_UNIT_PX so they are not scaled a second time.
			int size = atts.getDimensionPixelSize(attr, ToastUtils.spToPx(getContext(), 12));
			leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		} else if (attr == R.styleable.AppNavTitleBar_bar_titleTextSize) {
			int size = atts.getDimensionPixelSize(attr, ToastUtils.spToPx(getContext(), 16));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		} else if (attr == R.styleable.AppNavTitleBar_bar_leftAndRightTextColor) {
			leftView.setTextColor(atts.getColorStateList(attr));
			rightView.setTextColor(atts.getColorStateList(attr));
		} else if (attr == R.styleable.AppNavTitleBar_bar_titleTextColor) {
			titleView.setTextColor(atts.getColorStateList(attr));
		} else if (attr == R.styleable.AppNavTitleBar_bar_titleDrawablePadding) {
			titleView.setCompoundDrawablePadding(atts.getDimensionPixelSize(attr,
					ToastUtils.dpToPx(getContext(), 3)));
		} else if (attr == R.styleable.AppNavTitleBar_bar_leftDrawablePadding) {
			leftView.setCompoundDrawablePadding(atts.getDimensionPixelSize(attr,
					ToastUtils.dpToPx(getContext(), 3)));
		} else if (attr == R.styleable.AppNavTitleBar_bar_rightDrawablePadding) {
			rightView.setCompoundDrawablePadding(atts.getDimensionPixelSize(attr,
					ToastUtils.dpToPx(getContext(), 3)));
		} else if (attr == R.styleable.AppNavTitleBar_bar_leftAndRightPadding) {
			// The left and right views get the same horizontal padding, and their vertical padding
			// is set to zero.
			int padding = atts.getDimensionPixelSize(attr, ToastUtils.dpToPx(getContext(), 10));
			leftView.setPadding(padding, 0, padding, 0);
			rightView.setPadding(padding, 0, padding, 0);
		} else if (attr == R.styleable.AppNavTitleBar_bar_leftMaxWidth) {
			setLeftCtvMaxWidth(atts.getDimensionPixelSize(attr,
					ToastUtils.dpToPx(getContext(), 85)));
		} else if (attr == R.styleable.AppNavTitleBar_bar_rightMaxWidth) {
			setRightCtvMaxWidth(atts.getDimensionPixelSize(attr,
					ToastUtils.dpToPx(getContext(), 85)));
		} else if (attr == R.styleable.AppNavTitleBar_bar_titleMaxWidth) {
			setTitleCtvMaxWidth(atts.getDimensionPixelSize(attr,
					ToastUtils.dpToPx(getContext(), 144)));
		} else if (attr == R.styleable.AppNavTitleBar_bar_isTitleTextBold) {
			// Bold is faked on the Paint; the title defaults to bold and the side texts default to
			// regular.
			titleView.getPaint().setFakeBoldText(atts.getBoolean(attr, true));
		} else if (attr == R.styleable.AppNavTitleBar_bar_isLeftTextBold) {
			leftView.getPaint().setFakeBoldText(atts.getBoolean(attr, false));
		} else if (attr == R.styleable.AppNavTitleBar_bar_isRightTextBold) {
			rightView.getPaint().setFakeBoldText(atts.getBoolean(attr, false));
		} else if (attr == R.styleable.AppNavTitleBar_bar_leftVisible) {
			leftVisible = atts.getBoolean(attr, true);
			updateLeftVisibility();
		} else if (attr == R.styleable.AppNavTitleBar_bar_customTitleLayout) {
			// -1 is the not-found fallback, so a customTitleLayout attribute that resolves to no
			// resource fails here instead of inflating nothing.
			int id = atts.getResourceId(attr, -1);
			if (id == -1) {
				throw new IllegalArgumentException("Cannot find the custom layout resource");
			}
			View view = View.inflate(getContext(), id, null);

			setCustomTitle(view);
		}

	}

	public void setCustomTitle(View view) {
		RelativeLayout.LayoutParams lp;
		if (view.getLayoutParams() == null) {
			// A view with no layout params is stretched to fill the bar before the rules below
			// constrain it.
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		} else {
			lp = new RelativeLayout.LayoutParams(
					view.getLayoutParams());
		}
		// These rules keep the custom view centered between the left and right views, with 10sp
		// side margins converted to pixels by spToPx.
		lp.addRule(CENTER_IN_PARENT);
		lp.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
		lp.addRule(RelativeLayout.LEFT_OF, rightView.getId());
		lp.rightMargin = ToastUtils.spToPx(getContext(), 10);
		lp.leftMargin = ToastUtils.spToPx(getContext(), 10);
		view.setLayoutParams(lp);
		((ViewGroup) getChildAt(0)).addView(view);
		customTitle = view;
		// With this bar as its listener, onClick matches the custom view by reference and reports
		// it as a title click.
		customTitle.setOnClickListener(this);

		hideTitleView();
	}

	public void setLeftCtvMaxWidth(int pixels) {
		leftView.setMaxWidth(pixels);
	}

	public void setRightCtvMaxWidth(int pixels) {
		rightView.setMaxWidth(pixels);
	}

	public void setTitleCtvMaxWidth(int pixels) {
		titleView.setMaxWidth(pixels);
	}

	public void updateLeftVisibility() {
		// INVISIBLE rather than GONE keeps the left slot's width, so views placed relative to it
		// do not shift, and disabling it stops clicks that would otherwise finish the Activity.
		leftView.setVisibility(leftVisible ? View.VISIBLE : View.INVISIBLE);
		leftView.setEnabled(leftVisible);
	}

	public void setLeftText(@StringRes int resid) {
		setLeftText(getResources().getString(resid));
	}

	public void setLeftText(CharSequence leftText) {
		leftView.setText(leftText);

		updateLeftVisibility();
	}

	/**
	 * <ul>
	 * 设置左侧drawable
	 * </ul>
	 * 
	 * @param drawable
	 */
	public void setLeftDrawable(Drawable drawable) {
		// Bounds are set here because setCompoundDrawables draws each drawable at its own bounds,
		// and a drawable with empty bounds shows nothing.
		if (drawable != null)
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		leftView.setCompoundDrawables(drawable, null, null, null);
		updateLeftVisibility();
	}

	/**
	 * <ul>
	 * 隐藏 {@link #titleView titleView} 显示
	 * </ul>
	 * <ul>
	 * 当 {@link AppNavTitleBar#setCustomTitle(View)
	 * AppNavTitleBar.setCustomTitle()} 被调用时将被隐藏
	 * </ul>
	 */
	public void hideTitleView() {
		titleView.setVisibility(View.INVISIBLE);
	}

	/**
	 * <ul>
	 * 没有自定义Title
	 * </ul>
	 * 
	 * @return
	 */
	private boolean hasNoCustomTitle() {
		return customTitle == null;
	}

	/**
	 * <ul>
	 * 显示出 {@link #titleView titleView}
	 * </ul>
	 */
	public void showTitleView() {
		// While a custom title is present, titleView stays hidden, so setTitleText only updates
		// its text.
		if (hasNoCustomTitle()) {
			titleView.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleText(CharSequence title) {
		titleView.setText(title);
		showTitleView();
	}

	public void setTitleText(@StringRes int resId) {
		setTitleText(getResources().getString(resId));
	}

	public void setTitleDrawable(@DrawableRes int id) {
		setTitleDrawable(getContext().getResources().getDrawable(id));
	}

	public void setTitleDrawable(Drawable drawable) {
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		// GONE removes the text from layout so the image takes the centered title slot; a later
		// setTitleText makes the text visible again when there is no custom title.
		titleView.setVisibility(View.GONE);
		titleImage.setVisibility(View.VISIBLE);
		titleImage.setImageDrawable(drawable);
	}

	/**
	 * <ul>
	 * 显示左侧角标
	 * </ul>
	 */
	public void showLeftBadge() {
		leftView.showCirclePointBadge();
	}

	/**
	 * <ul>
	 * 隐藏左侧角标
	 * </ul>
	 */
	public void hideLeftBadge() {
		leftView.hiddenBadge();
	}

	/**
	 * <ul>
	 * 隐藏 {@link #rightView rightView} 显示
	 * </ul>
	 */
	public void hideRightView() {
		rightView.setVisibility(View.INVISIBLE);
		// Disabling as well as hiding keeps the invisible right view from receiving clicks.
		rightView.setEnabled(false);
	}

	/**
	 * <ul>
	 * 显示 {@link #rightView rightView}
	 * </ul>
	 */
	public void showRightView() {
		rightView.setVisibility(View.VISIBLE);
		rightView.setEnabled(true);
	}

	public void setRightText(CharSequence rightText) {
		rightView.setText(rightText);
		showRightView();
	}

	public void setRightText(@StringRes int resid) {
		setRightText(getResources().getString(resid));
	}

	public void setRightDrawable(@DrawableRes int id) {
		setRightDrawable(getContext().getResources().getDrawable(id));
	}

	/**
	 * <ul>
	 * 设置右侧drawable
	 * </ul>
	 * <ul>
	 * 注意：将该方法暴露为public
	 * </ul>
	 * 
	 * @param drawable
	 */
	public void setRightDrawable(Drawable drawable) {
		if (drawable != null)
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

		rightView.setCompoundDrawables(null, null, drawable, null);

		// Setting a right icon, like setting right text, reveals the right view even after
		// hideRightView.
		showRightView();
	}

	public AppCompatCheckedTextView getLeftCtv() {
		return leftView;
	}

	public AppCompatCheckedTextView getRightCtv() {
		return rightView;
	}

	public TextView getTitleCtv() {
		return titleView;
	}

	/**
	 * <ul>
	 * Title点击回调
	 * </ul>
	 * 
	 */
	public interface OnTitleBarClickListener {
		/**
		 * <ul>
		 * 返回按钮点击事件
		 * </ul>
		 * 
		 * @return <ul>
		 *         <li>{@code true} 事件被处理掉,不走finish该Activity的方法</li>
		 *         <li>{@code false} 事件没被处理掉,走finish该Activity的方法</li>
		 *         </ul>
		 */
		boolean onClickLeft();

		/**
		 * <ul>
		 * 右侧自定义文字按钮点击事件
		 * </ul>
		 */
		void onClickRight();

		/**
		 * <ul>
		 * 标题点击事件
		 * </ul>
		 */
		void onClickTitle();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_left) {
			// With no listener, the listener call is skipped and the Activity is finished
			// directly; a true return means the listener consumed the click.
			if (titleBarListener == null || !titleBarListener.onClickLeft()) {
				finishActivity();
			}
		} else {
			if (titleBarListener != null) {
				// The custom title is matched by reference because it may have no id, and without
				// a listener, title and right clicks are dropped.
				if (id == R.id.titlebar_title || v == customTitle) {
					titleBarListener.onClickTitle();
				} else if (id == R.id.titlebar_right) {
					titleBarListener.onClickRight();
				}
			}
		}
	}

	public void setTitleBarListener(OnTitleBarClickListener l) {
		titleBarListener = l;
	}

	/**
	 * <ul>
	 * 关闭Activity
	 * </ul>
	 */
	private void finishActivity() {
		// Only an Activity context can be finished; in any other context, a left click that no
		// listener consumes does nothing.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
	}

	/**
	 * <ul>
	 * 自主查找id对应的子View
	 * </ul>
	 * 
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <VT extends View> VT findChildView(@IdRes int id) {
		// The cast is unchecked, so asking for the wrong view type fails only where the result is
		// assigned.
		return (VT) findViewById(id);
	}

}
