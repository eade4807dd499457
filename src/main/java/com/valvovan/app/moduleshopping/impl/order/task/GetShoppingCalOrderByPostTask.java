/*
 * Posts a shopping-cart order calculation request and parses the JSON reply into
 * ShoppingCalOrderInfo for the listener. The raw RxTask takes a URL string and a parameter map as
 * positional Object arguments, which requestCalOrder casts. fetchCalOrder performs the post and
 * parsing, and onPostExecute casts the result back before handing it on and dismissing the
 * cancellable progress dialog.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingCalOrderInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.Map;

import unnamed.ResultCallback;
import unnamed.JsonParser;

public class GetShoppingCalOrderByPostTask extends RxTask {
private boolean bool = false;
    private Activity activity;
    private ResultCallback userLoginListener;

    public GetShoppingCalOrderByPostTask(Activity activity, ResultCallback userLoginListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestCalOrder(params);
    }

    /**
     * params[0] must be a String URL and params[1] a Map<String,String>; other types throw
     * ClassCastException, and fewer elements throw ArrayIndexOutOfBoundsException.
     */
    protected ShoppingCalOrderInfo requestCalOrder(Object... params) {
        ShoppingCalOrderInfo responseInfo;

        responseInfo = fetchCalOrder(
                (String) params[0],
                (Map<String, String>) params[1]
                , bool);
        return responseInfo;
    }

    @Override
    protected void onPostExecute(Object response) {
        handleCalOrder((ShoppingCalOrderInfo) response);
    }

    protected void handleCalOrder(ShoppingCalOrderInfo responseInfo) {
        userLoginListener.onResult(responseInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(responseInfo);
    }

    @Override
    protected void onPreExecute() {
        // This show call takes no boolean flag, unlike the other tasks here; its cancel action
        // cancels this task.
        ProgressDialogManager.show(activity, dialog -> {
            //cancel the task
            GetShoppingCalOrderByPostTask.this.cancel();
        });
        super.onPreExecute();
    }

    @Override
    protected void cancel() {
        super.cancel();
    }

    /**
     * A null or empty reply body returns null without parsing, so the listener receives null.
     * Otherwise the JSON is mapped onto ShoppingCalOrderInfo by JsonParser.
     */
    private ShoppingCalOrderInfo fetchCalOrder(String url, Map<String, String>
            params, boolean isEncrypt) {
        ShoppingCalOrderInfo response = null;

        String jsonString = OkHttpUtil.post(url, params);
        if (Preconditions.isNullOrEmpty(jsonString)) {
            return null;
        }
        response = JsonParser.fromJson(jsonString, ShoppingCalOrderInfo.class);
        return response;
    }
}
