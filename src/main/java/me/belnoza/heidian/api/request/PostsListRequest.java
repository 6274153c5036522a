/*
 * Loads one page of topics, either from the hot list or from a single channel, with the channelId
 * value -1 choosing the hot list. The same value decides both the endpoint in the constructor and
 * whether channelId is sent in getParams, so the two always agree.
 */
package me.belnoza.heidian.api.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.parse.ParseModelRequest;

import java.util.Map;

import me.belnoza.heidian.api.ApiEndpoints;
import me.belnoza.heidian.models.TopicInfo;

public class PostsListRequest extends ParseModelRequest<TopicInfo> {
    private int pageIndex;
    private int channelId;

    public PostsListRequest(int pageIndex, PagedResponseListener<TopicInfo> responseListener) {
        // For example, new PostsListRequest(2, l) goes to hotPostsList with pageIndex "2" and no
        // channelId.
        this(pageIndex, -1, responseListener);
    }

    // channelId -1 requests the hot list instead of a channel's posts
    public PostsListRequest(int pageIndex, int channelId, PagedResponseListener<TopicInfo> responseListener) {
        super(channelId == -1 ? ApiEndpoints.hotPostsList : ApiEndpoints.postsList, responseListener);
        this.pageIndex = pageIndex;
        this.channelId = channelId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("pageIndex", String.valueOf(pageIndex));
        // For channel 7 the request goes to postsList with pageIndex and channelId 7; for -1
        // channelId is left out because the hot list takes none.
        if (channelId != -1) {
            params.put("channelId", channelId);
        }
        return params;
    }
}
