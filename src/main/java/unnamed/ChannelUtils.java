package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The download channel, read once from the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelUtils {
    private static final String DEFAULT_CHANNEL = "xiu";
    private static String channel;

    public static void initChannel(Context context) {
        channel = DEFAULT_CHANNEL;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                channel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            initChannel(context);
        }
        return channel;
    }

    /** The channel as the id sent with orders and clicks (tid). */
    public static String getChannelId(Context context) {
        return getChannel(context);
    }

    public static String getTid(Context context) {
        return getChannelId(context);
    }

    /** The id of the page view now shown (sent with what is added to the cart). */
    public static String getPvPageId() {
        return com.valvovan.clickstream.sdk.XiuTrackerAPI.getPageId();
    }

    /** A new id for one page view (sent with what the page adds to the cart). */
    public static String createPageId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** The id of this installation for the recommendation service, made once and kept. */
    public static String getXresUid(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("xres", Context.MODE_PRIVATE);
        String uid = sp.getString("xres_uid", null);
        if (uid == null) {
            uid = java.util.UUID.randomUUID().toString();
            sp.edit().putString("xres_uid", uid).apply();
        }
        return uid;
    }
}
