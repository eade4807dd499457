/*
 * Turns an advertising entry into a navigation. jump picks a url through resolveUrl and hands it
 * to a JumpAction built once in the constructor. The shorter constructors delegate to the full
 * one, defaulting to true for useNewActivityStack and null for the ad list.
 */
package org.valvovan.module.schemeJump;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.other.AdvInfo;

import java.util.ArrayList;

@SuppressWarnings("UnusedDeclaration")
public class AdvController {
    private JumpAction jumpAction;
    private ArrayList<AdvInfo.AdvListEntity> advInfoList;

    public AdvController(Context context) {
        this(context, true, null);
    }

    public AdvController(Context context, boolean useNewActivityStack) {
        this(context, useNewActivityStack, null);
    }

    public AdvController(Context context, boolean useNewActivityStack,
                         ArrayList<AdvInfo.AdvListEntity> advInfoList) {
        this.advInfoList = advInfoList;
        // Built once per controller, so every jump reuses the same context and stack setting.
        this.jumpAction = new JumpAction(context, useNewActivityStack);
    }


    public void jump(AdvInfo.AdvListEntity advInfo) {
        // Returns without dispatching for a null entry, or for an entry whose two urls are both
        // empty.
        if (advInfo == null || (TextUtils.isEmpty(advInfo.getHttpUrl()) && TextUtils.isEmpty(advInfo.getXiuAppUrl()))) {
            return;
        }
        String uri = resolveUrl(advInfo);
        // resolveUrl returns an empty string rather than null when no url is usable, so this check
        // stops the dispatch.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        jumpAction.dispatchUrl(uri);
    }

    /**
     * Prefers the in-app url and falls back to the http url.
     */
    public static String resolveUrl(AdvInfo.AdvListEntity advInfo) {
        if (advInfo == null || (TextUtils.isEmpty(advInfo.getHttpUrl()) && TextUtils.isEmpty(advInfo.getXiuAppUrl()))) {
            return "";
        }

        // With the app url empty and the http url set, url ends as the http url. With both set,
        // the app url wins.
        String url = advInfo.getXiuAppUrl();
        if (TextUtils.isEmpty(url)) {
            url = advInfo.getHttpUrl();
        }

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }


}
