/*
 * Wraps an Activity as a CommNewExclusivePop callback, and each call passes that same activity to
 * PopAdvUtil.updateTag.
 */
package org.valvovan.util;

import android.app.Activity;

import com.valvovan.commLib.widget.CommView.CommNewExclusivePop;

import unnamed.PopAdvUtil;

public final class PopAdvUtil$$Lambda$1 implements CommNewExclusivePop.Callback {
    /**
     * Captured once by the factory and reused on every call.
     */
    private final Activity arg$1;

    private PopAdvUtil$$Lambda$1(Activity activity) {
        this.arg$1 = activity;
    }

    public static CommNewExclusivePop.Callback lambdaFactory$(Activity activity) {
        return new PopAdvUtil$$Lambda$1(activity);
    }

    @Override
    public void call() {
        PopAdvUtil.updateTag(this.arg$1);
    }
}
