/*
 * Wraps a Listener as a Callback. Each accept casts the incoming object to RCListInfo, the same
 * type onListLoaded receives in IReturnModelImpl$$Lambda$2, and forwards both to the static
 * IReturnModelImpl.onQueryLoaded.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.model;

import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCListInfo;

import unnamed.Callback;
import unnamed.IReturnModelImpl;
import unnamed.Listener;

public final class IReturnModelImpl$$Lambda$4 implements Callback {
    private final Listener arg$1;

    private IReturnModelImpl$$Lambda$4(Listener listener) {
        this.arg$1 = listener;
    }

    public static Callback lambdaFactory$(Listener listener) {
        return new IReturnModelImpl$$Lambda$4(listener);
    }

    @Override
    public void accept(Object obj) {
        IReturnModelImpl.onQueryLoaded(this.arg$1, (RCListInfo) obj);
    }
}
