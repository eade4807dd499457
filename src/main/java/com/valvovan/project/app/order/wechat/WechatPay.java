/*
 * Starts a WeChat payment from a JSON string of signed parameters. It builds the API object for
 * the appid and stops with a toast if WeChat is not installed. Otherwise it registers the app,
 * copies seven fields into a PayReq and sends it.
 */
package com.valvovan.project.app.order.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：用支付签名接口返回的参数调起微信
 */
public class WechatPay {

    private final Context mContext;

    public WechatPay(Context context) {
        this.mContext = context;
    }

    public void pay(String json) {
        try {
            JSONObject params = new JSONObject(json);
            // optString returns an empty string for a missing key, so absent fields reach the
            // request as empty values rather than failing.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, params.optString("appid"));
            if (!api.isWXAppInstalled()) {
                RxToast.showToast("请先安装微信");
                return;
            }
            api.registerApp(params.optString("appid"));
            PayReq req = new PayReq();
            req.appId = params.optString("appid");
            req.partnerId = params.optString("partnerid");
            req.prepayId = params.optString("prepayid");
            req.nonceStr = params.optString("noncestr");
            req.timeStamp = params.optString("timestamp");
            req.packageValue = params.optString("package");
            req.sign = params.optString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            RxToast.showToast("支付参数有误");
        }
    }
}
