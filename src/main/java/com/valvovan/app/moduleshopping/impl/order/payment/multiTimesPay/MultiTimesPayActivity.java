/*
 * Lets the user pay an order in several partial payments: it shows the total, paid and remaining
 * amounts, an editable amount for this payment, and a list of payment methods.
 * MultiTimesPayPresenter does the amount logic and reports back through the MultiTimesPayView
 * callbacks, which mostly store values in fields (limits, changed amounts, the jump-out flag, the
 * confirmed order) that the listeners and onClick read later. initView must run before initData,
 * because initView builds the presenter and finds the widgets that initData and the callbacks use.
 * initData asks the presenter to fill the amounts, then loads payment methods and selects a
 * default. The pay button validates the amount and hands it to the presenter, and the payment
 * result returns through onActivityResult.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.OrderDetailActivity;
import com.valvovan.app.moduleshopping.impl.order.UploadIdCardActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.MultiTimesPayInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.adapter.MultiTimesPayAdapter;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.presenter.MultiTimesPayPresenter;
import com.valvovan.app.moduleshopping.impl.task.GetPayMethodListTask;
import com.valvovan.commLib.widget.editText.SDelEditText;

import unnamed.PriceFormatter;
import unnamed.NumberParser;
import unnamed.ToastUtil;
import unnamed.MultiTimesPayView;
import unnamed.OrderNavigator;

public class MultiTimesPayActivity extends BaseNewActivity implements View.OnClickListener, MultiTimesPayAdapter.ItemClickListener, MultiTimesPayView {
    /**
     * The FROM_ values are compared against isFrom to pick navigation; the back handlers compare
     * the literal "fromCreateOrder", which equals FROM_CREATE_ORDER.
     */
    public static String FROM_WAIT_PAY_ORDER = "fromWaitPayOrder";
    public static String FROM_ORDER_LIST = "fromOrderList";
    public static String FROM_ORDER_DETAIL = "fromOrderDetail";
    public static String FROM_CREATE_ORDER = "fromCreateOrder";
    /**
     * Read by continuePayFlow and passed to UploadIdCardActivity; it must be non-null before
     * continuePayFlow runs, because equals is called on it.
     */
    public static String USER_BLACKLIST_STATUS;
    /**
     * Static origin tag passed as the first argument to most presenter calls and used by
     * toOrderDetail to choose the "from" extra.
     */
    public static String isFrom;
    private RippleView backView;
    private TextView mTitleTextView;
    private Button payNowBt;
    private RecyclerView recyclerView;
    private MultiTimesPayAdapter multiTimesPayAdapter;
    private MultiTimesPayInfo multiTimesPayInfo;
    private TextView totalPayAmountTv;
    private TextView payedAmountTv;
    private TextView leftPayAmountTv;
    private SDelEditText payingAmountSET;
    private String payType;
    private Context ctx;
    private Dialog paySuccDialog;
    private MultiTimesPayPresenter multiTimesPayPresenter;
    private CommMultiPayCallConfig commMultiPayCallConfig;
    /**
     * Both limits are set by the presenter through setNotPayAmount and setMiniMultiPayAmount and
     * are only read by onClick.
     */
    private double notPayAmount;
    private double miniMultiPayAmount;
    /**
     * When true, afterTextChanged leaves the field's text as typed instead of writing
     * changedInputAmount back.
     */
    private boolean isJumpOut;
    /**
     * Set by the presenter during onInputAmountChanged and read right after that call in
     * afterTextChanged.
     */
    private String changedLeftAmount;
    private String changedInputAmount;
    private ResponseConfimOrderinfo confimorder;
    TextWatcher watcherMutiPayInput = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // formatAmountInput edits the Editable in place, so the text parsed here is already
            // cleaned.
            String txt =formatAmountInput(s);
            // An empty field counts as an amount of 0.
            double inputAmount = NumberParser.parseDouble(TextUtils.isEmpty(txt) ? "0" : txt);
            // The fields read next come from the presenter's setter callbacks; if this call does
            // not set them, the values from the previous change are shown.
            multiTimesPayPresenter.onInputAmountChanged(isFrom,inputAmount);
            leftPayAmountTv.setText("¥"+changedLeftAmount);
            if(isJumpOut){
                return;
            }
            // setText re-enters afterTextChanged, so this cycle ends only when a nested presenter
            // call sets isJumpOut to true.
            payingAmountSET.setText(changedInputAmount);
        }

    };
    TextView.OnEditorActionListener onFinishInputListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                String str = payingAmountSET.getText().toString();
                // An empty field on Done or Send restores the presenter's amounts and closes the
                // keyboard.
                if (TextUtils.isEmpty(str)) {
                    refreshPayInfo();
                    CommUtil.hideKeyboard(payingAmountSET,MultiTimesPayActivity.this);
                    return true;
                }
                if(!TextUtils.isEmpty(str)){
                    // A trailing dot is dropped, e.g. "12." becomes "12"; the keyboard stays open
                    // and the action is consumed.
                    if(str.lastIndexOf(".")==(str.length()-1)){
                        str = str.substring(0,str.length()-1);
                        payingAmountSET.setText(str);
                        return true;
                    }
                }

                CommUtil.hideKeyboard(payingAmountSET,MultiTimesPayActivity.this);
                return true;
            }
            return false;
        }
    };
    

    @Override
    protected View getContentLayoutView() {
        // No view object is given here; this class supplies its layout through getLayoutId.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_multi_times_pay;

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // The base setup runs first, before any widget lookups.
        super.initView();
        ctx = this;
        // The presenter is created here, so initData and the listeners depend on initView having
        // run.
        multiTimesPayPresenter = new MultiTimesPayPresenter(this);
        commMultiPayCallConfig = new CommMultiPayCallConfig(this);
        payNowBt = (Button) findViewById(R.id.shopping_order_multipay_pay_now_bt);
        payNowBt.setOnClickListener(this);
        backView = (RippleView) findViewById(R.id.page_title_back_rip);
        backView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Opened from order creation, back reloads the pay list through the presenter
                // instead of closing; onKeyDown repeats this rule for the hardware key.
                if ("fromCreateOrder".equals(isFrom)) {
                    multiTimesPayPresenter.loadPayList(isFrom);
                }else{
                    finish();
                }
            }
        });

        mTitleTextView = (TextView) findViewById(R.id.page_title_text_1);
        totalPayAmountTv = (TextView) findViewById(R.id.shopping_order_multipay_total_amount_tv);
        payedAmountTv = (TextView) findViewById(R.id.shopping_order_multipay_payed_amount_tv);
        leftPayAmountTv = (TextView) findViewById(R.id.shopping_order_multipay_topay_amount_tv);
        payingAmountSET = (SDelEditText) findViewById(R.id.shopping_order_multipay_paying_amount_et);
        payingAmountSET.addTextChangedListener(watcherMutiPayInput);
        payingAmountSET.setOnEditorActionListener(onFinishInputListener);
        payingAmountSET.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.shopping_order_multipay_recl);
        RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(this, RecycleviewLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData() {
        mTitleTextView.setText("多次支付");
        // The extra is read without a null check and passed to the presenter as is.
        multiTimesPayInfo = (MultiTimesPayInfo) getIntent().getSerializableExtra("multiTimesPayInfo");
        multiTimesPayPresenter.initPayInfo(isFrom,multiTimesPayInfo);
        // The task result is cast to boolean; false shows an error toast and closes the page.
        new GetPayMethodListTask(this, commOrderBaseTaskResult -> {
            if ((boolean) commOrderBaseTaskResult) {
                refreshPayInfo();
                // The adapter is built only once, so a repeated callback reuses it.
                if (multiTimesPayAdapter == null) {
                    multiTimesPayAdapter = new MultiTimesPayAdapter(this);
                }
                // The default method is chosen before the adapter is attached, so payType is set
                // before any tap.
                selectDefaultPayMethod();
                multiTimesPayAdapter.setOnItemClickListener(this);
                recyclerView.setAdapter(multiTimesPayAdapter);
            } else {
                ToastUtil.showLongToast(this, "获取支付列表出错!");
                finish();
            }

        }).executeTask();
    }

    private void refreshPayInfo() {
        multiTimesPayPresenter.initPayInfo(isFrom,multiTimesPayInfo);
    }

    private void selectDefaultPayMethod() {
        // ALIPAY_WIRE_APP is preferred; otherwise the first item is used, which needs at least one
        // item because getItem(0) is dereferenced.
        int position = multiTimesPayAdapter.indexOfPayMethod("ALIPAY_WIRE_APP");
        if (position == -1) {
            multiTimesPayAdapter.setSelectedPosition(0);
            payType = multiTimesPayAdapter.getItem(0).payMethod;
            return;
        }
        multiTimesPayAdapter.setSelectedPosition(position);
        payType = "ALIPAY_WIRE_APP";

    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on positions without an item leave payType and the selection unchanged.
        if (Preconditions.isNull(multiTimesPayAdapter.getItem(position))) {
            return;
        }
        payType = multiTimesPayAdapter.getItem(position).payMethod;
        multiTimesPayAdapter.setSelectedPosition(position);
    }

    private void showMinAmountToast() {
        // The amounts are reset before the hint, so the invalid input is replaced.
        refreshPayInfo();
        // The double is joined as is, so a minimum of 100 reads "100.0".
        ToastUtil.showToast(this, "请至少输入" + miniMultiPayAmount + "元");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("fromCreateOrder".equals(isFrom)) {
                multiTimesPayPresenter.loadPayList(isFrom);
            }else{
                finish();
            }
            return true;
        }
        // Keys other than back go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies three rules to the text, e.g. "05" becomes "0", ".5" becomes "5", and "1.234"
     * becomes "1.23". temp and startIndex come from the text before any deletion, and each rule
     * removes characters at most once per call; each deletion fires the watcher again, which
     * applies the rules to the new text.
     */
    public String formatAmountInput(Editable s) {

        //首位不能为零
        String temp = s.toString();
        if(temp.startsWith("0")){
            if(temp.length() > 1) {
                // A leading zero is kept only when followed by a dot, so "0.5" stays.
                if (!temp.substring(1, 2).toString().equals(".")) {
                    s.delete(1, temp.length());
                }

            }
        }

        //第一位不能为"."
        int startIndex = temp.indexOf(".");
        if(startIndex==0){
            s.delete(0, 1);
        }

        //小数点后面只能有两位
        if(startIndex>0){
            // Example: "1.234" has startIndex 1 and 3 decimals, so the character at index 4 is
            // deleted.
            if(temp.length()-1-startIndex>2) {
                s.delete(startIndex+3, startIndex+4);
            }
        }

        return s.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shopping_order_multipay_pay_now_bt) {
            // The amount is trimmed before it is checked and parsed.
            String payAmountStr = payingAmountSET.getText().toString().trim();
            // Runs on every tap, before validation.
            OrderNavigator.onPayClick(this);
            // An amount that formats to "0" is treated as no amount.
            if (!TextUtils.isEmpty(payAmountStr) && !"0".equals(PriceFormatter.formatPrice(payAmountStr))) {
                // When the unpaid amount is below the minimum, any positive amount is accepted,
                // e.g. 30 left with a 50 minimum lets 30 be paid.
                if (notPayAmount < miniMultiPayAmount) {
                    multiTimesPayPresenter.setPayAmount(isFrom,payType,NumberParser.parseDouble(payAmountStr));
                    multiTimesPayPresenter.pay(isFrom,payType, commMultiPayCallConfig,this);
                    return;
                }
                // Otherwise the formatted amount must reach the minimum, e.g. 20 against a 50
                // minimum shows the hint.
                if (NumberParser.parseDouble(PriceFormatter.formatPrice(payAmountStr)) < miniMultiPayAmount) {

                    showMinAmountToast();
                } else {
                    multiTimesPayPresenter.setPayAmount(isFrom,payType,NumberParser.parseDouble(payAmountStr));
                    multiTimesPayPresenter.pay(isFrom,payType, commMultiPayCallConfig,this);
                }

            } else if (TextUtils.isEmpty(payAmountStr) || "0".equals(PriceFormatter.formatPrice(payAmountStr))) {
                ToastUtil.showToast(this, "请输入金额");
                refreshPayInfo();
                return;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with RESULT_OK is handled; data is then used without a null check.
        if (requestCode != 10 || resultCode != Activity.RESULT_OK) {
            return;
        }
        int payResult = data.getIntExtra("payResult", -1);
        // Result 0 lets checkPaidAmount choose between another partial payment and finishing; 1 or
        // 2 reloads the pay list; other codes are ignored.
        if (payResult == 0) {
            if (multiTimesPayPresenter.checkPaidAmount(true,payingAmountSET.getText().toString())) {
                multiTimesPayPresenter.continueMultiPay(isFrom,this);
            } else {
                multiTimesPayPresenter.finishMultiPay(isFrom);
            }
        } else if (payResult == 1 || payResult == 2) {
            multiTimesPayPresenter.loadPayList(isFrom);
        }
    }

    @Override
    protected void onRelease() {
        // Dismissing here stops the success dialog outliving the activity.
        if (paySuccDialog != null) {
            paySuccDialog.dismiss();
        }
    }

    /*支付成功时显示支付成功的动画*/
    private void showPaySuccessDialog() {
        paySuccDialog = new Dialog(ctx, R.style.xiu_shake_dailog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.shopping_pay_success_dialog_layout, null);
        // The dialog cannot be closed by the user; the delayed task below ends the page.
        paySuccDialog.setCancelable(false);
        paySuccDialog.setCanceledOnTouchOutside(false);
        paySuccDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        paySuccDialog.show();
        // After 1000 ms on the main looper the presenter reloads the sub pay list and the page
        // closes.
        Handler mToUserHomeHandle = new Handler(ctx.getMainLooper());
        mToUserHomeHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                multiTimesPayPresenter.loadSubPayList(isFrom);
                finish();
            }
        }, 1000);
    }

    private void checkIdCardThenPay() {

        // confimorder must have been set through setConfirmOrderInfo; a false upload status sends
        // the user to UploadIdCardActivity with the order and address ids, and this page closes.
        if (confimorder.getUploadIdCardStatus()) {
            continuePayFlow();
        } else {
            ctx.startActivity(new Intent(ctx, UploadIdCardActivity.class).putExtra("user_blacklist_status", USER_BLACKLIST_STATUS).putExtra("from_tag", 1).putExtra("orderId", confimorder.getOrderId()).putExtra("addressId", confimorder.getAddressId()));
            finish();
        }

    }

    private void continuePayFlow() {
        // "0" starts a normal payment and "231" a blacklist payment; any other value starts none.
        if (USER_BLACKLIST_STATUS.equals("0")) {
            OrderNavigator.startNormalPay(this, confimorder.getOrderId());
        } else if (USER_BLACKLIST_STATUS.equals("231")) {
            OrderNavigator.startBlacklistPay(this, confimorder.getOrderId());
        }
    }

    @Override
    public void showPayAmounts(@android.support.annotation.NonNull String totalPayAmountStr, @android.support.annotation.NonNull String payedAmountStr, @android.support.annotation.NonNull String inputAmountStr, @android.support.annotation.NonNull String topayAmountStr) {
                // Amounts are shown with a ¥ prefix; setting the input text fires the amount
                // watcher.
                totalPayAmountTv.setText("¥" + totalPayAmountStr);
                payedAmountTv.setText("¥" + payedAmountStr);
                payingAmountSET.setText(inputAmountStr);
                leftPayAmountTv.setText("¥" + topayAmountStr);
    }

    @Override
    public void setChangedInputAmount(String inputAmonutStr) {
        changedInputAmount = inputAmonutStr;
    }

    @Override
    public void setChangedLeftAmount(String leftPayAmonutStr) {
        changedLeftAmount = leftPayAmonutStr;
    }

    @Override
    public void setJumpOut(boolean isJumpOut) {
        this.isJumpOut = isJumpOut;
    }

    @Override
    public void setMiniMultiPayAmount(double miniMultiPayAmount) {
        this.miniMultiPayAmount = miniMultiPayAmount;
    }

    @Override
    public void setNotPayAmount(double notPayAmount) {
        this.notPayAmount = notPayAmount;
    }

    @Override
    public void toOrderDetail(OrderInfo orderInfo,boolean isSinglePay) {
        Intent mIntent = new Intent(MultiTimesPayActivity.this, OrderDetailActivity.class);
        mIntent.putExtra("order_info", orderInfo);
        // The flag tells the detail page whether a single payment succeeded.
        if(isSinglePay){
            mIntent.putExtra("is_single_pay_succ",true);
        }else{
            mIntent.putExtra("is_single_pay_succ",false);
        }
        // FROM_WAIT_PAY_ORDER and any other origin add no "from" extra.
        if (FROM_CREATE_ORDER.equals(isFrom)) {
            mIntent.putExtra("from", "from_confirm_order");
            mIntent.putExtra("default_multi_pay","from_defualt_multi_pay");
        } else if (FROM_ORDER_LIST.equals(isFrom)) {
            mIntent.putExtra("from", "from_list_order");

        }else if (FROM_ORDER_DETAIL.equals(isFrom)) {
            mIntent.putExtra("from", "from_order_detail");

        }
        startActivity(mIntent);
        finish();
    }

    @Override
    public void onCheckIdCard() {
        checkIdCardThenPay();
    }

    @Override
    public void onContinuePay() {
        continuePayFlow();
    }

    @Override
    public void onPaySuccess() {
        showPaySuccessDialog();
    }

    @Override
    public void setConfirmOrderInfo(ResponseConfimOrderinfo confimorder) {
        // Stored for checkIdCardThenPay and continuePayFlow, which read it without a null check.
        this.confimorder = confimorder;
    }

}
