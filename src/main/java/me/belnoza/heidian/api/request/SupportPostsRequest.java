/*
 * Sends a support for a topic without waiting for the result. The static send method builds the
 * request with postsId as its only parameter and adds it to the shared request queue.
 */
package me.belnoza.heidian.api.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.Map;

import me.belnoza.heidian.api.ApiEndpoints;

public class SupportPostsRequest extends ParseListRequest<BaseInfo> {
    private final String postsId;

    public SupportPostsRequest(String postsId) {
        // No listener is passed, so nothing in this class receives the server's response.
        super(ApiEndpoints.supportPosts, null);
        this.postsId = postsId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("postsId", postsId);
        return params;
    }

    public static void send(String postsId) {
        RequestQueueManager.add(new SupportPostsRequest(postsId));
    }
}
