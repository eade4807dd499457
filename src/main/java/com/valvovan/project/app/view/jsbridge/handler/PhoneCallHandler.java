/*
 * Reads a telephoneNum string from the page's JSON and returns null, so no reply goes to the page.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import android.text.TextUtils;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.view.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 *
 * 拨打电话
 *
 *
 */
public class PhoneCallHandler extends BaseBridgeHandler {
    private CallBackFunction mCallback;

    public PhoneCallHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        // Null or empty data skips parsing; malformed JSON is caught and printed, and an absent
        // key gives an empty number.
        if (!TextUtils.isEmpty(data)) {//data{"telephoneNum":"..."}
            try {
                JSONObject jsonObject = new JSONObject(data);
                String telephonenum = jsonObject.optString("telephoneNum");//电话号码
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
