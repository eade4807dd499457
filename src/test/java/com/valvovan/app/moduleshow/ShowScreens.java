package com.valvovan.app.moduleshow;

import android.app.Activity;
import android.app.Application;

import com.valvovan.app.basexiu.base.BaseXiuApplication;

import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.LoginStateUtil;

import static testsupport.Screens.postLogin;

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
        postLogin(user.phone, password);
        Application app = RuntimeEnvironment.getApplication();
        LoginStateUtil.setLoginStatus(app, true);
        BaseXiuApplication.getAppInstance().setIsLogin(true);
        BaseXiuApplication.getAppInstance().setUid(user.id);
        BaseXiuApplication.getAppInstance().setUserNickName(user.nickName);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
