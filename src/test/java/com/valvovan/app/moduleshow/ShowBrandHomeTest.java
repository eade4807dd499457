/*
 * Tests the community brand page for brand 101 on a 360 by 1600 dp screen. It seeds one user with
 * two shows, only one tied to goods 5001, plus one review of that goods. It then opens the page by
 * class name and waits for the title, a show count of 1, a review count of 1 and the goods header.
 * Following the brand must add it to the user's favBrands and set the fans button to 1. A tap on
 * list position 3 must start the review screen.
 */
package com.valvovan.app.moduleshow;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.valvovan.app.moduleshow.show.view.activity.SBrandHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.valvovan.activity.BrandReviewActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.logIn;
import static com.valvovan.app.moduleshow.ShowScreens.postBy;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.88: the community brand page, opened by class name as the brand goods list opens it, shows
 * the brand, its goods, its shows and its latest review; following the brand counts once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShowBrandHomeTest {

    @Test
    public void brandPageShowsBrandGoodsShowsReviewAndFollows() {
        Shop shop = TestServer.reset();
        Shop.User user = TestServer.addUser("13800000001", "secret1");
        // Only this show is linked to goods 5001; the show count of 1 expected below means the
        // other show by the same user must not be counted.
        postBy(user, "品牌的秀").goodsIds.add("5001");
        postBy(user, "别的秀");
        // The review is stored as plain string fields, among them three scores and a time in
        // milliseconds.
        Map<String, String> r = new LinkedHashMap<>();
        r.put("userId", user.id);
        r.put("goodsId", "5001");
        r.put("sku", "G5001-BK");
        r.put("content", "皮质很好");
        r.put("score_like", "5");
        r.put("score_ms", "5");
        r.put("score_zl", "5");
        r.put("time", "1767225600000");
        shop.reviews.add(r);
        logIn(user, "secret1");
        // The class is named as a string, not as a class literal, so a renamed activity that
        // misses this string fails here.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.valvovan.app.moduleshow.show.view.activity.SBrandHomeActivity").putExtra("brandId", "101");
        SBrandHomeActivity page = Robolectric.buildActivity(SBrandHomeActivity.class, intent).setup().get();
        String name = shop.brand("101").name;
        // The four texts are awaited together because they come from separate loads; the goods
        // header is matched by its prefix because the goods count is not asserted.
        waitUntil("brand page", () -> showsText(page, name + "品牌首页") && showsText(page, "秀（1）")
                && showsText(page, "评论（1）") && showsText(page, "商品（"));
        assertTrue(showsText(page, "评论：皮质很好"));
        assertTrue(showsText(page, "+关注"));

        page.findViewById(R.id.s_brand_home_plus_follow_btn).performClick();
        waitUntil("followed", () -> showsText(page, "已关注"));
        // Checked on the server's user object, so the follow must have reached the server, not
        // just changed the button.
        assertTrue(user.favBrands.contains("101"));
        // Read without a wait, so the fans count must already show 1 by the time the followed text
        // appears.
        assertEquals("1", ((Button) page.findViewById(R.id.s_brand_home_story_fans_num_btn)).getText().toString());

        ((ListView) page.findViewById(R.id.s_brand_home_content_list)).performItemClick(null, 3, 0);
        // The started intent is resolved through the package manager, so the check passes whether
        // it was built with an action or with a class.
        assertEquals(BrandReviewActivity.class.getName(), page.getPackageManager()
                .resolveActivity(shadowOf(page).getNextStartedActivity(), 0).activityInfo.name);
    }
}
