package com.valvovan.app.modulemine;

import android.app.Application;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.user.UserSharepreference;

import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.postLogin;

/**
 * Signs a shop user in and drives the "me" area's screens in tests.
 */
public final class MineScreens {

    private MineScreens() {
    }

    /** A new shop user, signed in the way the login page does (its request, then the app's state). */
    public static Shop.User logIn(String phone) {
        Shop.User user = TestServer.addUser(phone, "secret1");
        postLogin(phone, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        UserSharepreference.getInstance().setLogin(app, true);
        UserSharepreference.getInstance().setUid(app, user.id);
        BaseXiuApplication.getAppInstance().setIsLogin(true);
        BaseXiuApplication.getAppInstance().setUid(user.id);
        return user;
    }
}
