package com.valvovan.app.moduleshopping.impl.returnChange.model;

import android.app.Activity;
import android.text.TextUtils;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.SingleOrderDetailInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * One goods line of an order (params: lpStatus, orderId, orderDetailId): how many of it can still
 * be returned and whether it can be exchanged. The listener gets null when the server gives no
 * answer.
 */
public class GetSingleOrderDetailTask extends RxTask<String, Integer, SingleOrderDetailInfo> {

    private Activity activity;
    private ResultCallback listener;
    private boolean showDialog;

    public GetSingleOrderDetailTask(Activity activity, ResultCallback listener, boolean showDialog) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected SingleOrderDetailInfo doInBackground(String... params) {
        String json = OkHttpUtil.fetch("https://mportal.shop.example/myorder/getSingleOrderDetail.shtml",
                "lpStatus=" + params[0] + "&orderId=" + params[1] + "&orderDetailId=" + params[2]);
        return TextUtils.isEmpty(json) ? null : JsonParser.parse(json, SingleOrderDetailInfo.class);
    }

    @Override
    protected void onPostExecute(SingleOrderDetailInfo result) {
        listener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }
}
