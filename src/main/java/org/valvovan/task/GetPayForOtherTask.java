/*
 * Submits a pay-for-another-person request on a worker thread. The single string argument goes
 * unchanged to GetPayForOtherFactory, and the parsed ResponseInfo is handed to the listener on the
 * UI thread. A modal progress dialog covers the call, and cancelling that dialog cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.GetPayForOtherFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 为他人付款
 * 
 */
public class GetPayForOtherTask extends AsyncTask<String, Integer, ResponseInfo> {

    private Activity activity;
    private ITaskCallbackListener taskListener;
    private GetPayForOtherFactory factory;
    private Utils util;
    private CustomProgressDialog dialog;

    public GetPayForOtherTask(Activity context, ITaskCallbackListener taskListener) {
        this.activity = context;
        this.taskListener = taskListener;
        this.util = Utils.getInstance();
    }

    @Override
    protected ResponseInfo doInBackground(String... params) {
        factory = new GetPayForOtherFactory();
        // Only params[0] is read, and this task adds no fields or encoding of its own.
        ResponseInfo responseInfo = factory.getPayForOtherParse(params[0]);
        return responseInfo;
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        // The listener receives the factory's result before the dialog closes.
        taskListener.doTaskComplete(result);
        if (dialog != null)
            dialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            // Outside touches are ignored, so only an explicit cancel of the dialog stops the
            // task. After cancel(true), onCancelled runs instead of onPostExecute and the listener
            // is never called.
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

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
