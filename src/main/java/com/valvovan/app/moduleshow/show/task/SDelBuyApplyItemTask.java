/*
 * Deletes one buy-apply item in the background and reports back. onPreExecute always shows the
 * progress dialog, and doInBackground passes the first argument to
 * SDelBuyApplyItemFactory.deleteBuyApplyItem. onPostExecute then dismisses the dialog and hands
 * the returned SBean to the callback.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.task.factory.SDelBuyApplyItemFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class SDelBuyApplyItemTask extends RxTask<String, Integer, SBean> {

    private ResultCallback callBackListener;
    private Context context;

    public SDelBuyApplyItemTask(Context activity, ResultCallback userLoginListener){
        super(activity);
        this.callBackListener = userLoginListener;
        this.context = activity;
    }
    @Override
    protected SBean doInBackground(String... params) {
        SDelBuyApplyItemFactory factory = new SDelBuyApplyItemFactory();
       // Only params[0] is read, so the item id must come first and any further arguments are
       // ignored.
       return factory.deleteBuyApplyItem(params[0]);
    }

    @Override
    protected void onPostExecute(SBean result) {
        // The dialog is dismissed before the callback runs, the reverse of the other tasks here,
        // so the callback already sees it gone.
        ProgressDialogManager.dismiss();
        callBackListener.onResult(result);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(context);
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
