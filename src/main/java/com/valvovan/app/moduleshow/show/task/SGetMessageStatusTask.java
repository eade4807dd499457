/*
 * Polls the message status without any progress dialog. doInBackground calls
 * SGetMessageStatusFactory.getMessageStatus with a fixed argument. onPostExecute logs the result
 * through SLog before passing it to the callback.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SMessageStatusBean;
import com.valvovan.app.moduleshow.show.task.factory.SGetMessageStatusFactory;
import com.valvovan.app.moduleshow.show.utils.SLog;

import unnamed.ResultCallback;

public class SGetMessageStatusTask extends RxTask<String, String, SMessageStatusBean> {
    private ResultCallback callBackListener;
    private SGetMessageStatusFactory factory;

    public SGetMessageStatusTask(Activity activity, ResultCallback userLoginListener){
        super(activity);
        this.callBackListener = userLoginListener;
    }
    @Override
    protected SMessageStatusBean doInBackground(String... params) {
        factory = new SGetMessageStatusFactory();
        // The task's own parameters are not read, so any arguments it is executed with have no
        // effect on the request.
        return factory.getMessageStatus("");
    }

    @Override
    protected void onPostExecute(SMessageStatusBean result) {
        // The log uses the bean's string form, so a null result is logged as "Messagejsonnull".
        SLog.log("Messagejson" + result);
        callBackListener.onResult(result);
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
