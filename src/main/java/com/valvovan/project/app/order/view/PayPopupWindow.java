/*
 * Shows a full-screen payment popup for one order: it displays the order amount, then at
 * construction asks the server for the wallet balance and the list of payment methods, and builds
 * one selectable row per method. On confirm it sends the order id, the chosen method and the
 * wallet portion to get a payment signature, then hands the reply to the wallet result page,
 * Alipay or WeChat pay. The selected index, the fetched method list and the balance are shared
 * between the row clicks, the wallet switch and the confirm request. The static flag
 * isToResultActivity decides whether outcomes go to a result page or out as EventBus events.
 * Cancelling goes through a confirmation dialog that reports to an optional listener.
 */
package com.valvovan.project.app.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.PayResultEnum;
import com.valvovan.project.app.data.PayMethodData;
import com.valvovan.project.app.home.event.UserAccountEvent;
import com.valvovan.project.app.order.data.OrderPaySignData;
import com.valvovan.project.app.order.util.PayResultUtils;
import com.valvovan.project.app.order.wechat.WechatPay;
import com.valvovan.project.app.order.zfb.Pay;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.LogUtils;
import com.valvovan.project.app.user.data.AccountBalanceData;
import com.valvovan.project.app.view.SwitchView;
import com.valvovan.project.app.view.dialog.CustomDiaglog;
import com.valvovan.project.app.view.dialog.FragmentDialog;
import com.valvovan.project.app.view.dialog.IDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The popup is its own click listener; onClick handles only the cancel and confirm buttons.
 */
public class PayPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mContext;

    //弹窗子类
    private ImageButton choosePayCancel;
    private TextView choosePayAmount;
    private Button choosePayConfirm;

    private LinearLayout choose_pay_amount_layout, choose_pay_method_layout;
    private RelativeLayout choose_pay_title_layout, rl_account_balance;
    private LinearLayout choose_pay_layout;

    /**
     * Stays null until getPayMethod succeeds; its order matches the row order in
     * choose_pay_method_layout, so selectPay indexes both.
     */
    private List<PayMethodData.DataBean> lists;
    // 宽度和高度
    private int mWidth;
    private int mHeight;

    private TextView tv_pay_wallet_select_value, tv_pay_wallet_value;//钱包价格显示数据
    private SwitchView switch_pay_wallet;//开启钱包开关

    /**
     * Created on first use in showCancelDialog and reused after that, so its listener is attached
     * only once.
     */
    private CustomDiaglog cancelDiaglog; // 取消支付提示框
    private boolean scanBuy = false;
    /**
     * Row 0 is drawn checked when the rows are built, which matches this default of 0.
     */
    private int selectPay = 0;//当前选中的支付方式下标，默认第一个
    View view;

    private IDialog mDialog;
    //余额
    private double accountBalance;

    /**
     * Set to true on the confirm path and after a successful signature reply, and back to false
     * when the user backs out of the leave dialog.
     */
    private boolean confirmCancel = false;//手动点击取消按钮里的退出

    /**
     * Static and shared by every instance; read when building the Alipay handler and when choosing
     * between the result page and an EventBus event.
     */
    public static boolean isToResultActivity = true;

    //传进来的数据
    private String orderId;
    private double amount;

    /**
     * The order of steps matters: mContext is assigned before calWidthAndHeight because
     * getStateBar reads it, amount is set before assignViews writes it into the text, and both
     * requests start last because their callbacks write to views found by assignViews.
     */
    public PayPopupWindow(Activity context, String orderId, double amount) {
        super(context);
        this.mContext = context;
        // 计算宽度和高度的方法
        calWidthAndHeight(context);
        this.orderId = orderId;
        this.amount = amount;
        PayPopupWindow.isToResultActivity = true;
        mDialog = new FragmentDialog(context);
        setWidth(mWidth);
        setHeight(mHeight);
        // 设置访问布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_choose_pay_layout, null);
        // 加载整体布局
        setContentView(view);
        assignViews();
        setViewClickListener(this, choosePayCancel, choosePayConfirm, choose_pay_amount_layout, choose_pay_title_layout, choose_pay_layout);
        // 设置动画
        this.setAnimationStyle(R.style.main_menu_animstyle);
        getAccountBalance();//获取账户余额
        getPayMethod();
    }

    //可指定是否跳转支付结果页的构造函数
    public PayPopupWindow(Activity context, String orderId, double amount, boolean isToResultActivity) {
        super(context);
        this.mContext = context;
        // 计算宽度和高度的方法
        calWidthAndHeight(context);
        this.orderId = orderId;
        this.amount = amount;
        // This field is static, so it applies to every window. The three-argument constructor
        // resets it to true for windows created later.
        PayPopupWindow.isToResultActivity = isToResultActivity;

        mDialog = new FragmentDialog(context);
        setWidth(mWidth);
        setHeight(mHeight);
        // 设置访问布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_choose_pay_layout, null);
        // 加载整体布局
        setContentView(view);
        assignViews();
        setViewClickListener(this, choosePayCancel, choosePayConfirm, choose_pay_amount_layout, choose_pay_title_layout, choose_pay_layout);
        // 设置动画
        this.setAnimationStyle(R.style.main_menu_animstyle);
        getAccountBalance();//获取账户余额
        getPayMethod();
    }

    /**
     * Besides finding the views, it sets up window behaviour: an empty background drawable, no
     * focus for the popup, and no dismissal on outside touches.
     */
    private void assignViews() {
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(false);
        this.setOutsideTouchable(false);// 点击屏幕其它地方弹出框不消失
        view.setFocusableInTouchMode(true);// 设置view能够接听事件
        view.setFocusable(true);
        choosePayCancel = (ImageButton) view.findViewById(R.id.choose_pay_cancel);
        choosePayAmount = (TextView) view.findViewById(R.id.choose_pay_amount);
        tv_pay_wallet_value = (TextView) view.findViewById(R.id.tv_pay_wallet_value);
        tv_pay_wallet_select_value = (TextView) view.findViewById(R.id.tv_pay_wallet_select_value);
        choosePayConfirm = (Button) view.findViewById(R.id.choose_pay_confirm);

        choose_pay_amount_layout = (LinearLayout) view.findViewById(R.id.choose_pay_amount_layout);
        choose_pay_title_layout = (RelativeLayout) view.findViewById(R.id.choose_pay_title_layout);
        rl_account_balance = (RelativeLayout) view.findViewById(R.id.rl_account_balance);
        choose_pay_layout = (LinearLayout) view.findViewById(R.id.choose_pay_layout);
        choose_pay_method_layout = (LinearLayout) view.findViewById(R.id.choose_pay_method_layout);
        switch_pay_wallet = (SwitchView) view.findViewById(R.id.switch_pay_wallet);

        //设置订单金额
        choosePayAmount.setText("¥ " + amount);

        // Switching on shows the part the wallet would cover, min(amount, balance): amount 50 and
        // balance 30 shows "30.0", amount 20 and balance 30 shows "20.0". Switching off shows the
        // remaining balance again.
        switch_pay_wallet.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                tv_pay_wallet_value.setVisibility(View.GONE);
                tv_pay_wallet_select_value.setVisibility(View.VISIBLE);
                if (PayPopupWindow.this.amount > PayPopupWindow.this.accountBalance) {
                    tv_pay_wallet_select_value.setText(PayPopupWindow.this.accountBalance + "");
                } else {
                    tv_pay_wallet_select_value.setText(PayPopupWindow.this.amount + "");
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                tv_pay_wallet_value.setVisibility(View.VISIBLE);
                tv_pay_wallet_select_value.setVisibility(View.GONE);
                tv_pay_wallet_value.setText("（剩余：¥" + accountBalance + "）");
            }
        });
    }

    //获取账户余额信息
    private void getAccountBalance() {
        // Only the success path changes state; the start, subscribe and end hooks add nothing
        // beyond the base callback.
        ServiceManger.getInstance().getBalanceCount(new BaseRequestCallback<AccountBalanceData>() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }

            @Override
            public void onSuccess(AccountBalanceData dataObject) {
                // A reply counts as valid only when its result code equals "1"; otherwise the
                // balance stays at its old value and the row keeps its layout visibility.
                if (dataObject == null || !TextUtils.equals("1", dataObject.getResult().getResult())) {//错误
                    return;
                }
                accountBalance = dataObject.getData().getPlb();
                tv_pay_wallet_value.setText("（剩余：¥" + accountBalance + "）");
                // The wallet row, and with it the switch, is shown only when the balance is above
                // zero.
                if (accountBalance > 0) {
                    rl_account_balance.setVisibility(View.VISIBLE);
                } else {
                    rl_account_balance.setVisibility(View.GONE);
                }

            }
        });
    }

    //获取支付方式列表
    private void getPayMethod() {
        // A progress dialog covers the request from onStart until onEnd.
        ServiceManger.getInstance().getPayList(new BaseRequestCallback<PayMethodData>() {

            @Override
            public void onStart() {
                super.onStart();

                mDialog.showProgressDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }

            @Override
            public void onSuccess(PayMethodData dataObject) {
                if (dataObject == null || !TextUtils.equals("1", dataObject.getResult().getResult())) {//错误
                    return;
                }
                // Replaces the whole list, so selectPay must still be a valid index in the new
                // list; showItemView rebuilds the rows from it.
                lists = dataObject.getData();
                showItemView();

            }
        });
    }

    //显示支付方式
    private void showItemView() {
        // Clearing the container first keeps rows from being duplicated if the list is shown
        // again.
        if (lists != null) {
            choose_pay_method_layout.removeAllViews();
            for (int i = 0; i < lists.size(); i++) {
                PayMethodData.DataBean dataBean = lists.get(i);
                View payMethodview = LayoutInflater.from(mContext).inflate(R.layout.pay_method_item_layout, null);
                TextView name = (TextView) payMethodview.findViewById(R.id.choose_pay_item_name);
                ImageView ic = (ImageView) payMethodview.findViewById(R.id.choose_pay_item_ic);
                ImageView payIc = (ImageView) payMethodview.findViewById(R.id.iv_pay);
                if (i == 0) {
                    ic.setImageResource(R.drawable.checkbox_check);
                } else {
                    ic.setImageResource(R.drawable.checkbox_nor);
                }

                // Only these two ids get a brand icon; any other id keeps the icon from the item
                // layout.
                if (TextUtils.equals("alipayMobile", dataBean.getId())) {
                    payIc.setImageResource(R.drawable.ic_pay_alipay);
                } else if (TextUtils.equals("wechatMobile", dataBean.getId())) {
                    payIc.setImageResource(R.drawable.ic_pay_wechat);
                }

                name.setText(dataBean.getName());
                // The loop index is copied into a final local so the click listener below can
                // capture it.
                final int index = i;
                payMethodview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the row that is already selected does nothing.
                        if (selectPay != index) {
                            changeSelectPayView(index);//改变界面显示
                        }
                    }
                });
                choose_pay_method_layout.addView(payMethodview);
            }
        }
    }

    /**
     * 计算屏幕的宽度和高度
     */
    private void calWidthAndHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 获得宽度和高度
        mWidth = outMetrics.widthPixels;
        mHeight = outMetrics.heightPixels - getStateBar();
    }

    // 获取状态栏高度，出错时使用20dp
    private int getStateBar() {
        int stateBarheight;
        try {
            int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            stateBarheight = resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
        } catch (Exception e) {
            stateBarheight = RxImageTool.dp2px(20.0F);
        }
        return stateBarheight;
    }

    /**
     * @param position 改变选中支付样式选中：checkbox_check 未选中：checkbox_nor
     */
    private void changeSelectPayView(int position) {
        ImageView newSelectIc = (ImageView) choose_pay_method_layout.getChildAt(position).findViewById(R.id.choose_pay_item_ic);
        newSelectIc.setImageResource(R.drawable.checkbox_check);
        ImageView olddSelectIc = (ImageView) choose_pay_method_layout.getChildAt(selectPay).findViewById(R.id.choose_pay_item_ic);
        olddSelectIc.setImageResource(R.drawable.checkbox_nor);
        selectPay = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_pay_cancel:
                showCancelDialog();
                break;
            case R.id.choose_pay_confirm:
                getPaySign();
                break;
            default:
                break;
        }
    }

    //获取支付签名
    private void getPaySign() {
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        // Every branch except a full wallet payment reads lists.get(selectPay), so they do nothing
        // until getPayMethod has filled lists.
        if (switch_pay_wallet.isOpened()) {//开启钱包支付
            if (amount > accountBalance) {
                if (lists == null) {
                    return;
                }
                param.put("payTypeId", lists.get(selectPay).getId());
                param.put("cashAmount", accountBalance + "");
            } else {
                param.put("payTypeId", "cash_pay");//钱包支付
                param.put("cashAmount", amount + "");
            }
        } else {//未开启钱包支付
            if (lists == null) {
                return;
            }
            param.put("payTypeId", lists.get(selectPay).getId());//其他支付方式
            param.put("cashAmount", "");
        }
        // Unlike the other requests, this callback does not call the base onStart and onEnd; it
        // only shows and hides its own progress dialog, and it also hides it on failure.
        ServiceManger.getInstance().getPaySign(param, new BaseRequestCallback<OrderPaySignData>() {

            @Override
            public void onStart() {
                mDialog.showProgressDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onEnd() {
                mDialog.dissmissDialog();
            }

            @Override
            public void onFailed(String errorCode) {
                mDialog.dissmissDialog();
            }

            @Override
            public void onSuccess(OrderPaySignData dataObject) {
                try {
                    if (dataObject == null || !TextUtils.equals("1", dataObject.getResult().getResult())) {//错误
                        return;
                    }
                    // The popup closes as soon as a valid reply arrives, before the reply is
                    // parsed, so the user leaves the popup whichever branch follows.
                    confirmCancel = true;
                    dismiss();
                    // The data object is turned into a string and parsed again as JSON, so
                    // returncode, sign and message are read with optString and come back empty
                    // when missing.
                    JSONObject json = new JSONObject(dataObject.getData().toString());
                    String returncode = json.optString("returncode");
                    // Reads the switch again instead of reusing the value from the request; both
                    // reads give the same branch as long as the switch has not changed in between.
                    if (switch_pay_wallet.isOpened()) {//钱包支付
                        // The account event is posted whenever the wallet was used, before the
                        // return code is checked.
                        EventBus.getDefault().post(new UserAccountEvent());
                        dismiss();//关闭支付弹窗
                        if (TextUtils.equals("-99900", returncode)) {//调钱包支付成功时，如果是钱抵部分，则检测第三方支付是否成功，否则直接到支付结果页；
                            // This repeats the split check from the request: when the wallet
                            // covered only part of the amount, the rest goes to the selected
                            // third-party method, using the same sign and JSON handling as the
                            // non-wallet branch below.
                            if (amount > accountBalance) {//钱抵钱是部分，检测第三方支付结果
                                if (TextUtils.equals("alipayMobile", lists.get(selectPay).getId())) {
                                    BaseApplication.payType = "支付宝";
                                    LogUtils.d("支付宝支付参数：" + json.optString("sign"));
                                    Pay pay = new Pay(mContext, isToResultActivity);
                                    pay.nativePay(json.optString("sign"), true);
                                } else if (TextUtils.equals("wechatMobile", lists.get(selectPay).getId())) {
                                    BaseApplication.payType = "微信";
                                    LogUtils.d("微信支付参数：" + json.toString());
                                    WechatPay pay = new WechatPay(mContext);
                                    pay.pay(json.toString());
                                }
                            } else {//钱全抵
                                BaseApplication.payType = "账户余额";
                                if (isToResultActivity) {
                                    // In this file, forword gets 0 from the full-wallet success
                                    // branch and 1 from the wallet failure branch.
                                    PayResultUtils.getInstance().forword(mContext, 0);
                                } else {
                                    // Without the result page, success is reported by posting
                                    // PAY_SUCCESS and showing a toast.
                                    EventBus.getDefault().post(PayResultEnum.PAY_SUCCESS);
                                    RxToast.showToast("订单支付成功！");
                                }

                            }
                        } else {//账户支付失败
                            // On wallet failure the server message is always shown, but the result
                            // page opens only when the flag allows it; otherwise no event is
                            // posted.
                            RxToast.showToast(json.optString("message"));
                            if (isToResultActivity) {
                                PayResultUtils.getInstance().forword(mContext, 1);
                            }
                        }
                    } else {//调用第三方支付
                        // With the wallet off, the whole amount goes to the selected method:
                        // Alipay gets only the sign string, WeChat gets the whole JSON. Any other
                        // id starts no payment.
                        if (TextUtils.equals("alipayMobile", lists.get(selectPay).getId())) {
                            BaseApplication.payType = "支付宝";
                            LogUtils.d("支付宝支付参数：" + json.optString("sign"));
                            Pay pay = new Pay(mContext, isToResultActivity);
                            pay.nativePay(json.optString("sign"), true);
                        } else if (TextUtils.equals("wechatMobile", lists.get(selectPay).getId())) {
                            BaseApplication.payType = "微信";
                            LogUtils.d("微信支付参数：" + json.toString());
                            WechatPay pay = new WechatPay(mContext);
                            pay.pay(json.toString());
                        }
                    }


                } catch (Exception e) {
                    // Any exception in this handler, such as a JSON parse error, is only printed,
                    // so the user sees no error.
                    e.printStackTrace();
                }

            }
        });
    }

    // 显示取消窗口
    private void showCancelDialog() {
        // The dialog and its listener are built once; later calls just show it again.
        if (cancelDiaglog == null) {
            cancelDiaglog = new CustomDiaglog(mContext, "确定离开？", "取消", "确定");
            cancelDiaglog.setOnConfimClickListerner(new CustomDiaglog.OnConfimClickListerner() {

                @Override
                public void onCanleClick() {
                    // Backing out closes the dialog but leaves the popup open, then tells the
                    // listener.
                    if (cancelDiaglog != null && cancelDiaglog.isShowing()) {
                        cancelDiaglog.dismiss();
                    }
                    confirmCancel = false;
                    if (onAlterDialogClickListener != null)
                        onAlterDialogClickListener.onCancle();
                }

                @Override
                public void OnConfimClick() {
                    // Confirming the leave closes the popup and then tells the listener.
                    confirmCancel = true;
                    dismiss();
                    if (onAlterDialogClickListener != null)
                        onAlterDialogClickListener.onConfim();
                }
            });
        }
        cancelDiaglog.show();
    }

    /**
     * Public and may stay null; both dialog callbacks check it before calling.
     */
    public OnAlterDialogClickListener onAlterDialogClickListener;

    public void setOnAlterDialogClickListener(OnAlterDialogClickListener onAlterDialogClickListener) {
        this.onAlterDialogClickListener = onAlterDialogClickListener;
    }

    /**
     * onCancle fires when the user chooses to stay, and onConfim fires after the popup has been
     * dismissed on leave.
     */
    public interface OnAlterDialogClickListener {
        void onCancle();

        void onConfim();
    }

    /**
     * 设置点击事件
     *
     * @param listener
     * @param views    点击元素
     */
    private void setViewClickListener(View.OnClickListener listener, View... views) {
        // Null views, or a null listener, are skipped, so a view missing from the layout does not
        // stop the others from being wired.
        for (View view : views) {
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        }

    }

}
