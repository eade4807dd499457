/*
 * Runs the sold-out removal through the factory on a background thread and hands the response to
 * the callback when done. When asked, a progress dialog is shown before the request and dismissed
 * after the callback.
 */
package com.valvovan.app.modulemine.impl.myCollectList.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.myCollectList.parse.GetDelAllGoodsCollectFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * Removes every sold-out favourite goods.
 */
public class GetDelAllGoodsCollectTask extends RxTask<Void, Integer, ResponseInfo> {
    private Context context;
    private ResultCallback listener;
    private boolean showDialog;

    public GetDelAllGoodsCollectTask(Context context, ResultCallback listener, boolean showDialog) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected ResponseInfo doInBackground(Void... params) {
        // Reads no parameters, so the task is started with none.
        return new GetDelAllGoodsCollectFactory().deleteAllSoldOutGoods();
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
        // The result is passed on unchanged, null included, before the dialog is dismissed.
        listener.onResult(result);
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }
}
