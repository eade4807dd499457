/*
 * Screen that shows the signed-in user's withdrawal bank accounts and keeps the list in step with
 * the server. loadData, and each OK return from the add or edit screen, starts a
 * GetBankAccountTask whose reply reaches onResult, which rebuilds the rows through
 * refreshBankList. The adapter calls back into execute, where a confirmed delete posts the account
 * id, and the same onResult drops that row when the server agrees. bankList is shared by the
 * adapter and all of these paths, so it is always changed in place and the adapter is then
 * notified.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.task.CommResponseTask;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountInfo;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountListInfo;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExecuteListener;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * Lists the user's withdrawal bank accounts, opens AddOrEditBankActivity to add one, and deletes
 * one after a confirm dialog. List loads and deletes both report back through onResult.
 */
public class BankAccountManagerActivity extends BaseNewActivity implements ResultCallback, ExecuteListener {

    /**
     * Holds the list and is shown only while bankList has at least one entry.
     */
    @BindView(R.id.bank_account_list_layout)
    RelativeLayout bank_account_list_layout;

    /**
     * Empty-state layout, shown in place of the list when bankList has no entries.
     */
    @BindView(R.id.bank_account_list_default_layout)
    LinearLayout bank_account_list_default_layout;

    @BindView(R.id.bank_account_manage_listview)
    ListView bank_account_manage_listview;

    /**
     * Title-bar action text; the generated binding wires its click to addOrEditBank.
     */
    @BindView(R.id.right_text)
    TextView right_text;

    @BindView(R.id.page_title_text_1)
    TextView  page_title_text_1;

    @BindView(R.id.page_title_back_rip)
    RippleView page_title_back_rip;

    /**
     * Last list reply, kept only until onDestroy clears it.
     */
    private BankAccountListInfo bankAccountInfo;

    private BankAccountManageAdapter bankAccountManageAdapter;

    /**
     * Passed to the adapter by reference, so every refresh mutates this same instance and the
     * adapter picks up the change after notifyDataSetChanged.
     */
    private List<BankAccountInfo> bankList = new ArrayList<>();

    private CommButtonIOSDlg commButtonIOSDlg;

    /**
     * Set when the delete dialog opens. It is the row that onResult removes once the server
     * confirms the delete.
     */
    private int bankAccountDelPosition;

    /**
     * Set when the edit screen (request code 1) returns OK, so the next refresh replaces rows
     * instead of appending; refreshBankList resets it.
     */
    private boolean isChange = false;

    /**
     * Set when the add screen (request code 10) returns OK, with the same replace-then-reset
     * meaning as isChange.
     */
    private boolean isAdd = false;

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_bank_account_manage_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initExtra(){

    }

    @Override
    protected void loadData() {
        // When offline, nothing is fetched and no message is shown.
        if(NetworkUtils.isNetworkAvailable(this)){
            new GetBankAccountTask(this,this).execute();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Override
    protected void initView() {
        // Binding has to run before any of the views below are touched, because the fields stay
        // null until then.
        ButterKnife.bind(this);
        page_title_text_1.setText("银行账户管理");
        right_text.setText("新增");
        // The adapter is created here over the still-empty list, so every later refresh goes
        // through the notifyDataSetChanged branch of refreshBankList.
        bankAccountManageAdapter = new BankAccountManageAdapter(this,bankList,this);
        bank_account_manage_listview.setAdapter(bankAccountManageAdapter);
        page_title_back_rip.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Leaving through the title bar reports RESULT_OK to the caller, the same as the
                // hardware back key in onKeyDown.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.right_text)
    void addOrEditBank(){
        Intent intent = new Intent(this,AddOrEditBankActivity.class);
        // Request code 10 marks an add, and onActivityResult checks for it to set isAdd.
        startActivityForResult(intent, 10);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies refetch, so a cancelled add or edit leaves the list as it is.
        // Code 1 is the edit path and code 10 the add path.
        if(resultCode == RESULT_OK && requestCode == 1){
            isChange = true;
            if(NetworkUtils.isNetworkAvailable(this)){
                new GetBankAccountTask(this,this).execute();
            }
        }else if(resultCode == RESULT_OK && requestCode == 10){
            isAdd = true;
            if(NetworkUtils.isNetworkAvailable(this)){
                new GetBankAccountTask(this,this).execute();
            }
        }
    }

    /**
     * Merges a fetched list into bankList and switches between the list and empty layouts.
     * Example: two rows are shown and an add returns, so isAdd is true; the list is cleared, the
     * server's three rows are added and both flags reset. Without either flag, the fetched rows
     * are appended to whatever bankList already holds.
     */
    private void refreshBankList(List<BankAccountInfo> bankList) {
        // Taken only when initView never created the adapter.
        if(bankAccountManageAdapter ==  null){
            this.bankList.addAll(bankList);
            bankAccountManageAdapter = new BankAccountManageAdapter(BankAccountManagerActivity.this,this.bankList,this);
            bank_account_manage_listview.setAdapter(bankAccountManageAdapter);
        }else{
            if(isChange || isAdd){
                this.bankList.clear();
                isChange = false;
                isAdd = false;
            }
            this.bankList.addAll(bankList);
            bankAccountManageAdapter.notifyDataSetChanged();
        }
        // Zero rows switch the screen to the empty-state layout.
        if(this.bankList != null && this.bankList.size()>0)
        {
            bank_account_list_layout.setVisibility(View.VISIBLE);
            bank_account_list_default_layout.setVisibility(View.GONE);
        }else
        {
            bank_account_list_layout.setVisibility(View.GONE);
            bank_account_list_default_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * edit & delete bank
     */

    @Override
    public void execute(int actionType, final int position) {
        // Action 1 does nothing here. Action 2 asks for confirmation before deleting the row at
        // position.
        switch (actionType){
            case 1:
                break;
            case 2:
                commButtonIOSDlg = new CommButtonIOSDlg(BankAccountManagerActivity.this,"确定要删除吗？","取消",
                        "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes on either button, and only the confirm button goes on
                        // to delete.
                        commButtonIOSDlg.dismiss();
                        if (v.getId() == R.id.bnConfirm)
                        {
                            // Recorded on confirm so the success branch of onResult knows which row to drop.
                            bankAccountDelPosition = position;
                            deleteBankAccount(bankList.get(position).getBankAcctId());
                        }
                    }
                },true);
                commButtonIOSDlg.showAtLocation(bank_account_manage_listview, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * delete bank account
     *
     * @param bankAccountId
     */
    private void deleteBankAccount(String bankAccountId) {
            // Form-encoded body that carries only the account id.
            String postValue = "bankAcctId="
                    + bankAccountId;

            String requestUrl = "https://mportal.store.example/withDraw/delWithDrawBankInfo.shtml";
            if(NetworkUtils.isNetworkAvailable(this)){
                // The reply comes back through onResult, which handles a BaseResponseInfo as the
                // outcome of the delete.
                new CommResponseTask(this,this,true).execute(requestUrl, postValue);
            }
    }


    
    @Override
    public void onResult(Object result) {
        // Replies that arrive after onDestroy find bankList null and are ignored.
        if (result != null && bankList != null) {
            if(result instanceof BankAccountListInfo){
                bankAccountInfo = (BankAccountListInfo) result;
                ResponseInfo responseInfo = bankAccountInfo.getResponseInfo();
                // A refused list reply goes to showRefusal, where code 4001 ends the session.
                if (responseInfo.isResult() == true){
                    refreshBankList(bankAccountInfo.getBankList());
                } else {
                    showRefusal(responseInfo);
                }
            }else if(result instanceof BaseResponseInfo){
                BaseResponseInfo responseInfo = (BaseResponseInfo)result;

                if(responseInfo.isResult()){
                    // Removes the row chosen in execute. A failed delete leaves the list
                    // unchanged and shows the server message.
                    bankList.remove(bankAccountDelPosition);
                    bankAccountManageAdapter.notifyDataSetChanged();
                    if(bankList.isEmpty()){
                        bank_account_list_layout.setVisibility(View.GONE);
                        bank_account_list_default_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    showRefusal(responseInfo);
                }
            }
        }
    }

    /**
     * Shows a refused reply's message. Code 4001 is treated as logged out: login state and
     * cookies are cleared, the login screen opens, and this screen closes.
     */
    private void showRefusal(BaseResponseInfo responseInfo) {
        ToastUtil.show(this, responseInfo.getErrorMsg());
        if("4001".equals(responseInfo.getRetCode())){
            LoginNavigator.setLoginState(false);
            CookieUtil.getInstance().clearCookies(this);
            LoginNavigator.toLogin(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if(bankAccountInfo != null)
        {
            bankAccountInfo = null;
        }

        if(bank_account_list_layout != null)
        {
            bank_account_list_layout = null;
        }

        if(bank_account_list_default_layout != null)
        {
            bank_account_list_default_layout = null;
        }

        if(bank_account_manage_listview != null)
        {
            bank_account_manage_listview = null;
        }

        if(bankAccountManageAdapter != null)
        {
            bankAccountManageAdapter = null;
        }

        // With bankList null, a reply still in flight is dropped by the guard at the top of
        // onResult.
        if(bankList != null)
        {
            bankList = null;
        }
        super.onDestroy();

    }

 }
