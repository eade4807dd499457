/*
 * Robolectric tests for the H5 web page screen, run after a server reset and a login. The first
 * test confirms through the package manager that the page's action resolves to
 * StanderHtml5PageActivity. It then waits for the WebView to load the url, fetches the JS bridge
 * object that the page registered, and calls it to open the coupons screen and to close the page.
 * The second test opens the share sheet twice, picks "copy link" each time, and checks that the
 * clipboard holds the same tagged url both times.
 */
package com.valvovan.app.moduleothers.html5;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.ListView;

import com.valvovan.app.basexiu.R;
import com.valvovan.app.modulemine.impl.userCoupons.activity.MyCouponsCardManagerActivity;
import com.valvovan.app.moduleothers.other.html5.JSActionInterface;
import com.valvovan.app.moduleothers.other.html5.StanderHtml5PageActivity;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.nextStarted;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.103: the H5 page opened by its action loads the url; the page's JS bridge opens app screens and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class Html5PageTest {

    @Before
    public void setUp() {
        TestServer.reset();
        logIn("13800000071");
    }

    @Test
    public void loadsTheUrlAndAnswersTheBridge() {
        Intent intent = new Intent("moduleothers.other.html5.StanderHtml5PageActivity")
                .putExtra("url", "https://m.shop.example/activity/spring.html").putExtra("title", "春季活动");
        // resolveActivity returns null when no declared activity handles the action, which the
        // next assertion catches.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("action declared", target);
        assertEquals(StanderHtml5PageActivity.class.getName(), target.activityInfo.name);

        StanderHtml5PageActivity page = Robolectric.buildActivity(StanderHtml5PageActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.html5_webview);
        // The WebView shadow records the last url passed to loadUrl; loading is polled because it
        // may happen after setup.
        waitUntil("page loaded", () -> "https://m.shop.example/activity/spring.html".equals(shadowOf(web).getLastLoadedUrl()));

        // The bridge is looked up under the name JSACTION_PRFIX, the name it was registered with
        // on the WebView.
        JSActionInterface bridge = (JSActionInterface) shadowOf(web).getJavascriptInterface(JSActionInterface.JSACTION_PRFIX);
        bridge.jumpMyCouponsAction();
        // Each poll takes the next started intent, so intents started before the coupons screen
        // are consumed and skipped.
        waitUntil("coupons opened", () -> {
            Intent next = nextStarted();
            return next != null && MyCouponsCardManagerActivity.class.getName().equals(next.getComponent().getClassName());
        });
        bridge.closeThisPage();
        // Checked right away, so closeThisPage must call finish synchronously.
        assertTrue(page.isFinishing());
    }

    /** Sharing twice copies the same link: the page's url is not changed by a share. */
    @Test
    public void sharingTwiceCopiesTheSameLink() {
        Intent intent = new Intent("moduleothers.other.html5.StanderHtml5PageActivity").putExtra("url", "https://m.shop.example/activity/spring.html")
                .putExtra("title", "春季活动").putExtra("shareContent", "春季上新");
        StanderHtml5PageActivity page = Robolectric.buildActivity(StanderHtml5PageActivity.class, intent).setup().get();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Both rounds expect the url plus "?m_cps_from_client=android". If a share changed the
        // page's url, the second copy would carry the parameter twice.
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.page_title_share_img).performClick();
            // The share sheet is the newest popup window; its rows are in the ListView flv.
            ListView sheet = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.flv);
            for (int row = 0; row < sheet.getAdapter().getCount(); row++) {
                Object item = sheet.getAdapter().getItem(row);
                // Matches rows by the action item's title, and clicks every row whose title
                // matches.
                if (item instanceof CommItemDialog.ActionItem && "复制链接".equals(String.valueOf(((CommItemDialog.ActionItem) item).mTitle))) {
                    sheet.performItemClick(null, row, row);
                }
            }
            assertEquals("https://m.shop.example/activity/spring.html?m_cps_from_client=android", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
