package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Tracking of cart actions: the data is written to the log; nothing is sent anywhere.
 */
public class TrackingUtil {
    public static void track(Map<String, String> data) {
        Log.i("TrackingUtil", String.valueOf(data));
    }
}
