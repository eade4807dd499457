/*
 * Covers the account balance page, the withdrawal form and the withdrawal history against the test
 * shop. setUp gives the user a balance of 100.00 and one bank account, which the withdrawal form
 * picks up. A withdrawal needs an amount no greater than the balance and the SMS code the shop
 * sends to the user's phone. It lowers the balance, appears in the history tabs and can be
 * cancelled from its detail page, which restores the balance.
 */
package com.valvovan.app.modulemine.userAccount;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.RemainDetailListActivity;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.UserAccountActivity;
import com.valvovan.app.modulemine.impl.userAccount.withdrawApply.ApplyGetActivity;
import com.valvovan.app.modulemine.impl.userAccount.withdrawHistory.GetMoneyActivity;

import org.valvovan.activity.ApplyGetDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.MineApi;
import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.nextStarted;
import static testsupport.Screens.text;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** P1.70 and P1.71: the balance page shows the shop's balance; a withdrawal lowers it and shows in the history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private Shop.User user;

    @Before
    public void setUp() {
        TestServer.reset();
        user = logIn("13800000051");
        // The bank map uses the field names the account list and withdrawal form read back from
        // the shop.
        user.balance = new BigDecimal("100.00");
        Map<String, String> bank = new LinkedHashMap<>();
        bank.put("bankAcctId", "B1");
        bank.put("userId", user.id);
        bank.put("bankAcctName", "张三");
        bank.put("bankAcctNo", "6222020200001234");
        bank.put("bankName", "工商银行");
        MineApi.mine(TestServer.shop()).bankAccounts.add(bank);
    }

    @Test
    public void showsTheBalance() {
        UserAccountActivity page = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        // The balance of 100.00 is expected to show as "¥100", without decimals.
        waitUntil("balance shown", () -> text(page, R.id.user_account_amount_txt).equals("¥100"));
    }

    private ApplyGetActivity openWithdraw() {
        ApplyGetActivity page = Robolectric.buildActivity(ApplyGetActivity.class).setup().get();
        // The form is usable only once the bank account has loaded. Its text containing the card's
        // last four digits, 1234, shows it was chosen.
        waitUntil("bank account chosen", () -> text(page, R.id.get_bank_account_edit).contains("1234"));
        return page;
    }

    @Test
    public void withdrawsWithTheSmsCode() {
        ApplyGetActivity page = openWithdraw();
        type(page, R.id.get_bank_money_edit, "30");
        click(page, R.id.send_valid_btn);
        waitUntil("code sent", () -> TestServer.lastCode("13800000051") != null);
        type(page, R.id.validate_number, TestServer.lastCode("13800000051"));
        // right_text is the form's submit control.
        click(page, R.id.right_text);
        waitUntil("submitted", page::isFinishing);
        // compareTo ignores scale, where BigDecimal.equals would not: 100.00 minus 30 must equal
        // 70.00 in value, whatever scale the shop keeps.
        assertEquals(0, new BigDecimal("70.00").compareTo(user.balance));
        assertEquals(1, MineApi.mine(TestServer.shop()).withdrawals.size());

        // The history lists the withdrawal under "all" and "out", not under "in".
        RemainDetailListActivity history = Robolectric.buildActivity(RemainDetailListActivity.class).setup().get();
        ListView list = history.findViewById(R.id.remainder_list);
        // The "all" tab is shown first, with the one withdrawal.
        waitUntil("withdrawal listed", () -> rows(list) == 1);
        click(history, R.id.remainder_tab_in_btn);
        waitUntil("nothing came in", () -> rows(list) == 0);
        click(history, R.id.remainder_tab_out_btn);
        waitUntil("withdrawal went out", () -> rows(list) == 1);
    }

    @Test
    public void cancelsAWaitingWithdrawalFromItsDetail() {
        ApplyGetActivity apply = openWithdraw();
        type(apply, R.id.get_bank_money_edit, "30");
        click(apply, R.id.send_valid_btn);
        waitUntil("code sent", () -> TestServer.lastCode("13800000051") != null);
        type(apply, R.id.validate_number, TestServer.lastCode("13800000051"));
        click(apply, R.id.right_text);
        waitUntil("submitted", apply::isFinishing);

        // The balance page opens the withdrawal list; its row opens the detail.
        UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        // Calls nextStarted until it returns null, dropping anything queued when the balance page
        // opened. The next call then returns the intent started by the click.
        while (nextStarted() != null) {
        }
        click(account, R.id.account_item_get_layout);
        GetMoneyActivity history = Robolectric.buildActivity(GetMoneyActivity.class, nextStarted()).setup().get();
        ListView list = history.findViewById(R.id.getMoney_listview);
        waitUntil("withdrawal listed", () -> rows(list) == 1);
        // Clicks the first row with a null view; the detail page is built from the intent this
        // starts.
        list.performItemClick(null, 0, 0);
        ApplyGetDetailActivity detail = Robolectric.buildActivity(ApplyGetDetailActivity.class, nextStarted()).setup().get();
        // The amount shows with two decimals after the yen sign, and the phone is the user's login
        // number.
        assertEquals("申请提现金额：\u00a530.00", text(detail, R.id.get_detail_money));
        assertEquals("联系电话：13800000051", text(detail, R.id.get_detail_phone));
        // head_ok cancels the waiting withdrawal. The shop removes it and restores the 30, so the
        // balance is back to 100.00.
        click(detail, R.id.head_ok);
        waitUntil("cancelled", detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MineApi.mine(TestServer.shop()).withdrawals.isEmpty());
        assertEquals(0, new BigDecimal("100.00").compareTo(user.balance));
    }

    /**
     * Unwraps a HeaderViewListAdapter so header and footer views are not counted. With no adapter
     * it returns -1, which matches neither 0 nor 1, so the waits keep polling until the list is
     * set up.
     */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? -1 : a.getCount();
    }

    @Test
    public void refusesMoreThanTheBalanceAndAMissingCode() {
        ApplyGetActivity page = openWithdraw();
        // 150 exceeds the 100.00 balance and is refused at once. Then 50 passes the amount check
        // but is refused because no code was verified. Nothing reaches the shop in either case.
        type(page, R.id.get_bank_money_edit, "150");
        click(page, R.id.right_text);
        assertEquals("提现金额不能大于总额度", ShadowToast.getTextOfLatestToast());
        type(page, R.id.get_bank_money_edit, "50");
        click(page, R.id.right_text);
        assertEquals("请先验证手机", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(MineApi.mine(TestServer.shop()).withdrawals.isEmpty());
        assertEquals(0, new BigDecimal("100.00").compareTo(user.balance));
    }
}
