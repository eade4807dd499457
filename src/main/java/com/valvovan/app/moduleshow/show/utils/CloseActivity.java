package com.valvovan.app.moduleshow.show.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one publishing step kept to be closed together.
 */
public class CloseActivity {

    static final List<Activity> activities = new ArrayList<>();

    /** Closes every page kept and forgets them. */
    public static void clear() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
