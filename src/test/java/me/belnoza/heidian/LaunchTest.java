/*
 * Checks the app's launch path and its Home screen under Robolectric. On a first launch, with no
 * launch flag stored, a four-page guide shows, and tapping its last page stores the flag and the
 * version name and opens Home. Once both are stored, the splash shows without the guide and Home
 * follows. On Home, the tab buttons and the pager stay in step, and Back must be pressed twice to
 * leave.
 */
package me.belnoza.heidian;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.kaka.lib.utils.DeviceUtils;
import in.kaka.lib.utils.PrefsUtils;
import me.belnoza.heidian.activities.HomeActivity;
import me.belnoza.heidian.activities.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageOpensHome() {
        AppDriver.server();
        SplashActivity splash = AppDriver.start(SplashActivity.class, new Intent());
        ViewPager guide = splash.findViewById(R.id.home_viewpage);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(4, guide.getAdapter().getCount());

        // Index 3 is the last of the four pages, and false jumps there without a scroll animation.
        // The short run comes before the search for that page's view.
        guide.setCurrentItem(3, false);
        AppDriver.run(100);
        View last = null;
        // Keeps the last child that has a click listener, which the test takes to be the page
        // meant to be tapped; the click below needs one to be found.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                last = guide.getChildAt(i);
            }
        }
        last.performClick();

        assertTrue(PrefsUtils.getBoolean("key_launched", false));
        assertEquals(DeviceUtils.getVersionName(splash), PrefsUtils.getString("key_versionName", ""));
        assertTrue(splash.isFinishing());
        assertTrue(AppDriver.startNext() instanceof HomeActivity);
    }

    @Test
    public void laterLaunchShowsTheSplashThenHome() {
        AppDriver.server();
        // Storing the flag and the current version name before the start is what puts the splash
        // on the no-guide path checked below.
        PrefsUtils.putBoolean("key_launched", true);
        PrefsUtils.putString("key_versionName", DeviceUtils.getVersionName(RuntimeEnvironment.getApplication()));
        SplashActivity splash = AppDriver.start(SplashActivity.class, new Intent());
        assertEquals(View.GONE, splash.findViewById(R.id.home_viewpage).getVisibility());
        // The splash gets 2500 ms of run time, after which Home must already have been started.
        AppDriver.run(2500);
        assertTrue(AppDriver.startNext() instanceof HomeActivity);
    }

    @Test
    public void homeTabsAndPagesStayInStepAndBackTwiceLeaves() {
        AppDriver.server();
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        ViewPager pages = home.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());

        ((RadioButton) home.findViewById(R.id.tabProfile)).setChecked(true);
        // Checking the third tab moves the pager to index 2, and paging to index 1 checks the
        // second tab, so the link holds in both directions.
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(1);
        assertTrue(((RadioButton) home.findViewById(R.id.tabChannel)).isChecked());

        // The first Back only shows the exit toast and leaves Home open; the second finishes it.
        pressBack(home);
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.exit_app_title), ShadowToast.getTextOfLatestToast());
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Both a down and an up event are sent, as a real key press gives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
