/*
 * Submits a comment through GetSubmitCommentFactory and reports the ResponseInfo to the listener.
 * Arguments arrive as positional Objects and are cast in submitComment. A progress dialog with a
 * cancel action is shown from onPreExecute and stays up until after the listener call in
 * handleSubmitComment.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.parse.GetSubmitCommentFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.Map;

import unnamed.ResultCallback;

public class GetSubmitCommentTask extends RxTask {
    private GetSubmitCommentFactory submitCommentFactory;
    private Activity activity;
    private ResultCallback taskListener;

    public GetSubmitCommentTask(Activity activity, ResultCallback taskListener) {
        super(activity);
        this.activity = activity;
        this.taskListener = taskListener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return submitComment(params);
    }

    /**
     * params[0] is cast to String and params[1] to Map<String,String>, the two arguments the
     * factory takes; missing or mistyped ones throw ClassCastException or
     * ArrayIndexOutOfBoundsException.
     */
    protected ResponseInfo submitComment(Object... params) {
        ResponseInfo responseInfo;
        submitCommentFactory = new GetSubmitCommentFactory();
        responseInfo = submitCommentFactory.submitComment(
                (String) params[0],
                (Map<String, String>) params[1]);
        return responseInfo;
    }

    @Override
    protected void onPostExecute(Object response) {
        handleSubmitComment((ResponseInfo) response);
    }

    /**
     * The listener sees the response, null included, before the dialog is dismissed and before the
     * superclass call.
     */
    protected void handleSubmitComment(ResponseInfo responseInfo) {
        taskListener.onResult(responseInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(responseInfo);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity, false, dialog -> {
            //cancel the task
            GetSubmitCommentTask.this.cancel();
        });
        super.onPreExecute();
    }

    @Override
    protected void cancel() {
        super.cancel();
    }
}
