/*
 * A horizontal tab strip whose content panels open in a PopupWindow below it. initView records the
 * screen size and sets horizontal orientation. showPopup refreshes the panel at currentIndex if
 * that panel's first child is Refreshable, swaps in the container at the requested index, and
 * drops the popup below this view shifted by yOffset, so popupWindow and both containers must
 * exist first. onDismiss reopens the popup at currentIndex and then clears the popup's dismiss
 * listener, so a later dismissal does not reopen it.
 */
package in.kaka.lib.views.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * ExpandTabView：带弹出窗口的标签容器
 */
public class ExpandTabView extends LinearLayout implements
		PopupWindow.OnDismissListener {
	private Context context;
	private final int initialIndex = 0;
	private int currentIndex = 0;
	private int screenWidth;
	private int screenHeight;
	// popup显示时的纵向偏移
	private int yOffset;
	private ArrayList<String> titles;// 标题的数组
	private ArrayList<RelativeLayout> containers;// 弹出内容的容器
	private ArrayList<ToggleButton> buttons;// 头部的按钮
	private PopupWindow popupWindow;
	private float widthRatio = 0.52f;// 52%
	private OnButtonClickListener buttonClickListener;

	public ExpandTabView(Context context) {
		super(context);
		this.titles = new ArrayList<String>();
		this.containers = new ArrayList<RelativeLayout>();
		this.buttons = new ArrayList<ToggleButton>();
		initView(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.titles = new ArrayList<String>();
		this.containers = new ArrayList<RelativeLayout>();
		this.buttons = new ArrayList<ToggleButton>();
		initView(context);
	}

	/**
	 * 设置title，暂不生效
	 * 
	 * @param title
	 *            需要设置的title
	 */
	public void setTitle(String title) {
	}

	/**
	 * 显示popup
	 */
	private void showPopup(int index) {
		// The panel refreshed is the one at currentIndex, which can differ from the requested
		// index.
		View view = containers.get(currentIndex).getChildAt(0);
		if (view instanceof Refreshable) {
			((Refreshable) view).refresh();
		}
		// Content is replaced only when a different container is requested, so reopening the same
		// tab keeps its existing view.
		if (popupWindow.getContentView() != containers.get(index)) {
			popupWindow.setContentView(containers.get(index));
		}

		popupWindow.showAsDropDown(this, 0, yOffset);
	}

	/**
	 * 初始化控件
	 */
	private void initView(Context context) {
		this.context = context;
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		setOrientation(HORIZONTAL);
	}

	/**
	 * 关闭popup监听器，关闭的时候回调重新显示popup
	 */
	@Override
	public void onDismiss() {
		showPopup(currentIndex);
		popupWindow.setOnDismissListener(null);
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		buttonClickListener = listener;
	}

	public static interface OnButtonClickListener {
	}

	/**
	 * 按下返回键时关闭正在显示的popupwindow
	 */
	private OnKeyListener keyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Back is consumed only on key-down while the popup is showing; in every other case
			// false lets the event pass on.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_BACK
					&& popupWindow.isShowing()) {
				popupWindow.dismiss();
				return true;
			}
			return false;
		}
	};
}
