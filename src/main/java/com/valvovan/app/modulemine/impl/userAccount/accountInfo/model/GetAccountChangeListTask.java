/*
 * Runs the paged account change query. onPreExecute shows a progress dialog, and doInBackground
 * turns four string parameters into a form body for GetAccountChangeListFactory. onPostExecute
 * passes the result to the callback and then dismisses the dialog. Unlike the detail task, no
 * cancel listener is set on the dialog.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.model;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeTotalInfo;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import unnamed.ResultCallback;

public class GetAccountChangeListTask extends RxTask<String, Integer, AccountChangeTotalInfo> {

    private Activity activity;
    private CustomProgressDialog dialog;
    private GetAccountChangeListFactory factory;
    private ResultCallback listener;

    public GetAccountChangeListTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected AccountChangeTotalInfo doInBackground(String... params) {
        factory = new GetAccountChangeListFactory();
        return factory.fetchAccountChangeList(buildRequestParams(params));
    }

    @Override
    protected void onPostExecute(AccountChangeTotalInfo result) {
        // result is null when the reply was not valid JSON.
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
        }
        super.onPreExecute();
    }

    /**
     * Expects at least four values in the order page, start date, end date, type, appended as
     * given without encoding; {"2","s","e","t"} gives
     * "currentPage=2&startDate=s&endDate=e&type=t".
     */
    private String buildRequestParams(String... params) {
        StringBuffer sb = new StringBuffer();

        sb.append("currentPage=" + params[0]);
        sb.append("&startDate=" + params[1]);
        sb.append("&endDate=" + params[2]);
        sb.append("&type=" + params[3]);
        return sb.toString();
    }

    @Override
    protected void cancelTask() {
        super.cancelTask();

    }

}
