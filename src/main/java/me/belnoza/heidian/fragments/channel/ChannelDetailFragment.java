/*
 * Shows one channel: a pager of topic lists, and a reply bar that posts text plus, for image
 * channels, one picked photo. onCreate reads channelId and channelType from the arguments.
 * onBindFallback either uses a ChannelInfo passed in the arguments or fetches one, and
 * setChannelInfo builds the pager once, sets the title and replaces channelType with the channel's
 * category. updateImageType picks the reply-bar icon from channelType and the draft state; text
 * edits, photo picks, photo deletion and channel loading all call it. sendReply posts the text and
 * any photo, and on success clears both inputs.
 */
package me.belnoza.heidian.fragments.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.orhanobut.logger.Logger;

import in.kaka.lib.event.RefreshDataEvent;
import in.kaka.lib.fragments.base.AbsBindModelFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListModelRequest;
import in.kaka.lib.network.request.parse.ParseListRequest;
import in.kaka.lib.utils.FileUtils;
import in.kaka.lib.utils.ImageLoader;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.utils.ViewUtils;
import in.kaka.lib.views.widget.ViewPagerIndicator;
import in.kaka.photopicker.utils.PhotoPickerIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.belnoza.heidian.R;
import me.belnoza.heidian.api.ApiEndpoints;
import me.belnoza.heidian.models.ChannelInfo;
import me.belnoza.heidian.models.ChannelTopicListInfo;
import me.belnoza.heidian.navigation.ActivityNavigator;

/**
 * 频道详情页面
 */
public class ChannelDetailFragment extends AbsBindModelFragment
        implements ViewPager.OnPageChangeListener {

    /**
     * The indicator is hidden in bindEvents and shown again only for channels whose showHot is
     * true.
     */
    @Bind(R.id.viewPagerIndicator) ViewPagerIndicator viewPagerIndicator;
    @Bind(R.id.viewPager) ViewPager viewPager;

    @Bind(R.id.imageType) ImageView imageType;
    @Bind(R.id.editReply) EditText mEditReply;
    @Bind(R.id.sendAction) View sendAction;
    @Bind(R.id.replyLayout) ViewGroup mReplyLayout;

    @Bind(R.id.imageView) ImageView imageView;
    @Bind(R.id.imgDelete) View imgDelete;
    @Bind(R.id.previewLayout) View previewLayout;

    // 频道ID
    private int channelId;
    // 聊天频道类型, 默认是图文
    private int channelType = 2;
    /**
     * Once set it is never replaced, because setChannelInfo returns early when it is non-null.
     */
    private ChannelInfo channelInfo;
    // 回复草稿 and photoPath
    private String replyDraft, photoPath;
    // 纯文字渠道
    private final int TYPE_WORD = 1;
    // 图文渠道
    private final int TYPE_IMAGE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a non-null arguments bundle. A missing id becomes -1, and that value is
        // still sent as channelId.
        channelId = getArguments().getInt("extra_TopicID", -1);
        // Defaults to TYPE_IMAGE when absent; setChannelInfo later overwrites it with the
        // channel's category.
        channelType = getArguments().getInt(CreateChannelFragment.EXTRA_TYPE, TYPE_IMAGE);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_detail, container, false);
    }

    @Override
    protected void findViews() {
        ButterKnife.bind(this, getRootView());
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.sendAction);
        bindClick(R.id.imageType);
        bindClick(R.id.imgDelete);
        bindClick(R.id.previewLayout);
        viewPagerIndicator.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(this);

        // After each edit the icon is recomputed; for a word channel, for example, emptying the
        // box switches back to channel_reply_word.
        mEditReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateImageType();
            }
        });
        clearDraft();
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // The photo preview starts hidden, since no photo is picked yet.
        previewLayout.setVisibility(View.GONE);
        updateImageType();
        // The arguments must be non-null here; a missing "extra_channelInfo" gives null, which
        // sends setChannelInfo to the fetch path.
        setChannelInfo((ChannelInfo) getArguments().getSerializable("extra_channelInfo"));
    }

    private void setChannelInfo(ChannelInfo channelInfo) {
        // The first non-null channel wins, and a later call, such as a fetch response, is ignored.
        if (this.channelInfo != null) return;

        if (channelInfo != null) {
            this.channelInfo = channelInfo;
            if (channelInfo.showHot()) {
                viewPagerIndicator.setVisibility(View.VISIBLE);
            }
            // The adapter receives copies of channelId and showHot at this moment, so it shows two
            // pages when showHot is true and one page otherwise.
            viewPager.setAdapter(new ChannelListPagerAdapter(channelId,
                    this.channelInfo.showHot(), getChildFragmentManager()));
            viewPagerIndicator.setViewPager(viewPager, 0);

            setTitle(channelInfo.getTitle());
            // The server's category replaces the type taken from the arguments, so the icon and
            // send rules follow the loaded channel.
            channelType = channelInfo.getCategory();
            updateImageType();
        } else {
            // 拉取渠道详情
            fetchChannel();
        }
    }

    /**
     * Any type other than TYPE_WORD takes the image branch. Example: type 2 with no photo gives
     * channel_reply_image, and after a pick it gives channel_reply_input_image.
     */
    private void updateImageType() {
        int imageResId;
        if (channelType == TYPE_WORD) {
            imageResId = ViewUtils.isEmpty(mEditReply) ?
                    R.drawable.channel_reply_word : R.drawable.channel_reply_input_word;
        } else {
            imageResId = TextUtils.isEmpty(photoPath) ?
                    R.drawable.channel_reply_image : R.drawable.channel_reply_input_image;
        }
        imageType.setImageResource(imageResId);
    }

    @Override
    public boolean onClickLeft() {
        // Closes the keyboard before the base class handles the left action.
        ActivityNavigator.hideKeyboard(mEditReply);
        return super.onClickLeft();
    }

    @Override
    public void onClickRight() {
        ActivityNavigator.hideKeyboard(mEditReply);
        // Passes the original arguments when they already carry the channel; otherwise it builds a
        // bundle from the loaded channel. If neither is available, the tap does nothing.
        if (getArguments().containsKey("extra_channelInfo")) {
            startFragment(ChannelIntroFragment.class, getArguments());
        } else if (channelInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_channelInfo", channelInfo);
            startFragment(ChannelIntroFragment.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views that require login open the login screen instead of running their action.
        if (ViewUtils.isNeedLogin(v)) {
            ActivityNavigator.openLogin("source_retail_stack");
            return;
        }

        switch (v.getId()) {
            case R.id.imgReply:
            case R.id.txtReply:
                clearDraft();
                break;
            case R.id.sendAction:
                // A word channel sends only when there is text; any other type sends when there is
                // a photo, text, or both.
                if (channelType == TYPE_WORD) {
                    if (!ViewUtils.isEmpty(mEditReply)) {
                        sendReply();
                    }
                } else if (!TextUtils.isEmpty(photoPath) || !ViewUtils.isEmpty(mEditReply)) {
                    sendReply();
                }
                break;
            case R.id.imageType:
                // Only image channels open the picker: one photo, with the camera allowed, and
                // request code 0 is matched in onActivityResult.
                if (channelType == TYPE_IMAGE) {
                    PhotoPickerIntent imagePicker = new PhotoPickerIntent(getActivity());
                    imagePicker.setPhotoCount(1);
                    imagePicker.setShowCamera(true);
                    startActivityForResult(imagePicker, 0);
                }
                break;
            case R.id.previewLayout:
                if (!TextUtils.isEmpty(photoPath)) {
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(photoPath);
                    ActivityNavigator.openImagePager(getContext(), dataList);
                }
                break;
            case R.id.imgDelete:
                // Drops the attached photo, hides its preview and resets the icon; sendReply's
                // success path reuses this through performClick.
                photoPath = null;
                previewLayout.setVisibility(View.GONE);
                updateImageType();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0 is handled; null data or an empty "SELECTED_PHOTOS"
        // list leaves any current photo in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            List<String> result = data!=null ? data.getStringArrayListExtra("SELECTED_PHOTOS"): null;
            if (result != null && !result.isEmpty()) {
                // Only the first path is used, matching the picker's limit of one photo.
                photoPath =result.get(0);
                Logger.d("photoPath  @@ %s", photoPath);
                previewLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getContext(), photoPath, imageView);
                updateImageType();
            }
        }
    }

    /**
     * Public entry for closing the keyboard, through ViewUtils rather than ActivityNavigator.
     */
    public void hideKeyboard() {
        ViewUtils.hideKeyboard(mEditReply, getContext());
    }

    private void clearDraft() {
        replyDraft = null;
    }

    /**
     * Builds the post request and queues it with addWeak; the channel id and text are read when
     * the request builds its parameters, not when this method runs.
     */
    private void sendReply() {
        ActivityNavigator.hideKeyboard(mEditReply);

        ParseListModelRequest<BaseInfo> replyRequest = new ParseListModelRequest<BaseInfo>(
                ApiEndpoints.addPosts,
                new BaseResponseListener<BaseInfo>(BaseInfo.class) {
                    @Override
                    public void onItemLoaded(BaseInfo baseInfo) {
                        // On success it posts RefreshDataEvent type 6, then clears the photo and
                        // the text, and both of these reset the reply icon.
                        RefreshDataEvent.post(6);

                        ToastUtils.show("发帖成功");
                        // clear
                        imgDelete.performClick();
                        mEditReply.setText("");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("channelId", channelId);
                params.put("content", ViewUtils.getText(mEditReply));
                return params;
            }
        };

        // 带图版本
        if (!TextUtils.isEmpty(photoPath)) {
            // The photo is attached as a file under its own file name only when one is picked, so
            // a text-only reply is sent without a file.
            replyRequest.addFile(FileUtils.getFileName(photoPath), photoPath);
        }
        RequestQueueManager.addWeak(replyRequest);
    }

    /**
     * Loads the channel by channelId and hands its channel to setChannelInfo.
     */
    private void fetchChannel() {
        RequestQueueManager.add(new ParseListRequest<ChannelTopicListInfo>(
                ApiEndpoints.channelDetails,
                new BaseResponseListener(ChannelTopicListInfo.class) {
                    @Override
                    public void onItemLoaded(BaseInfo item) {
                        onChannelLoaded((ChannelTopicListInfo) item);
                    }

                    public void onChannelLoaded(ChannelTopicListInfo channelTopicListInfo) {
                        // 更新频道
                        setChannelInfo(channelTopicListInfo.getChannel());
                    }

                    @Override
                    public void handleInfo(BaseInfo info) {
                        super.handleInfo(info);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                // Sends the channelId read in onCreate, which is -1 when the argument was missing.
                params.put("channelId", channelId);
                return params;
            }
        });
    }

    /**
     * Static, so it keeps its own copies of channelId and showHot instead of reading the fragment's
     * fields.
     */
    public static class ChannelListPagerAdapter extends FragmentPagerAdapter {

        private int channelId;
        private boolean showHot;

        public ChannelListPagerAdapter(int channelId, boolean showHot, FragmentManager fm) {
            super(fm);
            this.channelId = channelId;
            this.showHot = showHot;
        }

        @Override
        public Fragment getItem(int position) {
            // The first page gets true and any later page gets false, so with showHot false the
            // single page is created with true.
            return ChannelTopicListFragment.newInstance(channelId, position==0);
        }

        @Override
        public int getCount() {
            return showHot?2:1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // getCount is at most 2, so super.destroyItem never runs and created pages keep their
            // fragments.
            if (this.getCount() > 3) {
                super.destroyItem(container, position, object);
            }
        }
    }

}
