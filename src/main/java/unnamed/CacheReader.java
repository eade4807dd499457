/*
 * Reads a whole cached file into memory. The path joins root, folder and key with the platform
 * separator. The result is null for a missing or empty file, or on an I/O error.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one cached file: root/folder/key. Null when it is missing or empty.
 */
public class CacheReader {

    public static byte[] read(Context context, String root, String folder, String key) {
        File file = new File(root + File.separator + folder + File.separator + key);
        // Because the length is checked here, an empty file gives null rather than a zero-length
        // array.
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 4 KB at a time until read returns -1, so files of any size are copied whole.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
