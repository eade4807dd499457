/*
 * Returns null on every request, so the base handler sends no reply back to the page.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

/**
 *
 * 刷新订单列表
 *
 */
public class RefreshOrderHandler extends BaseBridgeHandler{

    public RefreshOrderHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        return null;
    }

}
