package in.kaka.lib.fragments.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.views.recycler.adapter.ItemListeners;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可进行下拉刷新，上拉加载
 * @param <T>
 */
public abstract class AbsListFragment<T> extends AbsRefreshFragment {
    /**
     * Backing list read by isBindSuccessful, the empty check and showLoadingMessageIfEmpty.
     * replaceData replaces its contents in place.
     */
    protected List<T> dataList = new ArrayList<>();
    private MultiTypeAdapter<T> adapter;

    private RecyclerView recyclerView;
    /**
     * Set at the start of findViews, before super.findViews, because the base classes already call
     * findView and the override below throws until this is true.
     */
    private boolean viewsFound = false;

    //获取指定配置Adapter
    protected abstract MultiTypeAdapter<T> createAdapter();

    //获取当前页
    protected abstract int getCurrentPage();

    //加载第1页的数据
    protected abstract void loadFirstPage();


    @Override
    protected void findViews() {
        viewsFound = true;
        super.findViews();

        recyclerView = findView(R.id.rv_recyclerview_data);

        // Layouts without this id skip all list setup and the adapter stays null. Only
        // notifyDataChanged checks for that.
        if (recyclerView != null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter is created before the listeners are attached and before setAdapter, so
            // both listener setters find it set.
            adapter = createAdapter();

            initItemClickListener();

            initItemChildClickListener();

            initRecyclerView();

            setAdapter(adapter);
        }
    }

    @Override
    protected <T> T findView(@IdRes int id) {
        if (!viewsFound) {
            throw new IllegalStateException(
                    "You must call super.findViews before");
        }
        return super.findView(id);
    }



    protected void initRecyclerView() {
        //Default, you can set grid layout when you want it
        setLinearLayoutManager();
    }

    @Override
    protected void onBindFallback() {
    }

    /**
     * 设置适配器
     * @param model
     */
    protected void setAdapter(MultiTypeAdapter<T> model) {
        recyclerView.setAdapter(model);
    }

    /**
     * item项点击事件监听
     */
    private void initItemClickListener() {
        adapter.setOnItemChildClickListener(new ItemListeners.OnItemChildClickListener<T>() {
            @Override
            public void onItemChildClick(ItemListeners<T> helper, View itemView, T item, int position) {
                onItemClick(helper, itemView, item, position);
            }
        });
    }

    private void initItemChildClickListener() {
        adapter.setOnItemClickListener(new ItemListeners.OnItemClickListener<T>() {
            @Override
            public void onItemClick(View childView, View itemView, T item, int position) {
                onItemChildClick(childView, itemView, item, position);
            }
        });
    }


    /**
     * 刷新数据
     * Override onBGARefreshLayoutBeginRefreshing.
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Logger.d("onBGARefreshLayoutBeginRefreshing");
        refreshData();
    }

    /**
     * 加载下一页
     * Override onBGARefreshLayoutBeginLoadingMore.
     * @param refreshLayout
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Logger.d("onBGARefreshLayoutBeginLoadingMore ");
        if (hasValidPage()) {
            onLoadMore();
            return true;
        }
        return false;
    }


    protected int getPageIndex() {
        return getCurrentPage();
    }

    protected List<T> getItems() {
        return dataList;
    }




    /**
     * 下拉刷新
     * 加载第1页数据
     */
    protected void refreshData() {
        loadFirstPage();
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
    }

    /**
     * 获取下一页数据
     */
    @Override
    protected void onLoadMore() {
    }


    protected void onItemClick(ItemListeners<T> helper, View itemView, T item, int position) {
    }

    protected void onItemChildClick(View childView, View itemView, T item, int position) {
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 允许下拉刷新
     *
     * @return
     */
    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 允许加载更多
     *
     * @return
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return super.isLoadMoreEnabled();
    }

    /**
     * 默认LinearLayoutManager
     */
    protected void setLinearLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void notifyDataChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isBindSuccessful() {
        return !dataList.isEmpty();
    }

    //设置 数据
    protected void appendData(List<T> data) {
        // Appends a page to the adapter. Null or empty input hides the load-more footer, so an
        // empty page ends paging.
        if (data != null && !data.isEmpty()) {
            //Support load more
            setLoadMoreVisible(true);
            adapter.addAll(data);
        } else {
            setLoadMoreVisible(false);
        }

        checkEmptyState();
    }

    //更新 MultiTypeAdapter<T> 中数据
    protected void replaceData(List<T> data, boolean clear) {
        // Stopped first so the refresh indicator ends even when no data arrives.
        stopRefreshing();

        // Non-empty data replaces the whole list. With null or empty data the old items stay
        // unless clear is true.
        if (data != null && !data.isEmpty()) {
            // The list is cleared and refilled in place rather than replaced, so the adapter is
            // handed the same list object.
            getItems().clear();

            getItems().addAll(data);

            adapter.setItems(getItems());

            setLoadMoreVisible(true);
        } else if(clear){
            adapter.clear();
        }
        showEmptyOrContent(true);
    }

    protected void onAfterDataLoaded(){
    }

    //停止刷新事件
    @Override
    protected void stopRefreshing() {
        super.stopRefreshing();
    }

    private void checkEmptyState() {
        showEmptyOrContent(true);
    }

    private void showEmptyOrContent(boolean allowEmpty) {
        if ((dataList.isEmpty() && allowEmpty)) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    protected void showLoading() {
        showLoadingMessage("");
    }

    @Override
    protected void showLoadingMessage(String message) {
        showLoadingMessageIfEmpty(message, false);
    }

    /**
     * Show a loading message only if the list is empty and it is not
     * {@link #isRefreshing()}.
     *
     * @param message
     * @param force   True to show the loading message even if the list is not empty
     *
     */
    protected void showLoadingMessageIfEmpty(String message, boolean force) {
        if ((getItems().isEmpty() || force) && !isRefreshing())
            super.showLoadingMessage(message);
    }


    @Override
    protected void onRetry(boolean isError) {
        // Retry from the empty view. With pull-to-refresh on, content is shown first and the
        // reload goes through beginRefreshing; otherwise refreshData loads directly. Retries from
        // the error view go to the superclass.
        if (!isError) {
            if (isRefreshEnabled()) {
                showContent();
                beginRefreshing();
            } else {
                refreshData();
            }
        } else {
            super.onRetry(isError);
        }
    }

    /**
     * Removes one item by adapter position and switches to the empty view when it was the last
     * one.
     */
    protected void removeItem(int pos) {
        adapter.removeItem(pos);
        if (adapter.isEmpty()) {
            showEmpty();
        }
    }

    /**
     * Load-more proceeds only when the current page is positive; 0 stops it.
     */
    protected boolean hasValidPage() {
        Logger.d(" Page Index %s", getPageIndex());
        return getCurrentPage() > 0;
    }
}
