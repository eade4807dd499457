/*
 * Robolectric tests that drive the app's start, its bottom-tab shell, the category web page, the
 * goods-list sort header, the update dialog, push delivery and the web page's native bridge. Every
 * test starts from TestServer.reset(), and tearDown calls P2.closeAll(). Most tests enter through
 * P2.startApp() and then use P2.waitUntil for anything that comes from a server response, instead
 * of asserting right after a click.
 */
package com.valvovan.project.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valvovan.project.app.account.UserAgreementActivity;
import com.valvovan.project.app.common.GeTuiIntentService;
import com.valvovan.project.app.common.JSNativeInterface;
import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.goods.activity.GoodsListActivity;
import com.valvovan.project.app.home.MainActivity;
import com.valvovan.project.app.home.event.HomeShowEvent;
import com.valvovan.project.app.home.fragment.ShoppingCartFragment;
import com.valvovan.project.app.splash.SplashActivity;
import com.valvovan.project.app.tools.Constants;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P2.1-P2.8: the second program's start, its tab shell, home and category pages, update check,
 * push and the H5 bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShellTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, because JUnit always calls @After
        // methods.
        P2.closeAll();
    }

    @Before
    public void setUp() {
        // The reset must come first, because tests change shop data; newerVersionIsOffered, for
        // example, edits the catalogue's app version.
        TestServer.reset();
    }

    @Test
    public void splashOpensMainWithHomeChannels() {
        MainActivity main = P2.startApp();
        // The channel label comes from the home request, so the test waits for it; the static tab
        // label is then checked directly.
        P2.waitUntil("home channels", () -> P2.visibleTexts(main.getWindow().getDecorView()).contains("特卖"));
        assertTrue(P2.visibleTexts(main.getWindow().getDecorView()).contains("主页"));
    }

    /** The guide shows on the first start only; a later start opens MainActivity straight away. */
    @Test
    public void laterStartSkipsGuide() {
        // The first start consumes the guide, so the SplashActivity opened next is a later start
        // and has to finish and hand over to MainActivity.
        P2.startApp();
        SplashActivity splash = P2.open(SplashActivity.class, new Intent());
        P2.waitUntil("splash finished", () -> splash.isFinishing());
        P2.openNext(MainActivity.class);
    }

    @Test
    public void homeShowEventSwitchesTab() {
        MainActivity main = P2.startApp();
        // The tab fragments are found by their class name as tag; the cart tab begins hidden
        // because another tab is shown first.
        Fragment cart = main.getSupportFragmentManager().findFragmentByTag(ShoppingCartFragment.class.getName());
        assertTrue(cart.isHidden());
        // Index 2 in the event selects the cart tab; idle() runs the pending main-thread work
        // before the hidden state is read again.
        EventBus.getDefault().post(new HomeShowEvent(2));
        P2.idle();
        assertFalse(cart.isHidden());
    }

    @Test
    public void categoryPageOpensGoodsListOfCategory() {
        MainActivity main = P2.startApp();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // Child 1 of the bottom bar is the category tab, and its web view has to load
        // Constants.BASE_CATEGORY_URL.
        WebView web = (WebView) main.findViewById(R.id.classify_web_view);
        assertEquals(Constants.BASE_CATEGORY_URL, shadowOf(web).getLastLoadedUrl());
        ((JSNativeInterface) shadowOf(web).getJavascriptInterface("xiu")).goCategory("11");
        // goCategory("11") is called on the object registered under "xiu", the same way a page
        // script would call it, and it must start GoodsListActivity.
        GoodsListActivity list = P2.openNext(GoodsListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        // The adapter is null until the first response arrives, so the wait checks it before it
        // reads row 0.
        P2.waitUntil("goods of the category", () -> rv.getAdapter() != null && P2.item(rv, 0) != null
                && P2.visibleTexts(P2.item(rv, 0)).contains("极光 小牛皮手提包"));
    }

    @Test
    public void priceTabAfterVolumeTabSortsLowToHigh() {
        GoodsListActivity list = P2.open(GoodsListActivity.class, new Intent());
        // Volume is chosen first so that the price tab is entered from another sort; the up arrow
        // must then be the selected drawable, which means low-to-high.
        P2.click(list, R.id.tv_screen_volume);
        P2.click(list, R.id.tv_screen_price);
        ImageView priceUp = (ImageView) list.findViewById(R.id.iv_price_up);
        assertEquals(R.drawable.ic_up_sel, shadowOf(priceUp.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newerVersionIsOffered() {
        // The served version number is raised to "2" so that the start-up check treats it as
        // newer; the dialog must show the server's release note text.
        TestServer.shop().catalogue.appVersion.versionNo = "2";
        P2.startApp();
        P2.waitUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "修复问题".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void pushPayloadIsKept() {
        P2.startApp();
        // deliver() must accept the message. Robolectric only records started services and does
        // not run them, so the next started intent is run through GeTuiIntentService by hand.
        assertTrue(PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(),
                new GTTransmitMessage("app", "task", "msg", "去看看新品".getBytes(), "pkg", "cid-1")));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(GeTuiIntentService.class, intent).handleIntent();
        // The payload bytes of the transmitted message end up, decoded, in
        // BaseApplication.pushContent.
        assertEquals("去看看新品", BaseApplication.getInstance().pushContent);
    }

    @Test
    public void webPageCallsNativeHandlers() {
        WebViewActivity page = P2.open(WebViewActivity.class, new Intent().putExtra("url", "http://static.store.example/help_app.html"));
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://static.store.example/help_app.html", shadowOf(web).getLastLoadedUrl());
        ((WebViewActivity) shadowOf(web).getJavascriptInterface("xiuBridge")).callHandler("getAppVersion", "", "7");
        P2.idle();
        // callHandler(name, params, callbackId) replies through window.xiuBridgeCallback. Here the
        // callback id is "7", and the version "v1_0" is JSON-encoded as "\"v1_0\"" inside the JS
        // string, which is why the Java literal escapes it twice.
        assertEquals("window.xiuBridgeCallback(\"7\",\"\\\"v1_0\\\"\")", shadowOf(web).getLastEvaluatedJavascript());
        ((WebViewActivity) shadowOf(web).getJavascriptInterface("xiuBridge")).callHandler("closeWebView", "", "8");
        P2.idle();
        // The closeWebView handler, sent with callback id "8", has to finish the page itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void userAgreementPage() {
        UserAgreementActivity page = P2.open(UserAgreementActivity.class, new Intent());
        assertEquals("用户协议", P2.text(page, R.id.title_name_tv));
    }
}
