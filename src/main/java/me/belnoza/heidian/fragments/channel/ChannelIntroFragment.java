/*
 * Shows the creator nickname, title and profile of one channel passed in the fragment arguments,
 * and lets the user open the creator's profile or share the channel. onCreate reads the
 * ChannelInfo, findViews binds the view fields, bindEvents routes clicks to onClick, and
 * onBindFallback copies the channel's fields into the views. Both onBindFallback and onClick read
 * channelInfo, so they depend on onCreate having set it.
 */
package me.belnoza.heidian.fragments.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.kaka.lib.fragments.base.AbsBindModelFragment;
import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.utils.ShareUtils;

import me.belnoza.heidian.R;
import me.belnoza.heidian.models.ChannelInfo;
import me.belnoza.heidian.navigation.ActivityNavigator;

public class ChannelIntroFragment extends AbsBindModelFragment {
    @Bind(R.id.txtName)
    TextView txtName;

    @Bind(R.id.txtChannelName)
    TextView txtChannelName;

    @Bind(R.id.txtDesc)
    TextView txtDesc;

    private ChannelInfo channelInfo;

    @Bind(R.id.btn_submit)
    TextView btn_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra_channelInfo key the hosting activity is finished instead of reading
        // the channel; ChannelListFragment and ChannelTypeListFragment put a ChannelInfo under
        // this key.
        if (!getArguments().containsKey("extra_channelInfo")) {
            finishActivity();
        } else {
            channelInfo = (ChannelInfo) getArguments().getSerializable("extra_channelInfo");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_intro, container, false);
    }

    @Override
    protected void findViews() {
        ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.nameLayout);
        bindClick(R.id.channelLayout);
        bindClick(R.id.btn_submit);
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // The channel title serves both as the screen title and as the text of txtChannelName.
        setTitle(channelInfo.getTitle());
        txtName.setText(channelInfo.getCreaterNickname());
        txtChannelName.setText(channelInfo.getTitle());
        txtDesc.setText(channelInfo.getProfile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nameLayout:
                // Opens the profile of the channel's creator, the same person whose nickname fills
                // txtName.
                ActivityNavigator.openProfile(channelInfo.getCreaterId());
                break;

            case R.id.btn_submit:
                // The share payload takes the channel's share image, link and title and goes to
                // ShareUtils together with the hosting activity.
                ShareContentInfo shareContentInfo = new ShareContentInfo();
                shareContentInfo.setImgUrl(channelInfo.getShareImage());
                shareContentInfo.setLink(channelInfo.getShareLink());
                shareContentInfo.setTitle(channelInfo.getShareTitle());

                ShareUtils.share(getActivity(), shareContentInfo);
                break;
        }
    }
}
