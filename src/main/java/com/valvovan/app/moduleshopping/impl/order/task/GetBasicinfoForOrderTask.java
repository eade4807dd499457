/*
 * Fetches order message info for one key through GetOrderMsgFactory behind a cancellable progress
 * dialog, then passes the OrderMsgInfo to the listener.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderMsgInfo;
import com.valvovan.app.moduleshopping.impl.order.parse.GetOrderMsgFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class GetBasicinfoForOrderTask extends RxTask<String, Integer, OrderMsgInfo> {
    private GetOrderMsgFactory getOrderMsgFactory;
    private Activity activity;
    private ResultCallback userLoginListener;

    /**
     * 构造函数
     */
    public GetBasicinfoForOrderTask(Activity activity, ResultCallback userLoginListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
    }

    @Override
    protected OrderMsgInfo doInBackground(String... strings) {
        getOrderMsgFactory = new GetOrderMsgFactory();
        // Only the first string is used as the lookup key; calling with no strings throws
        // ArrayIndexOutOfBoundsException.
        return getOrderMsgFactory.getOrderMsg(strings[0]);
    }

    @Override
    protected void onPostExecute(OrderMsgInfo orderMsgInfo) {
        // If the activity is finishing, the method returns before the listener call, the dialog
        // dismissal and the superclass call, so no callback reaches a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        userLoginListener.onResult(orderMsgInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(orderMsgInfo);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity, false, dialog -> {
            //cancel the task
            GetBasicinfoForOrderTask.this.cancel();
        });
        super.onPreExecute();
    }


    @Override
    protected void cancel() {
        super.cancel();
    }
}
