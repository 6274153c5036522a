/*
 * Static helpers: show() makes a short toast through BaseApplication.getAppContext(), so callers
 * pass no context, and the other methods check a phone number, the SDK level, convert dp or sp to
 * pixels and format a string resource.
 */
package in.kaka.lib.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import in.kaka.lib.BaseApplication;

/**
 * Short toasts on the application context, plus a few small screen and text helpers.
 */
public class ToastUtils {

    public static void show(@StringRes int resId) {
        Toast.makeText(BaseApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        // matches() must cover the whole string, so "13812345678" passes while 12 digits or a
        // leading "+86" fail; the isEmpty check makes null return false.
        return !TextUtils.isEmpty(text) && text.matches("^1\\d{10}$");
    }

    public static boolean isJellyBeanOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // Same rounding, but scaledDensity also carries the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static String getString(Context context, @StringRes int resId, Object... args) {
        // args fill the format placeholders of the resource string.
        return context.getString(resId, args);
    }
}
