/*
 * Runs an Alipay payment for an order string on a new thread. It then maps the returned
 * resultStatus to success, cancel or failure on the main thread. Depending on the flag given at
 * construction, the outcome either opens the result page or is posted on the default EventBus,
 * with a toast on success.
 */
package com.valvovan.project.app.order.zfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.common.PayResultEnum;
import com.valvovan.project.app.order.util.PayResultUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果回到主线程后进入支付结果页，或者发出支付结果事件
 */
public class Pay {

    private final Activity mActivity;
    private final boolean isToResultActivity;

    public Pay(Activity activity, boolean isToResultActivity) {
        this.mActivity = activity;
        this.isToResultActivity = isToResultActivity;
    }

    public void nativePay(final String orderInfo, final boolean isShowPayLoading) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 is called off the main thread. Its result is posted to the main looper
                // because the handling below shows toasts and starts screens.
                final Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, isShowPayLoading);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    /**
     * 9000 支付成功，6001 用户取消，其他为支付失败
     */
    private void onPayResult(String resultStatus) {
        PayResultEnum payResult;
        if (TextUtils.equals(resultStatus, "9000")) {
            payResult = PayResultEnum.PAY_SUCCESS;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            payResult = PayResultEnum.PAY_CANCEL;
        } else {
            payResult = PayResultEnum.PAY_FAIL;
        }
        if (isToResultActivity) {
            // The result page gets 0 for success and 1 otherwise, so cancel and failure look the
            // same there.
            PayResultUtils.getInstance().forword(mActivity, payResult == PayResultEnum.PAY_SUCCESS ? 0 : 1);
        } else {
            if (payResult == PayResultEnum.PAY_SUCCESS) {
                RxToast.showToast("订单支付成功！");
            }
            EventBus.getDefault().post(payResult);
        }
    }
}
