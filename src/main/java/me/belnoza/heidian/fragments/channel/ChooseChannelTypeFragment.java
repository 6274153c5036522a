/*
 * Offers two choices of channel type and opens CreateChannelFragment with the choice stored under
 * CreateChannelFragment.EXTRA_TYPE. findViews binds the views, bindEvents registers both choice
 * views for clicks, and onClick maps wordType to 1 and imageType to 2.
 */
package me.belnoza.heidian.fragments.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.kaka.lib.fragments.base.AbsBindModelFragment;

import me.belnoza.heidian.R;

public class ChooseChannelTypeFragment extends AbsBindModelFragment {
    @Bind(R.id.wordType)
    View wordType;

    @Bind(R.id.imageType)
    View imageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_choose_channel_type, container, false);
    }

    @Override
    protected void findViews() {
        ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.wordType);
        bindClick(R.id.imageType);
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each click gets a new bundle; any other view id falls through the switch and starts
        // nothing.
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.wordType:
                // The 1 here and the 2 below are the values CreateChannelFragment receives;
                // ChannelListFragment sends item.getCategory() under the same key.
                bundle.putInt(CreateChannelFragment.EXTRA_TYPE, 1);
                startFragment(CreateChannelFragment.class, bundle);
                break;

            case R.id.imageType:
                bundle.putInt(CreateChannelFragment.EXTRA_TYPE, 2);
                startFragment(CreateChannelFragment.class, bundle);
                break;
        }
    }
}
