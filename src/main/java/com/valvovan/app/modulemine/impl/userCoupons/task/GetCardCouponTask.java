package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import org.json.JSONObject;

import unnamed.ResultCallback;

/**
 * Checks that a coupon card can be used for a direct buy. Parameters: card code, goods sn and
 * quantity. A failed request gives null.
 */
public class GetCardCouponTask extends RxTask<String, Integer, ResponseInfo> {
    private Activity activity;
    private ResultCallback listener;

    public GetCardCouponTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected ResponseInfo doInBackground(String... params) {
        try {
            String body = OkHttpUtil.request("https://mportal.shop.example/coupon/validateCardCoupon",
                    "cardCode=" + params[0] + "&goodsSnStr=" + params[1] + "&number=" + params[2]);
            JSONObject json = new JSONObject(body);
            ResponseInfo responseInfo = new ResponseInfo();
            responseInfo.setResult(json.optBoolean("result"));
            responseInfo.setErrorMsg(json.optString("errorMsg"));
            responseInfo.setRetCode(json.optString("errorCode"));
            return responseInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        listener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }
}
