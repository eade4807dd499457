package com.valvovan.app.moduleshopping.impl.returnChange.model;

import android.app.Activity;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 获取退换货详细信息 by the request's code (params[0]). The listener gets the RCInfo with its
 * responseInfo (result, or the server's error message and code), or null when the reply is no JSON.
 */
public class GetRCDetailTask extends RxTask<String, Integer, RCInfo> {

    private Activity activity;
    private ResultCallback listener;

    public GetRCDetailTask(Activity activity, ResultCallback listener) {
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
    protected RCInfo doInBackground(String... params) {
        String json = OkHttpUtil.fetch("https://mportal.shop.example/goodsRefund/getOrderInfo.shtml", "itemCode=" + params[0]);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ResponseInfo responseInfo = new ResponseInfo();
            RCInfo info = null;
            if (object.optBoolean("result") && object.optJSONObject("orderInfo") != null) {
                responseInfo.setResult(true);
                info = JsonParser.parse(object.optJSONObject("orderInfo").toString(), RCInfo.class);
            } else {
                responseInfo.setResult(false);
                responseInfo.setErrorMsg(object.optString("errorMsg"));
                responseInfo.setRetCode(object.optString("errorCode"));
            }
            if (info == null) {
                info = new RCInfo();
            }
            info.setResponseInfo(responseInfo);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(RCInfo result) {
        listener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }
}
