package org.valvovan.module.schemeJump;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.activity.MainActivity;
import org.valvovan.activity.SearchGoodsListActivity;
import org.valvovan.activity.StartFlow;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginStateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.9: the link router. A link the app is launched with goes from the splash to the main screen,
 * which opens its page; then the router's rules for app links, web links and login-only pages.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpActionTest {
    private Activity activity;

    @Before
    public void setUp() {
        StartFlow.prepare();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Every screen started since the last call, newest first. */
    static List<Intent> started() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> all = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            all.add(i);
        }
        return all;
    }

    /** The last screen started, checked to be the one the action names. */
    static Intent last(String action) {
        Intent top = started().get(0);
        assertEquals(action, top.getAction());
        return top;
    }

    @Test
    public void launchLinkOpensGoodsDetailOverHome() {
        StartFlow.launch(true, Uri.parse("xiuApp://xiu.app.goodsdetail/openwith?id=5001"));
        StartFlow.open(org.valvovan.activity.SplashAdvertisementActivity.class, StartFlow.nextScreen("splash advert"));
        StartFlow.open(MainActivity.class, StartFlow.nextScreen("main screen"));

        List<Intent> screens = started();
        Intent detail = screens.get(0);
        assertEquals(DetailActivity.class.getName(),
                activity.getPackageManager().resolveActivity(detail, 0).activityInfo.name);
        assertEquals("5001", ((SimpleGoodsVO) detail.getSerializableExtra("goods")).getGoodsId());
        // The main screen is put beneath it when it is not running.
        assertEquals("com.valvovan.app.mainactivity", screens.get(1).getAction());
    }

    /** Web links of the shop: the id is read from the file name. */
    @Test
    public void webLinksOpenTheirNativePages() {
        JumpAction jump = new JumpAction(activity);
        jump.dispatchUrl(" https://m.store.example/product/5002.html?from=share ");
        Intent detail = last("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity");
        assertEquals("5002", ((SimpleGoodsVO) detail.getSerializableExtra("goods")).getGoodsId());
        assertEquals("share", detail.getStringExtra("goodsFrom"));

        jump.dispatchUrl("http://mbrand.store.example/list-1234.html");
        Intent list = last("moduleshoppingguide.shoppingGuide.goodsList.ui.SearchCategoryGoodsListActivity");
        assertEquals(SearchGoodsListActivity.class.getName(),
                activity.getPackageManager().resolveActivity(list, 0).activityInfo.targetActivity);
        assertEquals("1234", list.getStringExtra("catalog_id"));
        assertEquals(1, list.getIntExtra("search_type", 0));

        jump.dispatchUrl("https://m.store.example/cx/301.html");
        assertEquals("301", last("com.valvovan.app.moduleshoppingguide.goodsList.ui.GoodsListActivity").getStringExtra("activity_id"));
    }

    /** An unknown app link and an empty one open nothing; an unknown web page opens in the H5 page. */
    @Test
    public void unknownLinks() {
        JumpAction jump = new JumpAction(activity);
        jump.dispatchUrl("xiuApp://xiu.app.nothing/openwith?id=1");
        jump.dispatchUrl("");
        jump.dispatchUrl("ftp://m.store.example/a.html");
        StartFlow.waitUntil("a while", () -> true);
        assertTrue(started().isEmpty());

        jump.dispatchUrl("https://m.store.example/help/about.html");
        StartFlow.waitUntil("H5 page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent h5 = last("moduleothers.other.html5.StanderHtml5PageActivity");
        assertEquals("https://m.store.example/help/about.html", h5.getStringExtra("url"));
    }

    /** A page for signed-in users sends a visitor to the login page, which is told where to go on. */
    @Test
    public void loginOnlyPages() {
        JumpAction jump = new JumpAction(activity);
        jump.dispatchUrl("xiuApp://xiu.app.myorders/openwith");
        Intent login = started().get(0);
        assertEquals("com.valvovan.app.modulelogin.view.activity.LoginHomeActivity", login.getComponent().getClassName());
        assertEquals("order_list", login.getStringExtra("forward_tag"));
        assertEquals(1, login.getIntExtra("order_type", 0));

        LoginStateUtil.setLoginStatus(activity, true);
        jump.dispatchUrl("xiuApp://xiu.app.myorders/openwith");
        assertEquals(1, last("moduleshopping.impl.order.orderList.view.OrderListActivity").getIntExtra("order_type", 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
