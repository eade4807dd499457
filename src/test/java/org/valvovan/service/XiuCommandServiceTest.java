package org.valvovan.service;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.valvovan.activity.StartFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.11: a share code ("#秀口令#" and a link) on the clipboard is read as the app starts; the
 * server says what it points at, a card shows it, and its button opens the page.
 */
@RunWith(RobolectricTestRunner.class)
public class XiuCommandServiceTest {
    private Application app;
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        StartFlow.prepare();
        app = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Starts the app and runs the clipboard check it starts. */
    private void startApp() {
        StartFlow.launch(true);
        Intent check;
        do {
            check = shadowOf(app).getNextStartedService();
        } while (!XiuCommandService.class.getName().equals(check.getComponent().getClassName()));
        Robolectric.buildService(XiuCommandService.class, check).create().startCommand(0, 1);
    }

    /** The goods card in the window, or null. */
    private View card() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(R.id.xiu_command_goods_right_button) != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void shareCodeShowsGoodsCardThatOpensTheGoods() {
        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                "#秀口令# 极光手提包 https://m.store.example/product/5001.html 复制打开"));
        startApp();
        StartFlow.waitUntil("goods card", () -> card() != null);
        View card = card();
        assertEquals("极光 小牛皮手提包", ((TextView) card.findViewById(R.id.xiu_command_goods_goodsname)).getText().toString());
        assertEquals("¥ 2999.00", ((TextView) card.findViewById(R.id.xiu_command_goods_price)).getText().toString());

        card.findViewById(R.id.xiu_command_goods_right_button).performClick();
        assertNull(card());
        assertEquals(" ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity", detail.getAction());
        assertEquals("5001", ((SimpleGoodsVO) detail.getSerializableExtra("goods")).getGoodsId());
    }

    /** Shows the card of sale 301's share code, then copies sale 302's code and waits for its card. */
    private void replaceSaleCard() {
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "#秀口令# https://m.store.example/cx/301.html"));
        StartFlow.launch(true);
        ServiceController<XiuCommandService> service = Robolectric.buildService(XiuCommandService.class).create().startCommand(0, 1);
        StartFlow.waitUntil("sale card", () -> card() != null);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "#秀口令# https://m.store.example/cx/302.html"));
        service.startCommand(0, 2);
        StartFlow.waitUntil("new card", () -> "北辰春装上新".equals(((TextView) card().findViewById(R.id.xiu_command_title)).getText().toString()));
    }

    /** A second share code while a card shows replaces that card, so its button leaves none. */
    @Test
    public void secondShareCodeReplacesTheCard() {
        replaceSaleCard();
        card().findViewById(R.id.xiu_command_goods_left_button).performClick();
        assertNull(card());
    }

    /** The replaced card's button opens the sale it now shows. */
    @Test
    public void replacedCardOpensTheNewSale() {
        replaceSaleCard();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        card().findViewById(R.id.xiu_command_goods_right_button).performClick();
        assertEquals("302", shadowOf(app).getNextStartedActivity().getStringExtra("activity_id"));
    }

    /** Text without the tag, or a link to nothing of the shop, shows no card. */
    @Test
    public void noCardWithoutAValidCode() {
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "https://m.store.example/product/5001.html"));
        startApp();
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "#秀口令# https://m.store.example/product/9999.html"));
        startApp();
        for (int i = 0; i < 5; i++) {
            StartFlow.waitUntil("a while", () -> true);
        }
        assertNull(card());
    }
}
