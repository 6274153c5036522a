/*
 * Sends a support for a reply without waiting for the result. The static send method builds the
 * request with replyId as its only parameter and adds it to the shared request queue.
 */
package me.belnoza.heidian.api.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.Map;

import me.belnoza.heidian.api.ApiEndpoints;

public class SupportReplyRequest extends ParseListRequest<BaseInfo> {
    private final String replyId;

    public SupportReplyRequest(String replyId) {
        // No listener is passed, so nothing in this class receives the server's response.
        super(ApiEndpoints.supportReply, null);
        this.replyId = replyId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("replyId", replyId);
        return params;
    }

    public static void send(String replyId) {
        RequestQueueManager.add(new SupportReplyRequest(replyId));
    }
}
