/*
 * Generic request task that passes two strings to OthersHelpFactory.fetchResponseInfo and delivers
 * the ResponseInfo to a ResultCallback. showDialog defaults to true, and the three-argument
 * constructor can turn it off. That flag both skips the progress dialog in onPreExecute and goes
 * to the factory as its third argument.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import modules.shopping.task.OthersHelpFactory;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class OthersHelpTask extends RxTask<String, Integer, ResponseInfo> {

    private Context activity;
    private ResultCallback userLoginListener;
    private boolean showDialog=true;

    public OthersHelpTask(Context activity, ResultCallback userLoginListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
    }

    public OthersHelpTask(Context activity, ResultCallback userLoginListener,boolean showDialog) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.showDialog=showDialog;
    }

    @Override
    protected ResponseInfo doInBackground(String... params) {
        // params[0] and params[1] fill the same argument slots GetAddShoppingCartTask uses for its
        // endpoint and query string; both must be present.
        return new OthersHelpFactory().fetchResponseInfo(params[0], params[1],showDialog);
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        // A null result is not delivered, so the callback only ever sees a response. dismiss runs
        // whether or not a dialog was shown.
        if (userLoginListener != null && result!=null) {
            userLoginListener.onResult(result);
        }
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog)
            ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
