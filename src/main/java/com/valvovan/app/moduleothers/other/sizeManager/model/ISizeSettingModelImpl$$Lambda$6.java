/*
 * Wraps a Callback as a Consumer whose accept casts each object to BaseResponseInfo and forwards
 * it with that callback to ISizeSettingModelImpl.lambda$null$250.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.ISizeSettingModelImpl;

public final class ISizeSettingModelImpl$$Lambda$6 implements Consumer {
    private final Callback arg$1;

    private ISizeSettingModelImpl$$Lambda$6(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new ISizeSettingModelImpl$$Lambda$6(callback);
    }

    @Override
    public void accept(Object obj) {
        // Any subtype of BaseResponseInfo passes this cast; an unrelated non-null type throws
        // ClassCastException.
        ISizeSettingModelImpl.lambda$null$250(this.arg$1, ( BaseResponseInfo) obj);
    }
}
