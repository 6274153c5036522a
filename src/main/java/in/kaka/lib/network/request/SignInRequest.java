/*
 * Signs in with a phone number and code. The caller's listener is wrapped in a
 * BaseResponseListener of this class's own, so the session is stored before the caller learns of
 * success. On success it saves the user id and token, resets the push-token status, calls
 * UserManager.onSignedIn, notifies the caller, then queues a UserInfoRequest. Errors go only to
 * the caller's handleInfo.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.utils.DeviceUtils;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.HashMap;
import java.util.Map;

public class SignInRequest extends ParseListRequest<UserSignInfo> {

    static final String logTag = SignInRequest.class.getSimpleName();
    private String phone;
    private String code;

    public SignInRequest(String phone, String code, final BaseResponseListener<UserSignInfo> listener) {

        // With the raw BaseResponseListener type, onItemLoaded receives a BaseInfo. The cast below
        // holds because the reply is parsed into UserSignInfo.class.
        super(ApiPaths.signInPath, new BaseResponseListener(UserSignInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                onSignInLoaded((UserSignInfo) info);
            }

            public void onSignInLoaded(UserSignInfo info) {

                // The id and token are stored before the caller is told, so code in
                // listener.onItemLoaded already sees the signed-in user.
                UserManager.setUserId(info.getUserId());
                UserManager.setToken(info.getToken());
                DeviceUtils.setPushTokenStatus(false);
                UserManager.onSignedIn();
                if (listener != null) {
                    listener.onItemLoaded(info);
                }
                // The profile request gets a null listener; its own wrapper still saves the loaded
                // user info.
                RequestQueueManager.add(new UserInfoRequest(null));
            }

            @Override
            public void handleInfo(BaseInfo info) {
                if (listener != null) {
                    listener.handleInfo(info);
                }

            }
        });

        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);
        params.put("code", code);
        return params;
    }
}
