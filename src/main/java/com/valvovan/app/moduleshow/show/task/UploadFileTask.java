/*
 * Uploads a file on a background thread through UploadFileFactory and passes the UploadFileInfo
 * result to a ResultCallback. A progress dialog is shown before the work starts and dismissed
 * after the callback has run.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.UploadFileInfo;
import com.valvovan.app.basexiu.parser.UploadFileFactory;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class UploadFileTask extends RxTask<String, Integer, UploadFileInfo> {
    private Activity activity;
    private ResultCallback taskListener;
    private UploadFileFactory factory;
    private CommUtil util;

    public UploadFileTask(Activity activity,ResultCallback taskListener){
        super(activity);
        this.activity = activity;
        this.taskListener = taskListener;
        util = CommUtil.getInstance();
    }

    @Override
    protected UploadFileInfo doInBackground(String... params) {
        factory  = new UploadFileFactory();
        return factory.upload(params[0],params[1]);
    }

    @Override
    protected void onPostExecute(UploadFileInfo result) {
        taskListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }
}
