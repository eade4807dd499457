package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.userCoupons.info.ShoppingCalOrderInfo;
import com.valvovan.app.modulemine.impl.userCoupons.parser.GetShoppingCalOrderFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.Map;

import unnamed.ResultCallback;

/**
 * Recalculates a cart order: parameters are the url, the form map and a "to buy" flag.
 */
public class GetShoppingCalOrderByPostTask extends RxTask<Object, Integer, ShoppingCalOrderInfo> {
    private Activity activity;
    private ResultCallback listener;

    public GetShoppingCalOrderByPostTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ShoppingCalOrderInfo doInBackground(Object... params) {
        return new GetShoppingCalOrderFactory().getShoppingCalOrder((String) params[0],
                (Map<String, String>) params[1], Boolean.TRUE.equals(params[2]));
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ShoppingCalOrderInfo result) {
        listener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }
}
