/*
 * Started service that switches the shared LocationHelper's location updates on or off according
 * to each start intent's action, and stops them when destroyed; binding is not supported.
 */
package in.kaka.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.orhanobut.logger.Logger;

import in.kaka.lib.location.LocationHelper;

public class LocationService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("");
        // A sticky service can be restarted with a null intent, which is skipped; unknown actions
        // do nothing.
        if (intent!=null){
            String action = intent.getAction();
            if ("in.kaka.action_start_location".equals(action))
                startLocation();
            else if ("in.kaka.action_stop_location".equals(action))
                LocationHelper.getInstance().stopLocation();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationHelper.getInstance().stopLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startLocation() {
        LocationHelper.getInstance().startLocation();
    }
}
