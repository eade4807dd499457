/*
 * Returns null for every request, so the base handler sends no callback; ondestroy has an empty
 * body.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

/**
 *
 * 选择地区
 *
 */
public class DistrictPickerHandler extends BaseBridgeHandler {

    public DistrictPickerHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        return null;
    }

    public void ondestroy() {

    }
}
