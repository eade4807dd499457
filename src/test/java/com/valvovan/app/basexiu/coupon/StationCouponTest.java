package com.valvovan.app.basexiu.coupon;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.base.BaseHtml5Activity;
import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.basexiu.coupon.presenter.CouponTargetPresenter;
import com.valvovan.app.basexiu.coupon.presenter.StationCouponPresenter;
import com.valvovan.app.basexiu.coupon.view.Coupon1View;
import com.valvovan.app.basexiu.coupon.view.GetCouponViewLayout;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.LoginNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.51: a signed-in user claims an on-site coupon from a coupon area; a second claim of the same
 * coupon shows it as gone. The coupon's target page opens from its rule.
 */
@RunWith(RobolectricTestRunner.class)
public class StationCouponTest {

    @Test
    public void claimCouponThenOpenItsTarget() {
        Shop shop = TestServer.reset();
        logIn("13800000051");
        // A page of the app that hosts a coupon area (an RxFragmentActivity, as the presenters need).
        RxFragmentActivity page = Robolectric.buildActivity(BaseHtml5Activity.class).setup().get();
        GetCouponViewLayout area = new GetCouponViewLayout(page);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(area);
        StationCouponInfo coupon = new StationCouponInfo();
        coupon.setRuleNumber("C2");
        coupon.setCardType("2");
        coupon.setDisAmount("20");
        coupon.setStockState("1");
        String[] updated = new String[1];
        StationCouponPresenter presenter = new StationCouponPresenter(page);
        presenter.setCoupons(Collections.singletonList(coupon));
        presenter.setListener(ruleNumber -> updated[0] = ruleNumber);
        presenter.showCoupons(area);
        Coupon1View view = (Coupon1View) area.getChildAt(0);
        assertEquals("¥20", ((TextView) view.findViewById(R.id.coupon1_limit_tv)).getText().toString());

        view.performClick();
        PopupWindow dialog = waitForDialog();
        assertEquals("领取成功", text(dialog, R.id.title));
        assertEquals("C2", TestServer.user("13800000051").coupons.get(0).kindId);
        dialog.getContentView().findViewById(R.id.bnConfirm).performClick();
        assertTrue(view.isEnabled());
        assertTrue("not marked as gone after a good claim", !view.isCouponGot());

        view.performClick();
        dialog = waitForDialog();
        assertEquals("领取失败", text(dialog, R.id.title));
        dialog.getContentView().findViewById(R.id.bnConfirm).performClick();
        assertTrue(view.isCouponGot());
        assertEquals("C2", updated[0]);
        assertEquals(1, TestServer.user("13800000051").coupons.size());

        new CouponTargetPresenter(page).loadTarget("C1", view);
        Intent target = waitFor("target page", () -> shadowOf(page).getNextStartedActivity());
        assertEquals("moduleshoppingguide.shoppingGuide.goodsList.ui.activity.CouponGoodsListActivity", target.getAction());
        assertEquals("C1", target.getStringExtra("ruleId"));
    }

    private static void logIn(String phone) {
        TestServer.addUser(phone, "secret1");
        Map<String, String> params = new HashMap<>();
        params.put("memberVo.logonName", phone);
        params.put("memberVo.password", "secret1");
        OkHttpUtil.post("https://mportal.shop.example/loginReg/requestSubmitLogin.shtml", params);
        LoginNavigator.setLoginState(true);
    }

    private static String text(PopupWindow dialog, int id) {
        return ((TextView) dialog.getContentView().findViewById(id)).getText().toString();
    }

    private static PopupWindow last;

    private static PopupWindow waitForDialog() {
        return waitFor("result dialog", () -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w != last && w.isShowing() ? (last = w) : null;
        });
    }

    private static <T> T waitFor(String what, Callable<T> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = condition.call();
                if (value != null) {
                    return value;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
        return null;
    }
}
