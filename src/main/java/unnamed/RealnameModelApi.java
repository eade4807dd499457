/*
 * Loads ID photos from a camera file or a Uri and processes them for the front or back side. It
 * also saves an encrypted copy of a file and submits the form params with file parts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.valvovan.app.basexiu.bean.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Image handling and the submission behind the real-name screen.
 */
public interface RealnameModelApi {
    Bitmap loadRotatedBitmap(String filename);

    void processBitmap(Bitmap bitmap, int rotate, boolean isBack);

    Bitmap loadBitmapFromUri(Uri uri);

    String saveEncryptedFile(String newFileName, String key, boolean isResultFrom2Album, File oldFile);

    void requestRealnameAuth(Map<String, String> params, ArrayList<KeyValue> fileParams);
}
