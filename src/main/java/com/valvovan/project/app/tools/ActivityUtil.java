/*
 * Keeps one static, ordered list of open activities, shared by every instance. Callers register
 * activities with addActivity, which ignores duplicates, and later close them one at a time or all
 * but the first. It also starts an activity by class with a plain intent.
 */
package com.valvovan.project.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面栈，以及启动页面的快捷方法
 */
public class ActivityUtil {

    private static ActivityUtil instance;
    private static final List<Activity> activityList = new ArrayList<>();

    public static ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 从栈里移除并关闭页面
     */
    public static void finishActivity(Activity activity) {
        activityList.remove(activity);
        // The list entry is removed first either way; finish is skipped only when the activity is
        // already finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭除主页（栈底）以外的所有页面
     */
    public static void finishOtherActivity() {
        // Walks from the end down to index 1, so index 0, the first registered activity, stays
        // open, and removing from the back keeps the lower indexes valid.
        for (int i = activityList.size() - 1; i > 0; i--) {
            Activity activity = activityList.remove(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void startToActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
