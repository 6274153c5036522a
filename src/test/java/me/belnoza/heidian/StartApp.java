package me.belnoza.heidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the server stand-in, then the manifest's launcher activity
 * under Robolectric, follows the screens the app opens on to Home, and prints what each shows.
 * On a first launch the guide waits for a person; this taps through it as one would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: http://127.0.0.1:" + AppDriver.server().port());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = AppDriver.start(launcher, launch);
        AppDriver.run(500);
        System.out.println(AppDriver.screen(activity));
        ViewPager guide = activity.findViewById(R.id.home_viewpage);
        if (guide.isShown() && guide.getAdapter() != null) {
            System.out.println("(first launch: swiping to the last guide page and tapping it)");
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            AppDriver.run(300);
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) {
                    guide.getChildAt(i).performClick();
                }
            }
        }
        Activity next;
        long end = System.currentTimeMillis() + 8000;
        while ((next = AppDriver.startNext()) == null && System.currentTimeMillis() < end) {
            AppDriver.run(200);
        }
        if (next != null) {
            AppDriver.run(3000);
            System.out.println(AppDriver.screen(next));
        }
    }
}
