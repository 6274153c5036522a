package in.kaka.lib.views.widget.infiniteviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for an InfinitePagerAdapter. It starts in the middle copy of the pages, so both
 * directions can be swiped, and can move to the next page on a fixed interval.
 */
public class InfiniteViewPager extends ViewPager {
    private static final long AUTO_SCROLL_INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            setCurrentItem(getMiddlePosition(0), false);
        }
    }

    public void startAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * The page of the middle copy that shows the same item as the given page.
     */
    private int getMiddlePosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : getAdapter().getCount() / realCount / 2 * realCount + position % realCount;
    }

    /**
     * Moves to the next page. On the last page it first jumps, without animation, to the
     * same item in the middle copy.
     */
    private void scrollToNext() {
        if (getRealCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= getAdapter().getCount()) {
            if (!(getAdapter() instanceof InfinitePagerAdapter)) {
                setCurrentItem(0, false);
                return;
            }
            setCurrentItem(getMiddlePosition(getCurrentItem()), false);
            next = getCurrentItem() + 1;
        }
        setCurrentItem(next, true);
    }
}
