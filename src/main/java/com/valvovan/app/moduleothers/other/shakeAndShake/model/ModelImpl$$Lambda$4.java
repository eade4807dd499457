/*
 * Turns a Callback into a Consumer: accept casts the delivered object to ShakeAndShakeNewInfo and
 * forwards it, together with the held callback, to ModelImpl.lambda$null$186.
 */
package com.valvovan.app.moduleothers.other.shakeAndShake.model;

import com.valvovan.app.moduleothers.other.shakeAndShake.bean.ShakeAndShakeNewInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.ModelImpl;

public final class ModelImpl$$Lambda$4 implements Consumer {
    private final Callback arg$1;

    private ModelImpl$$Lambda$4(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new ModelImpl$$Lambda$4(callback);
    }

    @Override
    public void accept(Object obj) {
        // A non-null value of another type fails this cast with ClassCastException, so nothing is
        // forwarded.
        ModelImpl.lambda$null$186(this.arg$1, ( ShakeAndShakeNewInfo) obj);
    }
}
