// Stand-in for Tencent XG push's XGPushBaseReceiver, written from the app's calls:
// the app only extends it, in an abstract receiver that is never subclassed.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
}
