/*
 * Sends profile edits to the server and, once the server accepts them, copies the same edits into
 * the locally stored user info and profile. ProfileUpdateBuilder collects the fields and a
 * ProfileUpdateListener, builds the request, and links the listener back to it. The listener's
 * onItemLoaded then calls updateLocalUser on that request, so local copies change only after a
 * successful reply. gender uses -1 for "not set" and 1 or 0 for the boolean given to setGender.
 */
package in.kaka.lib.network.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.models.UserProfileInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.Map;

public class UserProfileUpdateRequest extends ParseListRequest<BaseInfo> {

    final String nickname;

    private String birthday;
    /**
     * -1 means the gender is left unchanged, both in the request and locally.
     */
    private int gender = -1;
    private String school;
    private String city;
    private String profile;
    private final String headShowUrl;


    /**
     * The constructor is protected, so code outside this package and its subclasses builds
     * requests through ProfileUpdateBuilder, which also links the listener to the request.
     */
    protected UserProfileUpdateRequest(ProfileUpdateListener listener, String nickname, String birthday, String school,
                                       String city, String profile, int gender,String headShowUrl) {
        super(ApiPaths.setUserInfoPath, listener);
        this.nickname = nickname;
        this.headShowUrl = headShowUrl;
        this.birthday = birthday;
        this.city = city;
        this.profile = profile;
        this.school = school;
        this.gender = gender;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // An empty nickname is left out rather than sent as a blank value.
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        if (gender != -1) {
            // The gender is sent as a boolean: 1 becomes true and 0 false, while -1 skips the key
            // entirely.
            params.put("gender", gender > 0);
        }
        // Unlike nickname, gender and headShowUrl, these four fields are put without an empty
        // check, so they are passed to RequestParams even when unset.
        params.put("birthday", birthday);
        params.put("city", city);
        params.put("school", school);
        params.put("profile", profile);
        if(!TextUtils.isEmpty(headShowUrl)){params.put("headShowUrl",headShowUrl);}
        return params;
    }

    /**
     * Applies each non-empty edit to the stored UserInfo. Only nickname, gender and head URL also
     * go to the stored UserProfileInfo. Both objects are saved together, and only if at least one
     * field changed.
     */
    public void updateLocalUser() {
        boolean changed = false;
        // Both stored objects are used below without null checks, so UserManager must already hold
        // a user info and a profile.
        UserInfo user = UserManager.getUserInfo();
        UserProfileInfo localProfile = UserManager.getProfile();

        if (!TextUtils.isEmpty(nickname)) {
            user.setNickname(nickname);
            localProfile.setNickname(nickname);
            changed = true;
        }

        if (gender != -1) {
            user.setGender(gender > 0);
            localProfile.setGender(gender > 0);
            changed = true;
        }

        if (!TextUtils.isEmpty(headShowUrl)) {
           user.setHeadShowUrl(headShowUrl);
            localProfile.setHeadShowUrl(headShowUrl);
            changed = true;
        }

        // From here down, fields update only the user info. An empty value sent to the server
        // leaves the local value as it was.
        if (!TextUtils.isEmpty(city)){
            user.setCity(city);
            changed = true;
        }

        if (!TextUtils.isEmpty(school)){
            user.setSchool(school);
            changed = true;
        }

        if (!TextUtils.isEmpty(profile)){
            user.setProfile(profile);
            changed = true;
        }

        if (!TextUtils.isEmpty(birthday)) {
            user.setBirthday(birthday);
            changed = true;
        }
        // Nothing is written when no field was set, for example after a build with only a
        // listener.
        if (changed) {
            UserManager.saveUserInfo(user);
            UserManager.saveProfile(localProfile);
        }
    }

    /**
     * Success handler that copies the accepted edits into local storage. Its request field is
     * filled only by ProfileUpdateBuilder.build.
     */
    public static class ProfileUpdateListener extends BaseResponseListener<BaseInfo> {

        private UserProfileUpdateRequest request;

        public ProfileUpdateListener() {

            super(BaseInfo.class);
        }

        @Override
        public void onItemLoaded(BaseInfo info) {
            // This relies on build having linked the request; a listener never passed to a builder
            // has no request here.
            request.updateLocalUser();
        }

        /**
         * The method is private, but the enclosing top-level class can still call it, which lets
         * ProfileUpdateBuilder link the request.
         */
        private void setRequest(UserProfileUpdateRequest request) {
            this.request = request;
        }
    }

    public static class ProfileUpdateBuilder {

        private ProfileUpdateListener listener;

        private String nickname;
        private String birthday;
        private String school;
        private String city;
        private String profile;
        private String headShowUrl;


        /**
         * The gender starts at -1, meaning "not set", until setGender is called.
         */
        int gender = -1;

        public ProfileUpdateBuilder setListener(ProfileUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public ProfileUpdateBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ProfileUpdateBuilder setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public ProfileUpdateBuilder setSchool(String school) {

            this.school = school;
            return this;
        }

        public ProfileUpdateBuilder setCity(String city) {

            this.city = city;
            return this;
        }

        public ProfileUpdateBuilder setProfile(String profile) {

            this.profile = profile;
            return this;
        }

        /**
         * Unlike the other setters, setGender and setHeadShowUrl return void, so they cannot be
         * chained.
         */
        public void setGender(boolean isMale) {
            this.gender = isMale ? 1 : 0;
        }

        public void setHeadShowUrl(String headShowUrl) {
            this.headShowUrl = headShowUrl;
        }

        public UserProfileUpdateRequest build() {
            // The listener may be null; in that case nothing shown here updates the local copies
            // after a reply.
            UserProfileUpdateRequest request = new UserProfileUpdateRequest(listener, nickname, birthday,
                    school,city,profile, gender, headShowUrl);
            if (listener != null) {
                // The listener is linked after construction so it can reach this request's field
                // values when the reply arrives.
                listener.setRequest(request);
            }
            return request;
        }
    }

}
