/*
 * Requests an order amount calculation for one goods purchase and hands the CountAmountInfo to a
 * ResultCallback. onPreExecute shows a progress dialog whose cancel action cancels this task.
 * doInBackground builds the request parameters from six positional strings and calls
 * GetCountAmountFactory. onPostExecute gives the result to the listener before dismissing the
 * dialog.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;
import android.text.TextUtils;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.bean.CountAmountInfo;
import com.valvovan.app.moduleshopping.impl.order.parse.GetCountAmountFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallback;

public class CaculateOrderAmountTask extends RxTask<String, Integer, CountAmountInfo> {
    private GetCountAmountFactory getCountAmountFactory;
    private Activity activity;
    private ResultCallback userLoginListener;

    /**
     * 构造函数
     */
    public CaculateOrderAmountTask(Activity activity, ResultCallback userLoginListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
    }

    /**
     * Needs at least six strings, in the order goodsSn, goodsSku, quantity, couponCode, payType,
     * promotion flag; fewer throw ArrayIndexOutOfBoundsException.
     */
    @Override
    protected CountAmountInfo doInBackground(String... strings) {
        getCountAmountFactory = new GetCountAmountFactory();
        return getCountAmountFactory.fetchCountAmount(buildParams(strings[0], strings[1], strings[2], strings[3], strings[4], strings[5]));
    }

    @Override
    protected void onPostExecute(CountAmountInfo countAmountInfo) {
        userLoginListener.onResult(countAmountInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(countAmountInfo);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity, false, dialog -> {
            //cancel the task
            CaculateOrderAmountTask.this.cancel();
        });
        super.onPreExecute();
    }

    @Override
    protected void cancel() {
        super.cancel();
    }

    /**
     * The coupon and promotion entries are left out when they are null or empty, but the other
     * four keys are always added, even with null values. For example, ("A1", "S2", "1", "", "0",
     * null) yields only goodsSn, goodsSku, quantity and isVirtualPay.
     */
    private Map<String, String> buildParams(String goodsSn, String goodsSku, String quantity, String
            couponCode, String payType, String isAddsuperpromotion) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsSn", goodsSn);
        params.put("goodsSku", goodsSku);
        params.put("quantity", quantity);
        if (!TextUtils.isEmpty(couponCode)) {
            params.put("couponCode", couponCode);
        }
        // The payType argument is sent under the isVirtualPay key.
        params.put("isVirtualPay", payType);
        if (!TextUtils.isEmpty(isAddsuperpromotion)) {
            params.put("hasSelectSuperPromotion", isAddsuperpromotion);
        }
        return params;
    }
}
