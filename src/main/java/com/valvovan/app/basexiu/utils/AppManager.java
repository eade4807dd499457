package com.valvovan.app.basexiu.utils;

import android.os.Process;

import java.util.HashMap;
import java.util.Map;

/**
 * Which of the app's screens are stopped (by class name), and closing the whole app.
 */
public class AppManager {
    private static AppManager instance;
    private final Map<String, Boolean> stoppedActivities = new HashMap<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void setActivityStopped(String activityName, boolean stopped) {
        stoppedActivities.put(activityName, stopped);
    }

    public synchronized boolean isActivityStopped(String activityName) {
        Boolean stopped = stoppedActivities.get(activityName);
        return stopped == null || stopped;
    }

    /** Whether any screen of the app has been created in this process. */
    public synchronized boolean hasActivities() {
        return !stoppedActivities.isEmpty();
    }

    /** Closes every screen by ending the app's process. */
    public void exitApp() {
        synchronized (this) {
            stoppedActivities.clear();
        }
        Process.killProcess(Process.myPid());
    }
}
