/*
 * Requests the new-activity list and reports it through a PagedResponseListener. Its only
 * parameter, "parentId", is added with the fixed value 3 when the application's usesParentId
 * returns true.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.parse.ParseModelRequest;

import java.util.Map;

public class ActivityBannerRequest extends ParseModelRequest<ActivityBannerInfo> {

    static final String logTag = ActivityBannerRequest.class.getSimpleName();

    public ActivityBannerRequest( PagedResponseListener listener) {
        super(ApiPaths.newActivityPath, listener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map is built fresh on every call; when usesParentId is false it stays empty.
        RequestParams params = RequestParams.newInstance();
        if(BaseApplication.getInstance().usesParentId()){
            params.put("parentId",""+3);
        }
        return params;
    }
}
