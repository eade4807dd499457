/*
 * Tests for the "Me" tab, bottom-bar child 3, and the screens it opens: addresses, ID-card
 * uploads, coupons, points, wallet, messages, service chat and favourites. setUp logs a user in
 * with a balance of 500.00. openMe() starts the app and waits for the nickname, and entry() opens
 * grid items by position. In other_recyclerView, position 0 opens addresses, 1 the wallet, 2
 * coupons, 3 points and 4 favourites. Shop data is seeded before openMe so that the first load
 * already contains it.
 */
package com.valvovan.project.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.home.MainActivity;
import com.valvovan.project.app.tools.Constants;
import com.valvovan.project.app.user.activity.AddressEditActivity;
import com.valvovan.project.app.user.activity.AddressListActivity;
import com.valvovan.project.app.user.activity.CollectListActivity;
import com.valvovan.project.app.user.activity.CouponListActivity;
import com.valvovan.project.app.user.activity.IntegralActivity;
import com.valvovan.project.app.user.activity.MessageActivity;
import com.valvovan.project.app.user.activity.MessageListActivity;
import com.valvovan.project.app.user.activity.MyAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * P2.20-P2.26: the "Me" tab and the user-centre screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserCenterTest {

    /**
     * Set only by openMe(), so entry() and any direct use of main need openMe() to have run first.
     */
    private MainActivity main;
    private Shop.User user;

    @After
    public void tearDown() {
        P2.closeAll();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        user = P2.loggedIn("13500000006", "secret1");
        // This balance is what the Me tab shows as "¥500.0", because the BigDecimal is printed as
        // a double.
        user.balance = new BigDecimal("500.00");
    }

    private void openMe() {
        main = P2.startApp();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        // Waiting for the nickname makes sure the user request has finished before any grid entry
        // is clicked.
        P2.waitUntil("user loaded", () -> P2.text(main, R.id.tv_user_name).equals(user.nickName));
    }

    /** Clicks the entry of the "Me" tab's grid. */
    private void entry(int recyclerId, int position) {
        RecyclerView grid = (RecyclerView) main.findViewById(recyclerId);
        grid.measure(0, 0);
        // A RecyclerView creates view holders only during layout. The forced 1000x1000 layout
        // makes findViewHolderForAdapterPosition return a row instead of null.
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        P2.idle();
    }

    private static boolean shows(android.app.Activity a, String text) {
        return P2.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    private Shop.Order paidOrder() {
        Shop shop = TestServer.shop();
        Shop.Address a = new Shop.Address();
        a.id = shop.newId();
        a.name = "张三";
        user.addresses.add(a);
        shop.addToCart(user.cart, null, "G5001-BK", 1, null);
        // Builds a paid order: address, one G5001-BK item, then the order. The balance is raised
        // to 5000.00 before paying from it, so the payment is covered.
        Shop.Order o = shop.createOrder(user, a.id, null);
        user.balance = new BigDecimal("5000.00");
        shop.payFromBalance(user, o);
        return o;
    }

    @Test
    public void meTabShowsBalanceAndOrderCounts() {
        Shop shop = TestServer.shop();
        shop.addToCart(user.cart, null, "G5001-BK", 1, null);
        // The order has no address and is never paid, so the unpaid order count has to read "1".
        shop.createOrder(user, null, null);
        openMe();
        P2.waitUntil("balance", () -> P2.text(main, R.id.tv_account_balance).equals("¥500.0"));
        P2.waitUntil("unpaid count", () -> P2.visibleTexts(main.findViewById(R.id.order_recyclerView)).contains("1"));
    }

    @Test
    public void addAddressThenDeleteIt() {
        openMe();
        entry(R.id.other_recyclerView, 0);
        AddressListActivity list = P2.openNext(AddressListActivity.class);
        P2.click(list, R.id.btn_add_address);
        AddressEditActivity edit = P2.openNext(AddressEditActivity.class);
        P2.type(edit, R.id.et_name, "李四");
        P2.type(edit, R.id.et_mobile, "13500000007");
        P2.type(edit, R.id.et_detail, "长安街1号");
        P2.click(edit, R.id.tv_area);
        P2.clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Accepting the area dialog unchanged selects its first entries: the three names joined in
        // the text view, and code "110000" saved as the province.
        assertEquals("北京市北京市东城区", P2.text(edit, R.id.tv_area));
        P2.click(edit, R.id.btn_save_address);
        P2.waitUntil("saved", edit::isFinishing);
        assertEquals(1, user.addresses.size());
        assertEquals("110000", user.addresses.get(0).province);
        P2.waitUntil("listed", () -> shows(list, "李四"));

        RecyclerView rv = (RecyclerView) list.findViewById(R.id.address_listView);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_address_delete).performClick();
        P2.idle();
        // Delete asks for confirmation, and the address only goes once the positive button is
        // pressed.
        P2.clickDialog(DialogInterface.BUTTON_POSITIVE);
        P2.waitUntil("deleted", () -> user.addresses.isEmpty());
    }

    @Test
    public void idCardPicturesGoToTheObjectStore() throws Exception {
        openMe();
        entry(R.id.other_recyclerView, 0);
        P2.click(P2.openNext(AddressListActivity.class), R.id.btn_add_address);
        AddressEditActivity edit = P2.openNext(AddressEditActivity.class);
        P2.type(edit, R.id.et_name, "李四");
        P2.type(edit, R.id.et_mobile, "13500000007");
        P2.type(edit, R.id.et_detail, "长安街1号");
        P2.click(edit, R.id.tv_area);
        P2.clickDialog(DialogInterface.BUTTON_POSITIVE);
        P2.click(edit, R.id.iv_id_z);
        // pick() supplies the bytes as the chosen picture, and stored() later reads back what was
        // uploaded under the key saved on the address.
        P2.pick(edit, "front".getBytes());
        P2.click(edit, R.id.iv_id_b);
        P2.pick(edit, "back".getBytes());
        P2.click(edit, R.id.btn_save_address);
        P2.waitUntil("saved", edit::isFinishing);
        assertEquals("front", P2.stored(user.addresses.get(0).idCardFront));
        assertEquals("back", P2.stored(user.addresses.get(0).idCardBack));
    }

    @Test
    public void couponsPointsAndWallet() {
        // Coupon kind C2 is given on the server, so the coupon list has one entry before the
        // screen opens.
        TestServer.shop().giveCoupon(user, "C2");
        Shop.Order order = paidOrder();
        openMe();
        entry(R.id.other_recyclerView, 2);
        CouponListActivity coupons = P2.openNext(CouponListActivity.class);
        P2.waitUntil("coupon", () -> shows(coupons, "无门槛20元"));
        entry(R.id.other_recyclerView, 3);
        IntegralActivity points = P2.openNext(IntegralActivity.class);
        // The points have to reflect the paid order; 2999 is the same figure as the unit price
        // seen in the cart-tab test.
        P2.waitUntil("points", () -> P2.text(points, R.id.tv_integral_count).contains("2999"));
        entry(R.id.other_recyclerView, 1);
        MyAccountActivity wallet = P2.openNext(MyAccountActivity.class);
        // The expected balance is read after paying, so it follows whatever paidOrder() left, not
        // the 500.00 set in setUp.
        P2.waitUntil("balance", () -> P2.text(wallet, R.id.tv_account_balance).contains("¥" + user.balance.doubleValue()));
        // The wallet's records have to include an entry that names the paid order by its id.
        P2.waitUntil("balance records", () -> shows(wallet, "订单" + order.id));
    }

    @Test
    public void siteMessages() {
        // Puts one site message for this user on the server before the Me tab loads.
        TestServer.shop().message("0", user.id, "您的订单已发货");
        openMe();
        P2.click(main, R.id.tv_user_chat);
        MessageActivity messages = P2.openNext(MessageActivity.class);
        P2.click(messages, R.id.ll_message);
        MessageListActivity list = P2.openNext(MessageListActivity.class);
        P2.waitUntil("message", () -> shows(list, "您的订单已发货"));
    }

    @Test
    public void chatRowOpensTheServiceChat() {
        MessageActivity messages = P2.open(MessageActivity.class, new Intent());
        P2.click(messages, R.id.ll_chat);
        WebViewActivity chat = P2.openNext(WebViewActivity.class);
        // The chat row opens WebViewActivity on Constants.SERVICE_CHAT_URL; no login or Me tab is
        // needed for this.
        assertEquals(Constants.SERVICE_CHAT_URL, Shadows.shadowOf((WebView) chat.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void favouriteGoodsAndBrands() {
        user.favGoods.add("5001");
        user.favBrands.add("101");
        openMe();
        entry(R.id.other_recyclerView, 4);
        CollectListActivity collect = P2.openNext(CollectListActivity.class);
        P2.waitUntil("goods", () -> shows(collect, "极光 小牛皮手提包"));
        // The goods tab label carries the count, so one favourite gives "商品（1）".
        assertTrue(P2.visibleTexts(collect.findViewById(R.id.stl_coupon)).contains("商品（1）"));
    }

    /** With no favourite goods the server sends no data object; the goods list shows it is empty. */
    @Test
    public void noFavouriteGoodsShowsAnEmptyList() {
        // Only a brand is a favourite, so the goods request returns nothing.
        user.favBrands.add("101");
        openMe();
        entry(R.id.other_recyclerView, 4);
        CollectListActivity collect = P2.openNext(CollectListActivity.class);
        P2.waitUntil("empty", () -> shows(collect, "暂无数据"));
    }
}
