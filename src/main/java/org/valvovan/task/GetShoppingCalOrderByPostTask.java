package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ShoppingCalOrderInfo;
import org.valvovan.parse.GetShoppingCalOrderFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * Posts an order calculation request and hands the ShoppingCalOrderInfo to the listener on the UI
 * thread.
 */
public class GetShoppingCalOrderByPostTask extends AsyncTask<Object, Integer, ShoppingCalOrderInfo> {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private GetShoppingCalOrderFactory shoppingCalOrderFactory;
    private boolean flag = false;
    private Utils util;

    /**
     * Leaves flag false. Use the three-argument constructor to pass it on to the parser.
     */
    public GetShoppingCalOrderByPostTask(Activity activity, ITaskCallbackListener userLoginListener) {
        super();
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
    }
    public GetShoppingCalOrderByPostTask(Activity activity, ITaskCallbackListener userLoginListener, boolean flag) {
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
    protected ShoppingCalOrderInfo doInBackground(Object... params) {
        shoppingCalOrderFactory = new GetShoppingCalOrderFactory();
        ShoppingCalOrderInfo ShoppingCalOrderInfo = shoppingCalOrderFactory.executeParse((String) params[0],(ArrayList) params[1],flag);
        return ShoppingCalOrderInfo;
    }


    @Override
    protected void onPostExecute(ShoppingCalOrderInfo result) {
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
            // A stray touch outside the dialog cannot cancel the request. Only the cancel listener
            // below cancels it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
               
                @Override
                public void onCancel(DialogInterface arg0) {
                    // Cancelling the dialog cancels the task with interruption, so onPostExecute
                    // is skipped and the listener never gets a result.
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }

}
