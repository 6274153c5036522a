/*
 * Shows activity banners in an auto-scrolling pager with a circle indicator. The banners come from
 * the fragment arguments when newInstance supplied a non-empty list. Otherwise they come from an
 * ActivityBannerRequest, and a retry sends that request again. Either way the list is stored in
 * banners and bound by tryBindModel, which needs findViews to have set viewPager first. A host can
 * swap the list later through setBanners, which also shows the fragment, or hides it when the list
 * is empty. The type argument only changes the content height, and only for TYPE_SMALL.
 */
package me.belnoza.heidian.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.fragments.base.AbsLoadStateFragment;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.ActivityBannerRequest;
import in.kaka.lib.views.widget.CircleIndicator;
import in.kaka.lib.views.widget.infiniteviewpager.InfiniteViewPager;

import java.util.ArrayList;
import java.util.List;

import me.belnoza.heidian.R;
import me.belnoza.heidian.views.adapter.ActivityBannerPagerAdapter;

public class ActivityBannerFragment extends AbsLoadStateFragment {

    public static final String TAG = ActivityBannerFragment.class.getSimpleName();

    public static final String EXTRA_BANNERS = "extra_image_list";
    public static final String EXTRA_TYPE = "extra_type";
    private ActivityBannerPagerAdapter pagerAdapter;
    private InfiniteViewPager viewPager;

    public static int TYPE_NORMAL = 1;
    public static int TYPE_SMALL = 2;

    private int bannerType = TYPE_NORMAL;

    private List<ActivityBannerInfo> banners;

    /**
     * This form stores type 0, which equals neither TYPE_NORMAL nor TYPE_SMALL; createContentView
     * only checks for TYPE_SMALL, so the layout keeps its own height.
     */
    public static ActivityBannerFragment newInstance(ArrayList<ActivityBannerInfo> banners) {
        return newInstance(0, banners);
    }

    public static ActivityBannerFragment newInstance(int type, ArrayList<ActivityBannerInfo> banners) {
        final Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        // The list travels in the arguments as a Serializable, and onBindFallback reads it back
        // under the same key.
        args.putSerializable(EXTRA_BANNERS, banners);
        final ActivityBannerFragment fragment = new ActivityBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs non-null arguments, which both newInstance forms always set; the stored type
        // replaces the TYPE_NORMAL default.
        bannerType = getArguments().getInt(EXTRA_TYPE);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activity_banner, container, false);
        View multiStateView = v.findViewById(R.id.multiStateView);
        // Only the multiStateView layout height changes, to the small banner dimension; any other
        // type keeps the height from the layout.
        if (bannerType == TYPE_SMALL) {
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.activity_banner_small_height);
            multiStateView.getLayoutParams().height = height;
        }
        return v;
    }

    @Override
    protected void findViews() {
        super.findViews();
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // The cast is unchecked; a missing or empty list falls through to a network request
        // instead of showing nothing.
        List<ActivityBannerInfo> list = (List<ActivityBannerInfo>) getArguments().getSerializable(EXTRA_BANNERS);
        if (list != null && !list.isEmpty()) {
            showContent();
            setBanners(list);
        } else {
            requestBanners();
        }
    }

    @Override
    protected void onRetry(boolean verbose) {
        // The verbose flag is ignored, so every retry repeats the full request behind a loading
        // state.
        requestBanners();
    }

    public void setBanners(List<ActivityBannerInfo> banners) {
        this.banners = banners;
        // Show and hide go through a transaction that allows state loss, so this can run after
        // state is saved; getFragmentManager must be non-null, which means the fragment must be
        // attached.
        if (hasBanners()) {
            tryBindModel();
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }else {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing until findViews has set viewPager. The adapter is built once; later binds hand it
     * the list held now and notify it.
     */
    private void tryBindModel() {
        if (viewPager != null) {
            if (!hasBanners()) {
                // This branch covers an empty list arriving after banners were shown: the adapter
                // is detached and auto-scroll stops.
                pagerAdapter = null;
                viewPager.setAdapter(pagerAdapter);
                viewPager.stopAutoScroll();
            } else if (pagerAdapter == null) {
                pagerAdapter = new ActivityBannerPagerAdapter(getContext(), banners);
                viewPager.setAdapter(pagerAdapter);
                viewPager.startAutoScroll();
                // The indicator is attached only when the adapter is first created; later lists
                // reuse that adapter, so the indicator stays linked to the same pager.
                CircleIndicator indicator = findViewById(R.id.indicator_circle);
                indicator.setViewPager(viewPager);
            }else{
                pagerAdapter.setBanners(banners);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    private boolean hasBanners() {
        return banners != null && !banners.isEmpty();
    }

    private void requestBanners() {
        showLoading();
        ActivityBannerRequest request = new ActivityBannerRequest(new PagedResponseListener<ActivityBannerInfo>(ActivityBannerInfo.class) {
            @Override
            public void onListLoaded(List<ActivityBannerInfo> infoList, int index, int size) {
                // The loaded list replaces banners whatever index and size say; an empty list
                // still shows content, and tryBindModel then clears the pager.
                banners = infoList;
                tryBindModel();
                showContent();
            }

            @Override
            public void handleInfo(BaseInfo info) {
                super.handleInfo(info);
                // The error state appears here only while no list has been stored; once banners
                // holds a list, even an empty one, the earlier content stays.
                if (banners == null) {
                    showError();
                }
            }
        });
        RequestQueueManager.add(request);
    }
}
