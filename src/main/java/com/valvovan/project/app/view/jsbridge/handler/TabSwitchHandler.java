/*
 * Reads a tab index from the page's JSON, converts it to an int, then closes other activities
 * through ActivityUtil; always returns null.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.tools.ActivityUtil;

import org.json.JSONObject;

/**
 *
 * 切换Tab栏
 *
 */
public class TabSwitchHandler extends BaseBridgeHandler {

    public TabSwitchHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String index = jsonObject.optString("index");
            // A missing index gives an empty string, so Integer.valueOf throws, the catch prints
            // it and finishOtherActivity is skipped.
            int position = Integer.valueOf(index);
            ActivityUtil.finishOtherActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
