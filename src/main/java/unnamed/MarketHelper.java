package unnamed;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.utils.CommUtil;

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

    /** The "rate us in the market" popup shows once for each app version. */
    public static boolean shouldShowMarketPop(Activity activity) {
        String shown = activity.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE).getString("market_pop_version", "");
        return !shown.equals(CommUtil.getVersionName(activity));
    }

    public static void markShown(Activity activity, String versionName) {
        activity.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE).edit().putString("market_pop_version", versionName).apply();
    }
}
