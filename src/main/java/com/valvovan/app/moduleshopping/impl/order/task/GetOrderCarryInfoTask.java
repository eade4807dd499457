/*
 * Fetches carrier info for an order through GetOrderCarryInfoFactory and passes the untyped result
 * to the listener. The constructor flag decides whether a progress dialog is shown, while
 * onPostExecute always calls dismiss.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.parse.GetOrderCarryInfoFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class GetOrderCarryInfoTask extends RxTask<String, Integer, Object> {
    /**
     * When true, onPreExecute shows a progress dialog; this dialog is given no cancel action.
     */
    private boolean  bool;
    private GetOrderCarryInfoFactory getOrderCarryInfoFactory;
    private Activity activity;
    private ResultCallback userLoginListener;

    /**
     * 构造函数
     */
    public GetOrderCarryInfoTask(Activity activity, ResultCallback userLoginListener,boolean bool) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.bool = bool;
    }

    @Override
    protected Object doInBackground(String... strings) {
        getOrderCarryInfoFactory = new GetOrderCarryInfoFactory();

        return getOrderCarryInfoFactory.fetchOrderCarryInfo(buildQuery(strings[0], strings[1]));
    }

    @Override
    protected void onPostExecute(Object mExpressInfo) {
        userLoginListener.onResult(mExpressInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(mExpressInfo);
    }


    @Override
    protected void onPreExecute() {
        if (bool)
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    /**
     * Builds "orderId=<orderSn>&skuCode=<carrierCode>" without encoding. For example, ("123",
     * "SF") gives "orderId=123&skuCode=SF", and a null argument becomes the text null.
     */
    private String buildQuery(String orderSn, String carrierCode) {
        StringBuffer query = new StringBuffer();
        query.append("orderId=" + orderSn);
        query.append("&skuCode=" + carrierCode);
        return query.toString();
    }
}
