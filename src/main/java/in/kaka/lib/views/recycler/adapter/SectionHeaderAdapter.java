/*
 * Wraps another RecyclerView adapter and inserts a header row before each section; subclasses
 * define sections through buildSections, getSectionCount, getSectionItemCount and getSectionTitle.
 * An index of three parallel arrays maps every adapter position to its section, its offset within
 * that section and whether it is a header. The index is built at construction and rebuilt whenever
 * the wrapped adapter's item count changes. View type 0 means a header, and wrapped view types are
 * shifted up by one. The adapter also serves as swipe delegate and click listener for
 * SwipeViewHolder rows, closing earlier open swipe layouts whenever another item starts or
 * finishes opening.
 */
package in.kaka.lib.views.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import in.kaka.lib.R;
import in.kaka.lib.utils.TagParser;
import in.kaka.lib.views.recycler.holder.SwipeViewHolder;
import in.kaka.lib.views.recycler.holder.TextViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements View.OnClickListener,BGASwipeItemLayout.BGASwipeItemLayoutDelegate {
	private static final int DEFAULT_HEADER_LAYOUT = R.layout.view_header;
	private static final int DEFAULT_HEADER_TEXT_ID = R.id.title_text;

	private int headerTextId;
	private RecyclerView.Adapter baseAdapter;
	/**
	 * Wrapped adapter's item count at the last rebuild; refreshIfChanged compares against it.
	 */
	private int cachedItemCount;
	private int headerLayout;
	private final Context context;
	private boolean hasItems = true;
	/**
	 * Parallel arrays indexed by adapter position, each of length totalCount.
	 */
	private int[] sectionOfPosition = null;
	private int[] positionInSection = null;
	private boolean[] isHeader = null;
	/**
	 * Rows including headers: each section contributes its items plus one.
	 */
	private int totalCount = 0;
	private List<BGASwipeItemLayout> openSwipeLayouts = new ArrayList<BGASwipeItemLayout>();

	public SectionHeaderAdapter(final Context context,
								int headerLayout,
								int headerTextId,
								RecyclerView.Adapter baseAdapter) {
		super();

		if (context == null) throw new IllegalArgumentException("context cannot be null.");
		if (baseAdapter == null) throw new IllegalArgumentException("baseAdapter cannot be null.");
		// Inflates the header layout once just to check that headerTextId is a TextView inside it.
		if (!isValidHeaderLayout(context, headerLayout, headerTextId)) throw new IllegalArgumentException("textResourceId should be a TextView.");

		this.headerLayout = headerLayout;
		this.headerTextId = headerTextId;
		this.baseAdapter = baseAdapter;
		this.context = context;
		// The count is cached before observing so refreshIfChanged can detect later size changes.
		cachedItemCount = this.baseAdapter.getItemCount();
		this.baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				// refreshIfChanged rebuilds only when the count differs, so a change that keeps
				// the size keeps the old index.
				hasItems = SectionHeaderAdapter.this.baseAdapter.getItemCount() > 0;
				refreshIfChanged();
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				hasItems = SectionHeaderAdapter.this.baseAdapter.getItemCount() > 0;
				notifyItemRangeChanged(positionStart, itemCount);
				refreshIfChanged();
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				hasItems = SectionHeaderAdapter.this.baseAdapter.getItemCount() > 0;
				// Read from the index before refreshIfChanged rebuilds it: getSectionCount may
				// already count the new sections, while the old headers are the old rows less the
				// old items.
				int oldTotalCount = totalCount;
				int oldHeaderCount = oldTotalCount - cachedItemCount;
				refreshIfChanged();
				// E.g. 2 sections of 3 items (totalCount 8, cachedItemCount 6, so oldHeaderCount
				// 2); if 2 items inserted at base position 6 form a new section, totalCount
				// becomes 11 and 3 rows are reported inserted at position 8.
				SectionHeaderAdapter.this.notifyItemRangeInserted(
						oldHeaderCount + positionStart, totalCount - oldTotalCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				hasItems = SectionHeaderAdapter.this.baseAdapter.getItemCount() > 0;
				// Uses the old totalCount, so it must run before refreshIfChanged resets it; the rows
				// left are then inserted again.
				notifyItemRangeRemoved(0, totalCount);
				refreshIfChanged();
				notifyItemRangeInserted(0, totalCount);
			}

		});
		// buildSections runs here, inside the superclass constructor, before subclass field
		// initializers, so overrides must not rely on them.
		rebuildIndex();
	}

	public SectionHeaderAdapter(Context context,
								RecyclerView.Adapter baseAdapter) {
		this(context, DEFAULT_HEADER_LAYOUT, DEFAULT_HEADER_TEXT_ID, baseAdapter);
	}

	private void refreshIfChanged() {
		// The new count is cached before rebuilding.
		if (cachedItemCount != baseAdapter.getItemCount()) {
			cachedItemCount = baseAdapter.getItemCount();
			rebuildIndex();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		// Type 0 is the header; other types have the +1 shift from getItemViewType removed so the
		// wrapped adapter sees its own types.
		if (viewType == 0) {
			View headerView = LayoutInflater.from(context).inflate(headerLayout, parent, false);
			viewHolder = new TextViewHolder(headerView, headerTextId);
		} else {
			viewHolder = baseAdapter.onCreateViewHolder(parent, viewType - 1);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (isHeader(position)) {
			int sectionIndex = getSectionIndex(position);
			((TextViewHolder) viewHolder).text.setText(Html.fromHtml(this.getSectionTitle(sectionIndex)));

			// Null or empty text from getHeaderText hides the optional moreText view; otherwise it
			// is shown with the section index as its tag so onClick can recover the section.
			String moreText = getHeaderText(sectionIndex);
			if (!TextUtils.isEmpty(moreText) && ((TextViewHolder) viewHolder).moreText != null) {
				((TextViewHolder) viewHolder).moreText.setVisibility(View.VISIBLE);
				((TextViewHolder) viewHolder).moreText.setText(moreText);
				((TextViewHolder) viewHolder).moreText.setTag(sectionIndex);

				((TextViewHolder) viewHolder).moreText.setOnClickListener(this);
			}else if (((TextViewHolder) viewHolder).moreText != null) ((TextViewHolder) viewHolder).moreText.setVisibility(View.GONE);

		} else {
			// The wrapped adapter receives its own position, with headers not counted.
			baseAdapter.onBindViewHolder(viewHolder, getBasePosition(position));
			// Swipe rows report opening and closing to this adapter, and their clicks reach
			// onClick, which ignores a tag that TagParser turns into -1.
			if (viewHolder instanceof SwipeViewHolder) {
				SwipeViewHolder swipeHolder = (SwipeViewHolder) viewHolder;
				//设置拖拽监听
				swipeHolder.getSwipeLayout().setDelegate(this);
				//设置点击监听
				swipeHolder.setOnItemClickListener(this);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		return (isHeader(position) ? 0 : baseAdapter.getItemViewType(getBasePosition(position)) + 1);
	}

	private boolean isValidHeaderLayout(Context context, int headerLayoutResource, int textResourceId) {
		View headerLayoutView = View.inflate(context, headerLayoutResource, null);
		return ((headerLayoutView.findViewById(textResourceId) instanceof TextView));
	}

	public boolean isHeader(int position) {
		return this.isHeader[position];
	}

	public int getBasePosition(int position) {
		if (isHeader(position)) {
			return -1;
		}
		// Each section up to and including this one has a header above the row; e.g. with sections
		// of 3 items, row 5 lies in section 1, so its base position is 5 - 2 = 3, the first item
		// of section 1.
		int numHeadersAbove = getSectionIndex(position) + 1;

		if (numHeadersAbove < 1) {
			return this.positionInSection[position];
		}
		return position - numHeadersAbove;
	}

	public int getSectionIndex(int position) {
		return this.sectionOfPosition[position];
	}

	private void rebuildIndex() {
		buildSections();
		this.totalCount = computeTotalCount();
		// Arrays are allocated again on each rebuild, sized to the new total.
		allocateArrays(this.totalCount);
		fillIndex();
	}

	private int computeTotalCount() {
		int numSections = getSectionCount();
		int totalItemCount = 0;
		// E.g. sections of 3 and 2 items give (3+1)+(2+1)=7 rows.
		for (int i = 0; i < numSections; i++)	totalItemCount += getSectionItemCount(i) + 1;
		return totalItemCount;
	}

	private void allocateArrays(int size) {
		this.sectionOfPosition = new int[size];
		this.positionInSection = new int[size];
		this.isHeader = new boolean[size];
	}

	private void fillIndex() {
		int numSections = getSectionCount();
		int position = 0;
		for (int i = 0; i < numSections; i++) {
			// Writes the header row, then one row per item carrying its offset within the section.
			setIndex(position, true, i, 0);
			position++;

			for (int j = 0; j < getSectionItemCount(i); position++, j++)	setIndex(position, false, i, j);
		}
	}

	private void setIndex(int position, boolean isHeader, int sectionIndex, int itemPositionInSection) {
		this.isHeader[position] = isHeader;
		this.sectionOfPosition[position] = sectionIndex;
		this.positionInSection[position] = itemPositionInSection;
	}

	@Override
	public long getItemId(int position) {
		if (isHeader(position)) {
			// Header ids count down from Integer.MAX_VALUE by section index, so each header gets
			// its own id; e.g. section 2 gets MAX_VALUE-2.
			return Integer.MAX_VALUE - getSectionIndex(position);
		}

		return baseAdapter.getItemId(getBasePosition(position));
	}

	@Override
	public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
		// 首先关闭开启的Item
		closeOpenSwipeLayouts();
		// Once the earlier layouts are closed, only the newly opened one is tracked.
		openSwipeLayouts.add(swipeItemLayout);
	}

	@Override
	public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
		openSwipeLayouts.remove(swipeItemLayout);
	}

	@Override
	public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
		// Earlier items close as soon as another item starts opening, not only once it is fully
		// open.
		closeOpenSwipeLayouts();
	}

	/**
	 * 关闭已经打开的条目
	 */
	public void closeOpenSwipeLayouts() {
		for (BGASwipeItemLayout swipeItemLayout : openSwipeLayouts) {
			swipeItemLayout.closeWithAnim();
		}
		openSwipeLayouts.clear();
	}

	@Override
	public int getItemCount() {
		// Returns the count from the last rebuild, not the wrapped adapter's current count.
		return totalCount;
	}

	@Override
	public void onClick(View v) {
		int section = TagParser.parseInt(v.getTag());
		if (section!=-1)
			onHeaderClick(section);
	}

	/**
	 * Does nothing by default; override to handle clicks on a header's moreText.
	 */
	protected void onHeaderClick(int section){}

	/**
	 * Returning null or empty hides the moreText view for that section.
	 */
	protected String getHeaderText(int section) {
		return null;
	}

	protected abstract int getSectionCount();

	/**
	 * Counts across sections must add up to the wrapped adapter's item count, since base positions
	 * are derived as rows minus headers.
	 */
	protected abstract int getSectionItemCount(int section);

	/**
	 * Called at the start of every index rebuild, before the section counts are read.
	 */
	protected abstract void buildSections();

	protected abstract String getSectionTitle(int section);
}
