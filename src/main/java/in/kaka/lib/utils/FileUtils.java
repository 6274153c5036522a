package in.kaka.lib.utils;

import android.content.Context;

import in.kaka.lib.BaseApplication;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Files of the app: folders under its external files directory (or its internal one when there
 * is no external storage) and names for new files.
 */
public class FileUtils {

    /**
     * The path of the app's folder with this name; the folder is created when missing.
     */
    public static String getFolderPath(String folder) {
        Context context = BaseApplication.getAppContext();
        File dir = context.getExternalFilesDir(folder);
        if (dir == null) {
            dir = new File(context.getFilesDir(), folder);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A key no other file has: a random UUID.
     */
    public static String createFileKey() {
        return UUID.randomUUID().toString();
    }

    /**
     * A file name made from the key: the hex MD5 of its text.
     */
    public static String toFileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * The path of fileName in the app's folder of that name, or "" when the folder cannot be
     * made.
     */
    public static String getFilePath(String fileName, String folder) {
        File dir = new File(getFolderPath(folder));
        if (!dir.isDirectory()) {
            return "";
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * The last part of the path: the name of the file.
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
