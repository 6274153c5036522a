/*
 * Keeps one shared parameter map that every caller of getParams receives, plus a shared header map
 * that holds only a gzip Accept-Encoding. The user id and token are filled lazily from
 * UserManager. Device and build fields are filled on the first call and then returned without
 * refresh, because "client" is present from then on. putParam writes straight into the same map,
 * so a value put there is seen by every later caller.
 */
package in.kaka.lib.network;

import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.utils.ChannelUtils;
import in.kaka.lib.utils.ConnectivityUtils;
import in.kaka.lib.utils.DeviceUtils;

import java.net.URLEncoder;
import java.util.Map;

public class RequestHeaders {
    private static final String logTag = RequestHeaders.class.getSimpleName();

    /**
     * Both maps are static, and the getters return the maps themselves, so a change made by any
     * caller alters the shared state.
     */
    private static final RequestParams commonParams = RequestParams.newInstance();
    private static final RequestParams commonHeaders = RequestParams.newInstance();

    static {
        commonHeaders.put("Accept-Encoding", "gzip");
    }

    public static Map<String, String> getParams() {
        String userId = commonParams.get("userId");
        // userId is fetched again while it is empty or "0", so a value read before sign-in is
        // replaced once UserManager has an id.
        if (TextUtils.isEmpty(userId) || userId.equals("0")) {
            synchronized (RequestHeaders.class) {
                commonParams.put("userId", UserManager.getUserId());
            }
        }
        // The token is filled only while the key is missing; once the key exists, it is not
        // fetched again here.
        if (!commonParams.containsKey("token")) {
            synchronized (RequestHeaders.class) {
                commonParams.put("token", UserManager.getToken());
            }
        }

        // "client" marks that the device fields below were already filled, so later calls return
        // early.
        if (commonParams.containsKey("client")) {
            return commonParams;
        }

        // The lock covers only these writes, so two threads that both find "client" missing may
        // each run this block.
        synchronized (RequestHeaders.class) {
            commonParams.put("client", "android");
            commonParams.put("source", ChannelUtils.getChannel(BaseApplication.getInstance()));
            commonParams.put("version", DeviceUtils.getVersionCode(BaseApplication.getInstance()));
            commonParams.put("imei", DeviceUtils.getEncodedDeviceId(BaseApplication.getInstance()));
            commonParams.put("p", DeviceUtils.getClientInfo(BaseApplication.getInstance()));
            commonParams.put("uuid", DeviceUtils.getUuid(BaseApplication.getInstance()));
            commonParams.put("signature", DeviceUtils.getSignatureHash(BaseApplication.getInstance()));
            commonParams.put("network", ConnectivityUtils.getNetworkType(BaseApplication.getInstance()));
            if (!TextUtils.isEmpty(Build.MODEL)) {
                try {
                    // The model name is URL-encoded as UTF-8, so "A B" becomes "A+B". If encoding
                    // fails, "platform" is left out and the error is logged.
                    commonParams.put("platform", URLEncoder.encode(Build.MODEL, "UTF-8"));
                } catch (Exception e) {
                    Logger.t(logTag).e(logTag, "", e);
                }
            }
        }

        return commonParams;
    }

    public static void putParam(String key, String value) {
        commonParams.put(key, value);
    }

    public static Map<String, String> getCommonHeaders() {
        Logger.t(logTag).d("COMMON_HEADER = " + commonHeaders);
        return commonHeaders;
    }
}
