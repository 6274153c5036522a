package in.kaka.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.activities.BaseWebActivity;

import java.util.List;

/**
 * Opens pages and screens: a URL in BaseWebActivity, the app's login screen, and closes every open
 * screen.
 */
public class BrowserUtils {

    /**
     * The action the app's login activity answers to (an intent-filter in the manifest); the
     * library cannot name the app's class.
     */
    public static final String ACTION_LOGIN = "in.kaka.action_login";

    /**
     * Nothing to prepare: the open screens are tracked by BaseApplication and the browsers are
     * looked up when needed.
     */
    public static void init() {
    }

    /**
     * Opens url in BaseWebActivity. A context that is not an Activity starts it in a new task.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("extra_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The installed apps that can view an http page.
     */
    public static List<ResolveInfo> queryBrowsers(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * Finishes every open screen.
     */
    public static void closeAll() {
        for (Activity activity : BaseApplication.getInstance().getActivities()) {
            activity.finish();
        }
    }

    /**
     * Opens the app's login screen; after signing in it goes on to the home screen.
     */
    public static void openLogin() {
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_source", "source_go_home");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
