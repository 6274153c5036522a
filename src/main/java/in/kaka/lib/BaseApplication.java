package in.kaka.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.Logger;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.network.RequestQueueManager;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * The activities alive now, oldest first; see trackActivity.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.init(getPackageName());
        RequestQueueManager.init(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Called with the same activity from its onCreate and its onDestroy: the first call adds it,
     * the second removes it.
     */
    public void trackActivity(Activity activity) {
        if (!activities.remove(activity)) {
            activities.add(activity);
        }
    }

    /**
     * A copy of the activities alive now, oldest first.
     */
    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /**
     * Whether the app can be used without logging in.
     */
    public boolean allowsGuest() {
        return true;
    }

    /**
     * Clears the local user.
     */
    public void logout() {
        UserManager.clear();
    }

    /**
     * Whether the banner request asks for the banners under parentId 3.
     */
    public boolean usesParentId() {
        return false;
    }

    public boolean isTeacher() {
        return false;
    }

    public boolean isStudent() {
        return false;
    }
}
