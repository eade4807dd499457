/*
 * Builds a QQ SDK share bundle from a ShareInfo for QQ friends or Qzone, and starts the share
 * through a Tencent instance created for QQ_APP_ID. Both entry points return true once the share
 * has been started, not once it succeeds. The outcome arrives later through the IUiListener, which
 * forwards complete, error and cancel to the ShareCallback.
 */
package com.valvovan.app.moduleothers.share.api;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import modules.others.bean.ShareInfo;

import unnamed.ShareCallback;

/**
 * Shares a page to QQ friends or Qzone through the QQ SDK; its outcome goes to the callback.
 */
public class QQShareAPI {
    public static final String QQ_APP_ID = "100000000";

    public static boolean shareToQQ(Activity activity, ShareInfo shareInfo, ShareCallback callback) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getDescription());
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("imageUrl", shareInfo.getImgUrl());
        Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, listener(callback));
        return true;
    }

    public static boolean shareToQzone(Activity activity, ShareInfo shareInfo, ShareCallback callback) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getDescription());
        params.putString("targetUrl", shareInfo.getUrl());
        ArrayList<String> images = new ArrayList<>();
        if (shareInfo.getImgUrl() != null) {
            images.add(shareInfo.getImgUrl());
        }
        // Qzone takes the image as a list. A null image url leaves the list empty rather than
        // adding a null entry.
        params.putStringArrayList("imageUrl", images);
        Tencent.createInstance(QQ_APP_ID, activity).shareToQzone(activity, params, listener(callback));
        return true;
    }

    /**
     * Each listener method checks for null before calling the callback, so a share can be started
     * without one.
     */
    private static IUiListener listener(final ShareCallback callback) {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(UiError error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
    }
}
