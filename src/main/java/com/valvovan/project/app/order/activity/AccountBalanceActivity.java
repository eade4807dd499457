/*
 * Shows the user's account balance and lets them choose an amount of it to use. onCreate binds the
 * views and draws a placeholder balance, then getData fetches the real balance and stores it in
 * dataBean, which every check in checkAmount depends on. The verify-code button validates the
 * amount, starts a 60-second countdown and requests an SMS code for the phone number cached in
 * BaseApplication. The confirm button validates the amount and posts a UsedAccountBalanceEvent on
 * the default EventBus.
 */
package com.valvovan.project.app.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.RxTextTool;
import com.vondear.rxtool.RxTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.SmsCodeData;
import com.valvovan.project.app.order.event.UsedAccountBalanceEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.user.data.AccountBalanceData;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户余额
 */

public class AccountBalanceActivity extends BaseActivity {

    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.et_used_amount)
    EditText etUsedAmount;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.et_mobile_verify_code)
    EditText etMobileVerifyCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Null until getData succeeds with result code "1". While it is null, checkAmount rejects
     * every input, so both buttons only show a warning.
     */
    private AccountBalanceData.DataBean dataBean;

    /**
     * Called from onCreate after ButterKnife.bind, because it writes into tvAccountBalance. The
     * back layout is hidden, and title_iv_1 is relabelled and given a finish() listener to act as
     * the close control instead.
     */
    protected void initViews() {
        initTitleViews();
        initBackButton();
        title_back_layout.setVisibility(View.GONE);
        setBarTitle("账户余额");
        title_iv_1.setVisibility(View.VISIBLE);
        title_iv_1.setText("关闭");
        title_iv_1.setTextColor(mContext.getResources().getColor(R.color.c_111111));
        title_iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Draws the placeholder with the same spans onSuccess uses later: the amount at 1.9 times
        // size in c_111111 and the suffix in c_00000000, so the real value keeps the same styling.
        RxTextTool.getBuilder("¥--")
                .setForegroundColor(getResources().getColor(R.color.c_111111))
                .setProportion(1.9f)
                .append("元")
                .setForegroundColor(getResources().getColor(R.color.c_00000000))
                .into(tvAccountBalance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, otherwise the framework
        // throws. The fullscreen flag applies to this window only.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_account_balance_layout);

        ButterKnife.bind(this);
        initViews();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The progress dialog opens in onStart and closes in onEnd. The subscription is handed to
        // addDisposable.
        ServiceManger.getInstance().getBalanceCount(new BaseRequestCallback<AccountBalanceData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(AccountBalanceData result) {
                if (result != null) {
                    // Only result code "1" stores dataBean and shows the amount; for example, plb
                    // 250 displays ¥250 followed by the suffix. Any other code leaves both the
                    // placeholder and dataBean as they were.
                    if (TextUtils.equals("1", result.getResult().getResult())) {
                        dataBean = result.getData();
                        RxTextTool.getBuilder("¥" + result.getData().getPlb())
                                .setForegroundColor(getResources().getColor(R.color.c_111111))
                                .setProportion(1.9f)
                                .append("元")
                                .setForegroundColor(getResources().getColor(R.color.c_00000000))
                                .into(tvAccountBalance);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * 获取验证码或确认使用余额
     */
    @OnClick({R.id.btn_get_verify_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code:

                // The SMS path needs a non-empty amount. Confirm does not, because there an empty
                // field means the whole balance.
                if(TextUtils.isEmpty(etUsedAmount.getText().toString())){
                    RxToast.warning("请输入金额");
                    return;
                }else if (!checkAmount(etUsedAmount.getText().toString())){
                    return;
                }

                // A code is requested only while the button shows exactly the label that is also
                // passed to RxTool.countDown. The countdown runs 60000 ms in 1000 ms steps and
                // starts before the request, whatever the request's outcome.
                if (TextUtils.equals("获取验证码", btnGetVerifyCode.getText().toString())) {
                    RxTool.countDown(btnGetVerifyCode, 60000, 1000, "获取验证码");

                    Map<String, String> map = new HashMap<>();
                    // The phone number comes from the cached user info in BaseApplication, not
                    // from any input on this screen.
                    map.put("ac", BaseApplication.getInstance().getUserInfoData().getData().getPhone());
                    map.put("type", "1");
                    ServiceManger.getInstance().getSmsCode(map, new BaseRequestCallback<SmsCodeData>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onSuccess(SmsCodeData result) {
                            if (result != null) {
                                if (TextUtils.equals("1", result.getResult().getResult())) {

                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            mDialog.showProgressDialog("加载中……");
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            mDialog.dissmissDialog();
                        }
                    });
                }
                break;
            case R.id.btn_confirm:
                String usedAmount = etUsedAmount.getText().toString();
                // Once dataBean is set, checkAmount lets an empty amount through, which is what
                // makes the fallback to plb in the event below reachable.
                if (!checkAmount(usedAmount)) {
                    return;
                }
                // Subscribers to UsedAccountBalanceEvent receive the entered amount, or dataBean's
                // plb value when none is entered; the activity stays open.
                EventBus.getDefault().post(new UsedAccountBalanceEvent(TextUtils.isEmpty(usedAmount) ? dataBean.getPlb() : Double.valueOf(usedAmount)));
                break;
        }
    }

    /**
     * Warns and returns false unless the balance has come and the amount, where one is entered, is a
     * number no larger than it.
     */
    private boolean checkAmount(String amount) {
        // Example with plb 100: "abc" fails here, "120" fails the last check, and both "" and "80"
        // return true. The format check runs before the dataBean check, so a malformed amount gets
        // the format warning even when no balance has loaded.
        if (!TextUtils.isEmpty(amount) && !isAmount(amount)) {
            RxToast.warning("请输入正确的金额");
            return false;
        }
        if (dataBean == null) {
            RxToast.warning("未获取到账户余额");
            return false;
        }
        if (!TextUtils.isEmpty(amount) && Double.valueOf(amount) > Double.valueOf(dataBean.getPlb())) {
            RxToast.warning("输入金额大于账户余额");
            return false;
        }
        return true;
    }

    /**
     * Treats any text that Double.valueOf can parse as an amount. The parsed value is discarded,
     * because checkAmount parses the text again.
     */
    private boolean isAmount(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
