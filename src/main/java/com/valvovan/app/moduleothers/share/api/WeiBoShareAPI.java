package com.valvovan.app.moduleothers.share.api;

import android.app.Activity;
import android.content.Intent;

import modules.others.bean.ShareInfo;

import unnamed.ToastUtil;

/**
 * Shares a page's title and link to the Weibo app; false when the app is not installed.
 */
public class WeiBoShareAPI {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static boolean share(Activity activity, ShareInfo shareInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getTitle() + " " + shareInfo.getUrl());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.show(activity, "您还未安装微博客户端");
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
