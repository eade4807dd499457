/*
 * Stateless Action that forwards every Response to CpsGoodsHandler.handleResult. It uses one
 * shared instance created when the class loads.
 */
package com.valvovan.app.modulemine.impl.cps.model;

import unnamed.Action;
import unnamed.CpsGoodsHandler;
import unnamed.Response;

public final class CpsGoodsModelImpl$$Lambda$1 implements Action {
    private static final CpsGoodsModelImpl$$Lambda$1 instance = new CpsGoodsModelImpl$$Lambda$1();

    private CpsGoodsModelImpl$$Lambda$1() {
    }

    /**
     * Always returns the same instance; a new one is never built.
     */
    public static Action getInstance() {
        return instance;
    }

    @Override
    public void call(Response response) {
        CpsGoodsHandler.handleResult(response);
    }
}
