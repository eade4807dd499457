/*
 * Wraps a Listener as a Callback for RCApplyListInfo results. Each accept casts the incoming
 * object and forwards it, with the stored listener, to the static
 * IReturnApplyModelImpl.onApplyListLoaded.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.model;

import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCApplyListInfo;

import unnamed.Callback;
import unnamed.IReturnApplyModelImpl;
import unnamed.Listener;

public final class IReturnApplyModelImpl$$Lambda$2 implements Callback {
    private final Listener arg$1;

    private IReturnApplyModelImpl$$Lambda$2(Listener listener) {
        this.arg$1 = listener;
    }

    public static Callback lambdaFactory$(Listener listener) {
        return new IReturnApplyModelImpl$$Lambda$2(listener);
    }

    @Override
    public void accept(Object obj) {
        // A null obj passes the cast, while any other type throws ClassCastException.
        IReturnApplyModelImpl.onApplyListLoaded(this.arg$1, (RCApplyListInfo) obj);
    }
}
