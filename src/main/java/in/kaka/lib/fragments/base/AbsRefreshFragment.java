/*
 * Adds pull-to-refresh and load-more to the state views, using an optional BGARefreshLayout with
 * id rl_recyclerview_refresh. findViews calls super first, then configures the layout: this
 * fragment becomes its delegate only when refresh is enabled, and the view holder is told whether
 * load-more is allowed. The delegate callbacks set the refreshing flag and forward to the
 * onRefreshData and onLoadMore hooks. showContent, showError and stopRefreshing end the refresh
 * animation and clear the flag.
 */
package in.kaka.lib.fragments.base;

import android.support.annotation.Nullable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;

public abstract class AbsRefreshFragment extends AbsBarFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
	@Nullable
	private BGARefreshLayout refreshLayout;

    /**
     * True from the start of a pull-to-refresh until stopRefreshing. AbsListFragment reads it
     * through isRefreshing to avoid showing the full-page loading view during a pull.
     */
    private boolean refreshing = false;

    /**
     * Backs isLoadMoreEnabled; it changes only through setLoadMoreEnabled, which also updates the
     * footer.
     */
    private boolean loadMoreEnabled = true;


	@Override
	protected void findViews() {
		super.findViews();

		refreshLayout = findView(R.id.rl_recyclerview_refresh);
		initRefreshLayout();
	}

	protected void initRefreshLayout() {
		if (refreshLayout != null) {
            setLoadMoreVisible(isLoadMoreEnabled());

            boolean isAllowLoadMore = isLoadMoreEnabled();
            boolean isAllowRefresh = isRefreshEnabled();

            // Without the delegate, neither refresh nor load-more callbacks reach this fragment,
            // even when load-more is allowed.
            if (isAllowRefresh){
                refreshLayout.setDelegate(this);
            }

            BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(BaseApplication.getInstance(), isAllowLoadMore);
            refreshLayout.setRefreshViewHolder(refreshViewHolder);
        }
	}

	/**
	 * Ends any running load-more first, so both showing and hiding the footer also stop its
	 * spinner.
	 */
	protected void setLoadMoreVisible(boolean isVisible) {
		if (refreshLayout != null) {
			refreshLayout.endLoadingMore();

			if (!isVisible) {
                refreshLayout.setIsShowLoadingMoreView(false);
			} else {
                refreshLayout.setIsShowLoadingMoreView(true);
			}
		}
	}

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        Logger.d("onBGARefreshLayoutBeginRefreshing");
        refreshing = true;

        onRefreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        Logger.d("onBGARefreshLayoutBeginLoadingMore ");
        onLoadMore();
        return true;
    }

    protected void onRefreshData() {
    }


    protected void onLoadMore() {
    }


	/**
	 * 允许下拉刷新
	 *
	 * @return
	 */
	protected boolean isRefreshEnabled() {
		return true;
	}

	/**
	 * 允许加载更多
	 *
	 * @return
	 */
	protected boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	protected void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		setLoadMoreVisible(enabled);
	}


	/**
	 * Calls the base showContent rather than this class's override, because the override calls
	 * stopRefreshing and would end the refresh just started.
	 */
	protected void beginRefreshing() {
		if (refreshLayout != null) {
			super.showContent();
            refreshLayout.beginRefreshing();
		}
	}

    protected void stopRefreshing() {
        refreshing = false;
        if (refreshLayout != null) {
		    refreshLayout.endRefreshing();
        }
	}
	

	@Override
	protected void showContent() {
		super.showContent();
		stopRefreshing();
	}
	

	@Override
	protected void showError() {
		super.showError();

		stopRefreshing();

		if (refreshLayout != null) {
			refreshLayout.endLoadingMore();
		}
	}


    /**
     * A retry from the empty view (false) always refreshes. A retry from the error view loads more
     * when load-more is enabled and refreshes otherwise; for example, an error retry with
     * loadMoreEnabled true calls onLoadMore.
     */
    @Override
    protected void onRetry(boolean isError) {
        if (!isError || !isLoadMoreEnabled())
		    onRefreshData();
		else
			onLoadMore();
	}


    public boolean isRefreshing() {
        return refreshing;
    }


}
