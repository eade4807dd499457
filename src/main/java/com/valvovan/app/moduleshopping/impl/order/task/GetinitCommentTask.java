/*
 * Loads the initial comment data for an order on a background thread and returns it to a callback.
 * doInBackground expects an order id and a user id, builds a query string from them and passes it
 * to GetinitCommentFactory, but only when the network is available; otherwise the result is null.
 * When more_bool is false, a progress dialog appears before the work starts, and cancelling that
 * dialog cancels the task. On completion the result, which may be null, goes to the callback and
 * the dialog is dismissed.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.parse.GetinitCommentFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.NetworkUtils;
import unnamed.ResultCallback;

public class GetinitCommentTask extends RxTask<String, String, Object> {

    private Activity activity;
    private ResultCallback userLoginListener;
    private GetinitCommentFactory getinitCommentFactory;
    /**
     * When true, onPreExecute shows no progress dialog.
     */
    private boolean more_bool;

    public GetinitCommentTask(Activity ctx,ResultCallback userLoginListener, boolean more_bool) {
        super(ctx);
        this.activity = ctx;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    protected Object doInBackground(String... deploy) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            getinitCommentFactory = new GetinitCommentFactory();
            // deploy must hold at least two strings, the order id first and the user id second, or
            // the indexing throws.
            return getinitCommentFactory.initComment(buildParams(deploy[0],deploy[1]));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        userLoginListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if(!more_bool){
            // 取消进度框时结束任务
            ProgressDialogManager.show(activity, false, dialog -> cancel());
        }
        super.onPreExecute();
    }

    @Override
    protected void onTaskFinished() {
        super.onTaskFinished();
    }

    /**
     * Values are appended as given, so ("12", "7") yields "orderId=12&userId=7".
     */
    private String buildParams(String orderId, String userId) {
        StringBuffer params = new StringBuffer();
        params.append("orderId=" + orderId);
        params.append("&userId=" + userId);
        return params.toString();
    }

}
