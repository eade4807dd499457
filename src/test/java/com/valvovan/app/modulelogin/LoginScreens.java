package com.valvovan.app.modulelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.slideUnlockView.MySeekBarUnlockView;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import unnamed.LoginNavigator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the login screens the way the program does and drives their views in tests.
 */
final class LoginScreens {

    private LoginScreens() {
    }

    /** The login page as LoginNavigator opens it for a page that needs a login. */
    static LoginHomeActivity openLoginHome() {
        Application app = RuntimeEnvironment.getApplication();
        LoginNavigator.toLogin(app);
        return Robolectric.buildActivity(LoginHomeActivity.class, nextStarted()).setup().get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; background requests run meanwhile. */
    static void waitUntil(String what, Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    /** Drags the slider to its right end and lets go. */
    static void slide(Activity activity, int id) {
        MySeekBarUnlockView view = (MySeekBarUnlockView) activity.findViewById(id);
        view.seekbar.setProgress(view.seekbar.getMax());
        shadowOf(view.seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(view.seekbar);
    }
}
