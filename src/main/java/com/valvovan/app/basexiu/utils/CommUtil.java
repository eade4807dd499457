/*
 * Gathers helpers that read device and app facts, check user input, test the network, start other
 * apps, build urls, size pictures and run the favourite animation. Most lookups need a Context
 * passed in; the few that take none use the application context from BaseXiuApplication. Many
 * methods are extra names forwarding to one implementation, so changing that implementation
 * changes every alias. The user-info check reads the same preferences that UserSharepreference
 * writes.
 */
package com.valvovan.app.basexiu.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.clickstream.sdk.utils.XiuClickUtil;

import java.net.URLEncoder;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 通用工具: device, app, input and network helpers.
 */
public class CommUtil {

    /** 客服电话 */
    public static final String SERVICE_PHONE = "4000000000";
    /**
     * Sent both as the client type and as the channel in the search query.
     */
    private static final String CHANNEL = "android";
    private static final CommUtil INSTANCE = new CommUtil();

    public static CommUtil getInstance() {
        return INSTANCE;
    }

    private static Context appContext() {
        // Used by the methods that take no Context; it needs the application object to exist
        // already.
        return BaseXiuApplication.getAppInstance().getApplicationContext();
    }

    // ---------------------------------------------------------------- device and app

    /** ANDROID_ID, or an id made once and kept in the preferences when there is none. */
    public static String getDeviceId(Context context) {
        // When ANDROID_ID is empty, a random UUID with its dashes removed (32 hex characters) is
        // made once and kept under "device_id" in the "xiu_device" file. Later calls then return
        // the same id until the app's data is cleared.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("xiu_device", Context.MODE_PRIVATE);
            id = sp.getString("device_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static String getDeviceNo(Context context) {
        return getDeviceId(context);
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, such as the package not being found, gives the empty string instead of
            // throwing.
            return "";
        }
    }

    public String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public String getChannel(Context context, boolean withDefault) {
        return CHANNEL;
    }

    /** The click-stream visitor id ("xres uid") of this install. */
    public String getXresUid() {
        return XiuClickUtil.getXiuTrackid(appContext());
    }

    public String getUid() {
        return getXresUid();
    }

    /** The search service's common query: client, channel and version of the app. */
    public String getSearchParam() {
        Context context = appContext();
        // Gives clnttype=android&chnl=android&ver= followed by the version name, which is empty
        // when it cannot be read.
        return "clnttype=" + CHANNEL + "&chnl=" + getChannel(context, true) + "&ver=" + getVersionName(context);
    }

    public static int dip2px(Context context, float dpValue) {
        return SHelper.dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return SHelper.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return SHelper.getScreenHeight(context);
    }

    // ---------------------------------------------------------------- input

    public static void hideSoftInput(View view, Context context) {
        // A null view or a missing input service does nothing rather than throwing.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view, Context context) {
        hideSoftInput(view, context);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies the window token, so the keyboard still
        // closes.
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }

    public static boolean isMobileNumber(String mobile) {
        // Trims first, then needs exactly 11 digits with 1 first; a leading country code or a dash
        // fails.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile.trim());
    }

    public static boolean isMobile(String mobile) {
        return isMobileNumber(mobile);
    }

    /** Length counting a Chinese (non-ASCII) character as 2. */
    public static int getCharCount(String text) {
        if (text == null) return 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // Each UTF-16 char below 128 counts 1 and any other counts 2. "ab中" gives 4, and a
            // character outside the BMP, stored as two chars, also gives 4.
            count += text.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    public static int getCharLength(String text) { return getCharCount(text); }
    public static int getTextLength(String text) { return getCharCount(text); }

    public static boolean containsSpace(String text) {
        return text != null && text.matches(".*\\s.*");
    }

    /** A money amount: digits with at most two decimals, above 0. */
    public boolean isValidAmount(String amount) {
        // The pattern rules out signs, commas, a bare or trailing point and a third decimal before
        // parsing, so parseDouble cannot fail. "0.00" matches the pattern but fails the check
        // above 0, while "12.5" passes.
        if (amount == null || !Pattern.matches("^\\d+(\\.\\d{1,2})?$", amount)) return false;
        return Double.parseDouble(amount) > 0;
    }

    public boolean isIdCard(String idCard) {
        // Only the shape is tested after trimming: 15 digits, or 17 digits followed by a digit or
        // X/x.
        return idCard != null && Pattern.matches("^\\d{15}$|^\\d{17}[\\dXx]$", idCard.trim());
    }

    public boolean isIdCardValid(String idCard) { return isIdCard(idCard); }
    public boolean checkIdCard(String idCard) { return isIdCard(idCard); }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is known but not connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    // ---------------------------------------------------------------- other apps

    public static void callCustomerService(Context context) {
        // ACTION_DIAL only fills in the dialler, so no call permission is needed; NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void contactCustomerService(Context context) { callCustomerService(context); }
    public static void openCustomerService(Context context) { callCustomerService(context); }

    public static void onGoToMarket() {
        // Only writes a log line; it opens nothing.
        XiuLogger.getInstance().log("go to market");
    }

    public static void goToMarket(Context context, String packageName) {
        try {
            // If no app handles market: urls, the exception is caught and logged instead of
            // thrown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            XiuLogger.getInstance().e(e);
        }
    }

    /** A long press on the view copies the tracking number. */
    public static void attachTrackingNumber(final Activity activity, TextView view, final String number) {
        // The number is captured when the listener is attached. Returning true consumes the long
        // press, so no other long-click handling follows.
        view.setOnLongClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("number", number));
            return true;
        });
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Being found by getPackageInfo counts as installed; only NameNotFoundException turns
            // into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String platformPackage(String platform) {
        // Tested in this order. The Chinese names match anywhere in the text, wechat and weibo
        // only as the whole text ignoring case, and QQ in upper or lower case anywhere. Any other
        // text is used as the package name itself, and null becomes the empty string.
        if (platform == null) return "";
        if (platform.contains("微信") || platform.equalsIgnoreCase("wechat")) return "com.tencent.mm";
        if (platform.contains("QQ") || platform.contains("qq")) return "com.tencent.mobileqq";
        if (platform.contains("微博") || platform.equalsIgnoreCase("weibo")) return "com.sina.weibo";
        return platform;
    }

    /** Whether the app of a share platform ("微信", "QQ", "微博" or a package name) is installed. */
    public static boolean isPlatformAvailable(Context context, String platform) {
        return isAppInstalled(context, platformPackage(platform));
    }

    public boolean canShare(Context context, String platform) { return isPlatformAvailable(context, platform); }
    public boolean isAppAvailable(Context context, String platform) { return isPlatformAvailable(context, platform); }

    // ---------------------------------------------------------------- urls

    public String appendQuerySeparator(String url) {
        // Adds the joiner that a further parameter needs: "a" gives "a?" and "a?x=1" gives
        // "a?x=1&". A url already ending in ? or & is kept, and null gives the empty string.
        if (url == null) return "";
        if (url.endsWith("?") || url.endsWith("&")) return url;
        return url + (url.contains("?") ? "&" : "?");
    }

    public String formatShareUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : appendQuerySeparator(url);
    }

    public String encodeUrl(String url) {
        try {
            // Form encoding, so a space becomes + and / becomes %2F; if encoding throws, the url
            // comes back unchanged.
            return URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            return url;
        }
    }

    // ---------------------------------------------------------------- show

    /**
     * Width and height of a picture of the given ratio type shown at the given width:
     * 1 square, 2 3:4, 3 4:3, 4 16:9, 5 9:16.
     */
    public int[] getImageSize(int screenWidth, int ratioType) {
        int width = screenWidth;
        // Starts square, so ratio type 1 and any unknown type keep width equal to height.
        int height = screenWidth;
        if (ratioType == 2) {
            // For a width of 1080: type 2 gives 810x1080, 3 gives 1080x810, 4 gives 1080x607
            // (607.5 cut down), and 5 gives 607x1080. One side always equals the given width.
            width = (int) (screenWidth * 1d * 3 / 4);
        } else if (ratioType == 3) {
            height = (int) (screenWidth * 1d * 3 / 4);
        } else if (ratioType == 4) {
            height = (int) (screenWidth * 1d * 9 / 16);
        } else if (ratioType == 5) {
            width = (int) (screenWidth * 1d * 9 / 16);
        }
        return new int[]{width, height};
    }

    public int[] calculateImageSize(int screenWidth, int ratioType) {
        return getImageSize(screenWidth, ratioType);
    }

    /** A signed-in user who has not set a nick name yet is led to the user-info guide first. */
    public boolean isUserInfoIncomplete() {
        Context context = appContext();
        // Reads the "pet_name" key that UserSharepreference.savePetName writes; a signed-out user
        // never counts as incomplete.
        return UserSharepreference.getInstance().isLogin(context)
                && TextUtils.isEmpty(UserSharepreference.getInstance().getString(context, "pet_name"));
    }

    public boolean needUserInfoGuide() { return isUserInfoIncomplete(); }
    public boolean needGuideUserInfo() { return isUserInfoIncomplete(); }
    public boolean needsUserInfo() { return isUserInfoIncomplete(); }

    // ---------------------------------------------------------------- favourite animation

    public void startCollectAnim(ImageView view) {
        // Scales from 1 to 1.3 about the view's centre over 300 ms, then back, repeating without
        // end until resetCollectAnim clears it.
        ScaleAnimation anim = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(anim);
    }

    public void playCollectAnim(ImageView view) { startCollectAnim(view); }

    public void resetCollectAnim(ImageView view) {
        view.clearAnimation();
    }

    public void stopCollectAnim(ImageView view) { resetCollectAnim(view); }

    public void shrinkView(View view) {
        // Sets the view's scale properties directly, apart from any running animation; restoreView
        // puts them back to 1.
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
    }

    public void restoreView(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
