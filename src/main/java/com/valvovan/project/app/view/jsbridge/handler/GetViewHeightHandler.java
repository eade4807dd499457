/*
 * Returns null for every request, so the base handler never calls back to the page.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

public class GetViewHeightHandler extends BaseBridgeHandler {

    public GetViewHeightHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    Object handle(String data) {
        return null;
    }
}
