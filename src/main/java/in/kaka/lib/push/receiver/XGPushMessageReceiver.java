/*
 * Abstract XGPushBaseReceiver subclass that only declares a log tag, a fixed limit of 3 and a
 * counter starting at 0.
 */
package in.kaka.lib.push.receiver;

import com.tencent.android.tpush.XGPushBaseReceiver;

public abstract class XGPushMessageReceiver extends XGPushBaseReceiver{

    public static final String TAG = XGPushMessageReceiver.class.getSimpleName();
    private final int retryLimit=3;
    private int retryCount=0;
}
