/*
 * Reads centerTitle, rightTitle and rightUrl from the page's JSON and returns null, so no callback
 * reaches the page.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

import org.json.JSONObject;

/**
 *
 * 设置顶部栏
 *
 */
public class SetTopBarHandler extends BaseBridgeHandler {

    public SetTopBarHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        // optString gives empty strings for missing keys; null or malformed data throws inside the
        // try and is printed.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String centerTitle = jsonObject.optString("centerTitle");//中间title
            String rightTitle = jsonObject.optString("rightTitle");//右侧title
            String rightUrl = jsonObject.optString("rightUrl");//右侧url

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
