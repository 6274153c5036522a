/*
 * Fetches one page of notifications from ApiPaths.notificationListPath, sending only pageIndex,
 * and hands the parsed MessageListInfo to the listener.
 */
package me.belnoza.heidian.api.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.HashMap;
import java.util.Map;

import me.belnoza.heidian.models.MessageListInfo;

public class MessageListRequest extends ParseListRequest<MessageListInfo> {
    static final String TAG = MessageListRequest.class.getSimpleName();
    private int pageIndex;

    public MessageListRequest(int pageIndex, BaseResponseListener<MessageListInfo> listener) {
        super(ApiPaths.notificationListPath, listener);
        this.pageIndex = pageIndex;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        // The page number goes out as a decimal string in a plain HashMap rather than through
        // RequestParams.
        map.put("pageIndex", String.valueOf(pageIndex));
        return map;
    }
}
