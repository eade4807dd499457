package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.userCoupons.parser.CouponsActiveFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * Activates a coupon card: parameters are the card number and its activation code.
 */
public class CouponsActiveTask extends RxTask<String, Integer, ResponseInfo> {
    private Activity activity;
    private ResultCallback listener;
    private boolean showDialog;

    public CouponsActiveTask(Activity activity, ResultCallback listener, boolean showDialog) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected ResponseInfo doInBackground(String... params) {
        return new CouponsActiveFactory().activateCoupon("cardCode=" + params[0] + "&activeCode=" + params[1]);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        listener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }
}
