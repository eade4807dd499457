/*
 * Covers calls from the real-name screen (load a camera or album bitmap, encode, compress,
 * submit). It also covers callbacks from the model: auth success or error, and the processed front
 * or back bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.valvovan.app.basexiu.bean.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * What the real-name screen asks of its presenter, and where the model reports back.
 */
public interface RealnamePresenterApi {
    Bitmap loadCameraBitmap(String filename);

    Bitmap loadAlbumBitmap(Uri uri);

    String encodeImage(String newFileName, String key, boolean isResultFrom2Album, File oldFile);

    void submitRealName(Map<String, String> params, ArrayList<KeyValue> fileParams);

    void onAuthSuccess();

    void onAuthError();

    void compressBitmap(Bitmap bitmap, int rotate, boolean isBack);

    void onFrontBitmap(Bitmap newBitmap);

    void onBackBitmap(Bitmap newBitmap);
}
