/*
 * Robolectric tests for tagging a photo on the tag page and for the goods picker, all run against
 * the shared test server. setUp resets the shop, adds one user, gives that user an order holding
 * the first catalogue goods, and seeds one last-used tag. Most tests log in first, open a page by
 * its intent action, and drive it by view ids. They then read the tag the page hands back through
 * its activity result. A tag made from the user's own words comes back with type 1, and a tag from
 * bought goods with type 3.
 */
package com.valvovan.app.moduleshow;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.moduleshow.show.view.activity.SGoodsListActivity;
import com.valvovan.app.moduleshow.show.view.activity.SSearchTagActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import modules.show.bean.STagInfo;
import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.click;
import static com.valvovan.app.moduleshow.ShowScreens.logIn;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** P1.86 tagging a photo: a tag of one's own words, a goods one bought; and the goods picker. */
@RunWith(RobolectricTestRunner.class)
public class ShowTagTest {
    /**
     * The shop, user and goods are rebuilt by setUp before every test, so no test sees another
     * test's orders or tags.
     */
    private Shop shop;
    private Shop.User user;
    private Shop.Goods goods;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        user = TestServer.addUser("13800000001", "secret1");
        // This needs the catalogue to hold at least one goods after reset. The goods taken here is
        // the one the user has bought.
        goods = shop.catalogue.goods.get(0);
        // The user's only order has a single item that points at the goods by id. This is what
        // puts the goods on the bought list the goods tab and the picker show.
        Shop.Order order = new Shop.Order();
        Shop.OrderItem item = new Shop.OrderItem();
        item.goodsId = goods.id;
        order.items.add(item);
        user.orders.add(order);
        // The last-used tags are keyed by user id. Tests wait for this one tag to appear as the
        // sign that the page has loaded.
        shop.usedTags.put(user.id, new ArrayList<>(Arrays.asList("通勤")));
    }

    /**
     * Before building the page, this asserts that the manifest resolves the action string to the
     * tag page's class. A changed intent filter then fails here rather than by opening some other
     * screen.
     */
    private SSearchTagActivity openTagPage() {
        Intent intent = new Intent("moduleshow.show.view.activity.SSearchTagActivity");
        assertEquals(SSearchTagActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(SSearchTagActivity.class, intent).setup().get();
    }

    /**
     * RESULT_OK is checked before the extra is read, so a page that finished without choosing a
     * tag fails on its result code, not on a null tag.
     */
    private static STagInfo chosen(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (STagInfo) shadowOf(activity).getResultIntent().getSerializableExtra("intent_tag_select");
    }

    /**
     * The first word has to be refused: a popup appears and the page stays open. Only the second
     * word finishes the page, and it comes back as an own-words tag of type 1.
     */
    @Test
    public void tagWithOwnWordsAfterTheWordCheck() {
        logIn(user, "secret1");
        SSearchTagActivity page = openTagPage();
        waitUntil("last used tags shown", () -> showsText(page, "通勤"));
        EditText search = (EditText) page.findViewById(R.id.s_searchtag_et);
        search.setText("赌博风");
        click(page, R.id.s_searchtag_addnewtag_tv);
        // The refusal is seen only as the latest popup window of the application turning non-null.
        // Popups from earlier steps would satisfy this check too.
        waitUntil("word refused", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertFalse(page.isFinishing());
        search.setText("复古风");
        click(page, R.id.s_searchtag_addnewtag_tv);
        waitUntil("tag chosen", page::isFinishing);
        STagInfo tag = chosen(page);
        assertEquals("复古风", tag.getName());
        assertEquals(1, tag.getType());
    }

    /** Touching a letter no brand starts with leaves the brand list where it is. */
    @Test
    public void sideBarLetterWithoutBrand() {
        logIn(user, "secret1");
        SSearchTagActivity page = openTagPage();
        waitUntil("last used tags shown", () -> showsText(page, "通勤"));
        View bar = page.findViewById(R.id.s_searchtag_sideBar);
        // A down touch at (1, 1), at the very top of the side bar, is expected to select the
        // letter A. The floating letter view shows it even though no brand starts with A.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("A", ((TextView) page.findViewById(R.id.s_searchtag_sidebar_dialog)).getText().toString());
    }

    @Test
    public void tagWithAGoodsBought() {
        logIn(user, "secret1");
        SSearchTagActivity page = openTagPage();
        // good_tag_tv switches the page to its goods tab, and the goods list view exists only once
        // that tab has been added.
        click(page, R.id.good_tag_tv);
        waitUntil("goods tab shown", () -> page.findViewById(R.id.s_goods_list) != null);
        ListView bought = (ListView) page.findViewById(R.id.s_goods_list).findViewById(android.R.id.list);
        // The test expects two rows, and it treats position 1 as the bought goods.
        waitUntil("bought goods listed", () -> bought.getAdapter() != null && bought.getAdapter().getCount() == 2);
        bought.performItemClick(null, 1, 1);
        STagInfo tag = chosen(page);
        assertEquals(goods.name, tag.getName());
        assertEquals(3, tag.getType());
        // For goods tags the object id is the goods id. The server keeps that id as a string, so
        // the test parses it as a long.
        assertEquals(Long.parseLong(goods.id), tag.getObjectId());
    }

    /** The goods picker the program opens after login: a goods bought goes back as result 1. */
    @Test
    public void goodsPickerHandsBackTheGoods() {
        logIn(user, "secret1");
        Intent intent = new Intent("moduleshow.show.view.activity.SGoodsListActivity");
        assertEquals(SGoodsListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        SGoodsListActivity picker = Robolectric.buildActivity(SGoodsListActivity.class, intent).setup().get();
        waitUntil("bought goods listed", () -> showsText(picker, goods.name));
        ListView bought = (ListView) picker.findViewById(R.id.s_show_list);
        bought.performItemClick(null, 1, 1);
        // The picker reports result code 1, not RESULT_OK (which is -1), and it passes the goods
        // id as an int extra whose default here is 0.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals(Integer.parseInt(goods.id), shadowOf(picker).getResultIntent().getIntExtra("goodId", 0));
    }

    /**
     * No logIn here. The page finishes at once and starts the login page, with forward_tag naming
     * where to return.
     */
    @Test
    public void tagPageWithoutLoginAsksToLogIn() {
        SSearchTagActivity page = openTagPage();
        waitUntil("login asked for", page::isFinishing);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ssearch_tag", login.getStringExtra("forward_tag"));
    }
}
