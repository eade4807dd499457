package com.valvovan.app.basexiu.utils.cache;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's file cache: one folder under the app's cache dir, files named by a key made from the
 * request URL.
 */
public class CacheUtil {

    /** The MD5 of the URL in hex, so any URL gives a valid file name. */
    public static String getUrlKey(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(url.hashCode());
        }
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return getCacheDirPath(context);
    }

    public static String getCacheKey(String url) {
        return getUrlKey(url);
    }

    public static String getCacheRoot(Context context) {
        return getCacheDirPath(context);
    }

    public static void initDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Deletes the cached files under the app's cache folder, keeping the folder itself. */
    public static void clearCache(Context context) {
        File[] files = new File(getCacheDirPath(context), "XIU").listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFolder(file);
            }
        }
    }

    public static void deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        file.delete();
    }
}
