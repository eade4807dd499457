/*
 * Submits an order confirmation through ConfimSubmitFactory. Because this is a raw RxTask,
 * arguments and results travel as Object and are cast in requestConfirmOrder and onPostExecute. A
 * cancellable progress dialog covers the request and is dismissed after the listener receives the
 * ResponseConfimOrderinfo.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.moduleshopping.impl.order.parse.ConfimSubmitFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.Map;

import unnamed.ResultCallback;

public class GetConfimOrderTask extends RxTask {
    private ConfimSubmitFactory confimsubmitfactory;
    private Activity activity;
    private ResultCallback taskListener;

    public GetConfimOrderTask(Activity activity, ResultCallback taskListener) {
        super(activity);
        this.activity = activity;
        this.taskListener = taskListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestConfirmOrder(params);
    }

    /**
     * Expects params[0] to be a String and params[1] a Map<String,String>. Other types throw
     * ClassCastException, and fewer than two elements throw ArrayIndexOutOfBoundsException. The
     * map cast is unchecked, so wrong key or value types only show up later.
     */
    protected ResponseConfimOrderinfo requestConfirmOrder(Object... params) { //数据层返回
        ResponseConfimOrderinfo responseInfo;
        confimsubmitfactory = new ConfimSubmitFactory();
        responseInfo = confimsubmitfactory.requestConfimSubmit(
                (String) params[0],
                (Map<String,String>) params[1]);
        return responseInfo;
    }

    @Override
    protected void onPostExecute(Object response) {
        handleConfirmOrder((ResponseConfimOrderinfo) response);
    }

    /**
     * The listener runs before the dialog is dismissed. A null response is passed on as null,
     * since the cast in onPostExecute accepts it.
     */
    protected void handleConfirmOrder(ResponseConfimOrderinfo responseInfo) {
        taskListener.onResult(responseInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(responseInfo);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity, false, dialog -> {
            GetConfimOrderTask.this.cancel();
        });
        super.onPreExecute();
    }
}
