// Stand-in for com.util.os.handler.DelayHandler, written from the app's calls:
// a Handler on the main looper.
package com.util.os.handler;

import android.os.Handler;
import android.os.Looper;

public class DelayHandler extends Handler {

    public DelayHandler() {
        super(Looper.getMainLooper());
    }
}
