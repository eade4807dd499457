package unnamed;

import android.content.Context;

/**
 * The CPS channel an order is credited to: the one saved when the app was opened from a
 * partner's link, "" when there is none.
 */
public class ChannelUtil {
    private static final String SP_NAME = "cps_channel";

    public static String getCpsChannel(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("channel", "");
    }

    public static void saveChannel(Context context, String channel) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString("channel", channel).apply();
    }

    public static void saveChannelTime(Context context, long time) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong("time", time).apply();
    }
}
