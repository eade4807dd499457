/*
 * Returns null for every request, so the base handler sends no callback to the page.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

public class RefreshCartHandler extends BaseBridgeHandler{

    public RefreshCartHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        return null;
    }

}
