/*
 * Reads device and app identity: a persisted per-device UUID, a URL-encoded device id, the
 * package's version name, version code and signature hash, and a comma-separated client
 * descriptor. getUuid derives its id once from telephony ids and the Android id, then caches it
 * through PrefsUtils, so later calls return the stored value. The package and encoding lookups
 * catch their failures and return "" or 0 instead of throwing.
 */
package in.kaka.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class DeviceUtils {
    public static String getUuid(Context context) {
        // A stored value always wins. A new id is derived only when nothing is stored, and an
        // empty result is not saved, so the next call tries to generate again.
        String uuid = PrefsUtils.getString("key_uuid", "");

        if (TextUtils.isEmpty(uuid)) {
            uuid = generateUuid();
            if (!TextUtils.isEmpty(uuid)) {
                PrefsUtils.putString("key_uuid", uuid);
            }
        }

        return uuid;
    }

    public static String getEncodedDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            // Falls back to "aid" plus ANDROID_ID when the telephony id is empty or contains
            // "unknown", then URL-encodes the result as UTF-8. Any exception, such as a
            // SecurityException from the telephony call, yields "".
            return URLEncoder.encode(TextUtils.isEmpty(deviceId) || deviceId.contains("unknown") ? "aid" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : deviceId, "UTF-8");
        } catch (Exception ex) {
            Logger.t("SysUtils").e(ex, "");
            return "";
        }
    }

    public static String getVersionName(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns "" when the package lookup fails. AboutFragment takes an empty result as a
            // reason to hide the version row.
            return "";
        }

        return versionName;
    }

    public static int getVersionCode(Context context) {
        int verCode = 0;
        try {
            // Stays 0 if the package lookup fails.
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verCode;
    }

    public static int getSignatureHash(Context context) {
        int signatureHash = 0;
        try {
            // Uses the hash of the first signing certificate. Any exception, including an empty
            // signatures array, leaves the result at 0.
            signatureHash = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signatureHash;
    }

    private static String generateUuid() {
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        String simSerialNumber = telephonyManager.getSimSerialNumber();
        String androidId = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);


        StringBuilder deviceUuidBuilder = new StringBuilder();

        // StringBuilder.append(null) appends "null", so missing ids still produce a fixed string.
        // nameUUIDFromBytes hashes that string into a name-based (MD5) UUID, so the same inputs
        // always give the same UUID.
        deviceUuidBuilder.append(deviceId);
        deviceUuidBuilder.append(simSerialNumber);
        deviceUuidBuilder.append(androidId);

        try {
            UUID deviceUuid = UUID.nameUUIDFromBytes(deviceUuidBuilder.toString().getBytes("utf8"));

            return deviceUuid.toString();
        } catch (UnsupportedEncodingException ex) {
            Logger.t("SysUtils").e(ex, "");
            return "";
        }
    }

    public static String getClientInfo(Context context) {
        String clientInfo;
        try {
            StringBuilder sbClientInfo = new StringBuilder();

            // The fields are joined by commas, in this order: channel, "android." plus the encoded
            // OS release, identity, version name and encoded model. Commas are replaced with dots
            // in the fields that get the replace step, to keep that layout. For example, a channel
            // of "a,b" is sent as "a.b".
            String channel = ChannelUtils.getChannel(context).replace(",", ".");
            sbClientInfo.append(channel).append(",");

            String sdkVersion = "android" + "." + URLEncoder.encode("" + android.os.Build.VERSION.RELEASE, "UTF-8");
            sdkVersion = sdkVersion.replace(",", ".");
            sbClientInfo.append(sdkVersion).append(",");

            String identity;
            // Identity defaults to "teacher" when the application reports neither role.
            if (BaseApplication.getInstance().isTeacher()) {
                identity = "teacher";
            } else if (BaseApplication.getInstance().isStudent()) {
                identity = "student";
            } else {
                identity = "teacher";
            }
            sbClientInfo.append(identity).append(",");

            String versionName = getVersionName(BaseApplication.getInstance());
            sbClientInfo.append(versionName).append(",");

            String phoneModel = "" + android.os.Build.MODEL;
            phoneModel = URLEncoder.encode(phoneModel, "UTF-8").replace(",", ".");
            sbClientInfo.append(phoneModel);

            clientInfo = sbClientInfo.toString();
        } catch (Exception e) {
            Logger.t("SysUtils").e(e, "");
            clientInfo = "";
        }
        return clientInfo;
    }

    public static void setPushTokenStatus(boolean success) {
        // Only writes the flag under key_push_token_status. Nothing in this class reads it.
        PrefsUtils.putBoolean("key_push_token_status", success);
    }

}
