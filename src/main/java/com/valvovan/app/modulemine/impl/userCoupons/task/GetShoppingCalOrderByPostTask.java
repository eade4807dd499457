/*
 * Fetches a ShoppingCalOrderInfo through GetShoppingCalOrderFactory and hands it to a
 * ResultCallback. The caller supplies a String and a Map, and the flag comes from the constructor.
 * onPreExecute creates and shows a progress dialog whose cancel action cancels the task.
 * doInBackground builds a new factory and runs the query. onPostExecute reports the result and
 * then dismisses the dialog that onPreExecute stored in the shared dialog field.
 */
package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvovan.app.basexiu.task.RxTask;

import java.util.Map;

import com.valvovan.app.modulemine.impl.userCoupons.info.ShoppingCalOrderInfo;
import com.valvovan.app.modulemine.impl.userCoupons.parser.GetShoppingCalOrderFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

import unnamed.ResultCallback;

public class GetShoppingCalOrderByPostTask extends RxTask<Object, Integer, ShoppingCalOrderInfo> {
    
    private Activity activity;
    private ResultCallback userLoginListener;
    private CustomProgressDialog dialog;
    private GetShoppingCalOrderFactory shoppingCalOrderFactory;
    /**
     * Stays false when the two-argument constructor is used; the three-argument one overwrites it.
     * In both cases it is passed unchanged to the factory.
     */
    private boolean flag = false;
    private Utils util;

    public GetShoppingCalOrderByPostTask(Activity activity, ResultCallback userLoginListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
    }
    public GetShoppingCalOrderByPostTask(Activity activity, ResultCallback userLoginListener, boolean flag) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
        this.flag = flag;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected ShoppingCalOrderInfo doInBackground(Object... params) {
        shoppingCalOrderFactory = new GetShoppingCalOrderFactory();
        // The caller must pass a String at index 0 and a Map at index 1. Another type throws
        // ClassCastException, and fewer than two values throws ArrayIndexOutOfBoundsException
        // before the factory is reached.
        ShoppingCalOrderInfo ShoppingCalOrderInfo = shoppingCalOrderFactory.getShoppingCalOrder((String) params[0],(Map) params[1],flag);
        return ShoppingCalOrderInfo;
    }


    @Override
    protected void onPostExecute(ShoppingCalOrderInfo result) {
        // The callback runs before the dismiss, so the dialog is still visible while onResult
        // executes. userLoginListener is not null-checked here, so it must be non-null.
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
            // A touch outside the dialog does not close it, so the cancel action is the only way
            // the user can stop the task from the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
               
                @Override
                public void onCancel(DialogInterface arg0) {
                    // The guard skips the cancel(true) call when the task is already cancelled.
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }

}
