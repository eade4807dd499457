/*
 * Runs the account change detail request as an RxTask. onPreExecute shows a progress dialog, and
 * doInBackground builds the body from the first parameter and calls GetAccountChangeDetailFactory.
 * onPostExecute hands the result, which may be null, to the callback before dismissing the dialog.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.model;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeInfo;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import unnamed.ResultCallback;

public class GetAccountChangeDetailTask extends RxTask<String, Integer, AccountChangeInfo> {

    private Activity activity;
    private CustomProgressDialog dialog;
    private GetAccountChangeDetailFactory factory;
    private ResultCallback listener;

    public GetAccountChangeDetailTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected AccountChangeInfo doInBackground(String... params) {
        factory = new GetAccountChangeDetailFactory();
        return factory.fetchAccountChangeDetail(buildRequestParams(params));
    }

    @Override
    protected void onPostExecute(AccountChangeInfo result) {
        // The callback receives null when the reply was not valid JSON.
        listener.onResult(result);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = new CustomProgressDialog(activity, R.drawable.xiu_dialog_frame);
        if (dialog != null) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            // Outside touches no longer cancel the dialog; a cancel by other means calls
            // cancelTask.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelTask();
                }
            });
        }
        super.onPreExecute();
    }

    /**
     * Only params[0] is read, so callers must pass at least one value; for example "42" gives
     * "accountChangeId=42".
     */
    private String buildRequestParams(String... params) {
        StringBuffer sb = new StringBuffer();

        sb.append("accountChangeId=" + params[0]);

        return sb.toString();
    }

    @Override
    protected void cancelTask() {
        super.cancelTask();

    }

}
