/*
 * Robolectric tests of claiming coupons on a goods detail page, against a fake server reset by
 * each test. Each test logs a user in and opens the page for goods 5004. It waits for the coupon
 * row, opens the coupon pop-up and lays the list out by hand so its rows exist. One test claims,
 * re-claims and opens a coupon's target page; the other clears the server sessions so the claim is
 * refused. The helpers poll the main looper until a condition yields a value.
 */
package com.valvovan.app.basexiu.coupon;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.coupon.presenter.CouponTargetPresenter;
import com.valvovan.app.basexiu.coupon.view.Coupon1View;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import testsupport.Screens;
import testsupport.TestServer;
import unnamed.LoginNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.51: on a goods page a signed-in user opens the on-site coupons and claims one; claiming it
 * again shows it as gone. The page a coupon's rule applies to opens from it.
 */
@RunWith(RobolectricTestRunner.class)
public class StationCouponTest {

    @Test
    public void claimCouponOnGoodsPageThenOpenItsTarget() {
        TestServer.reset();
        logIn("13800000051");
        SimpleGoodsVO goods = new SimpleGoodsVO();
        goods.setGoodsId("5004");
        Intent intent = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", goods);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The row is looked up again on every poll and returned only once it is shown, so the wait
        // ends when the page has made it visible.
        View couponRow = waitFor("coupon row", () -> {
            View row = page.findViewById(com.valvovan.app.moduleshopping.R.id.detail_coupon_layout);
            return row != null && row.isShown() ? row : null;
        });

        couponRow.performClick();
        PopupWindow couponPop = waitForPopup();
        RecyclerView list = (RecyclerView) couponPop.getContentView().findViewById(R.id.coupon_pop_list);
        // Measuring at exactly 1080 wide and at most 1920 high, then laying out, makes the list
        // create its rows so getChildAt can read them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        Coupon1View second = (Coupon1View) list.getChildAt(1).findViewById(R.id.detail_coupon_item_view);
        assertEquals("¥20.00", ((TextView) second.findViewById(R.id.coupon1_limit_tv)).getText().toString());

        second.performClick();
        PopupWindow result = waitForPopup();
        // Success shows in the result pop-up's title, and the server records the claim as the
        // user's first coupon, of kind C2.
        assertEquals("领取成功", text(result, R.id.title));
        assertEquals("C2", TestServer.user("13800000051").coupons.get(0).kindId);
        // After the result pop-up is confirmed, the list is laid out again so the row read
        // afterwards reflects the claim.
        result.getContentView().findViewById(R.id.bnConfirm).performClick();
        assertTrue("the coupon can be tapped again", second.isEnabled());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertTrue("the claimed coupon shows as got", ((Coupon1View) list.getChildAt(1).findViewById(R.id.detail_coupon_item_view)).isCouponGot());

        // A second claim of the same coupon must fail and leave the user with exactly one coupon.
        second.performClick();
        result = waitForPopup();
        assertEquals("领取失败", text(result, R.id.title));
        assertEquals(1, TestServer.user("13800000051").coupons.size());

        // Rule C1's target is loaded directly through the presenter with the page as its view. The
        // started intent must name the coupon goods list and carry the rule id.
        new CouponTargetPresenter(page).loadTarget("C1", second);
        Intent target = waitFor("target page", () -> shadowOf(page).getNextStartedActivity());
        assertEquals("moduleshoppingguide.shoppingGuide.goodsList.ui.activity.CouponGoodsListActivity", target.getAction());
        assertEquals("C1", target.getStringExtra("ruleId"));
    }

    @Test
    public void refusedClaimLeavesCouponTappable() {
        TestServer.reset();
        logIn("13800000052");
        SimpleGoodsVO goods = new SimpleGoodsVO();
        goods.setGoodsId("5004");
        Intent intent = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", goods);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor("coupon row", () -> {
            View row = page.findViewById(com.valvovan.app.moduleshopping.R.id.detail_coupon_layout);
            return row != null && row.isShown() ? row : null;
        }).performClick();
        RecyclerView list = (RecyclerView) waitForPopup().getContentView().findViewById(R.id.coupon_pop_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        Coupon1View coupon = (Coupon1View) list.getChildAt(0).findViewById(R.id.detail_coupon_item_view);

        // Clearing the server's sessions makes the next claim unauthenticated; the login toast
        // must appear and the coupon must stay enabled.
        TestServer.shop().sessions.clear();
        coupon.performClick();
        waitFor("claim refused", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue("the coupon can be tapped again", coupon.isEnabled());
    }

    /**
     * Registers the phone on the fake server, logs in through the login request, and also sets the
     * client's login flag.
     */
    private static void logIn(String phone) {
        TestServer.addUser(phone, "secret1");
        Screens.postLogin(phone, "secret1");
        LoginNavigator.setLoginState(true);
    }

    private static String text(PopupWindow dialog, int id) {
        return ((TextView) dialog.getContentView().findViewById(id)).getText().toString();
    }

    /**
     * The pop-up returned by the previous wait, kept so each later wait returns a different
     * window.
     */
    private static PopupWindow last;

    private static PopupWindow waitForPopup() {
        return waitFor("pop-up", () -> {
            // Only a showing window that differs from last counts; the assignment inside the
            // ternary records it as the new last.
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w != last && w.isShowing() ? (last = w) : null;
        });
    }

    /**
     * Each try runs the main looper's pending work and then asks the condition; a non-null result
     * ends the wait. 200 tries 50 ms apart give about ten seconds. An exception from the condition
     * or the sleep fails the test, naming what was awaited.
     */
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
        // fail always throws, so the return after it is never reached.
        fail("timed out waiting for " + what);
        return null;
    }
}
