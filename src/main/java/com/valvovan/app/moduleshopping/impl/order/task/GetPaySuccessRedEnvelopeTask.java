/*
 * Fetches a RedEnvelopeLinkInfo for the first string argument through
 * GetPaySuccessRedEnvolopeFactory and passes it to the callback, optionally behind a progress
 * dialog shown on the given context.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.bean.RedEnvelopeLinkInfo;
import com.valvovan.app.moduleshopping.impl.order.parse.GetPaySuccessRedEnvolopeFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class GetPaySuccessRedEnvelopeTask extends RxTask<String, Void, RedEnvelopeLinkInfo> {
    private ResultCallback callBackListener;
    private Context context;
    /**
     * Unboxed in onPreExecute, so it must not be null; true shows the dialog.
     */
    private Boolean needDialog;
    private GetPaySuccessRedEnvolopeFactory factory;

    public GetPaySuccessRedEnvelopeTask(Context context, ResultCallback callBackListener, Boolean
            needDialog) {
        super(context);
        this.callBackListener = callBackListener;
        this.context = context;
        this.needDialog = needDialog;
    }

    @Override
    protected RedEnvelopeLinkInfo doInBackground(String... params) {
        factory = new GetPaySuccessRedEnvolopeFactory();
        return factory.getPaySuccessRedEnvelope(params[0]);
    }

    @Override
    protected void onPostExecute(RedEnvelopeLinkInfo redEnvelopeLink) {
        // Unlike the other tasks in this package, the superclass call and the dismissal come
        // before the callback, so the dialog is already gone when the callback runs.
        super.onPostExecute(redEnvelopeLink);
        ProgressDialogManager.dismiss();
        callBackListener.onResult(redEnvelopeLink);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (needDialog) {
            ProgressDialogManager.show(context);
        }
    }

    @Override
    protected void cancel() {
        super.cancel();
    }
}
