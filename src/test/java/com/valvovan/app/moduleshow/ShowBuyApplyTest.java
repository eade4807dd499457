/*
 * Covers buy requests from the apply page to the 我的求购 list. setUp resets the server and adds one
 * user before each test. The next helper turns the intent an activity has just started into the
 * built screen, and the other helpers type into fields. The main test walks the full path: it
 * opens the list, adds a request, picks a type in the dialog, gets a brand from the brand page's
 * result, sends the request and opens the list again. The other tests cover a request without a
 * session, the photo page, and an empty form together with a signed-out list.
 */
package com.valvovan.app.moduleshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.moduleshow.show.view.activity.SBuyApplyActivity;
import com.valvovan.app.moduleshow.show.view.activity.SBuyApplyAddPicActivity;
import com.valvovan.app.moduleshow.show.view.activity.SMyBuyApplyListActivity;
import com.valvovan.app.moduleshow.show.view.activity.SSearchBrandActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import shopserver.Shop;
import testsupport.Screens;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.click;
import static com.valvovan.app.moduleshow.ShowScreens.logIn;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.93 buy requests: a request made on the apply page is listed in 我的求购. */
@RunWith(RobolectricTestRunner.class)
public class ShowBuyApplyTest {
    /**
     * Created anew by setUp before each test, after the server is reset.
     */
    private Shop.User me;

    @Before
    public void setUp() {
        TestServer.reset();
        me = TestServer.addUser("13800000001", "secret1");
    }

    /** Opened by its action, as JumpAction and LoginSuccReceiver open it. */
    private SMyBuyApplyListActivity openList() {
        // The action alone selects the screen; the resolve check on the next line proves the
        // manifest maps it to this activity.
        Intent intent = new Intent("mine.activity.SMyBuyApplyListActivity");
        assertEquals(SMyBuyApplyListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(SMyBuyApplyListActivity.class, intent).setup().get();
    }

    /**
     * Takes the intent most recently started from the given activity, fails unless it targets the
     * expected class, and builds and sets up that class from it. getNextStartedActivity removes
     * the intent it returns, so each call moves on to the next started screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fails with a ClassCastException if the id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void requestMadeIsListed() {
        logIn(me, "secret1");
        SMyBuyApplyListActivity list = openList();
        View add = list.findViewById(R.id.s_mybuyapply_add_btn);
        // The add button is awaited as visible, which marks the list as loaded.
        waitUntil("list loaded", () -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        SBuyApplyActivity apply = next(list, SBuyApplyActivity.class);
        // The product types come from the server when the page opens; one is picked in the dialog.
        waitUntil("types stored", () -> {
            click(apply, R.id.item_goods_btn);
            ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.because_listview);
            return types.getAdapter().getCount() > 0;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView types = (ListView) dialog.findViewById(R.id.because_listview);
        // Picks the first type in the list.
        types.performItemClick(null, 0, 0);
        // The brand is typed on the brand page, which answers with it.
        click(apply, R.id.item_brands_btn);
        // The brand page is started for a result; its request intent is kept so the answer can be
        // matched to it below.
        Intent brandIntent = shadowOf(apply).getNextStartedActivityForResult().intent;
        SSearchBrandActivity brands = Robolectric.buildActivity(SSearchBrandActivity.class, brandIntent).setup().get();
        type(brands, R.id.s_searchtag_et, "Gucci");
        click(brands, R.id.s_searchtag_addnewtag_tv);
        // The typed brand is answered once the server finds no sensitive word in it.
        waitUntil("brand checked", brands::isFinishing);
        // Robolectric does not deliver the result on its own, so it is passed back by hand; giving
        // the original request intent lets it be matched to its request code.
        shadowOf(apply).receiveResult(brandIntent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());

        type(apply, R.id.item_detail_et, "黑色 37码");
        type(apply, R.id.item_goodsnum_et, "GG-001");
        type(apply, R.id.item_phone_et, "13800000001");
        click(apply, R.id.s_buyapply_confirm);
        // The success layout turning visible shows that the server accepted the request.
        waitUntil("request sent", () -> apply.findViewById(R.id.s_mybuyapply_successful_layout).getVisibility() == View.VISIBLE);
        // Index 0 is the only request, since setUp reset the shop and one request has been sent.
        Map<String, Object> sent = TestServer.shop().buyRequests.get(0);
        assertEquals(me.id, sent.get("userId"));
        assertEquals("GG-001", sent.get("productNumber"));

        click(apply, R.id.s_gotobuyapplylist_confirm);
        SMyBuyApplyListActivity mine = next(apply, SMyBuyApplyListActivity.class);
        // The list must show the brand and the order id the server gave this request, so it is
        // loaded from the server, not copied from the form.
        waitUntil("request listed", () -> showsText(mine, "Gucci") && showsText(mine, "单号：" + sent.get("orderId")));
    }

    /** A request the server refuses (here: no session) is not shown as sent. */
    @Test
    public void refusedRequestIsNotShownAsSent() {
        // No logIn here, so the request goes out without a session; the type and brand are set as
        // plain text instead of through the dialog and the brand page.
        SBuyApplyActivity apply = Robolectric.buildActivity(SBuyApplyActivity.class).setup().get();
        ((TextView) apply.findViewById(R.id.item_goods_btn)).setText("包袋");
        ((TextView) apply.findViewById(R.id.item_brands_btn)).setText("Gucci");
        type(apply, R.id.item_detail_et, "黑色 37码");
        type(apply, R.id.item_goodsnum_et, "GG-001");
        type(apply, R.id.item_phone_et, "13800000001");
        click(apply, R.id.s_buyapply_confirm);
        View sent = apply.findViewById(R.id.s_mybuyapply_successful_layout);
        // Waits for whichever comes first, the failure toast or the success layout, so the GONE
        // check below cannot pass just because no answer has come yet.
        waitUntil("answer shown", () -> "求购提交失败".equals(ShadowToast.getTextOfLatestToast()) || sent.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sent.getVisibility());
    }

    /** The photo button opens the picture page, and its close button leaves it. */
    @Test
    public void addPicturePageOpensAndCloses() {
        Screens.provide("media", new String[]{MediaStore.Images.Media.DATA});
        SBuyApplyActivity apply = Robolectric.buildActivity(SBuyApplyActivity.class).setup().get();
        click(apply, R.id.item_photo_btn);
        // The photo button must start the picture page, which is built from its intent so its
        // close button is real.
        SBuyApplyAddPicActivity pictures = next(apply, SBuyApplyAddPicActivity.class);
        click(pictures, R.id.img_close);
        // isFinishing turns true once finish is called, so this shows the close button ends the
        // page.
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void emptyFormIsNotSentAndSignedOutListGoesToLogin() {
        logIn(me, "secret1");
        SBuyApplyActivity apply = Robolectric.buildActivity(SBuyApplyActivity.class).setup().get();
        type(apply, R.id.item_phone_et, "13800000001");
        // Only the phone field is filled, so the check must stop the send on the device before any
        // request reaches the server.
        click(apply, R.id.s_buyapply_confirm);
        assertEquals("请将必填资料填写完整", ShadowToast.getTextOfLatestToast());
        // The empty list proves that nothing was sent, in addition to the toast.
        assertTrue(TestServer.shop().buyRequests.isEmpty());

        // Resetting the server mid-test drops the login there, so the list opened next has no
        // session.
        TestServer.reset();
        SMyBuyApplyListActivity list = openList();
        waitUntil("sent to login", list::isFinishing);
        // The list finishes and starts another screen instead of showing an empty list.
        assertTrue(shadowOf(list).getNextStartedActivity() != null);
    }
}
