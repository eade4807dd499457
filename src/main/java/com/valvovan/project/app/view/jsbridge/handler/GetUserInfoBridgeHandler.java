/*
 * Ignores the page's data and returns null, so the base handler never sends a callback to the
 * page.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

/**
 *
 * 获取用户信息
 *
 */
public class GetUserInfoBridgeHandler extends BaseBridgeHandler {

    public GetUserInfoBridgeHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    Object handle(String data) {
        return null;

    }


}
