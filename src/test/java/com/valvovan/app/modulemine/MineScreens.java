package com.valvovan.app.modulemine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.user.UserSharepreference;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs a shop user in and drives the "me" area's screens in tests.
 */
public final class MineScreens {

    private MineScreens() {
    }

    /** A new shop user, signed in the way the login page does (its request, then the app's state). */
    public static Shop.User logIn(String phone) {
        Shop.User user = TestServer.addUser(phone, "secret1");
        Map<String, String> params = new HashMap<>();
        params.put("memberVo.logonName", phone);
        params.put("memberVo.password", "secret1");
        if (OkHttpUtil.post("https://mportal.shop.example/loginReg/requestSubmitLogin.shtml", params) == null) {
            fail("login request failed");
        }
        Application app = RuntimeEnvironment.getApplication();
        UserSharepreference.getInstance().setLogin(app, true);
        UserSharepreference.getInstance().setUid(app, user.id);
        BaseXiuApplication.getAppInstance().setIsLogin(true);
        BaseXiuApplication.getAppInstance().setUid(user.id);
        return user;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; background requests run meanwhile. */
    public static void waitUntil(String what, Callable<Boolean> condition) {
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

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks and runs what the click posted (ButterKnife's debounce re-enables clicks that way). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }
}
