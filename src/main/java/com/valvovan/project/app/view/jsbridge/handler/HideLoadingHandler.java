/*
 * Returns null for every request, so the base handler sends the page no reply.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

/**
 *
 * 隐藏loading
 *
 */
public class HideLoadingHandler extends BaseBridgeHandler {

    public HideLoadingHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        return null;
    }
}
