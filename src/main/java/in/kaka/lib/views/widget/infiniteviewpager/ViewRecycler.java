package in.kaka.lib.views.widget.infiniteviewpager;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * The <code>ViewRecycler</code> class handles View recycling and keeping track of active views.
 */
public class ViewRecycler {

	/**
	 * Scrap views, one SparseArray per view type
	 */
	private @SuppressWarnings("unchecked") SparseArray<View>[] scrapViews;

	/**
	 * The number of view types
	 */
	private int viewTypeCount;

	/**
	 * Scrap views of the first view type
	 */
	private SparseArray<View> defaultScrapViews;

	/**
	 * The currently active views by position
	 */
	private View[] activeViews = new View[0];

	/**
	 * The view types of the active views by position
	 */
	private int[] activeViewTypes = new int[0];

	/**
	 * Constructs an empty ViewRecycler
	 */
	public ViewRecycler() {
	}

	/**
	 * Set the total number of View type
	 * 
	 * @param viewTypeCount
	 *            The total number of View type
	 */
	@SuppressWarnings("unchecked")
	public void setViewTypeCount(int viewTypeCount) {
		// Every valid type index from 0 to viewTypeCount - 1 gets its own heap.
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}

		SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
		for (int i = 0; i < viewTypeCount; ++i) {
			scrapViews[i] = new SparseArray<View>();
		}

		this.viewTypeCount = viewTypeCount;
		// defaultScrapViews is the same array as scrapViews[0] and serves the single-type path.
		defaultScrapViews = scrapViews[0];
		this.scrapViews = scrapViews;
	}

	/**
	 * @param viewType
	 *            The View's type to be tested
	 * @return True if viewType is valid (>= 0), false otherwise
	 */
	protected boolean isValidType(int viewType) {
		return viewType >= 0;
	}

	/**
	 * @param position
	 *            The position's View to return
	 * @param viewType
	 *            The View's type
	 * @return The View corresponding to position, or null if none available in the recycler for
	 *         this type
	 */
	View getScrapView(int position, int viewType) {
		// With one type the viewType is ignored. With several, an out-of-range type returns null.
		if (viewTypeCount == 1) {
			return retrieveFromScrap(defaultScrapViews, position);
		} else if (viewType >= 0 && viewType < scrapViews.length) {
			return retrieveFromScrap(scrapViews[viewType], position);
		}

		return null;
	}

	/**
	 * Put the view in the recycler so it can returned in {@link #getScrapView(int, int)}
	 * 
	 * @param scrap
	 *            The View to put in recycler
	 * @param position
	 *            The original position of the scrap view
	 * @param viewType
	 *            The original view type
	 */
	void addScrapView(View scrap, int position, int viewType) {
		if (viewTypeCount == 1) {
			defaultScrapViews.put(position, scrap);
		} else {
			// There is no range check here, so viewType must lie from 0 to viewTypeCount - 1, or
			// the array access throws.
			scrapViews[viewType].put(position, scrap);
		}

		// setAccessibilityDelegate exists from API 14. Clearing it keeps a reused view from
		// carrying its old delegate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			scrap.setAccessibilityDelegate(null);
		}
	}

	/**
	 * Moves all currently active views into the scrap heap.
	 */
	void scrapActiveViews() {
		final View[] activeViews = this.activeViews;
		final int[] activeViewTypes = this.activeViewTypes;
		final boolean multipleScraps = viewTypeCount > 1;

		SparseArray<View> scrapViews = defaultScrapViews;

		// The slot and its type are cleared before the ignore check, so ignored views leave the
		// active set but are not scrapped.
		for (int i = activeViews.length - 1; i >= 0; --i) {
			final View victim = activeViews[i];
			if (victim != null) {
				final int whichScrap = activeViewTypes[i];

				activeViews[i] = null;
				activeViewTypes[i] = -1;

				if (!isValidType(whichScrap)) {
					// Do not move views that should be ignored
					continue;
				}
				if (multipleScraps) {
					// With one type every view goes to the default heap.
					scrapViews = this.scrapViews[whichScrap];
				}
				// The scrap is keyed by the active index i.
				scrapViews.put(i, victim);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					victim.setAccessibilityDelegate(null);
				}
			}
		}

		trimScrapHeap();
	}

	/**
	 * Trims each scrap heap to at most the number of active views.
	 */
	private void trimScrapHeap() {
		final int activeViewLength = activeViews.length;
		final int viewTypeCount = this.viewTypeCount;
		final SparseArray<View>[] scrapViews = this.scrapViews;

		for (int typeNum = 0; typeNum < viewTypeCount; ++typeNum) {
			final SparseArray<View> scrap = scrapViews[typeNum];
			final int scrapCount = scrap.size();
			// SparseArray keys are sorted ascending, so the highest positions go first. For
			// example, 5 scrap entries and 3 active views drop the 2 highest-keyed views.
			final int excess = scrapCount - activeViewLength;
			if (excess <= 0) {
				continue;
			}
			// remove the excess views starting from the last one
			int remove = scrapCount - 1;
			for (int i = 0; i < excess; ++i) {
				scrap.remove(scrap.keyAt(remove--));
			}
		}
	}

	/**
	 * Removes and returns the View with the specified position in scrap <code>SparseArray</code>
	 * <code>inScrap</code>:
	 * <ul>
	 * <li>If there is a View at this position, then return it</li>
	 * <li>Otherwise, removes and returns the last View</li>
	 * <li>But, if the list is empty => Null</li>
	 * </ul>
	 * 
	 * @param inScrap
	 *            The <code>SparseArray</code> from which a scrap view should be retrieved
	 * @param position
	 *            The adapter position to find
	 * @return A view originating from the adapter at position, or null if no view is available
	 *         there
	 */
	static View retrieveFromScrap(SparseArray<View> inScrap, int position) {
		// An exact position match wins. Otherwise the highest-keyed view is taken. For example,
		// with keys {2,5,9}, a request for 5 gets key 5 and a request for 7 gets key 9.
		int size = inScrap.size();
		if (size > 0) {
			View result = null;

			for (int i = 0; i < size; ++i) {
				int fromPosition = inScrap.keyAt(i);
				// result is only returned on a match. After the loop it is replaced by the last
				// entry.
				result = inScrap.get(fromPosition);
				if (fromPosition == position) {

					inScrap.remove(fromPosition);
					return result;

				}
			}

			int index = size - 1;
			result = inScrap.valueAt(index);
			inScrap.remove(inScrap.keyAt(index));

			return result;
		}

		return null;
	}
}
