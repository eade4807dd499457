/*
 * Wraps a Listener as a Callback for RCListInfo results. Each accept casts the incoming object and
 * forwards it, with the listener, to the static IReturnModelImpl.onListLoaded.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.model;

import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCListInfo;

import unnamed.Callback;
import unnamed.IReturnModelImpl;
import unnamed.Listener;

public final class IReturnModelImpl$$Lambda$2 implements Callback {
    private final Listener arg$1;

    private IReturnModelImpl$$Lambda$2(Listener listener) {
        this.arg$1 = listener;
    }

    public static Callback lambdaFactory$(Listener listener) {
        return new IReturnModelImpl$$Lambda$2(listener);
    }

    @Override
    public void accept(Object obj) {
        // A null obj passes the cast, while any non-RCListInfo object throws ClassCastException.
        IReturnModelImpl.onListLoaded(this.arg$1, (RCListInfo) obj);
    }
}
