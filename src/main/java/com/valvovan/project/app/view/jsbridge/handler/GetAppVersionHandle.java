/*
 * Replies to the page with a short version tag built from the app's version name.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.vondear.rxtool.RxAppTool;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;

/**
 *
 * 获取app版本号
 *
 */
public class GetAppVersionHandle extends BaseBridgeHandler {

    public GetAppVersionHandle(BaseActivity activity) {
        super(activity);
    }

    @Override
    Object handle(String data) {
        String version = RxAppTool.getAppVersionName(BaseApplication.getInstance()).replace(".", "_");
        // Dots become underscores and at most five characters are kept, e.g. 5.10.2 gives 5_10_2,
        // cut to v5_10_.
        return "v" + version.substring(0, Math.min(5, version.length()));//"v" + 短版本号(比如v5_0_0)
    }
}
