/*
 * Shows a paged list of channels of one type, whose id arrives under EXTRA_CHANNEL_TYPE, as
 * ChannelListFragment.onHeaderClick sets it. loadPage requests channelListPath with the page index
 * and the type as tid. It replaces the list on the first load and on refresh, and appends on
 * load-more. Tapping a channel opens ChannelDetailActivity with the same extras the grouped list
 * sends.
 */
package me.belnoza.heidian.fragments.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;

import in.kaka.lib.fragments.base.pagination.AbsPageIndexListFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseModelRequest;
import in.kaka.lib.views.recycler.adapter.ItemListeners;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.List;
import java.util.Map;

import me.belnoza.heidian.R;
import me.belnoza.heidian.activities.ChannelDetailActivity;
import me.belnoza.heidian.models.ChannelInfo;
import me.belnoza.heidian.views.viewholder.ChannelViewHolder;

public class ChannelTypeListFragment extends AbsPageIndexListFragment<ChannelInfo> {
    /**
     * Argument key for the channel type id; ChannelListFragment puts the group's tid under it.
     */
    public static String EXTRA_CHANNEL_TYPE = "extra_channel_type";

    /**
     * Sent as the tid request parameter; Bundle.getInt yields 0 when the key is absent.
     */
    private int channelType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, since they are read here without a null check.
        channelType = getArguments().getInt(EXTRA_CHANNEL_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_main, container, false);
    }

    @Override
    protected void findViews() {
        super.findViews();
        ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        loadPage(false);
    }

    @Override
    protected void onItemClick(ItemListeners<ChannelInfo> itemListeners, View itemView, ChannelInfo item, int position) {
        // Sends the same extras as ChannelListFragment.onItemClick, so ChannelDetailActivity
        // receives one format from both lists.
        Intent i = new Intent(getContext(), ChannelDetailActivity.class);
        i.putExtra("extra_TopicID", item.getChannelId());
        i.putExtra("extra_title", item.getTitle());
        i.putExtra(CreateChannelFragment.EXTRA_TYPE, item.getCategory());
        i.putExtra("extra_channelInfo", item);
        startActivity(i);
    }

    @Override
    protected void onRefreshData() {
        // Refresh reloads with loadMore false, so results go through replacePage.
        loadPage(false);
    }

    @Override
    protected void onLoadMore() {
        // Load-more appends the next page through appendPageIfNotEmpty.
        loadPage(true);
    }

    @Override
    protected MultiTypeAdapter<ChannelInfo> createAdapter() {
        return new MultiTypeAdapter<>(R.layout.item_channel_list, ChannelViewHolder.class, getItems());
    }

    private void loadPage(final boolean loadMore) {
        showLoading();
        // Uses the same path as the grouped list, but here the response is parsed as a paged list
        // of ChannelInfo narrowed by tid.
        RequestQueueManager.add(new ParseModelRequest<ChannelInfo>(ApiPaths.channelListPath, new PagedResponseListener<ChannelInfo>(ChannelInfo.class) {

            @Override
            public void onListLoaded(List<ChannelInfo> items, int pageIndex, int maxPage) {
                if (loadMore) {
                    appendPageIfNotEmpty(items);
                } else {
                    replacePage(items);
                }
            }

            @Override
            public void handleInfo(BaseInfo responseInfo) {
                // Shows the error view after the base listener has handled the response.
                super.handleInfo(responseInfo);
                showError();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("pageIndex", getPageIndex());
                params.put("tid", channelType);
                return params;
            }
        });
    }
}
