package unnamed;

import android.os.Environment;

/**
 * 存储卡: whether external storage is mounted, its path ("" when it is not), and the name of a
 * new camera picture.
 */
public class StorageUtils {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardPath() {
        return isSdCardMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    /** A picture name unique to the moment it is taken, e.g. "IMG_1700000000000.jpg". */
    public static String getPhotoName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }
}
