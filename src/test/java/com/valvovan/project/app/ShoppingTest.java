/*
 * Tests for search, goods detail, the sku dialog, favourites and coupons, reviews and the cart
 * tab. setUp resets the shop and then logs a user in. Assertions check the server-side Shop.User
 * lists (cart, favGoods, coupons) to confirm that the app's requests arrived, and they check
 * on-screen text for what the app shows.
 */
package com.valvovan.project.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.flexbox.FlexboxLayout;
import com.valvovan.project.app.goods.activity.GoodsCommentActivity;
import com.valvovan.project.app.goods.activity.GoodsCouponListActivity;
import com.valvovan.project.app.goods.activity.GoodsDetailActivity;
import com.valvovan.project.app.home.MainActivity;
import com.valvovan.project.app.search.activity.SearchActivity;
import com.valvovan.project.app.search.activity.SearchGoodsListActivity;
import com.valvovan.project.app.tools.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import shopserver.ProjectApi;
import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * P2.27-P2.33: search, goods detail, choosing a sku, coupons, reviews and the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShoppingTest {

    /**
     * The logged-in user. The tests read this user's server-side cart, favourites and coupons to
     * see what the app's requests changed.
     */
    private Shop.User user;

    @After
    public void tearDown() {
        P2.closeAll();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        // The login has to come after the reset, because the reset replaces the shop whose users
        // the login uses.
        user = P2.loggedIn("13400000008", "secret1");
    }

    private static boolean shows(android.app.Activity a, String text) {
        // Searches the text of the whole window rather than one view, so the match does not depend
        // on which view holds the text.
        return P2.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    private GoodsDetailActivity openDetail() {
        GoodsDetailActivity detail = P2.open(GoodsDetailActivity.class, new Intent().putExtra("product_id", "5001"));
        // Waits until the product 5001 title has loaded, so callers only click once the detail
        // data is in place.
        P2.waitUntil("detail", () -> P2.text(detail, R.id.tv_goods_title).equals("极光 小牛皮手提包"));
        return detail;
    }

    @Test
    public void searchFromHomeListsGoodsAndKeepsHistory() {
        MainActivity main = P2.startApp();
        P2.click(main, R.id.tv_home_search);
        SearchActivity search = P2.openNext(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("手提包");
        ((EditText) search.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchGoodsListActivity results = P2.openNext(SearchGoodsListActivity.class);
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerView);
        P2.waitUntil("results", () -> list.getAdapter() != null && P2.item(list, 0) != null
                && P2.visibleTexts(P2.item(list, 0)).contains("极光 小牛皮手提包"));
        // The search term has to be saved in the "search_history_key" preference.
        assertTrue(PreferencesUtils.getInstance().getString("search_history_key").contains("手提包"));
    }

    @Test
    public void chooseSkuAndAddToCart() {
        GoodsDetailActivity detail = openDetail();
        P2.click(detail, R.id.btn_cart);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((FlexboxLayout) dialog.findViewById(R.id.fbl_select_color)).getFlexItemAt(1).performClick();
        ((FlexboxLayout) dialog.findViewById(R.id.fbl_select_size)).getFlexItemAt(0).performClick();
        // One press of add on top of the starting quantity gives the quantity 2 asserted below,
        // for the second colour (flex item 1) and the first size.
        dialog.findViewById(R.id.tv_select_add).performClick();
        dialog.findViewById(R.id.btn_select_confirm).performClick();
        P2.waitUntil("in cart", () -> user.cart.size() == 1);
        // The sku in the cart is built from the chosen options; colour item 1 of product 5001 maps
        // to "G5001-RD".
        assertEquals("G5001-RD", user.cart.get(0).sku);
        assertEquals(2, user.cart.get(0).quantity);
        // The badge on the detail page has to follow the cart count after the confirm.
        P2.waitUntil("cart badge", () -> P2.text(detail, R.id.tv_cart_count).equals("2"));
    }

    @Test
    public void switchingToASizeWithLessStockStartsTheQuantityAgain() {
        GoodsDetailActivity detail = P2.open(GoodsDetailActivity.class, new Intent().putExtra("product_id", "5005"));
        P2.waitUntil("detail", () -> P2.text(detail, R.id.tv_goods_title).equals("卷云 缓震跑鞋"));
        P2.click(detail, R.id.btn_cart);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((FlexboxLayout) dialog.findViewById(R.id.fbl_select_color)).getFlexItemAt(0).performClick();
        ((FlexboxLayout) dialog.findViewById(R.id.fbl_select_size)).getFlexItemAt(0).performClick();
        dialog.findViewById(R.id.tv_select_add).performClick();
        // Two presses of add raise the quantity above one before the size is changed.
        dialog.findViewById(R.id.tv_select_add).performClick();
        // Size 43 has one pair left.
        ((FlexboxLayout) dialog.findViewById(R.id.fbl_select_size)).getFlexItemAt(1).performClick();
        dialog.findViewById(R.id.btn_select_confirm).performClick();
        P2.waitUntil("in cart", () -> user.cart.size() == 1);
        assertEquals("G5005-GY-43", user.cart.get(0).sku);
        // Switching to a size with a stock of one starts the quantity again at 1 instead of
        // keeping the higher value.
        assertEquals(1, user.cart.get(0).quantity);
    }

    @Test
    public void favouriteAndClaimCoupon() {
        GoodsDetailActivity detail = openDetail();
        P2.click(detail, R.id.iv_like);
        // The like icon has to add product 5001 to the user's favourite goods on the server.
        P2.waitUntil("favourite", () -> user.favGoods.contains("5001"));
        P2.click(detail, R.id.iv_coupon_more);
        GoodsCouponListActivity coupons = P2.openNext(GoodsCouponListActivity.class);
        P2.waitUntil("coupons", () -> shows(coupons, "满1000减100"));
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.coupon_listView);
        // The click goes to the row's inner "layout" view, which is the view that claims the
        // coupon.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        P2.waitUntil("claimed", () -> user.coupons.size() == 1);
        // The first listed coupon is kind "C1", the one shown with the threshold text waited for
        // above.
        assertEquals("C1", user.coupons.get(0).kindId);
    }

    @Test
    public void readReviews() {
        Map<String, Object> comment = ProjectApi.map("productId", "5001", "nickName", "小红", "grade", 1,
                "content", "皮质很好", "createTime", 0L, "skuAttr", "黑色 均码");
        // The review is added to the server state before the detail page opens, so the review list
        // loads it.
        ProjectApi.state(TestServer.shop()).comments.add(comment);
        GoodsDetailActivity detail = openDetail();
        P2.click(detail, R.id.tv_comment_look);
        GoodsCommentActivity comments = P2.openNext(GoodsCommentActivity.class);
        P2.waitUntil("review", () -> shows(comments, "皮质很好"));
    }

    @Test
    public void cartTabChangesQuantityAndDeletes() {
        // Puts one G5001-BK item into the server cart directly, so the cart tab (bottom bar child
        // 2) has something to show.
        TestServer.shop().addToCart(user.cart, null, "G5001-BK", 1, null);
        MainActivity main = P2.startApp();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        P2.waitUntil("cart item", () -> P2.visibleTexts(main.getWindow().getDecorView()).contains("极光 小牛皮手提包"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_add).performClick();
        P2.waitUntil("quantity 2", () -> user.cart.get(0).quantity == 2);
        // After one add the quantity is 2, and the total shows 5998.0, so the unit price is
        // 2999.0.
        P2.waitUntil("total", () -> P2.text(main, R.id.tv_shopping_cart_amount).equals("合计：¥5998.0"));
        // Waits until row 0 has a view holder again after the refresh, and only then clicks
        // delete.
        P2.waitUntil("shown", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        P2.waitUntil("deleted", () -> user.cart.isEmpty());
        // An empty Arrays.asList() equals any empty list, so this confirms that no entry is left.
        assertEquals(Arrays.asList(), user.cart);
    }
}
