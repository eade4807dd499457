package com.valvovan.app.moduleshow;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.LoginStateUtil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the show pages in tests: a signed-in user, waiting for background loads, reading and
 * clicking views.
 */
final class ShowScreens {

    private ShowScreens() {
    }

    /** A user who shows, with one show of one picture. */
    static Shop.Post postBy(Shop.User author, String content) {
        Shop shop = TestServer.shop();
        synchronized (shop) {
            Shop.Post p = shop.post(author, content);
            p.imgs.add("https://mportal.shop.example/img/" + p.id + ".png");
            return p;
        }
    }

    /** Signs the user in the way the login page does (its request, then the app's login state). */
    static void logIn(Shop.User user, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("memberVo.logonName", user.phone);
        params.put("memberVo.password", password);
        if (OkHttpUtil.post("https://mportal.shop.example/loginReg/requestSubmitLogin.shtml", params) == null) {
            fail("login request failed");
        }
        Application app = RuntimeEnvironment.getApplication();
        LoginStateUtil.setLoginStatus(app, true);
        BaseXiuApplication.getAppInstance().setIsLogin(true);
        BaseXiuApplication.getAppInstance().setUid(user.id);
        BaseXiuApplication.getAppInstance().setUserNickName(user.nickName);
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

    /** Whether a shown view of the tree holds this text. */
    static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean showsText(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
