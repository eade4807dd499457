/*
 * Shows one withdrawal request passed in by the caller and lets the user cancel it. onCreate reads
 * a GetMoneyDetailInfo from the "get_money_detail" intent extra before initView, and initView
 * fills every label from it, so that extra must be present. The header button sends a cancel
 * request through OthersHelpTask, and the reply arrives in doTaskComplete. On success the screen
 * returns RESULT_OK to its caller and closes. On retCode 4001 it drops the login state and opens
 * the login screen.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GetMoneyDetailInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.CookieUtil;

/**
 * 提现详情界面
 */
public class ApplyGetDetailActivity extends BaseActivity implements View.OnClickListener, ITaskCallbackListener {
    /**
     * Request taken from the intent; initView reads it for the labels and onClick reads it for its
     * draw id.
     */
    private GetMoneyDetailInfo getMoneyDetail;
    private TextView get_detail_money,
            get_detail_bank_name,
            get_detail_bank_number,
            get_detail_bank_account_name,
            get_detail_phone,
            get_detail_datetime,
            get_detail_status;
    private XiuApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = XiuApplication.getAppInstance();
        setContentView(R.layout.apply_get_detail);
        // Must run before initView, which dereferences this object for every label and for the
        // status check.
        getMoneyDetail = (GetMoneyDetailInfo) getIntent().getSerializableExtra("get_money_detail");
        initView();
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title_tv = (TextView) findViewById(R.id.head_title);
        title_tv.setText("提款详情");
        // The header's generic OK button is restyled as a white button with black "取消" text and
        // reused as the cancel button; onClick matches it by its R.id.head_ok id.
        Button cancel = (Button) findViewById(R.id.head_ok);
        cancel.setVisibility(View.VISIBLE);
        cancel.setBackgroundColor(getResources().getColor(R.color.white));
        cancel.setText("取消");
        cancel.setTextColor(this.getResources().getColor(R.color.black));
        cancel.setOnClickListener(this);

        get_detail_money = (TextView) findViewById(R.id.get_detail_money);
        get_detail_bank_name = (TextView) findViewById(R.id.get_detail_bank_name);
        get_detail_bank_number = (TextView) findViewById(R.id.get_detail_bank_number);
        get_detail_bank_account_name = (TextView) findViewById(R.id.get_detail_bank_account_name);
        get_detail_phone = (TextView) findViewById(R.id.get_detail_phone);
        get_detail_datetime = (TextView) findViewById(R.id.get_detail_datetime);
        get_detail_status = (TextView) findViewById(R.id.get_detail_status);

        // Each label is a fixed prefix followed by the raw getter value; an apply amount of 100
        // gives "申请提现金额：¥100".
        get_detail_money.setText("申请提现金额：\u00a5" + getMoneyDetail.getApplyAmount());
        get_detail_bank_name.setText("开户行：" + getMoneyDetail.getBankName());
        get_detail_bank_number.setText("银行账户：" + getMoneyDetail.getBankAccount());
        get_detail_bank_account_name.setText("开户名：" + getMoneyDetail.getSignName());
        get_detail_phone.setText("联系电话：" + getMoneyDetail.getContactInfo());
        get_detail_datetime.setText("申请时间：" + getMoneyDetail.getGmtCreate());
        get_detail_status.setText("状态：" + getMoneyDetail.getBillStatusDesc());
        // Cancel stays visible only when getBillStatus() returns 0; any other status hides it with
        // INVISIBLE, which keeps its space in the header.
        if (getMoneyDetail.getBillStatus() == 0) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.head_ok:
                // Sends the draw id as a form parameter, such as "drawId=17"; this activity is
                // passed as the listener, so the reply comes back to doTaskComplete.
                new OthersHelpTask(ApplyGetDetailActivity.this, ApplyGetDetailActivity.this, true).execute("https://mportal.shili.example/withDraw/delWithDrawInfo.shtml", "drawId=" + getMoneyDetail.getDrawId());
                break;
            default:
                break;
        }
    }

    @Override
    public void doTaskComplete(Object result) {
        // A null result shows nothing and leaves the screen open.
        if (result != null) {
            ResponseInfo rp = (ResponseInfo) result;
            if (rp.isResult()) {
                Toast.makeText(ApplyGetDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the launching screen know the request was cancelled before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                if ("4001".equals(rp.getRetCode())) {
                    Toast.makeText(ApplyGetDetailActivity.this, rp.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    // The login screen is started by a class-name string rather than a class
                    // literal; the login flag and cookies are cleared before this screen finishes.
                    Intent intent = new Intent().setClassName(ApplyGetDetailActivity.this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity");
                    startActivity(intent);
                    app.setIsLogin(false);
                    CookieUtil.getInstance().clearCookies();
                    finish();
                } else {
                    Toast.makeText(ApplyGetDetailActivity.this, rp.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view and data references are dropped before super.onDestroy.
        getMoneyDetail = null;
        get_detail_money = null;
        get_detail_bank_name = null;
        get_detail_bank_number = null;
        get_detail_bank_account_name = null;
        get_detail_phone = null;
        get_detail_datetime = null;
        get_detail_status = null;
        super.onDestroy();
    }
}
