/*
 * On connectivity-change broadcasts, records the current network type as the "network" request
 * header parameter, then posts a FlagEvent on the default EventBus carrying whether a network is
 * available.
 */
package in.kaka.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import in.kaka.lib.event.FlagEvent;
import in.kaka.lib.network.RequestHeaders;
import in.kaka.lib.utils.ConnectivityUtils;

public class NetStateChangeReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		Logger.d("");
		// Any other action is ignored, so the receiver acts only on CONNECTIVITY_ACTION intents.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intentAction)) {

			RequestHeaders.putParam("network", ConnectivityUtils.getNetworkType(context));

			//发布网络改变事件
			EventBus.getDefault().post(new FlagEvent(ConnectivityUtils.isNetworkAvailable(context)));
		}
	}
}
