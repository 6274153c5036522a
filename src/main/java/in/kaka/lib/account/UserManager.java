package in.kaka.lib.account;

import android.text.TextUtils;

import in.kaka.lib.models.UserInfo;
import in.kaka.lib.models.UserProfileInfo;
import in.kaka.lib.network.RequestHeaders;
import in.kaka.lib.utils.PrefsUtils;

/**
 * The signed-in user: id and token, the user info and the profile, kept in shared preferences.
 * Setting or clearing the id and token also updates RequestHeaders, so the next request carries
 * them.
 */
public class UserManager {

    private static final String KEY_USER_ID = "key_userId";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_USER_INFO = "key_userInfo";
    private static final String KEY_PROFILE = "key_userProfile";

    /**
     * "" when nobody is signed in.
     */
    public static String getUserId() {
        return PrefsUtils.getString(KEY_USER_ID, "");
    }

    /**
     * "" when nobody is signed in.
     */
    public static String getToken() {
        return PrefsUtils.getString(KEY_TOKEN, "");
    }

    public static void setUserId(String userId) {
        PrefsUtils.putString(KEY_USER_ID, userId);
        RequestHeaders.putParam("userId", userId);
    }

    public static void setToken(String token) {
        PrefsUtils.putString(KEY_TOKEN, token);
        RequestHeaders.putParam("token", token);
    }

    /**
     * An empty UserInfo when none is stored.
     */
    public static UserInfo getUserInfo() {
        UserInfo info = PrefsUtils.getObject(KEY_USER_INFO, UserInfo.class);
        return info == null ? new UserInfo() : info;
    }

    public static void saveUserInfo(UserInfo info) {
        PrefsUtils.putObject(KEY_USER_INFO, info);
    }

    /**
     * An empty UserProfileInfo when none is stored.
     */
    public static UserProfileInfo getProfile() {
        UserProfileInfo profile = PrefsUtils.getObject(KEY_PROFILE, UserProfileInfo.class);
        return profile == null ? new UserProfileInfo() : profile;
    }

    public static void saveProfile(UserProfileInfo profile) {
        PrefsUtils.putObject(KEY_PROFILE, profile);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    /**
     * Forgets the signed-in user and takes the id and token out of the request params.
     */
    public static void clear() {
        PrefsUtils.putString(KEY_USER_ID, null);
        PrefsUtils.putString(KEY_TOKEN, null);
        PrefsUtils.putString(KEY_USER_INFO, null);
        PrefsUtils.putString(KEY_PROFILE, null);
        RequestHeaders.putParam("userId", "");
        RequestHeaders.putParam("token", "");
    }

    /**
     * Puts the stored id and token into the request params.
     */
    public static void init() {
        RequestHeaders.putParam("userId", getUserId());
        RequestHeaders.putParam("token", getToken());
    }

    /**
     * Called once the id and token of a new sign-in are set: the user info and profile of an
     * earlier session are dropped until the new user's are loaded.
     */
    public static void onSignedIn() {
        PrefsUtils.putString(KEY_USER_INFO, null);
        PrefsUtils.putString(KEY_PROFILE, null);
        init();
    }
}
