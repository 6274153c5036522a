/*
 * Calls the sign-out endpoint and passes both success and error replies to the caller's
 * handleInfo, so the caller never gets onItemLoaded. No local session state is cleared by this
 * code.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.request.parse.ParseListRequest;

public class SignOutRequest extends ParseListRequest<BaseInfo> {
    static final String logTag = SignOutRequest.class.getSimpleName();

    public SignOutRequest(final BaseResponseListener<BaseInfo> listener) {

        super(ApiPaths.signOutPath,  new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                if (listener != null) {
                    // Success is routed to handleInfo, so the caller's default handleInfo shows
                    // the server message when the reply is marked to show.
                    listener.handleInfo(info);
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
}
