/*
 * Wraps a Callback as a Consumer: accept casts the incoming object to SizeListInfo and forwards it
 * with the stored callback to ISizeListModelImpl.lambda$null$234.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import com.valvovan.app.moduleothers.other.sizeManager.info.SizeListInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.ISizeListModelImpl;

public final class ISizeListModelImpl$$Lambda$2 implements Consumer {
    private final Callback arg$1;

    private ISizeListModelImpl$$Lambda$2(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new ISizeListModelImpl$$Lambda$2(callback);
    }

    @Override
    public void accept(Object obj) {
        // A null argument passes the cast unchanged, while a non-null object of another type
        // throws ClassCastException here.
        ISizeListModelImpl.lambda$null$234(this.arg$1, ( SizeListInfo) obj);
    }
}
