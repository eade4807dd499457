/*
 * Closes the hosting activity when the page asks, returning null so the base handler sends nothing
 * back.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

/**
 *
 * 关闭页面
 *
 */
public class CloseWebViewBridgeHandler extends BaseBridgeHandler {

    public CloseWebViewBridgeHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        mActivity.finish();
        return null;
    }
}
