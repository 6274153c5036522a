// Stand-in for Baidu auto-update's BDAutoUpdateSDK, written from the app's calls:
// there is no update service, so the silent check does nothing and the UI check reports
// complete on the main thread.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {

    public static void silenceUpdateAction(Context context) {
    }

    public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckComplete();
            }
        });
    }
}
