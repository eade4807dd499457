/*
 * Runs its check on the main thread through a Handler message that both start callbacks post, and
 * the result decides whether AppManager closes every activity. onStartCommand returns
 * START_STICKY, so the system may recreate the service after killing it. On destruction it also
 * closes any activities AppManager still holds.
 */
package org.valvovan.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.valvovan.app.basexiu.utils.AppManager;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.util.Timer;

/**
 * Watchdog service. On each start it checks whether any running task's top activity belongs to a
 * package starting with "com.valvovan.app". If none does and that package is installed, it closes every
 * activity through AppManager.
 */
public class CheckService extends Service {

    private final Timer timerMail = new Timer();
    /**
     * A Handler built without a Looper binds to the creating thread's looper, the main thread for
     * a service; message.what is not read, so every message runs the check, and exceptions are
     * caught so a failing check does not end the service.
     */
    Handler handlerMail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                boolean isrful=isAppInForeground();
                XiuLogger.getCheckLogger().debug("检测服务 com.valvovan.app is "+isrful);
                if(!isrful&&isAppInstalled()){
                    AppManager.getInstance().exitApp();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * A sticky restart passes a null intent, which this method never reads.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onCreate();
        XiuLogger.getCheckLogger().debug("检测服务启动---->>>> ");
        sendCheckMessage();
        return Service.START_STICKY;
    }
    /**
     * Posts the same check as onStartCommand.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        sendCheckMessage();
    }
    private void sendCheckMessage() {
        Message message = new Message();
        message.what = 1;
        handlerMail.sendMessage(message);
    }
    /**
     * Reassigned on every call, so no stale value carries between checks.
     */
    ActivityManager activityManager = null;
    PackageManager packageManager = null;
    PackageInfo pi = null;
    /**
     * Looks up exactly "com.valvovan.app", while the foreground check matches any package name
     * with that prefix; a NameNotFoundException is swallowed and leaves the result false.
     */
    public boolean isAppInstalled() {
        packageManager = getPackageManager();
        boolean isApkInstall = false;
        try {
            pi = packageManager.getPackageInfo("com.valvovan.app", 0);
            isApkInstall=(pi!=null)?true:false;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return isApkInstall;

    }
    private boolean isAppInForeground() {
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // A null ActivityManager counts as background, so with the package installed the handler
        // calls exitApp.
        if (activityManager == null) {
            return false;
        }
        // Up to 100 tasks are scanned. Because of the prefix match, any package name beginning
        // with "com.valvovan.app" counts as foreground.
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager
                .getRunningTasks(100)) {
            if (taskInfo.topActivity.getPackageName().startsWith("com.valvovan.app")) {
                return true;
            }
        }
        return false;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            XiuLogger.getCheckLogger().debug("检测服务 服务被杀 ");
            // Activities are closed only while AppManager still holds some; after that the timer
            // is cancelled, and any exception is logged so super.onDestroy still runs.
            if(AppManager.getInstance().hasActivities()){
                AppManager.getInstance().exitApp();
            }
            if (timerMail != null) {
                timerMail.cancel();
            }
        } catch (Exception e) {
            XiuLogger.getCheckLogger().debug("出现异常");
        }
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        XiuLogger.getCheckLogger().debug("检测服务 onRebind ");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        XiuLogger.getCheckLogger().debug("检测服务 onUnbind ");
        return super.onUnbind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        XiuLogger.getCheckLogger().debug("检测服务 onTaskRemoved");
    }
}
