/*
 * Holds one String and, when call receives an Emitter, passes both to
 * ISizeSettingModelImpl.lambda$removeSize$253; lambdaFactory$ creates a new holder for each string
 * given.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import unnamed.Emitter;
import unnamed.ISizeSettingModelImpl;
import unnamed.OnSubscribe;

public final class ISizeSettingModelImpl$$Lambda$5 implements OnSubscribe {
    private final String arg$1;

    private ISizeSettingModelImpl$$Lambda$5(String str) {
        this.arg$1 = str;
    }

    public static OnSubscribe lambdaFactory$(String str) {
        return new ISizeSettingModelImpl$$Lambda$5(str);
    }

    @Override
    public void call(Emitter emitter) {
        ISizeSettingModelImpl.lambda$removeSize$253(this.arg$1, emitter);
    }
}
