/*
 * Creates an order through GetShoppingCreatOrderFactory on an AsyncTask worker thread and delivers
 * the resulting ShoppingCreatOrderInfo to an ITaskCallbackListener. onPreExecute shows a progress
 * dialog and links its cancel action to cancelling the task. doInBackground casts the String and
 * ArrayList arguments and passes them with the constructor flag. onPostExecute notifies the
 * listener and then dismisses the dialog. After a cancel, AsyncTask skips onPostExecute, so the
 * listener is not called.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ShoppingCreatOrderInfo;
import org.valvovan.parse.GetShoppingCreatOrderFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetShoppingCreatOrderTask extends AsyncTask<Object, Integer, ShoppingCreatOrderInfo> {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private GetShoppingCreatOrderFactory getShoppingCreatOrderFactory;
    private Utils util;
    /**
     * The only constructor sets this, so it always holds the caller's value.
     */
    private boolean flag;

    public GetShoppingCreatOrderTask(Activity activity, ITaskCallbackListener userLoginListener, boolean flag) {
        super();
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
    protected ShoppingCreatOrderInfo doInBackground(Object... params) {
        getShoppingCreatOrderFactory = new GetShoppingCreatOrderFactory();
        // The arguments must be a String then an ArrayList. A wrong type throws ClassCastException
        // and fewer than two values throws ArrayIndexOutOfBoundsException, both on the worker
        // thread.
        ShoppingCreatOrderInfo shoppingCreatOrderInfo = getShoppingCreatOrderFactory.executeParse((String) params[0],(ArrayList)params[1],flag);
        return shoppingCreatOrderInfo;
    }


    @Override
    protected void onPostExecute(ShoppingCreatOrderInfo result) {
        // The listener is optional. It is called before the dismiss, so the dialog is still
        // showing during the callback.
        if (userLoginListener != null) {
            userLoginListener.doTaskComplete(result);
        }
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
            // Outside touches are ignored, so the only user exit is the cancel action handled
            // below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface arg0) {
                    // The guard avoids a second cancel(true) on an already cancelled task.
                    // cancel(true) may interrupt the worker thread and makes AsyncTask call
                    // onCancelled instead of onPostExecute.
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }
    
   

}
