/*
 * Captures a String at creation and, when call gets an Emitter, passes that string and the emitter
 * to ISizeListModelImpl.lambda$deleteSize$231; the string is not checked, so null reaches the
 * target as is.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import unnamed.Emitter;
import unnamed.ISizeListModelImpl;
import unnamed.OnSubscribe;

public final class ISizeListModelImpl$$Lambda$3 implements OnSubscribe {
    private final String arg$1;

    private ISizeListModelImpl$$Lambda$3(String str) {
        this.arg$1 = str;
    }

    public static OnSubscribe lambdaFactory$(String str) {
        return new ISizeListModelImpl$$Lambda$3(str);
    }

    @Override
    public void call(Emitter emitter) {
        ISizeListModelImpl.lambda$deleteSize$231(this.arg$1, emitter);
    }
}
