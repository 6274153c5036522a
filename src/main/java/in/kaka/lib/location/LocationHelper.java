/*
 * One shared instance, made on the first getInstance call, registers itself as the
 * LocationListener on every provider that is enabled when startLocation runs, and stopLocation
 * unregisters it. The application context from BaseApplication supplies the LocationManager on
 * each call, so no manager is held between calls. Updates are requested on the main looper, so
 * their callbacks arrive on the main thread whichever thread started them.
 */
package in.kaka.lib.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;

/**
 * Follows the device's location through Android's LocationManager, on every enabled provider,
 * while started.
 */
public class LocationHelper implements LocationListener {

    /**
     * Passed as the minimum time between updates: 60 * 1000 = 60000 ms, one minute; the distance
     * below is the minimum movement, 100 metres.
     */
    private static final long MIN_TIME_MS = 60 * 1000L;
    private static final float MIN_DISTANCE_M = 100f;

    private static LocationHelper instance;

    /**
     * Synchronized so that two threads calling at once still share one instance.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private LocationManager getLocationManager() {
        return (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Without the location permission nothing is started.
     */
    public void startLocation() {
        LocationManager manager = getLocationManager();
        try {
            // Only providers enabled at this moment are asked; one enabled later is not picked up
            // until startLocation runs again.
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // The exception ends the loop and is logged here instead of reaching the caller.
            Logger.e("No location permission: %s", e.getMessage());
        }
    }

    public void stopLocation() {
        // One listener was registered for every provider, so this single call unregisters all of
        // them.
        getLocationManager().removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
