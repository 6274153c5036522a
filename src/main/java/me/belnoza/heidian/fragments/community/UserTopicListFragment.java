/*
 * List of the topics posted by one user, shown with the title bar hidden. userId starts as the
 * signed-in user's id and is replaced by extra_userId whenever arguments are set, which
 * newInstance supplies. Each load first checks the id with IdValidator: an invalid id shows a
 * logged-out empty view instead of sending a request, and a retry then goes home. A valid id
 * fetches the current page index through UserPostsListRequest.
 */
package me.belnoza.heidian.fragments.community;

import android.os.Bundle;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.List;

import me.belnoza.heidian.R;
import me.belnoza.heidian.api.request.UserPostsListRequest;
import me.belnoza.heidian.models.TopicInfo;
import me.belnoza.heidian.navigation.ActivityNavigator;
import me.belnoza.heidian.navigation.IdValidator;
import me.belnoza.heidian.views.viewholder.TopicViewHolder;

public class UserTopicListFragment extends AbsTopicListFragment {
    /**
     * Default for instances created without arguments; onCreate replaces it whenever arguments are
     * present.
     */
    private String userId = UserManager.getUserId();

    public static UserTopicListFragment newInstance(String userId) {
        UserTopicListFragment fragment = new UserTopicListFragment();

        Bundle args = new Bundle();
        args.putString("extra_userId",userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("extra_userId");
        }
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // The title bar is hidden after the base class has already started the first refresh.
        hideTitleBar();
    }

    @Override
    protected MultiTypeAdapter<TopicInfo> createAdapter() {
        return new MultiTypeAdapter<TopicInfo>(R.layout.community_topic_item, TopicViewHolder.class, getItems());
    }

    @Override
    protected void onRefreshData() {
        loadPage(false);
    }

    @Override
    protected void onLoadMore() {
        loadPage(true);
    }

    @Override
    protected void showEmpty() {
        // A profile-specific empty state replaces the default one.
        showEmptyWithImage(R.drawable.empty_icon_at_profile,R.string.empty_title_at_profile);
    }

    @Override
    protected void onRetry(boolean refresh) {
        // Without a valid user id a retry cannot load anything, so the user is sent home instead.
        if (!IdValidator.isValidId(userId)) {
            ActivityNavigator.goHome();
        } else {
            super.onRetry(refresh);
        }
    }

    private void loadPage(final boolean loadMore) {
        if (!IdValidator.isValidId(userId)) {
            // Uses the same image with the logged-out text, and stopRefreshing ends any pull
            // indicator since no request is made.
            showEmptyWithImage(R.drawable.empty_icon_at_profile,R.string.empty_title_loginout);
            stopRefreshing();

        } else {
            showLoading();
            RequestQueueManager.add(new UserPostsListRequest(getPageIndex(),userId, new PagedResponseListener<TopicInfo>(TopicInfo.class) {
                @Override
                public void onListLoaded(List<TopicInfo> data, int page, int total) {
                    // Load-more appends only non-empty pages, while a refresh replaces the list
                    // even with an empty page.
                    if (loadMore) {
                        // On load-more, an empty page is not appended. On refresh, the page
                        // replaces the list even when it is empty.
                        appendPageIfNotEmpty(data);
                    } else {
                        replacePage(data);
                    }
                }

                @Override
                public void handleInfo(BaseInfo info) {
                    super.handleInfo(info);
                    showError();
                    stopRefreshing();
                }
            }));
        }
    }

}
