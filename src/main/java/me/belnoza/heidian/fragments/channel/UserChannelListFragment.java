/*
 * Shows a paged list of channels for one user, taken from the arguments or, by default, the
 * signed-in user. initData and pull-to-refresh call loadPage(false), which replaces the list,
 * while load-more calls loadPage(true); both build a ListRequest whose parameters carry the user
 * id and the current page index. EventBus events trigger beginRefreshing. Tapping a channel opens
 * ChannelDetailActivity with its id, title, category and the whole ChannelInfo. An invalid user id
 * turns loading into a logged-out empty state and turns retry into navigating home.
 */
package me.belnoza.heidian.fragments.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;

import de.greenrobot.event.EventBus;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.event.CommonEvent;
import in.kaka.lib.event.RefreshDataEvent;
import in.kaka.lib.fragments.base.pagination.AbsPageIndexListFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.base.ListRequest;
import in.kaka.lib.views.recycler.adapter.ItemListeners;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.List;
import java.util.Map;

import me.belnoza.heidian.R;
import me.belnoza.heidian.activities.ChannelDetailActivity;
import me.belnoza.heidian.models.ChannelInfo;
import me.belnoza.heidian.navigation.ActivityNavigator;
import me.belnoza.heidian.navigation.IdValidator;
import me.belnoza.heidian.views.viewholder.ChannelViewHolder;

public class UserChannelListFragment extends AbsPageIndexListFragment<ChannelInfo> {
    /**
     * Set to the signed-in user's id at construction, then replaced in onCreate by the argument,
     * so a fragment built by newInstance shows that user; it may be invalid while logged out.
     */
    private String userId;

    public static UserChannelListFragment newInstance(String userId) {
        UserChannelListFragment fragment = new UserChannelListFragment();
        Bundle args = new Bundle();
        args.putString("extra_userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    public UserChannelListFragment() {
        userId = UserManager.getUserId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, getString returns null for a missing key, so arguments without
        // extra_userId leave userId null rather than the signed-in id.
        if (getArguments() != null) {
            userId = getArguments().getString("extra_userId");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_list, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        hideTitleBar();
        // The first load passes false, so its page goes through replacePage even when empty.
        loadPage(false);
    }

    @Override
    protected MultiTypeAdapter<ChannelInfo> createAdapter() {
        return new MultiTypeAdapter<>(R.layout.item_channel_list, ChannelViewHolder.class, getItems());
    }

    @Override
    protected void onItemClick(ItemListeners<ChannelInfo> adapter, View view, ChannelInfo channelInfo, int position) {
        Intent intent = new Intent(getContext(), ChannelDetailActivity.class);
        intent.putExtra("extra_TopicID", channelInfo.getChannelId());
        intent.putExtra("extra_title", channelInfo.getTitle());
        // Reuses CreateChannelFragment.EXTRA_TYPE as the key for the category.
        intent.putExtra(CreateChannelFragment.EXTRA_TYPE, channelInfo.getCategory());
        intent.putExtra("extra_channelInfo", channelInfo);
        startActivity(intent);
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
        showEmptyWithImage(R.drawable.empty_icon_at_profile, R.string.empty_title_at_profile);
    }

    @Override
    protected void onRetry(boolean refresh) {
        // Without a valid id a retry could not load anything, so it navigates home instead.
        if (!IdValidator.isValidId(userId)) {
            ActivityNavigator.goHome();
        } else {
            super.onRetry(refresh);
        }
    }

    private void loadPage(final boolean loadMore) {
        // Example: while logged out, the constructor's id may be invalid; the list then shows the
        // logged-out empty state, stops any refresh spinner and sends no request.
        if (!IdValidator.isValidId(userId)) {
            showEmptyWithImage(R.drawable.empty_icon_at_profile, R.string.empty_title_loginout);
            stopRefreshing();
            return;
        }

        showLoading();
        ListRequest request = new ListRequest<ChannelInfo>(ApiPaths.userChannelHistoryPath,
                new PagedResponseListener<ChannelInfo>(ChannelInfo.class) {
                    @Override
                    public void onListLoaded(List<ChannelInfo> items, int page, int pageCount) {
                        // The loadMore flag, captured when loadPage was called, selects append or
                        // replace for this response.
                        if (loadMore) {
                            appendPageIfNotEmpty(items);
                        } else {
                            replacePage(items);
                        }
                    }

                    @Override
                    public void handleInfo(BaseInfo info) {
                        super.handleInfo(info);
                        // After the base handling, the list switches to its error state and the
                        // refresh indicator stops.
                        showError();
                        stopRefreshing();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("otherUserId", userId);
                // getPageIndex is read when Volley builds the parameters, not when loadPage is
                // called.
                params.put("pageIndex", getPageIndex());
                return params;
            }
        };
        RequestQueueManager.add(request);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration in onAttach pairs with unregistration in onDetach, so the two
        // onEventMainThread handlers receive events only while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CommonEvent event) {
        // Event type 1 reloads only when a user is logged in; an invalid userId, held while logged
        // out, becomes the signed-in user's id.
        if (event.getEventType() == 1 && UserManager.isLoggedIn()) {
            if (!IdValidator.isValidId(userId)) userId = UserManager.getUserId();
            beginRefreshing();
        }
    }

    public void onEventMainThread(RefreshDataEvent event) {
        // Type 5 is what CreateChannelFragment posts after creating a channel, so a new channel
        // shows up here.
        if (5 == event.getRefreshType()) {
            beginRefreshing();
        }
    }
}
