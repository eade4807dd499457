/*
 * Sends a batch removal of favourite goods on a background thread. The first string parameter
 * becomes the goodsIds form value given to the factory, the response goes to the callback, and an
 * optional progress dialog surrounds the request.
 */
package com.valvovan.app.modulemine.impl.myCollectList.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.myCollectList.parse.GetMyCollectionDelBatchFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * Removes the favourite goods whose ids are given (comma separated).
 */
public class GetMyCollectionDelBatchTask extends RxTask<String, Integer, ResponseInfo> {
    private Context context;
    private ResultCallback listener;
    private boolean showDialog;

    public GetMyCollectionDelBatchTask(Context context, ResultCallback listener, boolean showDialog) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected ResponseInfo doInBackground(String... params) {
        // At least one parameter is required and only params[0] is read; for example, "12,34" is
        // sent as "goodsIds=12,34".
        return new GetMyCollectionDelBatchFactory().deleteBatch("goodsIds=" + params[0]);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            ProgressDialogManager.show(context);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        // Dismisses only after the callback returns, and only when this task opened the dialog.
        listener.onResult(result);
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }
}
