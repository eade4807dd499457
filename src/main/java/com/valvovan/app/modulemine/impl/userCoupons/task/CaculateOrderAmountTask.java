package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.app.Activity;
import android.text.TextUtils;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.userCoupons.info.CountAmountInfo;
import com.valvovan.app.modulemine.impl.userCoupons.parser.GetCountAmountFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallback;

/**
 * Calculates a direct-buy order amount. Parameters in order: goodsSn, goodsSku, quantity,
 * couponCode, isVirtualPay, hasSelectSuperPromotion.
 */
public class CaculateOrderAmountTask extends RxTask<String, Integer, CountAmountInfo> {
    private Activity activity;
    private ResultCallback listener;

    public CaculateOrderAmountTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected CountAmountInfo doInBackground(String... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsSn", params[0]);
        map.put("goodsSku", params[1]);
        map.put("quantity", params[2]);
        if (!TextUtils.isEmpty(params[3])) {
            map.put("couponCode", params[3]);
        }
        map.put("isVirtualPay", params[4]);
        if (!TextUtils.isEmpty(params[5])) {
            map.put("hasSelectSuperPromotion", params[5]);
        }
        return new GetCountAmountFactory().getCountAmount(map);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(CountAmountInfo result) {
        listener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }
}
