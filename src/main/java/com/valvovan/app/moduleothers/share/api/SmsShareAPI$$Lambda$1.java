/*
 * Binds a ShareInfo, a String and an Android Context into a Callback that receives a ShortUrlInfo.
 * Each accept casts that result and passes it after the three stored values, in capture order, to
 * the static SmsShareAPI.onShortUrl.
 */
package com.valvovan.app.moduleothers.share.api;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ShortUrlInfo;

import modules.others.bean.ShareInfo;

import unnamed.Callback;
import unnamed.SmsShareAPI;

public final class SmsShareAPI$$Lambda$1 implements Callback {
    private final ShareInfo arg$1;
    private final String arg$2;
    /**
     * The Context stays referenced for as long as this callback is held.
     */
    private final Context arg$3;

    private SmsShareAPI$$Lambda$1(ShareInfo shareInfo, String str, Context context) {
        this.arg$1 = shareInfo;
        this.arg$2 = str;
        this.arg$3 = context;
    }

    public static Callback lambdaFactory$(ShareInfo shareInfo, String str, Context context) {
        return new SmsShareAPI$$Lambda$1(shareInfo, str, context);
    }

    @Override
    public void accept(Object obj) {
        // A non-ShortUrlInfo obj throws ClassCastException here, while null passes through to
        // onShortUrl.
        SmsShareAPI.onShortUrl(this.arg$1, this.arg$2, this.arg$3, (ShortUrlInfo) obj);
    }
}
