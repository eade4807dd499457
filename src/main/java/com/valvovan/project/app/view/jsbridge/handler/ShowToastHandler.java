/*
 * Shows a message chosen by the page's JSON: type "1" shows an RxToast, "2" and "3" hand the
 * message and type to showDialog, and other types do nothing. Empty data skips everything, parse
 * errors are printed, and null is always returned, so no reply is sent.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import android.text.TextUtils;

import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.view.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * native给h5弹窗
 */
public class ShowToastHandler extends BaseBridgeHandler {

    private CallBackFunction mCallback;


    public ShowToastHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String type = jsonObject.optString("type");//类型 1toast 2弹窗 3带取消的弹窗
                String msg = jsonObject.optString("msg");//信息

                // optString turns a JSON number 1 into the string "1", so numeric and string types
                // match alike.
                switch (type) {//类型 1toast 2弹窗 3带取消的弹窗
                    case "1":
                        RxToast.showToast(msg);
                        break;
                    case "2":
                        showDialog(msg, "2");
                        break;
                    case "3":
                        showDialog(msg, "3");
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Wraps the given string under the key result; an exception is printed and the object built so
     * far is returned.
     */
    private JSONObject PresTojson(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void showDialog(String msg, final String s) {

    }
}
