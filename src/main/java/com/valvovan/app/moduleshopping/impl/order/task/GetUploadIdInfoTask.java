/*
 * Fetches UploadIdInfo for one request string through GetUploadIdInfoFactory, forwarding the
 * constructor flag to the factory. The result goes to an optional listener, and the request runs
 * behind a progress dialog whose cancel action cancels the task.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.bean.UploadIdInfo;
import com.valvovan.app.moduleshopping.impl.order.parse.GetUploadIdInfoFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class GetUploadIdInfoTask extends RxTask<String, Integer, UploadIdInfo> {
    private GetUploadIdInfoFactory factory;
    /**
     * Passed as the second argument of getUploadIdInfo; this class does nothing else with it.
     */
    private boolean bool = false;
    private Activity activity;
    private ResultCallback userLoginListener;

    /**
     * 构造函数
     */
    public GetUploadIdInfoTask(Activity activity, ResultCallback userLoginListener, boolean bool) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.bool = bool;
    }

    @Override
    protected UploadIdInfo doInBackground(String... requestData) {
        factory = new GetUploadIdInfoFactory();
        // Only the first string is sent; calling with no strings throws
        // ArrayIndexOutOfBoundsException.
        return factory.getUploadIdInfo(requestData[0], bool);
    }

    @Override
    protected void onPostExecute(UploadIdInfo response) {
        // The listener may be null, in which case the result is dropped but the dialog is still
        // dismissed.
        if (null != userLoginListener)
            userLoginListener.onResult(response);
        ProgressDialogManager.dismiss();
        super.onPostExecute(response);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity, false, dialog -> {
            //cancel the task
            GetUploadIdInfoTask.this.cancel();
        });
        super.onPreExecute();
    }

    @Override
    protected void cancel() {
        super.cancel();
    }
}
