/*
 * Starts screens through Android intents and turns a missing screen into a false return instead of
 * an exception. Each variant funnels into one of two launch methods: the Context one, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and the Activity one for results. A
 * null context, activity or intent returns false, and an ActivityNotFoundException is logged and
 * returns false; other exceptions from starting still propagate.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvovan.app.basexiu.utils.XiuLogger;

/**
 * Starts pages, most of them by their action: from a context that is no activity in a new task;
 * a page no module of the build provides is logged instead of ending the app.
 */
public class ActivityLauncher {

    public static boolean launch(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // Android refuses to start an activity from a context that is not an Activity, such as the
        // application, unless the intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            XiuLogger.getInstance().e("no page for " + intent);
            return false;
        }
    }

    /**
     * Needs an Activity because the result comes back to its onActivityResult with requestCode; no
     * task flag is added here.
     */
    public static boolean launch(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            XiuLogger.getInstance().e("no page for " + intent);
            return false;
        }
    }

    public static boolean start(Context context, Intent intent) { return launch(context, intent); }
    public static boolean startActivity(Context context, Intent intent) { return launch(context, intent); }
    public static boolean startForResult(Activity activity, Intent intent, int requestCode) { return launch(activity, intent, requestCode); }
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) { return launch(activity, intent, requestCode); }

    /**
     * The bundle's extras go into the caller's own intent and stay on it after the call; a null
     * intent still reaches launch and returns false.
     */
    public static boolean startWithBundle(Context context, Intent intent, Bundle bundle) {
        if (intent != null && bundle != null) {
            intent.putExtras(bundle);
        }
        return launch(context, intent);
    }

    /** Starts the pages as one back stack, the last one on top. */
    public static boolean startAll(Context context, Intent[] intents) {
        if (context == null || intents == null || intents.length == 0) {
            return false;
        }
        // Only the first intent gets the flag, since the rest are stacked in the task it starts.
        if (!(context instanceof Activity)) {
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivities(intents);
            return true;
        } catch (ActivityNotFoundException e) {
            XiuLogger.getInstance().e("no page among " + intents.length + " intents");
            return false;
        }
    }
}
