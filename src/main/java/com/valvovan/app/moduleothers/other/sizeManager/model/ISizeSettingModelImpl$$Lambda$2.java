/*
 * Adapts a Callback to a Consumer: accept casts the incoming object to UserSizeDetailInfo and
 * forwards it together with the stored callback to ISizeSettingModelImpl.lambda$null$263.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import com.valvovan.app.moduleothers.other.sizeManager.info.UserSizeDetailInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.ISizeSettingModelImpl;

public final class ISizeSettingModelImpl$$Lambda$2 implements Consumer {
    private final Callback arg$1;

    private ISizeSettingModelImpl$$Lambda$2(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new ISizeSettingModelImpl$$Lambda$2(callback);
    }

    @Override
    public void accept(Object obj) {
        // A non-null object of any other type throws ClassCastException before the callback is
        // reached.
        ISizeSettingModelImpl.lambda$null$263(this.arg$1, ( UserSizeDetailInfo) obj);
    }
}
