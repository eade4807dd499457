package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RCInfo;
import org.valvovan.parse.GetRCDetailFactory;

/**
 * 获取退换货点击每笔记录查看详情
 * 
 */
public class GetRCDetailTask extends AsyncTask<String, Integer, RCInfo> {

    private Activity activity;
    private ITaskCallbackListener listener;
    private GetRCDetailFactory factory;

    public GetRCDetailTask(Activity context, ITaskCallbackListener taskLCL) {
        this.activity = context;
        this.listener = taskLCL;
    }

    @Override
    protected RCInfo doInBackground(String... params) {
        factory = new GetRCDetailFactory();
        RCInfo info = factory.getRCDetailParse("itemCode=" + params[0]);
        return info;
    }

    @Override
    protected void onPostExecute(RCInfo result) {
        // No progress dialog exists in this task, so there is nothing to dismiss and no dialog
        // through which the user can cancel.
        listener.doTaskComplete(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
