package in.kaka.lib.views.widget.infiniteviewpager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that repeats the real data set five times.
 */
public abstract class InfinitePagerAdapter extends RecyclingPagerAdapter {

	@Override
	public final int getCount() {
		// For example, 4 real items give 20 pages, and 0 real items give 0 pages.
		return getRealCount() * 5;
	}

	/**
	 * @return 数据原始大小，未扩展前的大小
	 */
	public abstract int getRealCount();

	/**
	 * Use the position % getRealCount() to get the position in dataset
	 */
	@Override
	@Deprecated
	protected View getViewForPosition(int position, View v, ViewGroup container) {
		// Maps a page back to the data set. Page 13 with 4 real items shows item 1.
		return getView(position % getRealCount(), v, container);
	}

	@Override
	public View getView(int position, View v, ViewGroup container) {
		return null;
	}

}
