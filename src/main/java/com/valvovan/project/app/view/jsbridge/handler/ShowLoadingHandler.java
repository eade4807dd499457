/*
 * Returns null on every request, so the base handler sends no reply back to the page.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

/**
 *
 * 展示loading
 *
 */
public class ShowLoadingHandler extends BaseBridgeHandler {

    public ShowLoadingHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        return null;
    }

}
