/*
 * Builds a list request for BaseInfo items from a URL and one listener, which is passed to the
 * ListRequest superclass as both of its listener arguments.
 */
package in.kaka.lib.network.request.parse;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.request.base.ListRequest;

public class ParseListModelRequest<T extends BaseInfo> extends ListRequest<T> {
    static final String TAG =ParseListModelRequest.class.getSimpleName();

    public ParseListModelRequest(String url,BaseResponseListener<T> listener) {
        super(url, listener, listener);
        // A PagedResponseListener is refused with IllegalArgumentException, but only after the
        // superclass constructor has already run.
        if (listener instanceof PagedResponseListener) {
            throw new IllegalArgumentException("You should use ParseModelListener rather than ParseListModelListener");
        }
    }
}
