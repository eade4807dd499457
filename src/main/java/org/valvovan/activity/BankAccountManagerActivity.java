/*
 * Lists the user's withdrawal bank accounts and lets the user add or delete them. onCreate builds
 * the views with an adapter bound to the shared bankList and then, if the network is available,
 * starts GetBankAccountTask. Fetch replies and delete replies both return through doTaskComplete,
 * which tells them apart by result type. A fetch fills bankList through loadData, which switches
 * between the list layout and the empty default layout. A delete removes the row whose index was
 * stored when the user confirmed it. Returning with RESULT_OK from the add screen (request 10), or
 * with request code 1, reloads the list and replaces the old rows.
 */
package org.valvovan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.BankAccountManageAdapter;
import org.valvovan.i.BankAccountExecuteListener;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BankAccountInfo;
import org.valvovan.info.BankAccountListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetBankAccountTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;

public class BankAccountManagerActivity extends BaseActivity implements View.OnClickListener, BankAccountExecuteListener, ITaskCallbackListener {
    private ImageView bank_account_manage_back;
    private RelativeLayout bank_account_list_layout;  //数据显示层
    private LinearLayout bank_account_list_default_layout; //默认显示层
    private Button bank_account_manage_add;
    private ListView bank_account_manage_listview;
    private BankAccountManageAdapter bankAccountManageAdapter;
    /**
     * Shared with the adapter, so every change here must be followed by notifyDataSetChanged;
     * onDestroy sets it to null.
     */
    private List<BankAccountInfo> bankList = new ArrayList<BankAccountInfo>();
    /**
     * isChange and isAdd are set before a reload so that loadData clears the old rows first;
     * loadData resets both flags.
     */
    private boolean isChange = false;
    private boolean isAdd = false;
    private Utils util;
    private XiuApplication app;
    BankAccountListInfo bankAccountInfo;
    /**
     * Index of the row whose delete is in flight; it is set only when the user confirms the
     * delete.
     */
    private int bankAccountDelPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = ((XiuApplication) this.getApplication());
        setContentView(R.layout.bank_account_manage);
        util = Utils.getInstance();
        initView();
        // Without a network no fetch is started, and the two layouts keep the visibility the
        // layout file gives them.
        if (Utils.checkNetworkInfo(this)) {
            //获取数据
            new GetBankAccountTask(this, this).execute();
        }
    }

    private void initView() {
        bank_account_list_layout = (RelativeLayout) findViewById(R.id.bank_account_list_layout);
        bank_account_list_default_layout = (LinearLayout) findViewById(R.id.bank_account_list_default_layout);
        bank_account_manage_back = (ImageView) findViewById(R.id.bank_account_manage_back);
        bank_account_manage_back.setOnClickListener(this);

        bank_account_manage_add = (Button) findViewById(R.id.bank_account_manage_add);
        bank_account_manage_add.setOnClickListener(this);

        bank_account_manage_listview = (ListView) findViewById(R.id.bank_account_manage_listview);
        // The adapter gets this activity as its BankAccountExecuteListener, so row actions come
        // back as execute(method, position).
        bankAccountManageAdapter = new BankAccountManageAdapter(this, bankList, this);
        bank_account_manage_listview.setAdapter(bankAccountManageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_account_manage_back:
                finish();
                break;
            case R.id.bank_account_manage_add:
                Intent addintent = new Intent(this, AddOrEditBankActivity.class);
                // Request code 10 is the one onActivityResult matches to set isAdd.
                startActivityForResult(addintent, 10);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies trigger a reload; a cancelled child screen leaves the list as it
        // is.
        if (resultCode == RESULT_OK && requestCode == 1) {
            isChange = true;
            if (Utils.checkNetworkInfo(this)) {
                //获取数据
                new GetBankAccountTask(this, this).execute();
            }
        } else if (resultCode == RESULT_OK && requestCode == 10) {
            isAdd = true;
            if (Utils.checkNetworkInfo(this)) {
                //获取数据
                new GetBankAccountTask(this, this).execute();
            }
        }

    }

    /**
     * 展示数据
     *
     * @param result
     */
    private void loadData(List<BankAccountInfo> result) {
        if (bankAccountManageAdapter == null) {
            bankList.addAll(result);
            bankAccountManageAdapter = new BankAccountManageAdapter(this, bankList, this);
            bank_account_manage_listview.setAdapter(bankAccountManageAdapter);
        } else {
            // Old rows are dropped only when onActivityResult flagged a reload; both flags are
            // cleared here, so the next reload must set them again.
            if (isChange || isAdd) {
                bankList.clear();  //清楚原来的数据
                isChange = false;
                isAdd = false;
            }
            bankList.addAll(result);
            bankAccountManageAdapter.notifyDataSetChanged();
        }
        // A non-empty list shows the data layout; an empty one shows the default layout instead.
        if (bankList != null && bankList.size() > 0) {
            bank_account_list_layout.setVisibility(View.VISIBLE);
            bank_account_list_default_layout.setVisibility(View.GONE);
        } else {
            bank_account_list_layout.setVisibility(View.GONE);
            bank_account_list_default_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void execute(int method, final int position) {
        // Only method 2 opens the confirmation dialog; any other method value is ignored here.
        if (method == 2) { //删除
            new AlertDialog.Builder(this)
                    .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            // Cancel only dismisses the dialog; no request is sent and the stored
                            // index is unchanged.
                            dialog.cancel();
                        }
                    })
                    .setTitle("提示")
                    .setMessage("确定要删除吗？")
                    .setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Without a network the dialog closes and nothing is sent,
                                    // with no message to the user.
                                    if (Utils.checkNetworkInfo(BankAccountManagerActivity.this)) {
                                        // Saved when the delete is confirmed, so the delete reply removes the row chosen here.
                                        bankAccountDelPosition = position;
                                        //执行删除操作
                                        new OthersHelpTask(BankAccountManagerActivity.this, BankAccountManagerActivity.this, true).execute("https://mportal.shili.example/withDraw/delWithDrawBankInfo.shtml", "bankAcctId=" + bankList.get(position).getBankAcctId());
                                    }
                                }
                            }).show();
        }

    }

    @Override
    public void doTaskComplete(Object result) {
        // bankList is null after onDestroy, so a reply that arrives late is ignored.
        if (result != null && bankList != null) {
            if (result instanceof BankAccountListInfo) {
                bankAccountInfo = (BankAccountListInfo) result;
                ResponseInfo responseInfo = bankAccountInfo.getResponseInfo();
                // A refused fetch leaves the current rows as they are and goes to showRefusal.
                if (responseInfo.isResult()) {
                    loadData(bankAccountInfo.getBankList());
                } else {
                    showRefusal(responseInfo);
                }
            } else if (result instanceof ResponseInfo) {
                ResponseInfo rp = (ResponseInfo) result;
                if (rp.isResult()) {
                    //删除成功
                    bankList.remove(bankAccountDelPosition);
                    bankAccountManageAdapter.notifyDataSetChanged();
                    // Only the empty case switches layouts here, since removing a row cannot make
                    // an empty list non-empty.
                    if (bankList.isEmpty()) {
                        bank_account_list_layout.setVisibility(View.GONE);
                        bank_account_list_default_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    showRefusal(rp);
                }
            }
        }
    }

    /**
     * Shows a refused reply's message. On retCode 4001, login is dropped: the login screen opens,
     * the flag and cookies are cleared, and this screen closes.
     */
    private void showRefusal(ResponseInfo responseInfo) {
        Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
        if ("4001".equals(responseInfo.getRetCode())) {
            //登录状态失效
            Intent intent = new Intent(BankAccountManagerActivity.this, UserLoginActivity.class);
            startActivity(intent);
            app.setIsLogin(false);
            CookieUtil.getInstance().clearCookies();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing bankList here is what lets doTaskComplete skip replies that arrive after the
        // screen is gone.
        bankAccountInfo = null;
        bank_account_list_layout = null;
        bank_account_list_default_layout = null;
        bank_account_manage_back = null;
        bank_account_manage_add = null;
        bank_account_manage_listview = null;
        bankAccountManageAdapter = null;
        bankList = null;
        super.onDestroy();
    }
}
