/*
 * Lists channels grouped into titled sections, fetched in one request, with a banner slider above
 * them. loadPage stores the whole response in channelListInfo, flattens every group's channels
 * into one item list for the adapter, and refreshes the banner. The section callbacks then read
 * channelListInfo by section position, so the flattened items and the groups must stay in step.
 * Load-more is off, so each load replaces the list. A RefreshDataEvent of type 5, received while
 * the fragment is attached, starts a refresh.
 */
package me.belnoza.heidian.fragments.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import in.kaka.lib.event.RefreshDataEvent;
import in.kaka.lib.fragments.base.pagination.AbsMultiTypePageIndexListFragment;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.views.recycler.adapter.ItemListeners;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.belnoza.heidian.R;
import me.belnoza.heidian.activities.ChannelDetailActivity;
import me.belnoza.heidian.fragments.ActivityBannerFragment;
import me.belnoza.heidian.models.ChannelGroupInfo;
import me.belnoza.heidian.models.ChannelInfo;
import me.belnoza.heidian.models.ChannelListInfo;
import me.belnoza.heidian.navigation.ActivityNavigator;
import me.belnoza.heidian.navigation.ListUtils;
import me.belnoza.heidian.views.viewholder.ChannelViewHolder;

/**
 * 话题
 */
public class ChannelListFragment extends AbsMultiTypePageIndexListFragment<ChannelInfo> {

    /**
     * Entry point for creating a channel; its clicks are forwarded to onClickRight.
     */
    @Bind(R.id.createChannelLayout)
    View createChannelLayout;

    private List<ChannelInfo> channelGroups = new ArrayList<>();
    /**
     * Last channel list response; it is null until the first load succeeds, which getSectionCount
     * and onHeaderClick check for.
     */
    private ChannelListInfo channelListInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_list, container, false);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Binds createChannelLayout after the base class has found its own views.
        ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.createChannelLayout);
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // The first load goes through loadPage(false), so the groups replace the list
        // through replaceChannels.
        loadPage(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.createChannelLayout:
                onClickRight();
                break;
        }
    }

    @Override
    public void onClickRight() {
        // Logged-in users go on to ConfirmCreateChannelFragment; everyone else is sent to the home
        // screen.
        if (UserManager.isLoggedIn()) {
            startFragment(ConfirmCreateChannelFragment.class);

        } else {
            ActivityNavigator.goHome();
        }
    }

    @Override
    protected void onRefreshData() {
        loadPage(false);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Disables load-more, so the list changes only through loads that replace it.
        return false;
    }

    @Override
    protected void onItemClick(ItemListeners<ChannelInfo> itemListeners, View itemView, ChannelInfo item, int position) {

        // Opens ChannelDetailActivity with the channel id, title, category and the whole
        // ChannelInfo; extra_channelInfo is the key ChannelIntroFragment reads.
        Intent i = new Intent(getContext(), ChannelDetailActivity.class);
        i.putExtra("extra_TopicID", item.getChannelId());
        i.putExtra("extra_title", item.getTitle());
        i.putExtra(CreateChannelFragment.EXTRA_TYPE, item.getCategory());
        i.putExtra("extra_channelInfo", item);
        startActivity(i);
    }

    private void refreshBanner() {
        // Must run after channelListInfo is set; the load callback calls it right after updating
        // the list.
        showBanner(channelListInfo.getSlider());
    }

    void showBanner(List<ActivityBannerInfo> banners)
    {
        // When the inflated layout has no bannerLayout container, the banner is skipped.
        if (null == findViewById(R.id.bannerLayout))
        {
            return;
        }
        // An existing banner fragment is updated in place, so repeated refreshes keep a single
        // child fragment in bannerLayout.
        if (null != findBannerFragment())
        {
            if (null != banners)
            {
                // The cast requires getSlider to return an ArrayList; any other List type throws
                // ClassCastException here.
                findBannerFragment().setBanners((ArrayList<ActivityBannerInfo>) banners);
            }
            else
            {
                findBannerFragment().setBanners(null);
            }
            return;
        }

        // First time only: adds an ActivityBannerFragment under its TAG; commitAllowingStateLoss
        // lets this run from a network callback even after the state has been saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.bannerLayout, ActivityBannerFragment.newInstance(null != banners ? (ArrayList<ActivityBannerInfo>) banners : null), ActivityBannerFragment.TAG)
                .commitAllowingStateLoss();
    }

    protected ActivityBannerFragment findBannerFragment()
    {
        // Looks up whatever fragment sits in bannerLayout; this is null before the first add.
        return (ActivityBannerFragment) getChildFragmentManager().findFragmentById(R.id.bannerLayout);
    }

    @Override
    protected MultiTypeAdapter<ChannelInfo> createAdapter() {
        // The adapter shows the base class item list, which replacePage fills with the flattened
        // channels.
        return new MultiTypeAdapter<>(R.layout.item_channel_list, ChannelViewHolder.class, getItems());
    }

    @Override
    protected int getSectionItemCount(int position) {
        // A null group list counts as 0, which matches flattenChannels skipping it; groups holding
        // 3, null and 2 channels give section sizes 3, 0 and 2 over five items.
        List<ChannelInfo> list = channelListInfo.getData().get(position).getList();
        return list == null ? 0 : list.size();
    }

    @Override
    protected int getSectionCount() {
        // Returns 0 before the first load or for an empty group list; getSectionItemCount,
        // getSectionTitle and getHeaderText index channelListInfo unchecked and rely on positions
        // below this count.
        return (channelListInfo == null || ListUtils.isNullOrEmpty(channelListInfo.getData()) ? 0 : channelListInfo.getData().size());
    }

    @Override
    protected String getSectionTitle(int position) {
        return channelListInfo.getData().get(position).getTitle();
    }

    @Override
    protected void onHeaderClick(int position) {
        // Ignores positions that are out of range or come before a load, then opens
        // ChannelTypeListFragment for the group's tid and title.
        if (channelListInfo == null || ListUtils.isNullOrEmpty(channelListInfo.getData()) || position >= channelListInfo.getData().size()) return;

        int tid = channelListInfo.getData().get(position).getTid();
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", channelListInfo.getData().get(position).getTitle());
        bundle.putInt(ChannelTypeListFragment.EXTRA_CHANNEL_TYPE, tid);
        startFragment(ChannelTypeListFragment.class, bundle);
    }

    @Override
    protected String getHeaderText(int position) {
        // Shows the "more" label only for groups flagged showMore; otherwise it returns null.
        return channelListInfo.getData().get(position).isShowMore() ? getString(R.string.more) : null;
    }

    protected void appendChannels(List<ChannelGroupInfo> channelGroupInfoList) {
        appendPageIfNotEmpty(flattenChannels(channelGroupInfoList));
    }

    protected void replaceChannels(List<ChannelGroupInfo> channelGroupInfoList) {
        replacePage(flattenChannels(channelGroupInfoList));
    }

    private List<ChannelInfo> flattenChannels(List<ChannelGroupInfo> channelGroupInfoList) {
        // Concatenates the group lists in order; a null input or a null group list adds nothing,
        // so the result is never null.
        List<ChannelInfo> list = new ArrayList<>();
        if (channelGroupInfoList != null) {
            for (int i = 0; i < channelGroupInfoList.size(); i++) {
                if (channelGroupInfoList.get(i).getList() != null) {
                    list.addAll(channelGroupInfoList.get(i).getList());
                }
            }
        }
        return list;
    }

    /**
     * loadMore picks appendPageIfNotEmpty (true) or replacePage (false). Every caller in this class
     * passes false.
     */
    private void loadPage(final boolean loadMore) {
        // Shows the loading state first; the callbacks below replace it with the list or an error.
        showLoading();
        RequestQueueManager.add(new ParseListRequest(ApiPaths.channelListPath, new BaseResponseListener(ChannelListInfo.class) {

            @Override
            public void onItemLoaded(BaseInfo responseInfo) {
                // The cast matches the ChannelListInfo class given to the listener.
                onChannelListLoaded((ChannelListInfo) responseInfo);
            }

            public void onChannelListLoaded(ChannelListInfo channelListInfo) {
                // Stored before flattening because getSectionItemCount, getSectionTitle and
                // getHeaderText read it by position.
                ChannelListFragment.this.channelListInfo = channelListInfo;
                if (loadMore) {
                    appendChannels(channelListInfo.getData());
                } else {
                    replaceChannels(channelListInfo.getData());
                }
                // The banner is refreshed after the list and uses the slider from the same
                // response.
                refreshBanner();
            }

            @Override
            public void handleInfo(BaseInfo responseInfo) {
                // On this path the error view is shown and the refresh indicator stops.
                super.handleInfo(responseInfo);
                showError();
                stopRefreshing();
            }
        }));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register in onAttach so events stop reaching a detached fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers this on the main thread; only refresh type 5 starts a refresh, and other
     * types are ignored.
     */
    public void onEventMainThread(RefreshDataEvent event) {
        //刷新频道
        if (5 == event.getRefreshType()) {
            beginRefreshing();
        }
    }
}
