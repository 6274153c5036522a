/*
 * Shows an index-paged list grouped into sections with headers. The MultiTypeAdapter passed to
 * setAdapter is wrapped in an anonymous SectionHeaderAdapter, and every callback of that wrapper
 * calls back into this fragment. Subclasses therefore answer the section count, titles and
 * per-section item counts through the abstract hooks. They may also override the header text,
 * section building and header clicks. Replacing a page defers to the index paging in the
 * superclass and then scrolls to the first row.
 */
package in.kaka.lib.fragments.base.pagination;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;
import in.kaka.lib.views.recycler.adapter.SectionHeaderAdapter;

import java.util.List;

public abstract class AbsMultiTypePageIndexListFragment<T extends BaseInfo> extends
        AbsPageIndexListFragment<T> {

    /**
     * Replaced by a new wrapper on every setAdapter call; it is the adapter the RecyclerView
     * holds.
     */
    private SectionHeaderAdapter sectionAdapter;

    @Override
    protected void initRecyclerView() {
        // Only a linear layout manager is set here; the section layout comes from the adapter
        // wrapper.
        setLinearLayoutManager();
    }

    @Override
    protected void setAdapter(MultiTypeAdapter<T> adapter) {
        adapter.setNotifyEnabled(true);
        sectionAdapter = new SectionHeaderAdapter(getActivity(), adapter) {
            @Override
            protected int getSectionCount() {
                return AbsMultiTypePageIndexListFragment.this.getSectionCount();
            }

            @Override
            protected String getSectionTitle(int position) {
                return AbsMultiTypePageIndexListFragment.this.getSectionTitle(position);
            }

            @Override
            protected String getHeaderText(int position) {
                // Null unless getHeaderText is overridden.
                return AbsMultiTypePageIndexListFragment.this.getHeaderText(position);
            }

            @Override
            protected int getSectionItemCount(int position) {
                return AbsMultiTypePageIndexListFragment.this.getSectionItemCount(position);
            }

            @Override
            protected void buildSections() {
                AbsMultiTypePageIndexListFragment.this.onBuildSections();
            }

            @Override
            protected void onHeaderClick(int position) {
                // Header clicks reach onHeaderClick with the header position, which does nothing by
                // default.
                AbsMultiTypePageIndexListFragment.this.onHeaderClick(position);
            }
        };
        // The RecyclerView gets the wrapper, so the passed adapter is reached only through it.
        getRecyclerView().setAdapter(sectionAdapter);
    }

    /**
     * Called from the wrapper's buildSections and empty by default; override it to prepare
     * whatever the section hooks read.
     */
    protected void onBuildSections() {

    }

    /**
     * Paired with getSectionItemCount and getSectionTitle, which the wrapper calls with a section
     * position.
     */
    protected abstract int getSectionCount();

    protected abstract String getSectionTitle(int position);

    protected abstract int getSectionItemCount(int position);

    protected String getHeaderText(int position) {
        return null;
    }

    @Override
    protected void replacePage(List<T> items) {
        super.replacePage(items);
        // Each replaced page scrolls the list back to the top, not to the new items.
        getRecyclerView().smoothScrollToPosition(0);
    }

    protected void onHeaderClick(int position) {

    }

}
