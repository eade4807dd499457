package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Whether this install has been opened past the splash before ("xiu_msg" app_visited).
 */
public class MarketHelper {

    public static boolean isVisited(Activity activity) {
        return activity.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE).getBoolean("app_visited", false);
    }

    public static void setVisited(Activity activity) {
        activity.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE).edit().putBoolean("app_visited", true).apply();
    }
}
