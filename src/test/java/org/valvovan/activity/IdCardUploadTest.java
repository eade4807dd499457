/*
 * Robolectric tests for the ID-card upload page. setUp resets the server, logs in a phone and adds
 * an address with id A77 to that user. open starts the page for that address and waits until the
 * receiver name is filled in. The tests read the saved number from the same Address object the
 * server updates. One test sets the number directly, one types it and corrects it, and one sends a
 * number too short to pass.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.widget.EditText;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.ShoppingScreens;
import com.valvovan.app.moduleshopping.impl.order.UploadIdCardActivity;
import com.valvovan.commLib.widget.editText.IdNumberEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * P1.64: the ID-card page the order confirmation opens for goods from abroad shows the address's
 * receiver and saves the number the buyer enters to that address; a malformed number is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardUploadTest {
    /**
     * This is the very object placed in the user's address list, so a save shows up on it without
     * another request.
     */
    private Shop.Address address;

    @Before
    public void setUp() {
        TestServer.reset();
        ShoppingScreens.logIn("13700001234");
        address = new Shop.Address();
        address.id = "A77";
        address.name = "张三";
        // The id A77 is what open passes as addressId.
        TestServer.user("13700001234").addresses.add(address);
    }

    private UploadIdCardActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadIdCardActivity.class)
                .putExtra("from_tag", 1).putExtra("orderId", "O1").putExtra("addressId", "A77");
        UploadIdCardActivity page = StartFlow.open(UploadIdCardActivity.class, intent);
        EditText receiver = (EditText) page.findViewById(R.id.upload_receiver_edit);
        // The receiver field is filled from the address name. The tests start only once it shows.
        StartFlow.waitUntil("receiver", () -> "张三".equals(receiver.getText().toString()));
        return page;
    }

    @Test
    public void savesTheIdNumberToTheAddress() {
        UploadIdCardActivity page = open();
        ((IdNumberEditText) page.findViewById(R.id.upload_id_card_id_edit)).setRealResult("11010519491231002X");
        page.findViewById(R.id.upload_id_card_submit_btn).performClick();
        StartFlow.waitUntil("saved", () -> address.idCard != null);
        assertEquals("11010519491231002X", address.idCard);
        assertEquals("张三", address.idCardName);
        // A saved number also leads the page to start the next screen.
        assertNotNull(StartFlow.nextScreen("the order"));
    }

    /** A digit typed and taken back with the keyboard's backspace is not in the number saved. */
    @Test
    public void correctedNumberIsSaved() {
        UploadIdCardActivity page = open();
        IdNumberEditText id = (IdNumberEditText) page.findViewById(R.id.upload_id_card_id_edit);
        for (char c : "110105194912310029".toCharArray()) {
            // Appended one character at a time, the way typing adds them.
            id.append(String.valueOf(c));
        }
        // Deleting the range 17 to 18 of the editable acts like backspace on the last digit. X is
        // then added in its place.
        id.getText().delete(17, 18);
        id.append("X");
        page.findViewById(R.id.upload_id_card_submit_btn).performClick();
        StartFlow.waitUntil("saved", () -> address.idCard != null);
        // The saved number ends in X, so the deleted 9 did not survive.
        assertEquals("11010519491231002X", address.idCard);
    }

    @Test
    public void malformedNumberIsNotSent() {
        UploadIdCardActivity page = open();
        ((IdNumberEditText) page.findViewById(R.id.upload_id_card_id_edit)).setRealResult("1234");
        page.findViewById(R.id.upload_id_card_submit_btn).performClick();
        // The condition is already true, so this only runs one pass of the wait before the checks.
        StartFlow.waitUntil("a while", () -> true);
        assertNull(address.idCard);
        // The toast shows the number was rejected before any request could change the address.
        assertEquals("请核实身份证号码是否正确", ShadowToast.getTextOfLatestToast());
    }
}
