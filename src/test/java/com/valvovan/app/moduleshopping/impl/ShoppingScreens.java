package com.valvovan.app.moduleshopping.impl;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import testsupport.TestServer;
import unnamed.LoginNavigator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the shopping screens the way the program does and drives their views in tests.
 */
public final class ShoppingScreens {

    private ShoppingScreens() {
    }

    /** The goods page as other modules open it: by its action, with the goods in "goods". */
    public static DetailActivity openGoods(String goodsId) {
        SimpleGoodsVO vo = new SimpleGoodsVO();
        vo.setGoodsId(goodsId);
        Intent intent = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", vo);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitUntil("goods shown", () -> text(page, R.id.detail_name).length() > 0);
        return page;
    }

    /** Logs the app in as a new user of the shop, through the shop's login request. */
    public static void logIn(String phone) {
        TestServer.addUser(phone, "secret1");
        Map<String, String> params = new HashMap<>();
        params.put("memberVo.logonName", phone);
        params.put("memberVo.password", "secret1");
        OkHttpUtil.post("https://mportal.shop.example/loginReg/requestSubmitLogin.shtml", params);
        LoginNavigator.setLoginState(true);
        BaseXiuApplication.getAppInstance().setUid(TestServer.user(phone).id);
    }

    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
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

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view; the looper then runs, so ButterKnife's click debounce is let go again. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the child of a dialog's view group whose text is the given one. */
    public static void clickText(Dialog dialog, int groupId, String label) {
        ViewGroup group = (ViewGroup) dialog.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        fail("no " + label);
    }
}
