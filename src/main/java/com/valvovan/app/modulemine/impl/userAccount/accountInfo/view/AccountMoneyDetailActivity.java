/*
 * Shows the details of one account balance change. The change id arrives as an intent extra, and
 * initData hands it as text to GetAccountChangeDetailTask with this activity as both context and
 * result callback. onResult then fills the text views from the returned record, or shows the
 * server's error message in a toast. The view fields are looked up in initView, so that must
 * happen before a result arrives. Page visits are reported to the Umeng analytics agent in
 * onResume and onPause.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeInfo;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.model.GetAccountChangeDetailTask;

import unnamed.PriceFormatter;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 账户明细
 *
 */
public class AccountMoneyDetailActivity extends BaseNewActivity implements ResultCallback {
    /**
     * 账户变动明细Id
     */
    private long accountChangdId;
    private AccountChangeInfo accountChangeInfo;
    /**
     * 创建时间
     */
    private TextView remainder_detail_time;
    /**
     * 发生额
     */
    private TextView remainder_detail_money;
    /**
     * 当前状态
     */
    private TextView remainder_detail_status;
    /**
     * 类型
     */
    private TextView remainder_detail_type;
    /**
     * 描述
     */
    private TextView remainder_detail_desc;
    private TextView remainder_detail_amount;

    @Override
    protected View getContentView() {
        // No view object is supplied here; the screen's layout is given by id in getLayoutId.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_user_account_remainder_detail_layout;
    }

    @Override
    protected void initView() {
        ((ImageView) findViewById(R.id.page_title_back_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back image just closes this screen.
                finish();
            }
        });
        ((TextView) findViewById(R.id.page_title_name_text)).setText("余额明细");
        remainder_detail_time = (TextView) findViewById(R.id.remainder_detail_time);
        remainder_detail_money = (TextView) findViewById(R.id.remainder_detail_money);
        remainder_detail_status = (TextView) findViewById(R.id.remainder_detail_status);
        remainder_detail_type = (TextView) findViewById(R.id.remainder_detail_type);
        remainder_detail_desc = (TextView) findViewById(R.id.remainder_detail_desc);
        remainder_detail_amount = (TextView) findViewById(R.id.remainder_detail_amount);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // A missing extra yields 0, which is then sent to the task as the id "0".
        this.accountChangdId = getIntent().getLongExtra("accountChangdId", 0);
    }

    @Override
    protected void initData() {
        // The task reports back through onResult on this activity.
        new GetAccountChangeDetailTask(this, this).startTask(String.valueOf(accountChangdId));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void beforeInit() {

    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onResult(Object t) {
        // Anything other than an AccountChangeInfo, null included, is dropped without feedback to
        // the user.
        if (t != null && t instanceof AccountChangeInfo) {
            accountChangeInfo = (AccountChangeInfo) t;
            ResponseInfo responseInfo = accountChangeInfo.getResponseInfo();
            // isResult tells a successful reply from a failed one; on failure only the toast
            // shows, and the fields keep their previous text.
            if (responseInfo.isResult()) {
                remainder_detail_time.setText(accountChangeInfo.getCreateTime()); //创建时间
                // Same sign and colour rule as the list rows: "01" shows a plus in green, "02" a
                // minus in red, and anything else shows black with no sign.
                if ("01".equals(accountChangeInfo.getIoType())) {
                    remainder_detail_money.setText("+\u00a5" + PriceFormatter.format(accountChangeInfo.getIoAmount())); //发生额
                    remainder_detail_money.setTextColor(getResources().getColor(R.color.xiu_green));
                } else if ("02".equals(accountChangeInfo.getIoType())) { //發生額
                    remainder_detail_money.setText("-\u00a5" + PriceFormatter.format(accountChangeInfo.getIoAmount())); //发生额
                    remainder_detail_money.setTextColor(getResources().getColor(R.color.xiu_red));
                } else { //未知
                    remainder_detail_money.setTextColor(getResources().getColor(R.color.xiu_black));
                    remainder_detail_money.setText("\u00a5" + PriceFormatter.format(accountChangeInfo.getIoAmount())); //发生额
                }
                remainder_detail_status.setText(accountChangeInfo.getAcctTypeCodeDesc());//用户账户类型描述
                remainder_detail_desc.setText(accountChangeInfo.getRltCode()); //描述
                remainder_detail_type.setText(accountChangeInfo.getBusiTypeDesc());//业务类型描述
                // The balance after the change is turned to text by appending "", formatted, then
                // prefixed with the ¥ sign.
                remainder_detail_amount.setText("\u00a5" + PriceFormatter.format(accountChangeInfo.getLastIoAmount() + "")); //变动后金额
            } else {
                ToastUtil.show(this, responseInfo.getErrorMsg());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng tracking is paired: onResume and onPageStart here match onPause and onPageEnd
        // below with the same page name, so time on this screen is counted between the two.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AccountMoneyDetailActivity");//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("AccountMoneyDetailActivity");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Views and the last record are released before the base class runs its own teardown.
        remainder_detail_time = null;
        remainder_detail_money = null;
        remainder_detail_status = null;
        remainder_detail_type = null;
        remainder_detail_desc = null;
        remainder_detail_amount = null;
        accountChangeInfo = null;
        super.onDestroy();
    }
}
