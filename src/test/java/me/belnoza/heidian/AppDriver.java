package me.belnoza.heidian;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.utils.PrefsUtils;
import me.belnoza.heidian.activities.HomeActivity;
import me.belnoza.heidian.fragments.ProfileCenterFragment;
import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the start command and the tests: the server stand-in on a free local
 * port (with the setting that points the app at it), starting the activities the app asks for,
 * and letting the main looper run while network answers come back.
 */
public final class AppDriver {
    private static StubServer server;

    private AppDriver() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.port());
        }
        // Each test has a fresh application: the preferences and request params kept in static
        // fields follow it.
        new PrefsUtils.PrefsBuilder().setContext(RuntimeEnvironment.getApplication()).apply();
        UserManager.init();
        // So is Glide, whose disk cache lives in the application's folders.
        try {
            java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Signs in as the given phone's user straight at the server and stores the login as the app does. */
    public static String signIn(String phone) {
        post("/Common/SMS", "phone=" + phone + "&type=0");
        JSONObject sign = post("/User/SignIn", "phone=" + phone + "&code=" + server().smsCode(phone));
        UserManager.setUserId(sign.getString("userId"));
        UserManager.setToken(sign.getString("token"));
        UserManager.saveUserInfo(JSON.parseObject(post("/User/UserInfo", "token=" + sign.getString("token")).toJSONString(), UserInfo.class));
        return sign.getString("userId");
    }

    /** A form post to the server stand-in, for setting up state; its answer as JSON. */
    public static JSONObject post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = connection.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for about the given real time, so background answers arrive. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Starts the activity the app last asked for, as Android would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent() != null
                    ? next.getComponent().getClassName() : info.activityInfo.name);
            return start(cls, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the activity's screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A view of Home's profile page (the other pages hold views with the same ids). */
    public static View profileView(HomeActivity home, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileCenterFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no profile page");
    }

    public static String profileText(HomeActivity home, int id) {
        return ((TextView) profileView(home, id)).getText().toString();
    }

    public static String screen(Activity activity) {
        return activity.getClass().getName() + "\n  " + String.join("\n  ", texts(activity));
    }
}
