/*
 * Loads the return address for returns and exchanges, using no input, behind a modal progress
 * dialog. The RCBackAddressInfo result is passed to the listener on the UI thread. Cancelling the
 * dialog cancels the task, after which AsyncTask skips onPostExecute, so the listener is not
 * notified.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RCBackAddressInfo;
import org.valvovan.parse.GetRCBackAddressFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 获取退换货退货地址
 */
public class GetRCBackAddressTask extends AsyncTask<Void, Integer, RCBackAddressInfo> {

    private Activity activity;
    private ITaskCallbackListener taskListener;
    private GetRCBackAddressFactory factory;
    private Utils util;
    private CustomProgressDialog dialog;

    public GetRCBackAddressTask(Activity context, ITaskCallbackListener taskListener) {
        this.activity = context;
        this.taskListener = taskListener;
        this.util = Utils.getInstance();
    }

    @Override
    protected RCBackAddressInfo doInBackground(Void... params) {
        factory = new GetRCBackAddressFactory();
        RCBackAddressInfo responseInfo = factory.getBackAddressParse();
        return responseInfo;
    }

    @Override
    protected void onPostExecute(RCBackAddressInfo result) {
        // The listener is notified first, and the dialog is dismissed afterwards.
        taskListener.doTaskComplete(result);
        if (dialog != null)
            dialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Touches outside the dialog do not cancel it. Any other cancel triggers cancel(true),
        // guarded so it fires once.
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }
}
