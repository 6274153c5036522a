/*
 * Shows a user's profile header (avatar, name, profile text) above a two-page pager of that user's
 * topics and channels. userId starts as the logged-in user's id and is replaced by the
 * "extra_userId" argument when arguments exist. isCurrentUser then decides the path: on the user's
 * own profile, the locally stored info is shown and refetched when logged in; on another user's
 * profile, the right view is hidden, a back button is added and the profile is fetched.
 * fetchProfile's response and the ProfileInfoActivity result both end in showProfile, which also
 * keeps the userInfo handed to that activity. The fragment is registered with EventBus from
 * onAttach to onDetach, so a CommonEvent can trigger a refetch.
 */
package me.belnoza.heidian.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;

import de.greenrobot.event.EventBus;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.event.CommonEvent;
import in.kaka.lib.fragments.base.AbsBindModelFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;
import in.kaka.lib.utils.ImageLoader;
import in.kaka.lib.utils.ViewUtils;
import in.kaka.lib.views.widget.ViewPagerIndicator;

import java.util.Map;

import me.belnoza.heidian.R;
import me.belnoza.heidian.activities.MessageListActivity;
import me.belnoza.heidian.activities.ProfileInfoActivity;
import me.belnoza.heidian.fragments.channel.UserChannelListFragment;
import me.belnoza.heidian.fragments.community.UserTopicListFragment;
import me.belnoza.heidian.navigation.ActivityNavigator;
import me.belnoza.heidian.navigation.IdValidator;

/**
 * 个人中心页面
 */
public class ProfileCenterFragment extends AbsBindModelFragment {

    @Bind(R.id.imageView) ImageView imageView;
    @Bind(R.id.txtName) TextView txtName;
    @Bind(R.id.txtContent) TextView txtContent;
    @Bind(R.id.viewPagerIndicator) ViewPagerIndicator viewPagerIndicator;
    @Bind(R.id.viewPager) ViewPager viewPager;

    /**
     * Request code for ProfileInfoActivity, matched again in onActivityResult.
     */
    private final int activityRequestCode=1;

    private String userId;
    /**
     * Set only by showProfile's logged-in branch and null until then, so an early tap passes a
     * null "extra_UserInfo" extra.
     */
    private UserInfo userInfo;

    /**
     * Reads the logged-in id when the fragment is constructed; onCreate may replace it.
     */
    public ProfileCenterFragment() {
        userId= UserManager.getUserId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments exist without "extra_userId", getString returns null, so isCurrentUser is
        // false and onBindFallback does nothing.
        if (getArguments()!=null)
            userId=getArguments().getString("extra_userId");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_center,container,false);
    }

    @Override
    protected void findViews() {
        ButterKnife.bind(this, getRootView());
        // The adapter is set after ButterKnife.bind because viewPager is null until then; the
        // indicator starts on page 0.
        viewPager.setAdapter(new ProfileCenterPagerAdapter(getChildFragmentManager()));
        viewPagerIndicator.setViewPager(viewPager, 0);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.imageView);
        bindClick(R.id.basicInfoLayout);
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // Own profile: show the stored info at once, then refresh it from the server only when
        // logged in. Another user: the back button replaces the left action and the server is the
        // only source.
        if (isCurrentUser()){
            showProfile(UserManager.getUserInfo());
            if (UserManager.isLoggedIn())
                fetchProfile();
        }else if (!TextUtils.isEmpty(userId)){
            hideRightView();
            setLeftDrawable(getResources().getDrawable(R.drawable.btn_back));
            fetchProfile();
        }
    }

    @Override
    public boolean onClickLeft() {
        // On the own profile the left button opens messages, or login when signed out; on another
        // user's profile it closes the activity.
        if (isCurrentUser()){
            if (UserManager.isLoggedIn())
                openActivity(MessageListActivity.class);
            else
                ActivityNavigator.openLogin("source_retail_stack");
        }else{
            finishActivity();
        }
        return true;
    }

    @Override
    public void onClickRight() {
        startFragment(SettingsFragment.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views that require login divert to the login screen before any id is handled.
        if (ViewUtils.isNeedLogin(v)) {
            ActivityNavigator.openLogin("source_retail_stack");
            return;
        }
        switch (v.getId()){
            case R.id.imageView:
            case R.id.basicInfoLayout:
                // When signed out, tapping the header goes home instead of opening the profile
                // editor.
                if(!UserManager.isLoggedIn()){
                    ActivityNavigator.goHome();
                    break;
                }
                Bundle bundle=new Bundle();
                bundle.putSerializable("extra_UserInfo",userInfo);
                Intent intent=new Intent(getContext(), ProfileInfoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, activityRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for activityRequestCode refreshes, and it re-reads UserManager's copy
        // instead of fetching from the server.
        if (Activity.RESULT_OK==resultCode && activityRequestCode==requestCode){
            showProfile(UserManager.getUserInfo());
        }
    }

    private boolean isCurrentUser() {
        // Calls equals on UserManager's id, so a null userId simply gives false.
        return UserManager.getUserId().equals(userId);
    }

    private void showProfile(UserInfo profile){
        // The signed-out own profile gets the app name, a login hint and a placeholder icon, and
        // userInfo is left unchanged.
        if (UserManager.getUserId().equals(userId) && !UserManager.isLoggedIn()){
            txtName.setText(R.string.product_name);
            txtContent.setText(R.string.login_hint);
            imageView.setImageResource(R.drawable.app_logout_icon);
            return;
        }
        // From here on, profile must be non-null, because its fields are read directly.
        userInfo=profile;
        ImageLoader.displayImage(userInfo.getHeadShowUrl(), imageView);
        txtName.setText(profile.getNickname());
        txtContent.setText(userInfo.getProfile());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here pairs with the unregister in onDetach, so events arrive only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CommonEvent event){
        // Refetches only when this event type arrives while logged in. The own profile, made while
        // signed out, takes the new user's id first.
        if (event.getEventType()==1 && UserManager.isLoggedIn()){
            if (TextUtils.isEmpty(userId)) userId = UserManager.getUserId();
            fetchProfile();
        }
    }

    private void fetchProfile(){
        // No request is sent when IdValidator rejects userId, for example for an empty or null id.
        if (IdValidator.isValidId(userId)) {
            // The response flows from onItemLoaded, cast to UserInfo, into showProfile.
            RequestQueueManager.add(
                    new ParseListRequest<UserInfo>(ApiPaths.userInfoPath, new BaseResponseListener(UserInfo.class) {
                        @Override
                        public void onItemLoaded(BaseInfo item) {
                            onProfileLoaded((UserInfo) item);
                        }

                        public void onProfileLoaded(UserInfo profileInfo){
                            showProfile(profileInfo);
                        }

                        @Override
                        public void handleInfo(BaseInfo info) {
                            super.handleInfo(info);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            RequestParams params = RequestParams.newInstance();
                            // The id is read when the request builds its parameters, so a userId
                            // changed before sending is the one used.
                            params.put("otherUserId", userId);
                            return params;
                        }
                    });
        }
    }

    /**
     * As an inner class, it reads the fragment's current userId each time it creates a page.
     */
    class ProfileCenterPagerAdapter extends FragmentPagerAdapter{

        public ProfileCenterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the user's topic list; any other position, here only 1, is the channel
            // list.
            return position==0?
                    UserTopicListFragment.newInstance(userId)
                    :UserChannelListFragment.newInstance(userId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // getCount is 2, so super.destroyItem is never called, and pages leaving the offscreen
            // range keep their fragments.
            if (getCount() > 3)
                super.destroyItem(container, position, object);
        }
    }
}
