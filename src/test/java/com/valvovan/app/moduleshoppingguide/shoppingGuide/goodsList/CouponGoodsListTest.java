/*
 * Checks the coupon path from a goods-list screen. A CouponTargetPresenter, hosted on an opened
 * sale page, loads coupon C1's target and starts the coupon goods screen. That screen is opened
 * with the same intent and must show the rule and only the goods it applies to.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList;

import android.content.Intent;
import android.view.View;

import com.valvovan.app.basexiu.coupon.presenter.CouponTargetPresenter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.CouponGoodsListActivity;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.valvovan.activity.StartFlow.nextScreen;
import static org.valvovan.activity.StartFlow.open;
import static org.valvovan.activity.StartFlow.visibleTexts;
import static org.valvovan.activity.StartFlow.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class CouponGoodsListTest {

    /** P1.40: a coupon whose target is "goods" opens the goods its rule (满1000减100) applies to. */
    @Test
    public void couponTargetOpensTheGoodsItAppliesTo() {
        TestServer.reset();
        // The sale page serves only as the activity the presenter needs. Its own goods are not
        // checked here.
        GoodsListActivity host = GoodsListTest.openSale("301");
        new CouponTargetPresenter(host).loadTarget("C1", new View(host));
        Intent next = nextScreen("the coupon's goods");
        assertEquals("C1", next.getStringExtra("ruleId"));

        // Opening the captured intent, rather than a fresh one, shows the ruleId extra alone is
        // enough for the coupon screen.
        CouponGoodsListActivity page = open(CouponGoodsListActivity.class, next);
        View root = page.getWindow().getDecorView();
        waitUntil("the goods of the rule", () -> visibleTexts(root).contains("极光 小牛皮手提包"));
        List<String> texts = visibleTexts(root);
        assertTrue(texts.contains("满1000减100"));
        assertTrue(texts.contains("北辰 真丝连衣裙"));
        // This goods exists in the shop, but the rule does not cover it, so it must be left out.
        assertFalse(texts.contains("北辰 牛津纺衬衫"));
    }
}
