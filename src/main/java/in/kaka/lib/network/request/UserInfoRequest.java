/*
 * Loads the current user's info, saves it through UserManager.saveUserInfo, then passes it to the
 * caller's listener if there is one. Errors go only to the caller's handleInfo. With a null
 * listener, a failure therefore produces no toast and no login redirect.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.Map;

public class UserInfoRequest extends ParseListRequest<UserInfo> {

    public UserInfoRequest(final BaseResponseListener<UserInfo> listener) {

        super(ApiPaths.userInfoPath, new BaseResponseListener(UserInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {

                onUserInfoLoaded((UserInfo) info);
            }

            public void onUserInfoLoaded(UserInfo info) {
                // The info is saved before the caller is notified, so the caller can read the new
                // info back from UserManager.
                UserManager.saveUserInfo(info);
                if (listener != null) {
                    listener.onItemLoaded(info);
                }
            }

            @Override
            public void handleInfo(BaseInfo info) {
                if (listener != null) {
                    listener.handleInfo(info);
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the parent's parameters unchanged.
        return super.getParams();
    }
}
