/*
 * Community-wide topic list with load-more always enabled: both refresh and load-more call
 * loadPage, which requests the current page index through PostsListRequest and feeds the result
 * into the inherited list.
 */
package me.belnoza.heidian.fragments.community;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestQueueManager;

import java.util.List;

import me.belnoza.heidian.api.request.PostsListRequest;
import me.belnoza.heidian.models.TopicInfo;

public class TopicListFragment extends AbsTopicListFragment {
    @Override
    protected void onRefreshData() {
        loadPage(false);
    }

    @Override
    protected void onLoadMore() {
        loadPage(true);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    private void loadPage(boolean loadMore) {
        // getPageIndex() is read when the request is built, so the base class's page counter
        // decides which page is fetched.
        RequestQueueManager.add(new PostsListRequest(getPageIndex(), new PagedResponseListener<TopicInfo>(TopicInfo.class) {
            @Override
            public void onListLoaded(List<TopicInfo> data, int page, int total) {
                // On load-more, an empty page is not appended. On refresh, the page replaces
                // the list even when it is empty.
                if(loadMore) {
                    appendPageIfNotEmpty(data);
                } else {
                    replacePage(data);
                }
            }

            @Override
            public void handleInfo(BaseInfo info) {
                // After the base handling, the error view is shown and the refresh indicator is
                // stopped.
                super.handleInfo(info);
                showError();
                stopRefreshing();
            }
        }));
    }
}
