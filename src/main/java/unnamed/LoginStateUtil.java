/*
 * Keeps the login session in two stores: the login flag in UserSharepreference, and the type, user
 * name, partner id, uid, access token and expiry in a private preferences file. Getters fall back
 * to an empty string, 0 or -1 when a key is absent. Each write is committed at once on the calling
 * thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovan.app.basexiu.user.UserSharepreference;

/**
 * 登录状态：登录标记与全应用共用 UserSharepreference，其余存于 "xiu_msg"。The login type tells how the user last logged in (0 password, 1 QQ,
 * 2 Weibo, 3 Alipay, 4 WeChat, 5 mobile code); it and the user name outlive a logout, so the next
 * login page opens the same way.
 */
public class LoginStateUtil {
    private static final String PREFS = "xiu_msg";

    private static SharedPreferences prefs(Context context) {
        // The file is opened on each call from the given context, so any context of the app reads
        // the same values.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return UserSharepreference.getInstance().isLogin(context);
    }

    public static void setLoginStatus(Context context, boolean loginStatus) {
        UserSharepreference.getInstance().setLogin(context, loginStatus);
    }

    public static int getLoginType(Context context) {
        // -1 means no type was ever stored, which lies outside the documented 0 to 5.
        return prefs(context).getInt("login_type", -1);
    }

    public static void setLoginType(Context context, int loginType) {
        // commit writes to disk before returning, and its boolean result is ignored, as in the
        // other setters.
        prefs(context).edit().putInt("login_type", loginType).commit();
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", "");
    }

    public static void saveUserName(Context context, String userName) {
        prefs(context).edit().putString("user_name", userName).commit();
    }

    /**
     * 联合登陆的唯一标识
     */
    public static String getPartnerId(Context context) {
        return prefs(context).getString("partner_id", "");
    }

    public static void setPartnerId(Context context, String partnerId) {
        prefs(context).edit().putString("partner_id", partnerId).commit();
    }

    /**
     * This uid lives in the private file and is not the one UserSharepreference.setUid writes.
     */
    public static String getUid(Context context) {
        return prefs(context).getString("uid", "");
    }

    public static void setUid(Context context, String uid) {
        prefs(context).edit().putString("uid", uid).commit();
    }

    public static String getAccessToken(Context context) {
        return prefs(context).getString("access_token", "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        prefs(context).edit().putString("access_token", accessToken).commit();
    }

    public static long getExpiresTime(Context context) {
        return prefs(context).getLong("expires_time", 0);
    }

    public static void setExpiresTime(Context context, long expiresTime) {
        prefs(context).edit().putLong("expires_time", expiresTime).commit();
    }

    /**
     * 退出登录：清除登录标记和第三方授权，保留登录方式和用户名
     */
    public static void clear(Context context) {
        // The flag is cleared first, then the four keys go in one commit. login_type and user_name
        // stay, so getLoginType still returns the last type after a logout.
        setLoginStatus(context, false);
        prefs(context).edit().remove("partner_id").remove("uid")
                .remove("access_token").remove("expires_time").commit();
    }
}
