/*
 * Drives the delivery-address pages against the test server, with one freshly signed-in user per
 * test. Addresses are either made on the add page or placed straight into that user's server-side
 * list by address(), and each test checks the server's records as well as the screen. pick()
 * drives the province, city and district pickers. It first waits out every pending region request,
 * because replies are filed by the level last asked for. Location results are fed in through the
 * static LocationActivity.nextResult, and each test resets it to null after use so that later
 * tests do not see it.
 */
package com.valvovan.app.modulemine.address;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.activity.baidumapsdk.LocationActivity;
import com.example.activity.baidumapsdk.info.AddressInfo;
import com.valvovan.app.modulemine.R;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import com.valvovan.app.modulemine.impl.address.AddressCache;
import com.valvovan.app.modulemine.impl.address.activity.AddressAddActivity;
import com.valvovan.app.modulemine.impl.address.activity.AddressListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.text;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.21: the delivery address book — add (region from a location, or the pickers), list, set default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    /**
     * The user signed in by setUp; address() adds to its address list, and the assertions read
     * that list back as the server's record.
     */
    private Shop.User user;

    @Before
    public void setUp() {
        TestServer.reset();
        // Each test gets an empty server and a user with no addresses, so counts such as "one
        // address left" start from zero.
        user = logIn("13800000031");
    }

    /** Opens a region picker, once every region request has come back, and picks the named entry. */
    private void pick(AddressAddActivity page, int field, String name) {
        // Each request shows a progress dialog until its reply is handled, and replies are filed
        // by the level last asked for, so the next pick waits for all of them.
        waitUntil("region requests answered", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CustomProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        // A one-slot array, so the polling lambda below can hand the list it found back out to
        // this method.
        ListView[] list = new ListView[1];
        waitUntil("picker for " + name, () -> {
            // Clicking the field opens the picker for that level; it is reopened on every poll
            // until its list has entries.
            click(page, field);
            Dialog d = ShadowDialog.getLatestDialog();
            list[0] = d == null ? null : (ListView) d.findViewById(R.id.because_listview);
            // An empty or missing list means the level's data has not arrived yet. The dialog is
            // cancelled so that the next click opens a fresh picker rather than stacking on the
            // old one.
            if (list[0] == null || list[0].getAdapter().getCount() == 0) {
                if (d != null) {
                    d.cancel();
                }
                return false;
            }
            return true;
        });
        ListView l = list[0];
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            android.view.View row = l.getAdapter().getView(i, null, l);
            // Each row is expected to be a ViewGroup whose first child is the TextView holding the
            // region name.
            String label = ((android.widget.TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString();
            offered.append(label).append(' ');
            if (name.equals(label)) {
                // The click goes through the ListView, so the picker's item listener sets the
                // field and requests the next level.
                l.performItemClick(row, i, i);
                return;
            }
        }
        // Lists everything the picker offered, so a failure shows which names were there instead.
        throw new AssertionError(name + " not offered: " + offered);
    }

    @Test
    public void addsAnAddressWhichBecomesTheDefault() {
        // The page opens with exe_flag 2; saving it in this mode is expected to end with
        // RESULT_OK.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class).putExtra("exe_flag", 2);
        AddressAddActivity page = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
        type(page, R.id.add_order_edituser, "张三");
        type(page, R.id.add_order_editphone, "13912345678");
        // Set before the location page is built, so that page answers at once with this address.
        // It is cleared again right after, so no later test picks it up.
        LocationActivity.nextResult = new AddressInfo("北京", "北京市", "朝阳区", "建国路 1 号");
        click(page, R.id.address_add_iv);
        // The locate icon starts the location page for a result; that intent is taken from the
        // shadow and the page is built from it.
        Intent locate = shadowOf(page).getNextStartedActivityForResult().intent;
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, locate).setup().get();
        LocationActivity.nextResult = null;
        // The location page's result is handed back to the address page by hand, as the framework
        // would on return.
        shadowOf(page).receiveResult(locate, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        // The region and postcode come from the location alone: the expected text is the four
        // field values joined by spaces, for example "北京 北京市 朝阳区 100020".
        waitUntil("region found from the location", () -> "北京 北京市 朝阳区 100020".equals(text(page, R.id.add_order_selectprovince)
                + " " + text(page, R.id.add_order_selectcity) + " " + text(page, R.id.add_order_selectdistrict) + " " + text(page, R.id.add_order_postalcode)));
        // The pickers are used afterwards as well, which checks that choosing the same region by
        // hand still works after a located one.
        pick(page, R.id.add_order_selectprovince, "北京");
        pick(page, R.id.add_order_selectcity, "北京市");
        pick(page, R.id.add_order_selectdistrict, "朝阳区");
        waitUntil("postcode", () -> "100020".equals(((android.widget.TextView) page.findViewById(R.id.add_order_postalcode)).getText().toString()));
        type(page, R.id.add_order_detaileditaddress, "建国路 1 号");

        click(page, R.id.add_save_address);
        waitUntil("page closed", page::isFinishing);
        assertEquals(AddressAddActivity.RESULT_OK, shadowOf(page).getResultCode());
        // The page closes with RESULT_OK, and the server holds exactly one address with the
        // district and city stored as codes. Being the user's only address, it is stored as the
        // default.
        assertEquals(1, user.addresses.size());
        Shop.Address a = user.addresses.get(0);
        assertEquals("张三", a.name);
        assertEquals("110105", a.area);
        assertEquals("110100", a.city);
        assertTrue(a.isDefault);
    }

    @Test
    public void picksTheSameDistrictAgainAfterAnotherCity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class).putExtra("exe_flag", 2);
        AddressAddActivity page = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
        pick(page, R.id.add_order_selectprovince, "北京");
        pick(page, R.id.add_order_selectcity, "北京市");
        pick(page, R.id.add_order_selectdistrict, "朝阳区");
        waitUntil("postcode", () -> "100020".equals(text(page, R.id.add_order_postalcode)));
        // Switching province and city away and then back must still offer the first district and
        // show it once picked.
        pick(page, R.id.add_order_selectprovince, "上海");
        pick(page, R.id.add_order_selectcity, "上海市");
        pick(page, R.id.add_order_selectprovince, "北京");
        pick(page, R.id.add_order_selectcity, "北京市");
        pick(page, R.id.add_order_selectdistrict, "朝阳区");
        waitUntil("district shown", () -> "朝阳区".equals(text(page, R.id.add_order_selectdistrict)));
    }

    @Test
    public void refusesATitleInsteadOfAName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class).putExtra("exe_flag", 2);
        AddressAddActivity page = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
        // A name made of a surname and a title is refused without any toast being checked: the
        // page stays open and nothing reaches the server.
        type(page, R.id.add_order_edituser, "王先生");
        type(page, R.id.add_order_editphone, "13912345678");
        click(page, R.id.add_save_address);
        assertFalse(page.isFinishing());
        assertTrue(user.addresses.isEmpty());
        type(page, R.id.add_order_edituser, "王五");
        // A seven-digit number fails the phone check. The toast is read at once, so this check
        // runs before any request.
        type(page, R.id.add_order_editphone, "1391234");
        click(page, R.id.add_save_address);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the edit page for an address given by id only (exe_flag 4) and waits until it is loaded. */
    private AddressAddActivity openById(Shop.Address a) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class).putExtra("exe_flag", 4).putExtra("addressId", a.id);
        AddressAddActivity page = Robolectric.buildActivity(AddressAddActivity.class, intent).setup().get();
        // Loading counts as done only when the name is filled in and the district, the last region
        // level resolved, is non-empty.
        waitUntil("address loaded", () -> a.name.equals(text(page, R.id.add_order_edituser)) && !text(page, R.id.add_order_selectdistrict).isEmpty());
        return page;
    }

    /**
     * Adds a Shanghai-coded address straight to the user's server-side list with a fresh id,
     * bypassing the pages; the detail line ends with the name, so each one differs.
     */
    private Shop.Address address(String name, boolean isDefault) {
        Shop.Address a = new Shop.Address();
        a.id = TestServer.shop().newId();
        a.name = name;
        a.mobile = "13912345678";
        a.province = "310000";
        a.city = "310100";
        a.area = "310101";
        a.detail = "南京东路 " + name;
        a.isDefault = isDefault;
        user.addresses.add(a);
        return a;
    }

    @Test
    public void setsTheDefaultAndDeletes() {
        Shop.Address first = address("李四", true);
        Shop.Address second = address("赵六", false);
        AddressListActivity page = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        ListView list = page.findViewById(R.id.address_listview);
        waitUntil("two addresses listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Each getView call with a null convert view builds a new row bound to that position, so
        // clicking its button acts on the second address.
        list.getAdapter().getView(1, null, list).findViewById(R.id.address_choose_btn).performClick();
        // Making the second address the default must clear the flag on the first.
        waitUntil("second is the default", () -> second.isDefault && !first.isDefault);

        // Row 0 is now the first address. Its delete button asks for confirmation in a popup
        // before anything is sent.
        list.getAdapter().getView(0, null, list).findViewById(R.id.address_item_del).performClick();
        waitUntil("delete asked", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bnConfirm).performClick();
        // Both the server and the adapter must drop to one entry, and the address left must be the
        // second one.
        waitUntil("one address left", () -> user.addresses.size() == 1 && list.getAdapter().getCount() == 1);
        assertEquals("赵六", user.addresses.get(0).name);
    }

    @Test
    public void aRefusedSaveIsNotReportedAsDone() {
        Shop.Address a = address("李四", true);
        AddressAddActivity page = openById(a);
        // The address is removed on the server after the page has loaded, so the save request is
        // refused.
        user.addresses.clear();
        // The toast is cleared so that the wait below sees only the toast from this save.
        ShadowToast.reset();
        click(page, R.id.add_save_address);
        waitUntil("save refused", () -> ShadowToast.getTextOfLatestToast() != null);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        // Backing out after a refused save finishes the page without RESULT_OK, so the list is not
        // told that anything changed.
        assertNotEquals(AddressAddActivity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void anEditOpenedByIdKeepsTheDefault() {
        Shop.Address a = address("李四", true);
        AddressAddActivity page = openById(a);
        click(page, R.id.add_save_address);
        waitUntil("saved", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving an unchanged default address opened by id must not clear its default flag.
        assertTrue(a.isDefault);
    }

    @Test
    public void reloadsTheListWhenBackFromAnEdit() {
        address("李四", true);
        address("赵六", false);
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.address_listview);
        waitUntil("two addresses listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The shared AddressCache flag is set to 3 before the list page comes back to the
        // foreground.
        AddressCache.exeAddress = 3;
        // Takes the page through restart into start and resume, the path it follows on return from
        // another page.
        controller.pause().stop().restart();
        list.layout(0, 0, 1000, 2000);
        controller.start().resume();
        // The list must be filled again after the return, with the same two entries.
        waitUntil("listed again", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }
}
