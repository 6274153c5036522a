package in.kaka.lib.fragments.base.pagination;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;
import in.kaka.lib.views.recycler.adapter.SectionHeaderAdapter;

import java.util.List;

/**
 * Shows pages through a SectionHeaderAdapter wrapped around the item adapter, with a linear layout
 * manager.
 */
public abstract class AbsMultiTypePageIndexListFragment<T extends BaseInfo> extends
        AbsPageIndexListFragment<T> {

    private SectionHeaderAdapter adapter2;

    @Override
    protected void initRecyclerView() {
        setLinearLayoutManager();
    }

    /**
     * The wrapper replaces any adapter already set on the RecyclerView. Each section callback
     * forwards to a hook in this class.
     */
    @Override
    protected void setAdapter2(MultiTypeAdapter<T> adapter) {
        adapter.setNotifyEnabled(true);
        adapter2 = new SectionHeaderAdapter(getActivity(), adapter) {
            @Override
            protected int getSectionCount() {
                // The section count is whatever initItemClickListener() returns.
                return initItemClickListener();
            }

            @Override
            protected String getSectionTitle(int position) {
                return getPageTitle(position);
            }

            @Override
            protected String getHeaderText(int position) {
                // Null unless getPageTag is overridden.
                return getPageTag(position);
            }

            @Override
            protected int getSectionItemCount(int position) {
                return getPageItemType(position);
            }

            @Override
            protected void buildSections() {
                initItemChildClickListener();
            }

            @Override
            protected void onHeaderClick(int position) {
                // Header clicks reach onItemClick with the header position, which does nothing by
                // default.
                AbsMultiTypePageIndexListFragment.this.onItemClick(position);
            }
        };
        getRecyclerView().setAdapter(adapter2);
    }

    protected void initItemChildClickListener() {

    }

    protected abstract int initItemClickListener();

    protected abstract String getPageTitle(int position);

    protected abstract int getPageItemType(int position);

    protected String getPageTag(int position) {
        return null;
    }

    @Override
    protected void appendPage(List<T> items) {
        super.appendPage(items);
        // Each appended page scrolls the list back to the top, not to the new items.
        getRecyclerView().smoothScrollToPosition(0);
    }

    protected void onItemClick(int position) {

    }

}
