/*
 * Adds, edits and deletes withdrawal bank accounts through the add/edit page and the account list,
 * with the test shop holding the accounts. Province, city and bank are chosen from drop-down lists
 * that fill asynchronously, through pick. filledPage fills a complete form, and addedAndListed
 * saves one account and opens the list once it shows that account. The tests then check the shop's
 * stored fields, local and shop-side refusals, and a delete the shop refuses.
 */
package com.valvovan.app.modulemine.userAccount;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.AddOrEditBankActivity;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.BankAccountManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import shopserver.MineApi;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.72: a bank account for withdrawals is added with province, city and bank picked from lists. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountTest {

    @Before
    public void setUp() {
        TestServer.reset();
        logIn("13800000081");
    }

    /**
     * Waits for the field's list to have items, then looks for an entry equal to name. Setting the
     * text alone does not fire a selection, so the item listener is called with a null parent and
     * view and the index as both position and id. If no entry matches, an AssertionError names the
     * missing value.
     */
    private static void pick(AutoCompleteTextView field, String name) {
        waitUntil("list for " + name, () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (name.equals(field.getAdapter().getItem(i))) {
                field.setText(name);
                if (field.getOnItemClickListener() != null) {
                    field.getOnItemClickListener().onItemClick(null, null, i, i);
                }
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    private AddOrEditBankActivity filledPage(String cardNo) {
        AddOrEditBankActivity page = Robolectric.buildActivity(AddOrEditBankActivity.class).setup().get();
        // Province is picked before city and bank. Because pick waits for each list to fill, a
        // list that fills only after an earlier pick is still awaited.
        pick(page.findViewById(R.id.bank_province_edit), "北京");
        pick(page.findViewById(R.id.bank_city_edit), "北京市");
        pick(page.findViewById(R.id.bank_name_edit), "中国工商银行");
        type(page, R.id.bank_branch_name_edit, "朝阳支行");
        type(page, R.id.bank_number_edit, cardNo);
        type(page, R.id.bank_account_name_edit, "张三");
        type(page, R.id.bank_phone_number_edit, "13800000081");
        return page;
    }

    /** Adds one account through the form and opens the account list once it shows that account. */
    private BankAccountManagerActivity addedAndListed() {
        AddOrEditBankActivity add = filledPage("6222020200001234");
        click(add, R.id.add_edit_bank_submit_btn);
        waitUntil("saved", add::isFinishing);
        BankAccountManagerActivity page = Robolectric.buildActivity(BankAccountManagerActivity.class).setup().get();
        ListView list = page.findViewById(R.id.bank_account_manage_listview);
        // Waiting for exactly one row makes sure the list reflects the account just saved before a
        // test works with it.
        waitUntil("listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return page;
    }

    @Test
    public void addsABankAccount() {
        AddOrEditBankActivity page = filledPage("6222020200001234");
        click(page, R.id.add_edit_bank_submit_btn);
        waitUntil("saved", page::isFinishing);
        List<Map<String, String>> banks = MineApi.mine(TestServer.shop()).bankAccounts;
        assertEquals(1, banks.size());
        assertEquals("6222020200001234", banks.get(0).get("bankAcctNo"));
        assertEquals("北京", banks.get(0).get("provinceName"));
        assertEquals("北京市", banks.get(0).get("cityName"));
    }

    @Test
    public void editingOnlyTheBranchKeepsTheProvinceAndCity() {
        BankAccountManagerActivity list = addedAndListed();
        ListView rows = list.findViewById(R.id.bank_account_manage_listview);
        // getView builds a fresh view for the first row and clicks its edit button. The edit page
        // is then built from the intent the list started, so it opens with that account's data
        // instead of an empty form.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bank_account_edit).performClick();
        AddOrEditBankActivity page = Robolectric.buildActivity(AddOrEditBankActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Only the branch changes. Province and city must come through from the loaded account
        // unchanged.
        type(page, R.id.bank_branch_name_edit, "海淀支行");
        click(page, R.id.add_edit_bank_submit_btn);
        waitUntil("saved", page::isFinishing);
        Map<String, String> bank = MineApi.mine(TestServer.shop()).bankAccounts.get(0);
        assertEquals("海淀支行", bank.get("bankNameBranch"));
        assertEquals("北京", bank.get("provinceName"));
        assertEquals("北京市", bank.get("cityName"));
    }

    @Test
    public void refusesAMissingBranchAndABadCardNumber() {
        AddOrEditBankActivity page = filledPage("12345");
        // With the branch emptied, the branch check fails first and its toast is asserted at once.
        type(page, R.id.bank_branch_name_edit, "");
        click(page, R.id.add_edit_bank_submit_btn);
        assertEquals("请输入分行名称", ShadowToast.getTextOfLatestToast());

        type(page, R.id.bank_branch_name_edit, "朝阳支行");
        click(page, R.id.add_edit_bank_submit_btn);
        // With a branch present, the five-digit card number is the next refusal. It is awaited
        // rather than asserted at once, and the shop still holds no account afterwards.
        waitUntil("refused", () -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MineApi.mine(TestServer.shop()).bankAccounts.isEmpty());
    }

    @Test
    public void aRefusedDeleteIsReported() {
        BankAccountManagerActivity page = addedAndListed();
        ListView list = page.findViewById(R.id.bank_account_manage_listview);
        // Clearing the shop's accounts after the list has loaded leaves the row on screen while
        // the account is gone, so the confirmed delete gets the shop's refusal.
        MineApi.mine(TestServer.shop()).bankAccounts.clear();
        list.getAdapter().getView(0, null, list).findViewById(R.id.bank_account_del).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bnConfirm).performClick();
        waitUntil("refusal shown", () -> "银行账户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
