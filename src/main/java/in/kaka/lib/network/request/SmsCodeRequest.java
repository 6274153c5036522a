/*
 * Asks the server to send an SMS code to a phone number, posting the number and a numeric type.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.Map;

public class SmsCodeRequest extends ParseListRequest<BaseInfo> {

    /**
     * These are the two values sent as "type": 0 while useFirstType is true, as it starts, and 1
     * otherwise.
     */
    private final int typeFirst = 0;
    private final int typeSecond = 1;

    private final String phone ;

    private boolean useFirstType = true;

    public SmsCodeRequest(String phoneNum, BaseResponseListener<BaseInfo> listener) {
        super(ApiPaths.smsPath, listener);
        this.phone = phoneNum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("phone", phone);
        // With the initial useFirstType of true, this sends type 0.
        params.put("type", useFirstType ? typeFirst : typeSecond);
        return params;

    }
}
