/*
 * Static helpers that start app screens, plus a keyboard helper. openLogin, openHome and
 * openProfile start from the application context and add FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when starting outside an Activity. openImagePager uses the caller's context instead and
 * adds no new-task flag.
 */
package me.belnoza.heidian.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;

import java.util.ArrayList;

import me.belnoza.heidian.activities.HomeActivity;
import me.belnoza.heidian.activities.ImagePagerActivity;
import me.belnoza.heidian.activities.LoginActivity;
import me.belnoza.heidian.activities.ProfileCenterActivity;

/**
 * Activity navigation class: Put all the utils of navigating to other screens here
 */
public class ActivityNavigator {

    public static void goHome(){
        // Opens the login screen with the home source, so a successful sign-in in LoginFragment
        // continues to HomeActivity.
        openLogin("source_go_home");
    }

    public static void openLogin(String source) {
        final Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("extra_source", source);
        // setFlags replaces any earlier flags and addFlags adds to them, so NEW_TASK must be added
        // after the setFlags call or it would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openHome() {
        final Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(context, HomeActivity.class);
        // The same two flags as openLogin, set in the opposite order, with setFlags again coming
        // first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openProfile(String userId) {
        Logger.d(" @@22  %s",userId);
        Intent intent = new Intent(BaseApplication.getAppContext(), ProfileCenterActivity.class);
        intent.putExtra("extra_userId", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getAppContext().startActivity(intent);
    }

    public static void openImagePager(Context context, ArrayList<String> urls) {
        openImagePager(context, urls, 0);
    }

    public static void openImagePager(Context context, ArrayList<String> urls, int position) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list and start index go under "extra_image_list" and "extra_index"; the two-argument
        // form starts at index 0.
        bundle.putStringArrayList("extra_image_list", urls);
        bundle.putInt("extra_index", position);
        // Only CLEAR_TOP is set, with no NEW_TASK, so callers pass an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden only while the input method is active, and with no extra
        // flags.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

}
