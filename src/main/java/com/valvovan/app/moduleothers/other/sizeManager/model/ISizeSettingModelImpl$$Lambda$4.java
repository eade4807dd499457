/*
 * Consumer wrapper: accept casts its object to SizeSavedInfo and forwards it with the callback
 * captured by lambdaFactory$ to ISizeSettingModelImpl.lambda$null$257.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import com.valvovan.app.moduleothers.other.sizeManager.info.SizeSavedInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.ISizeSettingModelImpl;

public final class ISizeSettingModelImpl$$Lambda$4 implements Consumer {
    private final Callback arg$1;

    private ISizeSettingModelImpl$$Lambda$4(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new ISizeSettingModelImpl$$Lambda$4(callback);
    }

    @Override
    public void accept(Object obj) {
        // Null passes the cast; a non-null value of another type throws ClassCastException.
        ISizeSettingModelImpl.lambda$null$257(this.arg$1, ( SizeSavedInfo) obj);
    }
}
