/*
 * Stateless Callback that casts each accepted value to Throwable and passes it to
 * CustomerModelHelper.onError. One shared instance serves every caller.
 */
package com.valvovan.app.moduleothers.other.customerService.model;

import unnamed.Callback;
import unnamed.CustomerModelHelper;

public final class ICustomerModelImpl$$Lambda$3 implements Callback {
    private static final ICustomerModelImpl$$Lambda$3 instance = new ICustomerModelImpl$$Lambda$3();

    private ICustomerModelImpl$$Lambda$3() {
    }

    /**
     * Returns the one instance created when the class loads.
     */
    public static Callback getInstance() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        CustomerModelHelper.onError((Throwable) obj);
    }
}
