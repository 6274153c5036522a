/*
 * Turns a horizontal LinearLayout of tab children into a ViewPager indicator, with a small
 * triangle that follows the page scroll and a highlighted tab for the current page.
 * onFinishInflate gives every child a fixed width of screen width divided by visibleTabCount and
 * binds tab clicks. onSizeChanged computes the triangle's base offset and builds its path.
 * setViewPager registers a listener that moves the triangle, scrolls the strip near its right
 * edge, recolors tabs and forwards the callbacks to the optional PageChangeListener. setViewPager
 * must be called before any tab is clicked, because the click handlers use its ViewPager.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.kaka.lib.R;

public class ViewPagerIndicator extends LinearLayout {

    /**
     * Optional; receives every ViewPager callback after or before the indicator's own handling,
     * and may be null.
     */
    public PageChangeListener listener;
    private Path path;
    private Paint paint;
    /**
     * Base width of the triangle in pixels, and twice its height.
     */
    private int triangleSize;
    private int arrowHeight;
    /**
     * Offset that centers the triangle under the first tab.
     */
    private int indicatorOffset = 0;
    private boolean hasPadding;
    /**
     * Tab可见的数量 默认4
     */
    private int visibleTabCount;
    private int defaultVisibleTabCount = 4;
    /**
     * How far the triangle has moved from the first tab in pixels. Example: width 1080 with 4
     * visible tabs gives 270 per tab; position 1 at offset 0.5 gives 405.
     */
    private int scrollOffset;
    private ViewPager viewPager;
    private int selectedColor;
    private int unselectedColor;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        visibleTabCount = a.getInt(R.styleable.ViewPagerIndicator_visible_tab_count, defaultVisibleTabCount);
        hasPadding = a.getBoolean(R.styleable.ViewPagerIndicator_has_padding, false);
        unselectedColor = a.getColor(R.styleable.ViewPagerIndicator_unselected_color, getResources().getColor(R.color.txt_color_grey));

        // Zero or negative counts fall back to the default of 4.
        if (visibleTabCount <= 0) {
            visibleTabCount = defaultVisibleTabCount;
        }
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        // Rounds the triangle's corners with a radius of 3.
        paint.setPathEffect(new CornerPathEffect(3));

        triangleSize=getResources().getDimensionPixelSize(R.dimen.triangle_size);
        selectedColor=getResources().getColor(R.color.theme_txt_color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //画笔平移到正确的位置
        if (getChildCount() > 0) {
            canvas.save();
            // Moves the triangle to its tab and down to the bottom edge of the first child. The
            // save and restore keep this translation off the children drawn next.
            canvas.translate(indicatorOffset + scrollOffset, getChildAt(0).getHeight());
            canvas.drawPath(path, paint);
            canvas.restore();
        }
        // Children are drawn after the triangle, so they paint over it.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half a tab width minus half the triangle; for example width 1080, 4 visible tabs and a
        // 24 px triangle give 135 - 12 = 123.
        indicatorOffset = w / visibleTabCount / 2 - triangleSize / 2;
        buildTrianglePath();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int cnt = getChildCount();
        if (cnt == 0) {
            return;
        }

        for (int i = 0; i < cnt; i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // A weight of 0 with a fixed width keeps tabs beyond visibleTabCount from shrinking,
            // so they overflow and the strip can scroll to them.
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(lp);
        }
        bindTabClickListeners();
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Child widths are based on this display width, while the triangle math uses the view's
        // own width.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 创建Triangle路径
     */
    private void buildTrianglePath() {
        // With triangleSize 24 the vertices are (0,0), (24,0) and (12,12) with padding, or
        // (12,-12) without.
        arrowHeight = triangleSize / 2;
        path = new Path();
        path.moveTo(0, 0);
        // With padding the apex points down below the tab row; without it the apex points up into
        // the tabs.
        if (hasPadding) {
            path.lineTo(triangleSize, 0);
            path.lineTo(triangleSize / 2, arrowHeight);
        } else {
            path.lineTo(triangleSize, 0);
            path.lineTo(triangleSize / 2, -arrowHeight);
        }
        path.close();
    }

    public void updateIndicatorOffset(int position, float positionOffset) {
        int w = getWidth() / visibleTabCount;
        // Scaled by the fractional position so the triangle slides smoothly between tabs while the
        // user drags.
        scrollOffset = (int) (w * (position + positionOffset));
        // Scrolls only while moving right from the second-to-last visible slot onward and when
        // there are more tabs than fit. Example: 4 visible tabs at 270 px each, position 3 and
        // offset 0.5 gives scrollTo(135 + 270) = 405.
        if (position >= visibleTabCount - 2 && positionOffset > 0 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                this.scrollTo((int) (w * positionOffset) + (position - (visibleTabCount - 2)) * w, 0);
            } else {
                // With a single visible tab, visibleTabCount - 2 would be -1, so the scroll
                // follows the position directly.
                this.scrollTo((int) (w * positionOffset) + position * w, 0);
            }
        }
        invalidate();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }



    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageSelected(position);
                }
                highlightTab(position);
                // The scroll resets only for positions in the first visibleTabCount - 1 tabs; for
                // example positions 0 to 2 when 4 tabs are visible.
                if (position <= visibleTabCount - 2) {
                    scrollTo(0, 0);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndicatorOffset(position, positionOffset);
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        viewPager.setCurrentItem(position);
        // Highlighted directly as well, so the starting tab is colored even when no selection
        // callback follows.
        highlightTab(position);
    }

    private void resetTabColors() {
        // Only TextView children are recolored and deselected; other children are left as they
        // are.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(unselectedColor);
                view.setSelected(false);
            }
        }
    }

    private void highlightTab(int position) {
        resetTabColors();
        // getChildAt returns null for an index out of range, which fails the instanceof test, so
        // then no tab is highlighted.
        View view = getChildAt(position);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(selectedColor);
            view.setSelected(true);
        }
    }

    private void bindTabClickListeners() {
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            // Each listener captures its own copy of the index for the click.
            final int tabIndex = i;
            View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
    }

    /**
     * Mirrors ViewPager.OnPageChangeListener so owners can observe the pager through the
     * indicator.
     */
    public interface PageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
