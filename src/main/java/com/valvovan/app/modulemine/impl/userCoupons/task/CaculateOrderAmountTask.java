/*
 * Works out an order's amount with a coupon for one goods item. A progress dialog shows while the
 * task runs, five strings become the parameter map handed to GetCountAmountFactory, and the result
 * goes to the callback when the task ends. Pressing back on the dialog cancels the task.
 */
package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvovan.app.basexiu.task.RxTask;

import java.util.HashMap;
import java.util.Map;

import com.valvovan.app.modulemine.impl.userCoupons.info.CountAmountInfo;
import com.valvovan.app.modulemine.impl.userCoupons.parser.GetCountAmountFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

import unnamed.ResultCallback;

/**
 * 获取订单信息api(优惠券)
 * 
 * 
 */
public class CaculateOrderAmountTask extends RxTask<String, Integer, CountAmountInfo> {
    private Activity activity;
    private ResultCallback userLoginListener;
    private CustomProgressDialog dialog;
    private GetCountAmountFactory getCountAmountFactory;
    private Utils util;

    public CaculateOrderAmountTask(Activity context, ResultCallback taskLCL) {
        super(context);
        this.activity = context;
        this.userLoginListener = taskLCL;
        util = Utils.getInstance();
    }

    @Override
    protected CountAmountInfo doInBackground(String... arg0) {
        getCountAmountFactory = new GetCountAmountFactory();
        // Params must hold at least five strings, in the order goodsSn, goodsSku, quantity,
        // couponCode, isVirtualPay; extra ones are ignored and fewer throw an index error.
        CountAmountInfo accountInfo = getCountAmountFactory.getCountAmount(getParam(arg0[0],
                arg0[1], arg0[2], arg0[3], arg0[4]));
        return accountInfo;
    }

    @Override
    protected void onPostExecute(CountAmountInfo result) {
        // The callback gets whatever the factory returned, null included, before the dialog is
        // dismissed.
        userLoginListener.onResult(result);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            // Cancelling the dialog cancels the task too; the isCancelled check keeps the task
            // from being cancelled twice.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private Map<String, String> getParam(String goodsSn, String goodsSku, String quantity, String couponCode,
                                              String isVirtualPay) {
        // Each argument is stored under its own key, so a null argument becomes a null map value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsSn", goodsSn);
        params.put("goodsSku", goodsSku);
        params.put("quantity", quantity);
        params.put("couponCode", couponCode);
        params.put("isVirtualPay", isVirtualPay);
        return params;
    }
}
