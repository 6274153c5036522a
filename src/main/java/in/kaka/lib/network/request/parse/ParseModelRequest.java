/*
 * Builds an ObjectRequest whose only paging is a start offset, sent as the "start" parameter
 * unless the offset is -1.
 */
package in.kaka.lib.network.request.parse;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.request.base.ObjectRequest;

import java.util.Map;

/**
 * 只有start分页
 */
public class ParseModelRequest<T extends BaseInfo> extends ObjectRequest<T> {
    static final String TAG =ParseModelRequest.class.getSimpleName();
    public int startIndex; // -1 表示不分页

    public ParseModelRequest(String url, PagedResponseListener<T> pagedListener) {
        // Defaults the offset to -1, so no start parameter is ever added.
        this(url, -1, pagedListener);
    }

    public ParseModelRequest(String url, int startIndex, PagedResponseListener<T> pagedListener) {
        super(url, pagedListener);
        this.startIndex = startIndex;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // With -1 the superclass parameters are used unchanged; otherwise a fresh RequestParams
        // holding only start is returned and the superclass parameters are not merged in, e.g.
        // startIndex 20 sends just start=20.
        if (startIndex==-1){
            return super.getParams();
        }else {
            RequestParams params = RequestParams.newInstance();
            params.put("start",startIndex);//分页
            return params;
        }
    }
}
