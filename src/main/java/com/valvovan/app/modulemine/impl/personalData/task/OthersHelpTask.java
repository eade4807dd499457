/*
 * Generic background request task. params[0] and params[1] are passed to
 * OthersHelpFactory.fetchResponseInfo off the main thread, and a non-null result is delivered to
 * the callback. A progress dialog, on by default and optional through the second constructor, is
 * shown before the request and dismissed after.
 */
package com.valvovan.app.modulemine.impl.personalData.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import modules.shopping.task.OthersHelpFactory;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.R;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import unnamed.ResultCallback;

/**
 * 专门用来做其他类型的请求的异步加载任务
 */
public class OthersHelpTask extends RxTask<String, Integer, ResponseInfo> {

    private Context activity;
    private ResultCallback userLoginListener;
    private CustomProgressDialog dialog;
    private boolean showDialog = true;

    public OthersHelpTask(Context activity, ResultCallback ulListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = ulListener;
    }

    public OthersHelpTask(Context activity, ResultCallback ulListener, boolean pShowDialog) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = ulListener;
        this.showDialog = pShowDialog;
    }

    @Override
    protected ResponseInfo doInBackground(String... params) {
        // showDialog also goes to the factory, besides deciding whether this task shows its own
        // dialog.
        ResponseInfo result = new OthersHelpFactory().fetchResponseInfo(params[0], params[1], showDialog);
        return result;
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        // Null results and a null listener are skipped silently, unlike ChangePasswordTask, which
        // forwards null.
        if (userLoginListener != null && result != null) {
            userLoginListener.onResult(result);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            dialog = new CustomProgressDialog(activity, R.drawable.xiu_dialog_frame);
            if (dialog != null) {
                // Unlike ChangePasswordTask, no cancel listener is set, and a touch outside does
                // not dismiss the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
        super.onPreExecute();
    }

    @Override
    protected void cancelRequest() {
        super.cancelRequest();
    }

}
