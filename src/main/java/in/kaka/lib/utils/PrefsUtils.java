/*
 * Static access to one shared SharedPreferences instance, with getters and setters for booleans,
 * strings and JSON-serialized objects. The instance is created lazily on the first getPrefs call.
 * If nothing has set it, init builds it from the application context with the builder defaults:
 * the package name as the file name, in private mode. Applying a PrefsBuilder up front with a
 * custom name, suffix or mode replaces the shared instance for every later call. Objects are
 * stored as fastjson JSON strings under their key and parsed back into the requested class.
 */
package in.kaka.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import in.kaka.lib.BaseApplication;

public final class PrefsUtils {

    /**
     * Shared by every static accessor and assigned only through createPrefs.
     */
    private static SharedPreferences prefs;

    @Deprecated
    public static void init(Context context) {
        new PrefsBuilder().setContext(context).apply();
    }

    private static void createPrefs(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences getPrefs() {
        if (prefs != null) {
            return prefs;
        }

        Context context = BaseApplication.getInstance();
        // On first use, init fills prefs through PrefsBuilder.apply and createPrefs, so the field
        // is set by the time it is returned.
        init(context);
        return prefs;
    }

    /**
     * キーから、boolean値(値を入力されない場合、デフォルト値)を取得
     * getBoolean with default value,Keep the same as the SharedPrefs getBoolean method.
     *
     * @param key          any not null search          <code>String</code>
     * @param defaultValue the default value if not exist key
     * @return boolean result
     */
    public static boolean getBoolean(final String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    /**
     * キーからString値(値を入力されない場合、デフォルト値)を取得
     * getString with default value,Keep the same as the SharedPrefs getString method.
     *
     * @param key          any not null <code>String</code>
     * @param defaultValue the default value if not exist key
     * @return String result
     */
    public static String getString(final String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static <T> T getObject(final String key, Class<T> clazz) {
        // Reads the stored JSON string, which is null when the key is missing, and parses it into
        // clazz.
        String json = getPrefs().getString(key, null);
        return JSONObject.parseObject(json, clazz);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        // apply() only exists from API 9 (Gingerbread), so older devices fall back to the
        // synchronous commit(). apply updates memory at once and writes to disk in the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void putObject(final String key, Object o) {
        // Serialized with fastjson. Read it back with getObject, using the same key and a
        // compatible class.
        String json = JSONObject.toJSONString(o);
        putString(key, json);
    }

    public static final class PrefsBuilder {
        private String name;
        private Context context;
        /**
         * -1 means "unset". apply replaces it with MODE_PRIVATE.
         */
        private int mode = -1;
        private boolean useSuffix = false;

        public PrefsBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public PrefsBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public PrefsBuilder setMode(int mode) {
            // Only these four single Context modes are accepted. Any other int throws, including
            // combined flags such as MODE_WORLD_READABLE | MODE_WORLD_WRITEABLE.
            if (mode == Context.MODE_PRIVATE || mode == Context.MODE_WORLD_READABLE
                    || mode == Context.MODE_WORLD_WRITEABLE || mode == Context.MODE_MULTI_PROCESS) {
                this.mode = mode;
            } else {
                throw new RuntimeException("The mode in the sharedpreference can only be set too ContextWrapper.MODE_PRIVATE, " +
                        "ContextWrapper.MODE_WORLD_READABLE, ContextWrapper.MODE_WORLD_WRITEABLE or ContextWrapper.MODE_MULTI_PROCESS");
            }

            return this;
        }

        public PrefsBuilder setUseSuffix(boolean useSuffix) {
            this.useSuffix = useSuffix;
            return this;
        }

        public void apply() {
            if (context == null) {
            }

            // With no name, the package name is used. The suffix is then added to whichever name
            // results, so a package p with useSuffix set gives "p_preferences".
            if (TextUtils.isEmpty(name)) {
                name = context.getPackageName();
            }

            if (useSuffix) {
                name = name + "_preferences";
            }

            if (mode == -1) {
                mode = Context.MODE_PRIVATE;
            }

            // Replaces the shared instance that every PrefsUtils accessor reads from now on.
            createPrefs(context, name, mode);
        }
    }
}
