/*
 * Stateless Action that forwards each Response to CpsShareHandler.fetchPhoneNum. It uses one
 * instance that is shared and built when the class loads.
 */
package com.valvovan.app.modulemine.impl.cps.model;

import unnamed.Action;
import unnamed.CpsShareHandler;
import unnamed.Response;

public final class CpsShareModelImpl$$Lambda$3 implements Action {
    private static final CpsShareModelImpl$$Lambda$3 instance = new CpsShareModelImpl$$Lambda$3();

    private CpsShareModelImpl$$Lambda$3() {
    }

    /**
     * The same object is returned on every call.
     */
    public static Action getInstance() {
        return instance;
    }

    @Override
    public void call(Response response) {
        CpsShareHandler.fetchPhoneNum(response);
    }
}
