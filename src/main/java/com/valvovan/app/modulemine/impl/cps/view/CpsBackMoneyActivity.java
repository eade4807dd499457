package com.valvovan.app.modulemine.impl.cps.view;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareInfo;
import com.valvovan.app.modulemine.impl.cps.task.GetCpsShareTask;

import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * The cashback wallet: total, paid and waiting amounts of the user's share cashback.
 */
public class CpsBackMoneyActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener, ResultCallback {
    private TextView cps_total_amount_tv;
    private TextView cps_has_pay_amount_tv;
    private TextView cps_not_pay_amount_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_mine_cps_back_money_layout);
        ((TextView) findViewById(R.id.page_title_text_1)).setText("我的返现");
        ((RippleView) findViewById(R.id.page_title_back_rip)).setOnRippleCompleteListener(this);
        cps_total_amount_tv = (TextView) findViewById(R.id.cps_total_amount_tv);
        cps_has_pay_amount_tv = (TextView) findViewById(R.id.cps_has_pay_amount_tv);
        cps_not_pay_amount_tv = (TextView) findViewById(R.id.cps_not_pay_amount_tv);
        new GetCpsShareTask(this, this, true).start("");
    }

    @Override
    public void onResult(Object result) {
        if (isFinishing()) {
            return;
        }
        CpsShareInfo info = result instanceof CpsShareInfo ? (CpsShareInfo) result : null;
        if (info != null && info.isResult() && info.getIndexVO() != null) {
            cps_total_amount_tv.setText("¥" + info.getIndexVO().getTotalAmount());
            cps_has_pay_amount_tv.setText("¥" + info.getIndexVO().getHasPayAmount());
            cps_not_pay_amount_tv.setText("¥" + info.getIndexVO().getNotPayAmount());
        } else {
            ToastUtil.show(this, info != null && info.getErrorMsg() != null ? info.getErrorMsg() : "获取数据为空，请稍后再试!");
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        finish();
    }
}
