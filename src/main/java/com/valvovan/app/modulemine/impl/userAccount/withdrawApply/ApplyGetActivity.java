/*
 * Runs the withdrawal screen. loadBankAccount fetches a BankAccountListInfo, onResult stores it,
 * and fillBankInfo shows the first account, the limit and the masked mobile. The account field
 * opens a picker that changes selectBankAccount, and a RESULT_OK from the account manager triggers
 * a reload. A successful sendVerifyCode starts a Handler countdown through backCountRun and
 * icountDownUpdate, with countDownNum used both as the counter and as the busy flag. Submit runs
 * validateForm, then applyWithdraw. A 4001 return code on either the list or the submit logs the
 * user out.
 */
package com.valvovan.app.modulemine.impl.userAccount.withdrawApply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.BankAccountManagerActivity;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.GetBankAccountTask;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountInfo;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountListInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.PriceFormatter;
import unnamed.NetworkUtils;
import unnamed.NumberParser;
import unnamed.ToastUtil;
import unnamed.WithdrawApi;

/**
 * Withdrawal form. The bank list, limit and mobile come from GetBankAccountTask through
 * onResult. The SMS code button runs a 30-second countdown, and submitting needs an account, a
 * valid amount and a code.
 */
public class ApplyGetActivity extends BaseNewActivity implements View.OnClickListener,ResultCallback {

    @BindView(R.id.page_title_back_rip)
    RippleView page_title_back_rip;
    private TextView submit_txt;
    private EditText get_bank_account_edit;
    private EditText get_bank_money_edit;
    private TextView get_phone_number_edit;
    /**
     * Null until the first successful onResult. The same object is handed to the account manager
     * as the "bank_account_List" extra.
     */
    private BankAccountListInfo bankAccountInfo;
    /**
     * Set by fillBankInfo to the first account, or by the picker dialog; validateForm refuses to
     * submit while it is null.
     */
    private BankAccountInfo selectBankAccount;
    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.send_valid_btn)
    TextView send_valid_btn;
    @BindView(R.id.validate_number)
    EditText validate_number;
    @BindView(R.id.get_all_money_text)
    Button get_all_money_text;
    /**
     * -1 means no countdown is running; from 30 down to 0 while one is running. sendValidCode
     * ignores taps while the value is not -1.
     */
    private int countDownNum = -1;
    /**
     * True when the next tap on get_all_money_text should fill in the full limit, false when it
     * should clear the amount. The amount TextWatcher also updates it.
     */
    private boolean isClick = true;
    /**
     * Built with the activity on the UI thread, so backCountRun runs there and may update views.
     */
    private Handler mHandler = new Handler();


    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_account_apply_get_layout;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void onAfterLayout() {
    }

    @Override
    protected void initView() {
        // Binding must come first so page_title_back_rip and the other @BindView fields are set
        // before listeners are attached to them.
        ButterKnife.bind(this);
        RelativeLayout accountGoBankManagerLayout = (RelativeLayout) findViewById(R.id.account_go_bank_manager_layout);
        accountGoBankManagerLayout.setOnClickListener(this);
        page_title_back_rip.setOnRippleCompleteListener((RippleView.OnRippleCompleteListener) rippleView -> finish());
        TextView page_title_text = (TextView) findViewById(R.id.page_title_text_1);
        page_title_text.setText("申请提现");
        submit_txt = (TextView) findViewById(R.id.right_text);
        submit_txt.setText("提交");
        submit_txt.setOnClickListener(this);
        get_bank_account_edit = (EditText) findViewById(R.id.get_bank_account_edit);
        // TYPE_NULL keeps the keyboard away. The field is filled only by fillBankInfo or by the
        // picker, and tapping it reaches onClick.
        get_bank_account_edit.setInputType(InputType.TYPE_NULL);
        get_bank_account_edit.setOnClickListener(this);
        get_bank_money_edit = (EditText) findViewById(R.id.get_bank_money_edit);
        get_bank_money_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A lone "." typed as the first character is wiped. The setText("") call re-enters
                // this watcher with empty text, which then restores the button's normal style.
                if (start == 0 && charSequence.toString().length() == 1 && ".".equals(charSequence.toString())) {
                    charSequence = "";
                    get_bank_money_edit.setText("");
                }
                // The button looks pressed only when the text equals String.valueOf of the limit
                // exactly. For example, a limit of 100.0 matches "100.0" but not "100". isClick
                // follows the style, so the next tap clears the amount instead of filling it.
                if (bankAccountInfo != null && charSequence.toString().equals(String.valueOf(bankAccountInfo.getAvilableDrawMoney()))) {
                    get_all_money_text.setTextColor(getResources().getColor(R.color.segment_white));
                    get_all_money_text.setBackgroundResource(R.drawable.module_mine_withdraw_round_btn_foc);
                    isClick = false;
                } else {
                    get_all_money_text.setTextColor(getResources().getColor(R.color.xiu_black));
                    get_all_money_text.setBackgroundResource(R.drawable.module_mine_withdraw_round_btn_nor);
                    isClick = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        get_phone_number_edit = (TextView) findViewById(R.id.phone_number);
    }

    @Override
    protected void initData() {
        loadBankAccount();
    }

    /**
     * 填充界面
     */
    private void fillBankInfo() {
        // Picks element 0 of the list each time data arrives, so a reload after the account
        // manager returns replaces any choice made in the picker.
        if (bankAccountInfo != null) {
            if (bankAccountInfo.getBankList() != null && bankAccountInfo.getBankList().size() > 0) {
                selectBankAccount = bankAccountInfo.getBankList().get(0);
                String bankAcctNo = "(****" + PriceFormatter.lastDigits(selectBankAccount.getBankAcctNo(), 4) + ")";
                get_bank_account_edit.setText(selectBankAccount.getBankName() + bankAcctNo);
            }
            get_bank_money_edit.setHint("你最多可提现" + bankAccountInfo.getAvilableDrawMoney() + "元");
            if (!TextUtils.isEmpty(bankAccountInfo.getMobile())) {
                phone_number.setText(PriceFormatter.formatMobile(bankAccountInfo.getMobile()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // stopCountDown removes any pending backCountRun, so no tick updates views once the
        // activity is being destroyed.
        stopCountDown();
        bankAccountInfo = null;
        selectBankAccount = null;
        get_bank_account_edit = null;
        get_bank_money_edit = null;
        get_phone_number_edit = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.account_go_bank_manager_layout) {
            Intent intent_account_manger = new Intent(ApplyGetActivity.this, BankAccountManagerActivity.class);
            // Request code 10 is the one onActivityResult checks before it reloads.
            intent_account_manger.putExtra("bank_account_List", bankAccountInfo);
            startActivityForResult(intent_account_manger, 10);
        } else if (viewId == R.id.right_text) {//提交
            if (!validateForm()) {
                return;
            }
            submitWithdraw();
        } else if (viewId == R.id.get_bank_account_edit) {
            // With no network the tap is ignored and no message is shown.
            if (!NetworkUtils.isNetworkAvailable(ApplyGetActivity.this)) {
                return;
            }
            if (bankAccountInfo == null || bankAccountInfo.getBankList() == null || bankAccountInfo.getBankList().isEmpty()) {
                ToastUtil.show(this, "请添加可用的银行账户!");
                return;
            }
            showBankDialog();
        }
    }

    @OnClick(R.id.get_all_money_text)
    void setAllMoneyToWithdraw() {
        // Does nothing until account data has loaded.
        if (bankAccountInfo != null) {
            if (isClick) {
                get_all_money_text.setTextColor(getResources().getColor(R.color.segment_white));
                get_all_money_text.setBackgroundResource(R.drawable.module_mine_withdraw_round_btn_foc);
                // Setting this text fires the amount TextWatcher. The text equals String.valueOf
                // of the limit, so the watcher also leaves isClick false.
                get_bank_money_edit.setText("" + bankAccountInfo.getAvilableDrawMoney());
                isClick = false;
            } else {
                get_all_money_text.setTextColor(getResources().getColor(R.color.xiu_black));
                get_all_money_text.setBackgroundResource(R.drawable.module_mine_withdraw_round_btn_nor);
                // Clearing the field fires the watcher as well, which restores the normal style
                // and sets isClick back to true.
                get_bank_money_edit.setText("");
                isClick = true;
            }
        }
    }

    @OnClick(R.id.send_valid_btn)
    void sendValidCode() {
        // Blocks a second request while a countdown is running.
        if (countDownNum != -1) {
            return;
        }

        if (bankAccountInfo == null || TextUtils.isEmpty(bankAccountInfo.getMobile())) {
            return;
        }

        WithdrawApi withdrawApi = createWithdrawApi();
        if (withdrawApi == null) {
            return;
        }
        // The countdown starts only on a true result. A null body, a false result or an error
        // shows a toast and resets the button, so the user can retry at once.
        new RxLoadingWrapper<BaseResponseInfo>(this)
                .wrap(withdrawApi.sendVerifyCode(bankAccountInfo.getMobile()))
                .subscribe((Consumer<BaseResponseInfo>) responseInfo -> {
                    if (responseInfo == null) {
                        ToastUtil.show(this, "获取验证码错误请重试");
                        resetCountDown();
                        return;
                    }
                    if (!responseInfo.isResult()) {
                        ToastUtil.show(this, responseInfo.getMessage());
                        resetCountDown();
                        return;
                    }
                    startCountDown();
                }, (Consumer<Throwable>) throwable -> {
                    ToastUtil.show(this, "获取验证码错误请重试");
                    resetCountDown();
                });
    }

    private WithdrawApi createWithdrawApi() {
        // Builds the WithdrawApi service on each call; both callers return quietly if it comes
        // back null.
        return (WithdrawApi) new RequestBuilder<>(this).service(WithdrawApi.class).prepare().build();
    }

    private void loadBankAccount() {
        // Without network nothing is requested and the form stays empty. GetBankAccountTask gets
        // this activity as both the context and the ResultCallback, so its result arrives in
        // onResult.
        if (NetworkUtils.isNetworkAvailable(this)) {
            GetBankAccountTask apiTask = new GetBankAccountTask(this, this);
            apiTask.execute();
        }
    }

    @Override
    public void onResult(Object result) {
        // The field is replaced only after the result is checked, so a failed response keeps
        // the earlier data. fillBankInfo runs only on success.
        if (result != null && result instanceof BankAccountListInfo) {
            BankAccountListInfo listInfo = (BankAccountListInfo) result;
            ResponseInfo responseInfo = listInfo.getResponseInfo();
            if (!responseInfo.isResult()) {
                // Return code 4001 logs the user out: the login flag is turned off, cookies are
                // cleared, the login screen opens and this screen closes. Any other failure only
                // shows the server message.
                if ("4001".equals(responseInfo.getRetCode())) {
                    ToastUtil.show(this, responseInfo.getErrorMsg());
                    LoginNavigator.setLoginState(false);
                    CookieUtil.getInstance().clearCookies(this);
                    LoginNavigator.startLogin(this);
                    finish();
                } else {
                    ToastUtil.show(this, responseInfo.getErrorMsg());
                }

                return;
            }
            bankAccountInfo = listInfo;
            fillBankInfo();
        }
    }

    /**
     * 验证表单
     */
    private boolean validateForm() {
        // The checks run in order (account, amount, then verification code) and stop at the first
        // failure with its own toast. The code is only required to be non-empty.
        String bankAccount = get_bank_account_edit.getText().toString();
        String getMoney = get_bank_money_edit.getText().toString();
        String validateNumber = validate_number.getText().toString();
        if (TextUtils.isEmpty(bankAccount) || selectBankAccount == null) {
            ToastUtil.show(this, "请选择银行账户");
            return false;
        }
        if (!checkWithdrawAmount(getMoney)) {
            return false;
        }
        if (TextUtils.isEmpty(validateNumber)) {
            ToastUtil.show(this, "请先验证手机");
            return false;
        }
        return true;
    }

    /**
     * Empty text and the literal "0" are caught before CommUtil.isValidAmount, and the amount is
     * parsed for the limit test only after it has passed that check. Example: with a limit of
     * 50.0, input "80" gives 50.0 < 80.0 and is refused; "50.0" passes because the test is
     * strictly less-than.
     */
    private boolean checkWithdrawAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.show(this, "请输入提现金额");
            return false;
        }
        if ("0".equals(amount)) {
            ToastUtil.show(this, "请输入提现金额");
            return false;
        }
        if (!CommUtil.getInstance().isValidAmount(amount)) {
            ToastUtil.show(this, "输入金额不合法");
            return false;
        }

        if (bankAccountInfo != null && bankAccountInfo.getAvilableDrawMoney() < NumberParser.parseDouble(amount)) {
            ToastUtil.show(this, "提现金额不能大于总额度");
            return false;
        }
        return true;
    }

    private void submitWithdraw() {
        String amount = get_bank_money_edit.getText().toString();
        String validateCode = validate_number.getText().toString();

        Map paramMap = new HashMap<>();

        // The amount is sent as the raw field text, not as the parsed number.
        paramMap.put("withDrawAmount", amount);
        // validateForm requires both the account text and selectBankAccount before this runs.
        paramMap.put("bankAcctId", selectBankAccount.getBankAcctId());
        paramMap.put("mobile", bankAccountInfo.getMobile());
        paramMap.put("verifyCode", validateCode);


        WithdrawApi withdrawApi = createWithdrawApi();
        if (withdrawApi == null) {
            return;
        }
        new RxLoadingWrapper<BaseResponseInfo>(this)
                .wrap(withdrawApi.applyWithdraw(paramMap))
                .subscribe((Consumer<BaseResponseInfo>) info -> {
                    if (info == null) {
                        ToastUtil.show(this, "提交失败");
                        return;
                    }
                    if (info.isResult()) {
                        ToastUtil.show(this, "提交成功");
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }

                    if ("4001".equals(info.getRetCode())) {
                        ToastUtil.show(this, info.getErrorMsg());
                        LoginNavigator.setLoginState(false);
                        CookieUtil.getInstance().clearCookies(this);
                        LoginNavigator.startLogin(this);
                        finish();
                    } else {
                        ToastUtil.show(this, info.getErrorMsg());
                    }
                }, (Consumer<Throwable>) throwable -> {
                    ToastUtil.show(this, "提交失败");
                });
    }


    private void showBankDialog() {
        if (bankAccountInfo.getBankList() != null && bankAccountInfo.getBankList().size() > 0) {
            final Dialog dialog = new Dialog(this, R.style.xiu_dialog);
            View bankDialogView = LayoutInflater.from(ApplyGetActivity.this).inflate(R.layout.module_mine_rc_because_dialog_layout, null);
            ListView listView = (ListView) bankDialogView.findViewById(R.id.because_listview);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the adapter reads, so the tapped row is the
                    // account that gets chosen.
                    selectBankAccount = bankAccountInfo.getBankList().get(position);
                    String bankAcctNo = "(****" + PriceFormatter.lastDigits(selectBankAccount.getBankAcctNo(), 4) + ")";
                    get_bank_account_edit.setText(selectBankAccount.getBankName() + bankAcctNo);
                    dialog.cancel();
                }
            });

            listView.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return bankAccountInfo.getBankList().size();
                }

                @Override
                public Object getItem(int position) {
                    return bankAccountInfo.getBankList().get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Each row is built in code: the bank name on the left and the masked number
                    // aligned right, both at 16sp with 12dp margins converted by SHelper.dip2px.
                    RelativeLayout rl = new RelativeLayout(ApplyGetActivity.this);
                    rl.setGravity(Gravity.CENTER_VERTICAL);
                    rl.setBackgroundResource(R.drawable.module_mine_rc_because_item_selector);
                    RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    TextView tv_bank_name = new TextView(ApplyGetActivity.this);
                    tv_bank_name.setTextColor(getResources().getColor(R.color.xiu_black));
                    tv_bank_name.setText(bankAccountInfo.getBankList().get(position).getBankName());
                    tv_bank_name.setTextSize(16);
                    rl_lp.leftMargin = SHelper.dip2px(ApplyGetActivity.this, 12);
                    rl_lp.bottomMargin = SHelper.dip2px(ApplyGetActivity.this, 12);
                    rl_lp.topMargin = SHelper.dip2px(ApplyGetActivity.this, 12);
                    rl.addView(tv_bank_name, rl_lp);


                    RelativeLayout.LayoutParams rl_lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    String bankAcctNo = "(****" + PriceFormatter.lastDigits(bankAccountInfo.getBankList().get(position).getBankAcctNo(), 4) + ")";
                    TextView tv_bank_account = new TextView(ApplyGetActivity.this);
                    tv_bank_account.setTextColor(getResources().getColor(R.color.xiu_black));
                    tv_bank_account.setText(bankAcctNo);
                    tv_bank_account.setTextSize(16);
                    rl_lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rl_lp2.rightMargin = SHelper.dip2px(ApplyGetActivity.this, 12);
                    rl_lp2.bottomMargin = SHelper.dip2px(ApplyGetActivity.this, 12);
                    rl_lp2.topMargin = SHelper.dip2px(ApplyGetActivity.this, 12);
                    rl.addView(tv_bank_account, rl_lp2);
                    return rl;
                }
            });
            dialog.setContentView(bankDialogView);
            // Tapping outside closes the dialog and leaves the current selection unchanged.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }
    /**
     * 更新发送验证码
     *
     * @param sendTime 剩余秒数
     */
    private void updateCountDownText(int sendTime) {
        // Any value above zero shows the seconds and disables the button; for example, 12 gives
        // "12s". Zero or -1 restores the send label and the original hint.
        if (sendTime > 0) {
            send_valid_btn.setText(sendTime + "s");
            send_valid_btn.setEnabled(false);
            validate_number.setHint("请输入验证码");
        } else {
            send_valid_btn.setText("发送验证码");
            send_valid_btn.setEnabled(true);
            validate_number.setHint("请点击“发送验证码”");
        }
    }
    /**
     * Used after a failed code request and when the account manager returns with RESULT_OK.
     */
    private void resetCountDown() {
        stopCountDown();
        updateCountDownText( -1);
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void releaseResources() {
    }


    /**
     * onCountDownFinished sets countDownNum to -1 before redrawing, so sendValidCode accepts taps
     * again.
     */
    private CountDownCallback icountDownUpdate = new CountDownCallback() {
        @Override
        public void onCountDownTick(int secondsLeft) {
            updateCountDownText( secondsLeft);
        }

        @Override
        public void onCountDownFinished() {
            countDownNum = -1;
            updateCountDownText( -1);
            stopCountDown();
        }
    };

    interface CountDownCallback {
        void onCountDownFinished();

        void onCountDownTick(int secondsLeft);
    }

    /**
     * Each run reports the current count, then either decrements and reposts after 1000 ms or
     * finishes. Starting from 30, the ticks show 30s down to 1s; the tick for 0 already restores
     * the label, and onCountDownFinished then resets the state.
     */
    public Runnable backCountRun = new Runnable() {
        @Override
        public void run() {
            if (icountDownUpdate != null) {
                icountDownUpdate.onCountDownTick(countDownNum);
            }

            if (countDownNum > 0) {
                countDownNum--;
                mHandler.postDelayed(this, 1000);
            } else {
                icountDownUpdate.onCountDownFinished();
            }
        }
    };

    public void stopCountDown() {
        countDownNum = -1;
        mHandler.removeCallbacks(backCountRun);
    }

    public void startCountDown() {
        // Removing callbacks before posting keeps a single chain running, even if this is called
        // while a countdown is active.
        countDownNum = 30;
        mHandler.removeCallbacks(backCountRun);
        mHandler.post(backCountRun);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from request 10 reloads. Any running countdown is reset first, and the
        // reload selects the first account again.
        if (RESULT_OK == resultCode && requestCode == 10) {//银行账户设置返回
            resetCountDown();
            loadBankAccount();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
