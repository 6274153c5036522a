/*
 * Posts a single form field, content, to ApiPaths.encryptPath, and the given listener receives the
 * answer typed as CommonInfo.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.Map;

public class QrCodeRequest extends ParseListRequest<CommonInfo> {

    private String content;

    public QrCodeRequest(String content, BaseResponseListener<CommonInfo> listener) {

        super(ApiPaths.encryptPath, listener);
        this.content = content;

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Built fresh on each call, so changing content before the request is sent changes what it
        // carries.
        RequestParams params = RequestParams.newInstance();
        params.put("content", content);
        return params;
    }
}
