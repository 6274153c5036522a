/*
 * Shows a pager of activity banners that arrive as a serializable list under "extra_banner_list",
 * together with a circle indicator and a close button. findViews sets up the pager right after
 * looking up the views. Close hides the fragment through a fragment transaction and rewinds the
 * pager to the first banner, so the next time the fragment is shown it starts there.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.AbstractFragment;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.views.adapter.BannerPagerAdapter;
import in.kaka.lib.views.widget.CircleIndicator;

import java.util.List;

public class BannerFragment extends AbstractFragment {

    private List<ActivityBannerInfo> banners;
    private View closeButton, divider;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked cast from the arguments. The list must be present, because setupBanners calls
        // size() on it.
        banners = (List<ActivityBannerInfo>) getArguments().getSerializable("extra_banner_list");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banner, container, false);
    }

    @Override
    protected void findViews() {
        closeButton = findViewById(R.id.imageClose);
        divider = findViewById(R.id.predefine_divider1);
        viewPager = findViewById(R.id.viewpager);
        setupBanners();
    }

    @Override
    protected void bindEvents() {
        setClickListener(closeButton);
    }

    @Override
    public void onClick(View view) {
        if (closeButton == view) {
            hide();
        }
    }

    private void setupBanners() {
        viewPager.setAdapter(new BannerPagerAdapter(getActivity(), banners));
        CircleIndicator indicator = findViewById(R.id.indicator_circle);
        // The indicator only appears with two or more banners. With one banner, or none, it is
        // hidden.
        if (banners.size() > 1) {
            indicator.setViewPager(viewPager);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    public void hide() {
        // Once detached there is no transaction to run, so hide does nothing.
        if (!isAdded()) {
            return;
        }

        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets the hide go through even after the activity has saved
            // its state. The cost is that the hide can be lost if that state is later restored.
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
            viewPager.setCurrentItem(0);
        }

    }

}
