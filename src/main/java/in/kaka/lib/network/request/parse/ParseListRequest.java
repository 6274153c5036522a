/*
 * Builds an ObjectRequest for a BaseInfo type from a URL and a single listener.
 */
package in.kaka.lib.network.request.parse;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.request.base.ObjectRequest;

public class ParseListRequest<T extends BaseInfo> extends ObjectRequest<T> {
    static final String TAG =ParseListRequest.class.getSimpleName();

    public ParseListRequest(String url,BaseResponseListener<T> listener) {
        super(url, listener);
        // A PagedResponseListener is refused by throwing IllegalArgumentException; any other
        // listener is accepted as given.
        if (listener instanceof PagedResponseListener) {
            throw new IllegalArgumentException("You should use ParseModelListener rather than ParseListModelListener");
        }
    }
}
