package com.valvovan.app.modulelogin;

import android.app.Activity;
import android.app.Application;

import com.slideUnlockView.MySeekBarUnlockView;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoginNavigator;

import static testsupport.Screens.nextStarted;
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

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Drags the slider to its right end and lets go. */
    static void slide(Activity activity, int id) {
        MySeekBarUnlockView view = (MySeekBarUnlockView) activity.findViewById(id);
        view.seekbar.setProgress(view.seekbar.getMax());
        shadowOf(view.seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(view.seekbar);
    }
}
