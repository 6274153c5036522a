package in.kaka.lib.views.widget.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * PagerAdapter that recycles its page views through a {@link ViewRecycler}.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * A View Recycler based on AbsListView
	 */
	private final ViewRecycler viewRecycler;

	/**
	 * Constructor of <code>RecyclingPagerAdapter</code>
	 */
	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}

	/**
	 * ViewRecycler for this PagerAdapter cannot be null
	 * 
	 * @param viewRecycler
	 *            The ViewRecycler for this PagerAdapter
	 */
	RecyclingPagerAdapter(ViewRecycler viewRecycler) {
		this.viewRecycler = viewRecycler;
		// This runs during construction, so an override of getViewTypeCount runs before subclass
		// fields are set and must not read them. A result below 1 throws.
		viewRecycler.setViewTypeCount(getViewTypeCount());
	}

	@Override
	public void notifyDataSetChanged() {
		// Views are moved to scrap before the pager re-queries them, so they can be reused.
		viewRecycler.scrapActiveViews();
		super.notifyDataSetChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		int viewType = getItemViewType(position);
		View view = null;
		// -1 marks a view type that is not recycled
		if (viewType != Adapter.IGNORE_ITEM_VIEW_TYPE) {
			// This may be null when no scrapped view of this type exists.
			View recycledView = viewRecycler.getScrapView(position, viewType);
			view = getViewForPosition(position, recycledView, container);
		} else {
			view = getViewForPosition(position, null, container);
		}

		// The view itself is the page key, since isViewFromObject compares by identity.
		container.addView(view);

		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The view type is recomputed from position, so it must match what instantiateItem saw for
		// that position.
		int viewType = getItemViewType(position);
		if (viewType != Adapter.IGNORE_ITEM_VIEW_TYPE) {
			viewRecycler.addScrapView(view, position, viewType);
		}
	}

	/**
	 * Returns the view for the specified position. The view can be recycled.
	 * 
	 * @param position
	 *            The item's position.
	 * @param recycledView
	 *            A view that can be reused for the specified position, or null when no view is
	 *            available.
	 * @param container
	 *            The parent of the view.
	 * 
	 * @return The view for the specified position. If no view can be recovered, a new one must be
	 *         inflated.
	 */
	protected View getViewForPosition(int position, View recycledView, ViewGroup container) {
		return getView(position, recycledView, container);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Abstract method
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	/**
	 * @return The number of different item's view type
	 */
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Get the type of the View that would be returned by {@link #getView(int, View, android.view.ViewGroup)} for
	 * the specified position.
	 * 
	 * @param position
	 *            The position you're interested in
	 * @return The view type identifier for this position, or -1 if the item view type should not
	 *         be managed.
	 */
	public int getItemViewType(int position) {
		// By default every page is type 0 and recycled.
		return 0;
	}
}
