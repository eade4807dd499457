/*
 * Callback that keeps a ModelListener and hands each accepted value to
 * CpsShareHandler.handlePhoneNum as a UserPhoneNumInfo, with the listener first.
 */
package com.valvovan.app.modulemine.impl.cps.model;

import com.valvovan.app.modulemine.impl.cps.bean.UserPhoneNumInfo;

import unnamed.Callback;
import unnamed.CpsShareHandler;
import unnamed.ModelListener;

public final class CpsShareModelImpl$$Lambda$4 implements Callback {
    private final ModelListener arg$1;

    private CpsShareModelImpl$$Lambda$4(ModelListener modelListener) {
        this.arg$1 = modelListener;
    }

    public static Callback create(ModelListener modelListener) {
        return new CpsShareModelImpl$$Lambda$4(modelListener);
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a UserPhoneNumInfo throws ClassCastException at this cast; null
        // passes through.
        CpsShareHandler.handlePhoneNum(this.arg$1, (UserPhoneNumInfo) obj);
    }
}
