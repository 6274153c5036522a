/*
 * Sends a reply to a topic: the request goes to the addReply endpoint with content, postsId and
 * quote as its parameters, and the parsed BaseInfo result is handed to the given listener.
 */
package me.belnoza.heidian.api.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.parse.ParseListModelRequest;

import java.util.Map;

import me.belnoza.heidian.api.ApiEndpoints;

public class AddReplyRequest extends ParseListModelRequest<BaseInfo> {
    private String postsId;
    private String content;
    private int quote;

    public AddReplyRequest(String content, String postsId, BaseResponseListener<BaseInfo> responseListener) {
        // Replies made without a quote send quote 0.
        this(content, postsId, 0, responseListener);
    }

    public AddReplyRequest(String content, String postsId, int quote, BaseResponseListener<BaseInfo> responseListener) {
        super(ApiEndpoints.addReply, responseListener);
        this.postsId = postsId;
        this.content = content;
        this.quote = quote;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The parameter map is built fresh on each call from the fields set in the constructor.
        RequestParams params = RequestParams.newInstance();
        params.put("content", content);
        params.put("postsId", postsId);
        params.put("quote", quote);
        return params;
    }
}
