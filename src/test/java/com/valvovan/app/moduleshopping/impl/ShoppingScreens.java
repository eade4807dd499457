package com.valvovan.app.moduleshopping.impl;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;

import org.robolectric.Robolectric;

import testsupport.TestServer;
import unnamed.LoginNavigator;

import static testsupport.Screens.postLogin;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.fail;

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
        postLogin(phone, "secret1");
        LoginNavigator.setLoginState(true);
        BaseXiuApplication.getAppInstance().setUid(TestServer.user(phone).id);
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
