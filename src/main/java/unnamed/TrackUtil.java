package unnamed;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a report (its "data" json) to the click stream, off the main thread.
 */
public class TrackUtil {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    public static void track(final Map<String, String> map) {
        SENDER.execute(() -> OkHttpUtil.post(XiuTrackerAPI.CLICK_URL, map));
    }
}
