/*
 * Community screen shell under the base bar fragment: it inflates the refresh main layout and
 * looks up its view pager in findViews, without calling super.findViews() there.
 */
package me.belnoza.heidian.fragments.community;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.fragments.base.AbsBarFragment;

import me.belnoza.heidian.R;

public class CommunityFragment extends AbsBarFragment {
    private ViewPager mViewPager;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refresh_main, container, false);
    }

    @Override
    protected void findViews() {
        mViewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
    }

    @Override
    public void onClickRight() {

    }
}
