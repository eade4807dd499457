/*
 * Stores one String and, on each call, hands it with the supplied Emitter to
 * ISizeSettingModelImpl.lambda$loadUserSizeDetail$266; invoking call twice forwards the same
 * string both times.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import unnamed.Emitter;
import unnamed.ISizeSettingModelImpl;
import unnamed.OnSubscribe;

public final class ISizeSettingModelImpl$$Lambda$1 implements OnSubscribe {
    private final String arg$1;

    private ISizeSettingModelImpl$$Lambda$1(String str) {
        this.arg$1 = str;
    }

    public static OnSubscribe lambdaFactory$(String str) {
        return new ISizeSettingModelImpl$$Lambda$1(str);
    }

    @Override
    public void call(Emitter emitter) {
        ISizeSettingModelImpl.lambda$loadUserSizeDetail$266(this.arg$1, emitter);
    }
}
