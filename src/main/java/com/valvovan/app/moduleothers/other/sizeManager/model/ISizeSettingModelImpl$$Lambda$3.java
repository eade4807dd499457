/*
 * Captures three Strings and a Map and, on call, forwards them with the Emitter to
 * ISizeSettingModelImpl.lambda$saveSize$260.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import java.util.Map;

import unnamed.Emitter;
import unnamed.ISizeSettingModelImpl;
import unnamed.OnSubscribe;

public final class ISizeSettingModelImpl$$Lambda$3 implements OnSubscribe {
    private final String arg$1;
    private final Map arg$2;
    private final String arg$3;
    private final String arg$4;

    /**
     * Argument order str, map, str2, str3 is kept unchanged through factory, fields and forwarding
     * call; swapping two String arguments would still compile yet send values to the wrong
     * parameters.
     */
    private ISizeSettingModelImpl$$Lambda$3(String str, Map map, String str2, String str3) {
        this.arg$1 = str;
        this.arg$2 = map;
        this.arg$3 = str2;
        this.arg$4 = str3;
    }

    public static OnSubscribe lambdaFactory$(String str, Map map, String str2, String str3) {
        return new ISizeSettingModelImpl$$Lambda$3(str, map, str2, str3);
    }

    @Override
    public void call(Emitter emitter) {
        // Fields go out in order arg$1 to arg$4, matching the constructor, with the emitter last.
        ISizeSettingModelImpl.lambda$saveSize$260(this.arg$1, this.arg$2, this.arg$3, this.arg$4, emitter);
    }
}
