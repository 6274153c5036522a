/*
 * Robolectric tests for two background parts driven only through Android shadows. In the first, a
 * connectivity broadcast must rewrite the "network" common request parameter and post a FlagEvent
 * on the default EventBus. In the second, LocationService must add LocationHelper's singleton as a
 * location listener on a start action and remove it on a stop action. Each step changes shadow
 * state, then sends an intent or a start command, and checks the result only afterwards.
 */
package in.kaka.lib;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import in.kaka.lib.event.FlagEvent;
import in.kaka.lib.location.LocationHelper;
import in.kaka.lib.network.RequestHeaders;
import in.kaka.lib.service.LocationService;
import me.belnoza.heidian.AppDriver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    /**
     * Subscriber that stores each FlagEvent's flag in arrival order. EventBus finds the handler by
     * the public method name onEvent, so renaming it would leave the list empty.
     */
    public static class Flags {
        final List<Boolean> seen = new ArrayList<>();

        public void onEvent(FlagEvent event) {
            seen.add(event.flag);
        }
    }

    @Test
    public void networkChangesUpdateTheRequestParamAndPostTheFlag() {
        // Called only to bring up the test server; its return value is not used.
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        Flags flags = new Flags();
        EventBus.getDefault().register(flags);
        try {
            // A connected Wi-Fi network is made active before the broadcast. The receiver runs on
            // the main looper, so idle() has to follow each broadcast before the parameter is
            // read.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(getMainLooper()).idle();
            assertEquals("wifi", RequestHeaders.getParams().get("network"));

            // A null active network stands for no connection at all, which should map to "none"
            // and a false flag.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(getMainLooper()).idle();
            assertEquals("none", RequestHeaders.getParams().get("network"));
            // Two broadcasts must give exactly two flags, true for Wi-Fi and then false for none;
            // any extra or missing post fails here.
            assertEquals(Arrays.asList(true, false), flags.seen);
        } finally {
            // Unregistering in finally keeps this subscriber off the process-wide default bus even
            // when an assertion above fails.
            EventBus.getDefault().unregister(flags);
        }
    }

    @Test
    public void locationServiceStartsAndStopsFollowingTheLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the service starts, so the test follows the
        // path where updates may be requested.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        // The start action is delivered with startId 1. The stop at the next step reuses the same
        // controller and so the same service instance, with startId 2.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                new Intent("in.kaka.action_start_location")).create().startCommand(0, 1);
        // The listener must be the LocationHelper singleton itself, not a copy, because contains
        // compares list entries with equals.
        assertTrue(locations.getLocationUpdateListeners().contains(LocationHelper.getInstance()));

        service.withIntent(new Intent("in.kaka.action_stop_location")).startCommand(0, 2);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }
}
