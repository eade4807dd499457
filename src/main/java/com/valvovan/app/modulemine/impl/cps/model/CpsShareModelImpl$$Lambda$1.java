/*
 * Stateless Action that passes each Response to CpsShareHandler.fetchRank. One shared instance
 * serves every caller.
 */
package com.valvovan.app.modulemine.impl.cps.model;

import unnamed.Action;
import unnamed.CpsShareHandler;
import unnamed.Response;

public final class CpsShareModelImpl$$Lambda$1 implements Action {
    private static final CpsShareModelImpl$$Lambda$1 instance = new CpsShareModelImpl$$Lambda$1();

    private CpsShareModelImpl$$Lambda$1() {
    }

    /**
     * Returns the single instance created during class initialization.
     */
    public static Action getInstance() {
        return instance;
    }

    @Override
    public void call(Response response) {
        CpsShareHandler.fetchRank(response);
    }
}
