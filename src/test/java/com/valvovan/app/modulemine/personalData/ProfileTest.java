/*
 * Checks the personal-data page and its nickname edit page against the test shop. The profile page
 * loads the user's data in the background, and its nickname row shows what the shop returned. The
 * edit page saves a new nickname to the shop and finishes with a result code. A failed load must
 * still dismiss the loading dialog, and a nickname that fails the page's format check is refused
 * without contacting the shop.
 */
package com.valvovan.app.modulemine.personalData;

import android.content.Intent;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.view.ItemTwoText;
import com.valvovan.app.modulemine.impl.personalData.view.PersonalDataActivity;
import com.valvovan.app.modulemine.impl.personalData.view.PersonalDataModifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** P1.22: the profile page shows the shop's data; the nickname is changed through its edit page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Shop.User user;

    @Before
    public void setUp() {
        TestServer.reset();
        user = logIn("13800000041");
        // The nickname is written straight onto the shop's user record after login, so the profile
        // page must fetch it rather than read a local copy.
        user.nickName = "小明同学";
    }

    @Test
    public void showsTheNicknameAndChangesIt() {
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        ItemTwoText nickname = page.findViewById(R.id.personaldata_nickname_layout);
        // Loading is asynchronous, so the test polls the row's right-hand text instead of reading
        // it once.
        waitUntil("nickname shown", () -> "小明同学".equals(nickname.getRightText()));

        // The edit page is built directly from an intent the test composes, with type 2 and the
        // current nickname as extras, instead of being reached through the profile row.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PersonalDataModifyActivity.class)
                .putExtra("type", 2).putExtra("nickname", "小明同学");
        PersonalDataModifyActivity modify = Robolectric.buildActivity(PersonalDataModifyActivity.class, edit).setup().get();
        type(modify, R.id.personaldata_modify_input, "新的昵称");
        click(modify, R.id.personaldata_modify_commit);
        waitUntil("saved", modify::isFinishing);
        // The test expects the edit page to finish with result code 12 after a successful save.
        assertEquals(12, shadowOf(modify).getResultCode());
        assertEquals("新的昵称", user.nickName);
    }

    @Test
    public void opensTheNicknameEditWithTheLoadedNickname() {
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        ItemTwoText nickname = page.findViewById(R.id.personaldata_nickname_layout);
        waitUntil("nickname shown", () -> "小明同学".equals(nickname.getRightText()));
        // The tap happens only after the wait, so the started intent must carry the nickname
        // loaded from the shop.
        click(page, R.id.personaldata_nickname_layout);
        assertEquals("小明同学", shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("nickname"));
    }

    @Test
    public void aFailedLoadEndsTheLoading() {
        // An empty raw answer for the profile request makes the load fail. The test passes only if
        // the latest dialog is dismissed afterwards; a failure path that left it showing would
        // never satisfy the wait.
        TestServer.shop().rawAnswers.put("/user/getUserAllInfo", "");
        Robolectric.buildActivity(PersonalDataActivity.class).setup();
        waitUntil("loading ended", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusesATooShortNickname() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PersonalDataModifyActivity.class)
                .putExtra("type", 2).putExtra("nickname", "小明同学");
        PersonalDataModifyActivity modify = Robolectric.buildActivity(PersonalDataModifyActivity.class, edit).setup().get();
        // Three characters fail the page's format check. The toast is asserted right after the
        // click, and the shop's nickname keeps the value set in setUp.
        type(modify, R.id.personaldata_modify_input, "abc");
        click(modify, R.id.personaldata_modify_commit);
        assertEquals("格式不符合要求", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        assertEquals("小明同学", user.nickName);
    }
}
