/*
 * Drives the ask-to-buy dialog on the page of goods 5006 and checks what the test shop keeps in
 * shop.askBuys. fillRequest opens the dialog, picks a colour and a size, types a price range and a
 * phone number, and confirms. setUp resets the shop and logs in before each test, so the request
 * is sent as a logged-in user.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail;

import android.app.Dialog;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.clickText;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.openGoods;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1.50: asking to be told when a sold-out goods is back. */
@RunWith(RobolectricTestRunner.class)
public class AskToBuyTest {
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        logIn("13800000001");
    }

    /**
     * low and high are typed into the lowest and highest price fields as given, so a test can swap
     * them to trigger the range check. The dialog is returned even when confirming is refused.
     */
    private Dialog fillRequest(String low, String high) {
        DetailActivity page = openGoods("5006");
        click(page, R.id.detail_request_buy_btn);
        // The dialog only exists after the click, so it has to be fetched here and not earlier.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog, R.id.fl_color, "白色");
        clickText(dialog, R.id.fl_size, "41");
        ((TextView) dialog.findViewById(R.id.goods_detail_ask_price_bottom)).setText(low);
        ((TextView) dialog.findViewById(R.id.goods_detail_ask_price_high)).setText(high);
        ((TextView) dialog.findViewById(R.id.goods_detail_ask_phone_et)).setText("139 0000 0002");
        dialog.findViewById(R.id.detail_dialog_confirm_btn).performClick();
        return dialog;
    }

    @Test
    public void requestForASoldOutGoodsReachesTheShop() {
        fillRequest("300", "400");
        // Sending does not finish within the click, so the test polls until the shop holds a
        // request before it reads the first one.
        waitUntil("request kept", () -> !shop.askBuys.isEmpty());
        Map<String, String> request = shop.askBuys.get(0);
        assertEquals("5006", request.get("goodsId"));
        // The phone number was typed with spaces, so "139 0000 0002" must arrive with its spaces
        // removed, as "13900000002".
        assertEquals("13900000002", request.get("mobile"));
        assertEquals("41", request.get("size"));
    }

    @Test
    public void highestPriceBelowLowestIsRefused() {
        fillRequest("400", "300");
        // A lowest price of 400 and a highest of 300 are refused on the spot: the toast is read
        // without waiting, and nothing reaches the shop.
        assertEquals("最高价格不能低于最低价格", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.askBuys.isEmpty());
    }
}
