/*
 * Loads a ShoppingCartListInfo through GetShoppingListFactory.executeParse on an AsyncTask worker
 * thread and reports it to an ITaskCallbackListener. The caller passes a String and an ArrayList
 * to execute, and the flag comes from whichever constructor was used. onPreExecute shows a dialog
 * whose cancel action cancels the task. onPostExecute calls the listener and then dismisses that
 * dialog. When the task is cancelled, AsyncTask runs onCancelled instead, so the listener is
 * skipped.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ShoppingCartListInfo;
import org.valvovan.parse.GetShoppingListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetShoppingListByPostTask extends AsyncTask<Object, Integer, ShoppingCartListInfo> {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private GetShoppingListFactory shoppingFactory;
    /**
     * Left false by the two-argument constructor and set by the three-argument one.
     */
    private boolean flag = false;
    private Utils util;

    public GetShoppingListByPostTask(Activity activity, ITaskCallbackListener userLoginListener) {
        super();
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
    }
    public GetShoppingListByPostTask(Activity activity, ITaskCallbackListener userLoginListener, boolean flag) {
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
    protected ShoppingCartListInfo doInBackground(Object... params) {
        shoppingFactory = new GetShoppingListFactory();
        // Index 0 must be a String and index 1 an ArrayList. Otherwise a ClassCastException or
        // ArrayIndexOutOfBoundsException is thrown inside doInBackground.
        ShoppingCartListInfo ShoppingCartListInfo = shoppingFactory.executeParse((String) params[0],(ArrayList) params[1],flag);
        return ShoppingCartListInfo;
    }


    @Override
    protected void onPostExecute(ShoppingCartListInfo result) {
        // There is no null check, so the listener passed to either constructor must be non-null or
        // this line throws NullPointerException on the UI thread.
        userLoginListener.doTaskComplete(result);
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
            // Outside touches do not close the dialog, which leaves the cancel action as the
            // user's way to stop the load.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
               
                @Override
                public void onCancel(DialogInterface arg0) {
                    // Only an uncancelled task is cancelled. cancel(true) may interrupt the worker
                    // and routes completion to onCancelled.
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }

}
