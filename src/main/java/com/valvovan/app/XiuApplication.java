/*
 * Application logic that the Tinker wrapper loads. When the base context attaches, it registers
 * six modules with ModuleOperator and installs a global RxJava error handler. onCreate then sets
 * analytics crash capture, restores the QQ session when logged in, hooks activity lifecycle
 * callbacks, subscribes to bus events and finally initializes the modules. That order matters,
 * because modules must be registered before init runs. Most getters and setters are thin wrappers
 * over preference helpers keyed by fixed strings. The lifecycle callbacks record per-activity
 * stopped state in AppManager, and isFirstLogin limits the service check to the first resume after
 * the app returns to the front.
 */
package com.valvovan.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pla.XSwipeRefreshLayout;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.constant.ThirdLoginAndBind.AppConstants;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.AppManager;
import com.valvovan.app.basexiu.utils.RxBus.RxBus;
import com.valvovan.app.basexiu.utils.RxBus.eventType.ToLoginEvent;
import com.valvovan.app.basexiu.utils.XiuLogger;

import framework.loader.ModuleOperator;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;

import org.valvovan.service.XiuCommandService;
import org.valvovan.util.SPUtils;

import unnamed.LoginNavigator;
import unnamed.MarketHelper;
import unnamed.EventStream;
import unnamed.RouterModule;
import unnamed.NetworkModule;
import unnamed.ShareModuleConfig;
import unnamed.PushModule;
import unnamed.StatisticsModule;
import unnamed.CoreModule;

/**
 * 程序的入口类，创建的时候会实例化一次
 */
@SuppressLint("NewApi")
public class XiuApplication extends BaseXiuApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * True means the next onActivityResumed runs the foreground service check; onActivityStopped
     * sets it back to true once this app's activity is no longer on top.
     */
    private boolean isFirstLogin = true;

    public static int updateState;

    /** Set when an order is being deleted from the order list, with the row it stands in. */
    public boolean isDelOrder;
    public int isDelOrderPosition;

    /**
     * These arguments come from the Tinker loader, which builds this class by the name given in
     * XiuApplicationApp.
     */
    public XiuApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                          long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    public static XiuApplication getAppInstance() {
        // instance is held by the base class; the cast holds only while that instance is this
        // subclass.
        return (XiuApplication) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // In debug builds the analytics agent leaves uncaught exceptions alone so they surface
        // normally; in release builds it captures them.
        if (XiuLogger.isDebug()) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        } else {
            MobclickAgent.setCatchUncaughtExceptions(true);
        }
        //QQ 快捷登录
        if (getIsLogin()) {
            tencent = Tencent.createInstance(AppConstants.APP_ID, getApplication());
            tencent.setOpenId(LoginNavigator.getOpenId());
            // The expiry is an absolute time in milliseconds. For example, expiresIn 7200 seconds
            // gives now + 7,200,000 ms, turned into a String by the + "". The 1000L keeps the
            // multiplication in long arithmetic.
            tencent.setAccessToken(LoginNavigator.getAccessToken(), System.currentTimeMillis() + LoginNavigator.getExpiresIn() * 1000L + "");
        }
        XiuLogger.getAppLogger().print("初始化应用");
        // Goes through the overload below, so this object's callbacks are registered on the
        // Application returned by getApplication().
        registerActivityLifecycleCallbacks(this);
        registerRxBus();
        // Runs after the bus subscriptions. It depends on registerModules having already run in
        // onBaseContextAttached, which comes earlier in startup.
        initModules();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Modules are registered here, before onCreate calls initModules; registering them later
        // would leave init without them.
        registerModules();
        registerRxAndroidError();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public boolean getIsLogin() {
        return LoginNavigator.isLogin(context);
    }

    public void setLoginType(int state) {
        LoginNavigator.setLoginType(context, state);
    }
    public void setFirstLogin(boolean state) {
        UserSharepreference.getInstance().putBoolean(context, "first_login", state);
    }
    public boolean getFirstLogin() {
        return UserSharepreference.getInstance().getBoolean(context, "first_login");
    }
    public void setFirstStart(boolean state) {
        UserSharepreference.getInstance().putBoolean(context, "first_start", state);
    }
    public boolean getFirstStart() {
        return UserSharepreference.getInstance().getBoolean(context, "first_start");
    }
    @Override
    public String getUid() {
        return UserSharepreference.getInstance().getUid(context);
    }

    @Override
    public void setUid(String uid) {
        UserSharepreference.getInstance().setUid(context, uid);
    }

    public String getPushChannelId() {
        return SPUtils.getInstance().getString(context, "push_channel_id");
    }

    public void setPushChannelId(String pushChannelId) {
        SPUtils.getInstance().putString(context, "push_channel_id", pushChannelId);
    }

    public String getPushUserId() {
        // Reads the "xiu_msg" preferences file directly and returns "" when the key is absent.
        return context.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE).getString("push_user_id", "");
    }

    public void setPushUserId(String pushUserId) {
        SPUtils.getInstance().putString(context, "push_user_id", pushUserId);
    }

    public boolean getPushUploadDeviceBoolean() {
        return UserSharepreference.getInstance().getBoolean(context, "push_upload_device");
    }

    public void setPushUploadDeviceBoolean(boolean pushUserId) {
        UserSharepreference.getInstance().putBoolean(context, "push_upload_device", pushUserId);
    }

    //存储adv显示的时间
    public void setAdvPopTime(String time) {
        SPUtils.getInstance().putString(context, "adv_time", time);
    }

    public String getAdvPopTime() {
        return SPUtils.getInstance().getString(context, "adv_time");
    }

    /**
     * Static and reads the "xiu_msg" file through the Context it is given, so it works without the
     * application instance; it returns "" when nothing is stored.
     */
    public static String getLastSuccLoginCount(Context context) {
        return context.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE).getString("last_login_count", "");
    }

    @Override
    public String getUserPhone() {
        return UserSharepreference.getInstance().getUserPhone(context);
    }

    @Override
    public void setUserPhone(String uid) {
        UserSharepreference.getInstance().setUserPhone(context, uid);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void setMyXiuUserLevel(String jsonStr) {
        SPUtils.getInstance().putString(context, "myxiu_userlevel", jsonStr);
    }

    public String getMyXiuUserLevel() {
        return SPUtils.getInstance().getString(context, "myxiu_userlevel");
    }

    /**
     * 注册到RxBus
     */
    private EventStream<ToLoginEvent> toLoginRxBusObser;

    /**
     * Both statics are overwritten on every getFreeMemorySize call and keep the most recent
     * values.
     */
    public static ActivityManager activityManager;
    public static ActivityManager.MemoryInfo memoryInfo;

    /**
     *  获取可用内存
     */
    public static int getFreeMemorySize() {
        activityManager = (android.app.ActivityManager) XiuApplication.getAppInstance().getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new android.app.ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, so dividing by 1024 gives kilobytes. For example, 3,221,225,472
        // bytes becomes 3,145,728.
        return (int) (memoryInfo.availMem/1024);
    }

    /**
     * The same tag is used by register and unregister, so both address one stream.
     */
    private final String toLoginRxBusTag = "ToLoginEvent";

    public String getMobile() {
        return SPUtils.getInstance().getString(context, "mobile");
    }

    public void setMobile(String mobileStr) {
        SPUtils.getInstance().putString(context, "mobile", mobileStr);
    }

    public void setAppVisited(Activity activity) {
        MarketHelper.setVisited(activity);
    }

    public boolean getAppVisited(Activity activity) {
        return MarketHelper.isVisited(activity);
    }

    private void registerLoginByRxBus() {
        toLoginRxBusObser = RxBus.getInstance().register(toLoginRxBusTag, ToLoginEvent.class);
        // Every ToLoginEvent goes to handleData; stream errors are only logged.
        toLoginRxBusObser.subscribe(event -> {
            handleData(event);
        }, throwable -> {
            XiuLogger.getAppLogger().log(throwable.toString());
        });
    }

    /**
     * 解除注册RxBus
     */
    private void unregisterLoginByRxBus() {
        RxBus.getInstance().unregister(toLoginRxBusTag, toLoginRxBusObser);
    }

    private void handleData(ToLoginEvent toLoginEvent) {
        // Only logout events act; any other ToLoginEvent is ignored.
        if (toLoginEvent.isLogout()) {
            XiuLogger.getAppLogger().log("XiuApplication:--->acount Logout");
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "count_error");
            // The stored login state is cleared before navigating, so the login page opens logged
            // out; "count_error" tells it why.
            LoginNavigator.clearLoginState(getApplication());
            LoginNavigator.navigateForward(context, bundle);
        }
    }

    private void registerThirdByRxBus() {
        // Third-party login subscription is handed to LoginNavigator with the Application, and
        // unregisterThirdByRxBus undoes it.
        LoginNavigator.registerThirdLogin(getApplication());
    }

    private void unregisterThirdByRxBus() {
        LoginNavigator.unregisterThirdLogin();
    }

    private void registerModules() {
        ModuleOperator.register(new CoreModule());
        ModuleOperator.register(new NetworkModule());
        ModuleOperator.register(new PushModule());
        ModuleOperator.register(new ShareModuleConfig());
        ModuleOperator.register(new StatisticsModule());
        ModuleOperator.register(new RouterModule());
    }

    private void initModules() {
        ModuleOperator.getInstance().init(getApplication());
    }

    private void registerRxAndroidError() {
        // This replaces RxJava's default of sending undeliverable errors to the thread's
        // uncaught-exception handler, so those errors are printed instead of ending the process.
        RxJavaPlugins.setErrorHandler(throwable -> {
            XiuLogger.getAppLogger().print("Rx onError---");
            ThrowableExtension.printStackTrace(throwable);
        });
    }

    private void registerRxBus() {
        registerLoginByRxBus();
        registerThirdByRxBus();
    }

    private void unregisterRxBus() {
        unregisterLoginByRxBus();
        unregisterThirdByRxBus();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Keyed by the activity's local class name: created, started and resumed mark it not
        // stopped, and only onActivityStopped marks it stopped.
        AppManager.getInstance().setActivityStopped(activity.getLocalClassName(), false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppManager.getInstance().setActivityStopped(activity.getLocalClassName(), false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppManager.getInstance().setActivityStopped(activity.getLocalClassName(), false);
        if (isFirstLogin) {
            XiuLogger.getLifecycleLogger().log("onActivityResumed");
            //应用在前台且服务在运行时启动服务
            if (isApplicationBroughtToBackground(getApplication())) {
                // Calling startService on a service that is already running delivers another start
                // command to it rather than creating a second instance.
                if (isServiceRunning(activity, "org.valvovan.service.XiuCommandService")) {
                    activity.startService(new Intent(getApplication(), XiuCommandService.class));
                }
            }
            // Cleared whether or not the service was started, so later resumes skip the check
            // until the flag is rearmed.
            isFirstLogin = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppManager.getInstance().setActivityStopped(activity.getLocalClassName(), true);
        // Moving between this app's own activities keeps the flag false; only a stop that leaves
        // another package on top rearms it.
        if (!isApplicationBroughtToBackground(getApplication())) {
            isFirstLogin = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 当前软件是否在前台
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        // Despite the name, it returns true when the top activity of the top running task belongs
        // to this package, which means the app is in front. An empty task list returns false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String name) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; a match needs the exact fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> myList = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : myList) {
            String className = info.service.getClassName();
            if (name.equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        XiuLogger.getAppLogger().print("application被杀");
        // Drops both bus subscriptions made in onCreate.
        unregisterRxBus();
    }

    public static void setXSwipeRefresh(final Context context,
                                        final XSwipeRefreshLayout xSwipeRefreshLayout, final SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // Delegates to the base class's static helper unchanged.
        BaseXiuApplication.setSwipeRefresh(context, xSwipeRefreshLayout, onRefreshListener);
    }
}
