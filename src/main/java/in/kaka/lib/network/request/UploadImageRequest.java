/*
 * Posts an image upload to the upload endpoint. execute sends it on RequestQueueManager's second
 * queue through addWeak rather than the main queue, so it does not rely on init.
 */
package in.kaka.lib.network.request;

import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListModelRequest;

public class UploadImageRequest extends ParseListModelRequest {
    public UploadImageRequest( BaseResponseListener<UploadFileInfo> listener) {
        super(ApiPaths.uploadImgPath, listener);
    }

    public void execute() {
        RequestQueueManager.addWeak(this);
    }

}
