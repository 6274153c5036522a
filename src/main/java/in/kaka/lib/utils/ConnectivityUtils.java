/*
 * Reads the device's active network from ConnectivityManager, either as a type name or as
 * connected yes or no. Both methods go through getActiveNetwork and count a null result, or a
 * network that is not connected, as offline.
 */
package in.kaka.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtils {

    /**
     * "wifi", "mobile", "other" for any other connection, or "none" when offline.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other connection type, ethernet for one, lands here.
        return "other";
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which both callers treat as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
