/*
 * Fetches the return address of one refund order and hands the parsed RCBackAddressInfo to the
 * listener. doInBackground builds and sends the request, and onPostExecute passes the result on. A
 * progress dialog is shown before the request and dismissed after the listener has run.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.model;

import android.app.Activity;
import android.text.TextUtils;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCBackAddressInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 获取商品寄回地址 of a return request (params[0]: its refund order id); the listener gets null
 * when the server gives no answer.
 */
public class GetRCBackAddressTask extends RxTask<String, Integer, RCBackAddressInfo> {

    private Activity activity;
    private ResultCallback listener;

    public GetRCBackAddressTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected RCBackAddressInfo doInBackground(String... params) {
        // A missing or null first param sends an empty refundOrderId rather than failing; the
        // value is appended as is, without URL encoding.
        String json = OkHttpUtil.fetch("https://mportal.shop.example/goodsRefund/getReceiveAddress.shtml",
                "refundOrderId=" + (params.length > 0 && params[0] != null ? params[0] : ""));
        return TextUtils.isEmpty(json) ? null : JsonParser.parse(json, RCBackAddressInfo.class);
    }

    @Override
    protected void onPostExecute(RCBackAddressInfo result) {
        // The listener runs before the dialog is dismissed, so the dialog stays up while the
        // listener handles the result, including a null one.
        listener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }
}
