/*
 * Loads the near-order list: doInBackground ignores its arguments and calls
 * SGetNearOderListFactory.getNearOrderList on a fresh factory. onPostExecute passes the
 * SNearOderListInfo to the callback before dismissing the progress dialog. onPreExecute shows that
 * dialog only when more_bool is false.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SNearOderListInfo;
import com.valvovan.app.moduleshow.show.task.factory.SGetNearOderListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class SGetNearOrderListTask extends RxTask<String, Integer, SNearOderListInfo> {
    private Activity activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;

    public SGetNearOrderListTask(Activity activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }
    @Override
    protected SNearOderListInfo doInBackground(String... params) {
        // No request parameters are sent, so any arguments the task is executed with are
        // discarded.
        return new SGetNearOderListFactory().getNearOrderList();
    }

    @Override
    protected void onPostExecute(SNearOderListInfo result) {
        userLoginListener.onResult(result);
        // Runs even when more_bool kept the dialog from being shown.
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        //如果是加载更多，则不需要进度条
        if(!more_bool){
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
