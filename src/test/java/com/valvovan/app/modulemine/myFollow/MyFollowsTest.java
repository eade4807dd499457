/*
 * Checks the follows page's two tabs, chosen by the follow_index extra. Index 0 lists the labels
 * the user follows, followed by recommended ones with a follow button. Index 1 lists followed
 * brands, which can be ticked and removed in edit mode. Labels and brand follows are set up on the
 * server first, and each check reads both the rows and the server's sets.
 */
package com.valvovan.app.modulemine.myFollow;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myFollowModule.MyXiuFollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

/** P1.76: my follows — followed labels with recommended ones to follow; followed brands, unfollowed in a batch. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowsTest {

    /**
     * Adds a show label to the server's label list; who follows it is set by the caller through
     * concernedBy.
     */
    private static Shop.ShowLabel label(Shop shop, String id, String title) {
        Shop.ShowLabel l = new Shop.ShowLabel();
        l.id = id;
        l.title = title;
        shop.showLabels.add(l);
        return l;
    }

    /**
     * Opens the follows page by action string, within the app's package; index 0 is the label tab
     * and 1 the brand tab.
     */
    private static MyXiuFollowActivity open(int index) {
        Intent intent = new Intent("com.valvovan.app.myxiufollowactivity").putExtra("follow_index", index)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MyXiuFollowActivity.class, intent).setup().get();
    }

    /**
     * Builds a fresh row with no view to reuse, so it shows exactly what the adapter binds for
     * that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsLabelsAndFollowsARecommendedOne() {
        Shop shop = TestServer.reset();
        Shop.User user = logIn("13800000076");
        UserSharepreference.getInstance().putString(RuntimeEnvironment.getApplication(), "pet_name", "小白");
        // The user follows one label, and the other is left unfollowed, so it is offered as a
        // recommendation.
        label(shop, "41", "通勤风").concernedBy.add(user.id);
        Shop.ShowLabel other = label(shop, "42", "复古风");

        MyXiuFollowActivity page = open(0);
        ListView list = page.findViewById(R.id.my_follow_label_list);
        waitUntil("labels listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The followed label and the recommended one use different row layouts, so each title is
        // read from its own view id.
        assertEquals("通勤风", ((TextView) row(list, 0).findViewById(R.id.label_list_more_title_tv)).getText().toString());
        View recommended = row(list, 1);
        assertEquals("复古风", ((TextView) recommended.findViewById(R.id.label_follow_title_tv)).getText().toString());
        // Following from the recommended row must add the user to that label's followers on the
        // server.
        recommended.findViewById(R.id.label_follow_list_btn).performClick();
        waitUntil("label followed on the server", () -> other.concernedBy.contains(user.id));
    }

    @Test
    public void unfollowsTickedBrands() {
        Shop shop = TestServer.reset();
        Shop.User user = logIn("13800000077");
        user.favBrands.add("101");
        user.favBrands.add("102");

        MyXiuFollowActivity page = open(1);
        ListView list = page.findViewById(R.id.my_follow_brand_list);
        waitUntil("brands listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Brand 101's name is expected to be "Aurora" in the server's catalogue; rows are in the
        // order the brands were followed.
        assertEquals("Aurora", ((TextView) row(list, 0).findViewById(R.id.my_collection_brandname)).getText().toString());

        click(page, R.id.my_follow_brand_del_btn);
        // Delete before edit mode removes nothing, so both brands are still followed.
        assertEquals(2, user.favBrands.size());
        click(page, R.id.right_button);
        // The right button enters edit mode; ticking the check box on row 1's view marks brand
        // 102.
        CheckBox box = row(list, 1).findViewById(R.id.my_collection_delbranditem_cb);
        box.performClick();
        click(page, R.id.my_follow_brand_del_btn);
        waitUntil("brand unfollowed on the server", () -> !user.favBrands.contains("102"));
        // After the batch unfollow the server drops only 102, and the list reloads to the one
        // remaining brand.
        waitUntil("list reloaded", () -> list.getAdapter().getCount() == 1);
        assertEquals(1, user.favBrands.size());
    }

    @Test
    public void aReusedBrandRowShowsTheLogoAgain() {
        Shop shop = TestServer.reset();
        Shop.User user = logIn("13800000078");
        user.favBrands.add("101");
        user.favBrands.add("102");
        // Brand 102's logo is set to an empty string, so its row is bound differently from 101's.
        shop.brand("102").logo = "";

        MyXiuFollowActivity page = open(1);
        ListView list = page.findViewById(R.id.my_follow_brand_list);
        waitUntil("brands listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0's view is reused for brand 102 and then for brand 101 again. The logo view must
        // end up visible, so nothing left over from the empty-logo brand can persist.
        View row = list.getAdapter().getView(1, row(list, 0), list);
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_collection_brand_iv).getVisibility());
    }
}
