/*
 * Consumer wrapper that casts each accepted object to SizeDeleteInfo and forwards it, with the
 * callback given to lambdaFactory$, to ISizeListModelImpl.lambda$null$228.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import com.valvovan.app.moduleothers.other.sizeManager.info.SizeDeleteInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.ISizeListModelImpl;

public final class ISizeListModelImpl$$Lambda$4 implements Consumer {
    /**
     * Set once in the constructor and never replaced, so every accept uses this same callback.
     */
    private final Callback arg$1;

    private ISizeListModelImpl$$Lambda$4(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new ISizeListModelImpl$$Lambda$4(callback);
    }

    @Override
    public void accept(Object obj) {
        ISizeListModelImpl.lambda$null$228(this.arg$1, ( SizeDeleteInfo) obj);
    }
}
