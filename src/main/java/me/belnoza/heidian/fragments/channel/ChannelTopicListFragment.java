/*
 * Shows a paged list of one channel's posts, either the newest or the hot ones, chosen once from
 * the arguments built by newInstance. loadPage sends the channel id and the current page index,
 * replacing the list on refresh and appending on load-more. While attached it listens on the event
 * bus: a refresh event of type 6 reloads a newest-only list, and a common event of type 2 removes
 * the post whose id matches the event value. A host context implementing ScrollStateListener is
 * told when the user starts dragging the list.
 */
package me.belnoza.heidian.fragments.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;

import de.greenrobot.event.EventBus;

import in.kaka.lib.event.CommonEvent;
import in.kaka.lib.event.RefreshDataEvent;
import in.kaka.lib.fragments.base.pagination.AbsPageIndexListFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseModelRequest;
import in.kaka.lib.views.recycler.adapter.ItemListeners;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.List;
import java.util.Map;

import me.belnoza.heidian.R;
import me.belnoza.heidian.activities.TopicDetailActivity;
import me.belnoza.heidian.api.ApiEndpoints;
import me.belnoza.heidian.models.TopicInfo;
import me.belnoza.heidian.views.viewholder.TopicViewHolder;

/**
 * 话题fragment
 */
public class ChannelTopicListFragment extends AbsPageIndexListFragment<TopicInfo> {
    /**
     * When true the newest-posts endpoint is used; when false, the hot-posts endpoint.
     */
    private boolean newestOnly = false;
    /**
     * Sent as the channelId request parameter; it is -1 if the arguments lack the key and stays 0
     * if there are no arguments.
     */
    private int channelId;

    public static ChannelTopicListFragment newInstance(int channelId, boolean newestOnly) {
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads.
        args.putBoolean("extra_newest", newestOnly);
        args.putInt("extra_TopicID", channelId);
        ChannelTopicListFragment fragment = new ChannelTopicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newestOnly = getArguments().getBoolean("extra_newest", false);
            channelId = getArguments().getInt("extra_TopicID", -1);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bga_refresh_main, container, false);
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        loadPage(false);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the start of a drag is forwarded, and only when the context implements
                // ScrollStateListener; settling and idle states are ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && getContext() instanceof ScrollStateListener) {
                    ((ScrollStateListener) getContext()).onScrollDragging();
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadPage(false);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        loadPage(true);
    }

    @Override
    protected void showEmpty() {
        showEmptyWithImage(R.drawable.empty_icon_no_content, R.string.empty_title_channel_no_content);
    }

    @Override
    protected void onItemClick(ItemListeners<TopicInfo> itemListeners, View itemView, TopicInfo item, int position) {
        super.onItemClick(itemListeners, itemView, item, position);

        Intent i = new Intent(getContext(), TopicDetailActivity.class);
        // Passes only the post id, under the same extra_TopicID key that carries the channel id in
        // this fragment's own arguments.
        i.putExtra("extra_TopicID", item.getPostsId());
        startActivity(i);
    }

    @Override
    protected MultiTypeAdapter<TopicInfo> createAdapter() {
        return new MultiTypeAdapter<>(R.layout.community_topic_item, TopicViewHolder.class, getItems());
    }

    private void loadPage(final boolean loadMore) {
        showLoading();

        // The endpoint is picked from newestOnly on each call; paging comes from getParams.
        RequestQueueManager.add(new ParseModelRequest<TopicInfo>(newestOnly ? ApiEndpoints.channelNewPostsList : ApiEndpoints.channelHotPostsList, new PagedResponseListener<TopicInfo>(TopicInfo.class) {


            @Override
            public void onListLoaded(List<TopicInfo> items, int pageIndex, int maxPage) {
                // loadMore is true when called from onLoadMore and false when called from
                // onBindFallback or onRefreshData.
                if (loadMore) {
                    appendPageIfNotEmpty(items);
                } else {
                    replacePage(items);
                }
            }

            @Override
            public void handleInfo(BaseInfo responseInfo) {
                super.handleInfo(responseInfo);
                showError();
                // Stops the refresh indicator so a failed pull-to-refresh does not keep spinning.
                stopRefreshing();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("channelId", channelId);
                params.put("pageIndex", getPageIndex());
                return params;
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(RefreshDataEvent event) {
        //刷新频道

        if (event.getRefreshType() == 6) {
            // On type 6 only a newest-only instance refreshes; hot lists ignore it.
            if (newestOnly) {
                beginRefreshing();
            }
        }
    }

    public void onEventMainThread(CommonEvent event) {
        // For type 2 the event value is compared with each item's post id; the first match is
        // removed, and with no match the list stays unchanged.
        if (event.getEventType() == 2) {
            int pos = -1;
            for (int i = 0; i < getItems().size(); i++) {
                TopicInfo topicInfo = getItems().get(i);
                if (topicInfo.getPostsId().equals(event.getValue())) {
                    pos = i;
                    break;
                }
            }

            if (pos != -1)
                removeItem(pos);
        }
    }


    /**
     * Implemented by the host context to learn when the user starts dragging the topic list.
     */
    public interface ScrollStateListener {
        void onScrollDragging();
    }
}
