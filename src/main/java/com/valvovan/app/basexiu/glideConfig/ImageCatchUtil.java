/*
 * Sums the sizes of every file under the app's cache directory by walking it recursively, and
 * formats the total with one decimal place.
 */
package com.valvovan.app.basexiu.glideConfig;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The size of the image cache on disk, as text for the settings screen ("0.0KB", "12.3MB").
 */
public class ImageCatchUtil {
    private static final ImageCatchUtil instance = new ImageCatchUtil();

    public static ImageCatchUtil getInstance() {
        return instance;
    }

    public String getCacheSize(Context context) {
        return formatSize(folderSize(context.getCacheDir()));
    }

    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when the directory can't be read; that directory then counts as
        // zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.0");
        // Below 1 MiB the result is in KB, e.g. 512 bytes gives "0.5KB"; from 1,048,576 bytes on
        // it is in MB, e.g. 1,572,864 gives "1.5MB".
        if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        }
        return format.format(bytes / (1024.0 * 1024)) + "MB";
    }
}
