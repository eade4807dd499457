/*
 * Static front for the login state and the login page. State reads and writes pass to
 * LoginStateUtil, and every page opening goes through one startLogin that the many alias methods
 * feed. Third-party calls go by reflection to a helper made on first use and kept in a static
 * field. When that helper cannot be made, or a call on it fails, the error goes to the auth logger
 * and the call does nothing, so callers get no exception from it. Methods without a Context
 * parameter use the application's context.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.XiuLogger;

/**
 * Login state as the app shell reads it, and the way to the login page.
 */
public class LoginNavigator {
    /**
     * Named as a string and started with setClassName, so this class compiles without the login
     * module; the name resolves against the package of the context given.
     */
    private static final String LOGIN_HOME = "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity";

    public static boolean isLogin(Context context) {
        return LoginStateUtil.isLoggedIn(context);
    }

    public static void setLoginType(Context context, int loginType) {
        LoginStateUtil.setLoginType(context, loginType);
    }

    /** The third-party (QQ) open id of the signed-in user. */
    public static String getOpenId() {
        return LoginStateUtil.getPartnerId(BaseXiuApplication.getAppInstance().context);
    }

    public static String getAccessToken() {
        return LoginStateUtil.getAccessToken(BaseXiuApplication.getAppInstance().context);
    }

    /** Seconds the third-party access token stays valid. */
    public static long getExpiresIn() {
        // Reads expires_time through LoginStateUtil; 0 when it was never set or after a logout
        // removed it.
        return LoginStateUtil.getExpiresTime(BaseXiuApplication.getAppInstance().context);
    }

    public static void clearLoginState(Context context) {
        // Ends the session but leaves the login type and user name stored.
        LoginStateUtil.clear(context);
    }

    /** Opens the login page with the given extras (forward_tag tells it why). */
    public static void navigateForward(Context context, Bundle bundle) {
        Intent intent = new Intent().setClassName(context, LOGIN_HOME);
        intent.putExtras(bundle);
        // Added for every context, so a non-activity context such as the application's can start
        // the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The third-party login helper (com.valvovan.app.Authorization.ThirdAuthorizationUtil) belongs
     * to the login module; it is reached by name so the base layer does not depend on it.
     */
    private static Object thirdAuthorization;

    private static Object thirdAuthorization() {
        // The field is null both before the first use and after a failed creation, so a failed
        // attempt is retried, and logged again, on the next call.
        if (thirdAuthorization == null) {
            try {
                // newInstance needs a public no-argument constructor on the helper.
                thirdAuthorization = Class.forName("com.valvovan.app.Authorization.ThirdAuthorizationUtil").newInstance();
            } catch (Exception e) {
                XiuLogger.getAuthLogger().log("LoginNavigator: " + e);
            }
        }
        return thirdAuthorization;
    }

    private static void callThirdAuthorization(String method, Class<?>[] types, Object... args) {
        Object util = thirdAuthorization();
        // With no helper the call is skipped without a log line of its own; the creation failure
        // was already logged.
        if (util == null) return;
        try {
            // getMethod finds only public methods whose parameter types equal the given array
            // exactly, so int.class must match an int parameter, and invoke unboxes the boxed
            // Integer arguments. An exception thrown inside the helper arrives wrapped and is only
            // logged.
            util.getClass().getMethod(method, types).invoke(util, args);
        } catch (Exception e) {
            XiuLogger.getAuthLogger().log("LoginNavigator: " + method + ": " + e);
        }
    }

    /** Third-party login buttons post a ThirdLoginBindEvent on the bus; this subscribes to it. */
    public static void registerThirdLogin(Application application) {
        // The Application is passed as the declared Context parameter.
        callThirdAuthorization("registerThirdByRxBus", new Class[]{Context.class}, application);
    }

    public static void unregisterThirdLogin() {
        // An empty type array selects the helper's no-argument method.
        callThirdAuthorization("unregisterThirdByRxBus", new Class[0]);
    }

    /** 第三方授权登录 (thirdName: 1 QQ, 2 微博, 3 支付宝, 4 微信) */
    public static void navigate(Activity activity, int authorizeType, int thirdName) {
        // authorizeType and thirdName are boxed into the varargs array and matched against the
        // int.class entries.
        callThirdAuthorization("authorizateLoginByThird", new Class[]{Activity.class, int.class, int.class},
                activity, authorizeType, thirdName);
    }

    public static void startSinaAuth(Activity activity, int authorizeType, int thirdName) {
        navigate(activity, authorizeType, thirdName);
    }

    /** 第三方账号绑定页; its result comes back under requestCode. */
    public static void toAccountBind(Activity activity, int requestCode) {
        callThirdAuthorization("authorizateBindByThird", new Class[]{Activity.class, int.class}, activity, requestCode);
    }

    public static String getSinaToken() {
        // Only login type 2 hands out the stored access token; any other type, or -1 when none was
        // saved, gives an empty string.
        return LoginStateUtil.getLoginType(appContext()) == 2 ? getAccessToken() : "";
    }

    public static String getWeiboToken() {
        return getSinaToken();
    }

    /** The Weibo account's name, when the user signed in with Weibo. */
    public static String getSinaUserThirdName() {
        // Same type test as getSinaToken. Because a logout keeps both the type and the user name,
        // this still returns the name after a logout that followed a type-2 login.
        return LoginStateUtil.getLoginType(appContext()) == 2 ? LoginStateUtil.getUserName(appContext()) : "";
    }

    /** The Weibo account's open id, when the user signed in with Weibo. */
    public static String getSinaOpenId() {
        // After a logout the type test can still pass, since the type is kept, but the partner id
        // was removed, so this gives an empty string.
        return LoginStateUtil.getLoginType(appContext()) == 2 ? LoginStateUtil.getPartnerId(appContext()) : "";
    }

    private static Context appContext() {
        // The application's context, used by the methods that take none.
        return BaseXiuApplication.getAppInstance().context;
    }

    // ------------------------------------------------------------------ login state

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    public static void setLoginState(boolean login) {
        // Only the shared login flag changes; the tokens and ids stored by LoginStateUtil stay as
        // they are.
        LoginStateUtil.setLoginStatus(appContext(), login);
    }

    /**
     * These four differ only in name, and each writes the same flag.
     */
    public static void setLoggedIn(boolean login) { setLoginState(login); }
    public static void setLogin(boolean login) { setLoginState(login); }
    public static void setLoginStatus(boolean login) { setLoginState(login); }
    public static void setLoginRequired(boolean login) { setLoginState(login); }

    /** 退出登录 */
    public static void logout() {
        logout(appContext());
    }

    public static void logout(Context context) {
        // First the flag and the third-party fields in "xiu_msg" go. Then the uid held by
        // UserSharepreference is blanked, which is a separate store from the "uid" key that
        // LoginStateUtil.clear removes.
        clearLoginState(context);
        UserSharepreference.getInstance().setUid(context, "");
    }

    public static void clearUserInfo(Context context) {
        logout(context);
    }

    /** The success broadcast is sent for a forced re-login only once the user is signed in again. */
    public static boolean shouldBroadcastLoginSucc(Context context) {
        // True only when the shared login flag is set at the moment of asking.
        return isLogin(context);
    }

    /** Goes to the login page when not logged in; true when logged in. */
    public static boolean checkLogin(Activity activity) {
        if (isLogin(activity)) {
            return true;
        }
        // toLogin(activity) reaches startLogin with request code 0 and no extras, so no result
        // comes back. Because the context is an activity, no new-task flag is set.
        toLogin(activity);
        return false;
    }

    // ------------------------------------------------------------------ the login page

    /**
     * Opens the login page with the extras (forward_tag names the page to go on to). With a
     * request code above 0 the result comes back to the fragment, else to the activity.
     */
    public static void startLogin(Fragment fragment, Context context, int requestCode, Bundle bundle) {
        // The context wins over the fragment's activity. With context null the fragment must be
        // attached, and one of the two must be given, or the intent cannot be built.
        Context ctx = context != null ? context : fragment.getActivity();
        Intent intent = new Intent().setClassName(ctx, LOGIN_HOME);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A request code of 0 or below never asks for a result.
        if (requestCode > 0 && fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (requestCode > 0 && ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            // Example: the application context with request code 3 and no fragment fails both
            // result branches, so the page starts with the new-task flag and no result is
            // delivered.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        }
    }

    public static void startLogin(Context context, Fragment fragment, int requestCode, Bundle bundle) {
        // Same call with the first two arguments swapped, as are startLoginActivity and the
        // fragment form of toLogin.
        startLogin(fragment, context, requestCode, bundle);
    }

    public static void startLoginActivity(Context context, Fragment fragment, int requestCode, Bundle bundle) {
        startLogin(fragment, context, requestCode, bundle);
    }

    public static void toLogin(Fragment fragment, Context context, int requestCode, Bundle bundle) {
        startLogin(fragment, context, requestCode, bundle);
    }

    public static void startLogin(Context context, int requestCode, Bundle bundle) {
        // The overloads from here on take no fragment, so a result, when one is asked for, goes to
        // the context only if it is an activity.
        startLogin(null, context, requestCode, bundle);
    }

    public static void startLogin(Context context, Bundle bundle) { startLogin(null, context, 0, bundle); }
    public static void startLogin(Context context) { startLogin(null, context, 0, null); }
    public static void toLogin(Context context) { startLogin(null, context, 0, null); }
    public static void toLogin(Context context, Bundle bundle) { startLogin(null, context, 0, bundle); }
    /**
     * Request-code overloads like this one act as startLogin with that code; with a non-activity
     * context the code is dropped.
     */
    public static void toLogin(Context context, int requestCode) { startLogin(null, context, requestCode, null); }
    public static void toLogin(Context context, int requestCode, Bundle bundle) { startLogin(null, context, requestCode, bundle); }
    public static void toLoginForResult(Context context, int requestCode) { startLogin(null, context, requestCode, null); }
    public static void toLoginForResult(Context context, int requestCode, Bundle bundle) { startLogin(null, context, requestCode, bundle); }
    public static void startLoginForResult(Context context, int requestCode, Bundle bundle) { startLogin(null, context, requestCode, bundle); }
    public static void openLogin(Context context, int requestCode, Bundle bundle) { startLogin(null, context, requestCode, bundle); }
    public static void toLoginWithData(Context context, int requestCode, Bundle bundle) { startLogin(null, context, requestCode, bundle); }
    public static void toLoginWithBundle(Context context, Bundle bundle) { startLogin(null, context, 0, bundle); }
    public static void toLoginWithForward(Context context, Bundle bundle) { startLogin(null, context, 0, bundle); }
    public static void startLoginWithExtras(Context context, Bundle bundle) { startLogin(null, context, 0, bundle); }
    public static void openForwardPage(Context context, Bundle bundle) { startLogin(null, context, 0, bundle); }
    public static void login(Context context, Bundle bundle) { startLogin(null, context, 0, bundle); }
    public static void navigateToLogin(Context context) { startLogin(null, context, 0, null); }
    public static void navigateToLogin(Context context, Bundle bundle) { startLogin(null, context, 0, bundle); }
    /**
     * Unlike navigate(Activity, int, int), which starts a third-party authorisation, this opens
     * the login page.
     */
    public static void navigate(Context context) { startLogin(null, context, 0, null); }
    public static void goLogin(Context context) { startLogin(null, context, 0, null); }
    public static void goToLogin(Context context) { startLogin(null, context, 0, null); }
    public static void goToLogin(Context context, int requestCode) { startLogin(null, context, requestCode, null); }
    /**
     * Opens the login page with no extras and asks for no result.
     */
    public static void toLoginPage(Context context) { startLogin(null, context, 0, null); }
}
