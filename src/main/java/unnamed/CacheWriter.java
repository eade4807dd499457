/*
 * Writes a string as UTF-8 to folder/key under CacheUtil's cache directory. The folder is created
 * first, and the file is either replaced or appended to.
 */
package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.utils.cache.CacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one cached file under the app's cache folder: folder/key, replaced or appended to.
 */
public class CacheWriter {

    public static void write(Context context, String folder, String key, String data, boolean append) {
        File dir = new File(CacheUtil.getCacheDirPath(context) + File.separator + folder);
        if (!dir.exists()) {
            // If the folder still doesn't exist after this, opening the file below throws an
            // IOException, which is only printed.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(new File(dir, key), append)) {
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
