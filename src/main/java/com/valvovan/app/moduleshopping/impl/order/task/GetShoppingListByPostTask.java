/*
 * Requests the shopping-cart list for order confirmation through GetShoppingListFactory.
 * Positional Object arguments are cast in requestShoppingList, and the reply is cast to
 * OrderCofirmShoppingCartListInfo in onPostExecute. A progress dialog whose cancel action cancels
 * the task covers the request and is dismissed after the listener has the result.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderCofirmShoppingCartListInfo;
import com.valvovan.app.moduleshopping.impl.order.parse.GetShoppingListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.Map;

import unnamed.ResultCallback;

public class GetShoppingListByPostTask extends RxTask {
    private GetShoppingListFactory shoppingFactory;
    private Activity activity;
    private ResultCallback userLoginListener;

    public GetShoppingListByPostTask(Activity activity, ResultCallback userLoginListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestShoppingList(params);
    }

    /**
     * Requires a String at params[0] and a Map<String,String> at params[1], matching the factory
     * call; wrong types throw ClassCastException and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    protected OrderCofirmShoppingCartListInfo requestShoppingList(Object... params) {
        OrderCofirmShoppingCartListInfo responseInfo;
        shoppingFactory = new GetShoppingListFactory();
        responseInfo = shoppingFactory.getShoppingList(
                (String) params[0],
                (Map<String, String>) params[1]);
        return responseInfo;
    }

    @Override
    protected void onPostExecute(Object response) {
        handleShoppingList((OrderCofirmShoppingCartListInfo) response);
    }

    /**
     * A null reply from the factory reaches the listener as null. The dialog is dismissed only
     * after the listener returns, so work started in the listener still runs under it.
     */
    protected void handleShoppingList(OrderCofirmShoppingCartListInfo responseInfo) {
        userLoginListener.onResult(responseInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(responseInfo);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity, false, dialog -> {
            //cancel the task
            GetShoppingListByPostTask.this.cancel();
        });
        super.onPreExecute();
    }


    @Override
    protected void cancel() {
        super.cancel();
    }
}
