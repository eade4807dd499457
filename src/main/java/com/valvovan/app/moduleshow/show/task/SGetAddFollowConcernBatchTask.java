/*
 * Sends a batch follow request: the joined id string goes to
 * SAddFollowConcernBatchFactory.addFollowConcernBatch, and the returned SBean is passed to the
 * callback. The more_bool flag, fixed in the constructor, decides whether onPreExecute shows the
 * progress dialog. onPostExecute dismisses the dialog in either case, after the callback has run.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.task.factory.SAddFollowConcernBatchFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * 【批量】关注
 */

public class SGetAddFollowConcernBatchTask extends RxTask<String, Integer, SBean> {
    private Activity activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    private SAddFollowConcernBatchFactory factory;

    public SGetAddFollowConcernBatchTask(Activity activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }
    @Override
    protected SBean doInBackground(String... params) {
        // A new factory is created on every run and kept in the field.
        factory = new SAddFollowConcernBatchFactory();
        // Only the first argument is sent, as concernUserIds, so a batch must already be joined
        // into that one string by the caller.
        return factory.addFollowConcernBatch(params[0]);
    }

    @Override
    protected void onPostExecute(SBean result) {
        userLoginListener.onResult(result);
        // Runs whether or not onPreExecute showed the dialog.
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
