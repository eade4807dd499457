package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovan.app.basexiu.bean.AppSettingType;

/**
 * The app's content settings kept on the device: the sex of the content (drawer and user), the
 * sex tab last chosen (1 women, 2 men, 0 none).
 */
public class AppInfoUtils {
    private static final String PREFS = "app_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The sex tag the content is shown for (AppSettingType tags); DEFUALT when none was set. */
    public static String getDrawerSex(Context context) {
        return prefs(context).getString("drawer_sex", AppSettingType.DEFUALT.getTag());
    }

    public static String getSexState(Context context) {
        return getDrawerSex(context);
    }

    public static String getUserSex(Context context) {
        return prefs(context).getString("user_sex", getDrawerSex(context));
    }

    public static void saveSexIndex(Context context, int index) {
        prefs(context).edit().putInt("sex_index", index).apply();
    }

    public static void resetSexIndex(Context context) {
        prefs(context).edit().putInt("sex_index", 0).apply();
    }

    /** The tab the next list page (favourites, follows) opens on. */
    public static void openPage(Context context, int pageIndex) {
        prefs(context).edit().putInt("page_index", pageIndex).apply();
    }

    /** 退出登录：the user's own settings go, the device's content sex stays. */
    public static void clear(Context context) {
        prefs(context).edit().remove("user_sex").remove("sex_index").apply();
    }

    /** The app type sent with advert requests: the content's sex. */
    public static String getAppType(Context context) {
        return getDrawerSex(context);
    }

    /** The category sent with the show community's list requests: the content's sex. */
    public static String getCategory(Context context) {
        return getDrawerSex(context);
    }
}
