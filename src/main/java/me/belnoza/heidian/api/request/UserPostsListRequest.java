/*
 * Loads one page of topics posted by a given user, or by the current user when none is given. It
 * sends pageIndex and otherUserId to the userPostsList endpoint and passes the parsed TopicInfo to
 * the paged listener.
 */
package me.belnoza.heidian.api.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.parse.ParseModelRequest;

import java.util.Map;

import me.belnoza.heidian.api.ApiEndpoints;
import me.belnoza.heidian.models.TopicInfo;

public class UserPostsListRequest extends ParseModelRequest<TopicInfo> {
    private int pageIndex;
    private String otherUserId;

    public UserPostsListRequest(int pageIndex, String otherUserId, PagedResponseListener<TopicInfo> responseListener) {
        super(ApiEndpoints.userPostsList, responseListener);
        this.pageIndex = pageIndex;
        // without a given user, fall back to the current one
        if (TextUtils.isEmpty(otherUserId)) {
            // Both null and empty count as no user here. The current user id is read once, when
            // the request is built, not when it is sent.
            this.otherUserId = UserManager.getUserId();
        } else {
            this.otherUserId = otherUserId;
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        // The page number is sent as a decimal string, and otherUserId already holds either the
        // given user or the fallback.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("otherUserId", otherUserId);
        return params;
    }
}
