/*
 * Callback that holds a ModelListener and passes it, with each value cast to CpsShareRankInfo, to
 * CpsShareHandler.handleRank.
 */
package com.valvovan.app.modulemine.impl.cps.model;

import com.valvovan.app.modulemine.impl.cps.bean.CpsShareRankInfo;

import unnamed.Callback;
import unnamed.CpsShareHandler;
import unnamed.ModelListener;

public final class CpsShareModelImpl$$Lambda$2 implements Callback {
    private final ModelListener arg$1;

    private CpsShareModelImpl$$Lambda$2(ModelListener modelListener) {
        this.arg$1 = modelListener;
    }

    public static Callback create(ModelListener modelListener) {
        return new CpsShareModelImpl$$Lambda$2(modelListener);
    }

    @Override
    public void accept(Object obj) {
        // Any value of another type throws ClassCastException here, before handleRank is reached;
        // a null value is passed on as is.
        CpsShareHandler.handleRank(this.arg$1, (CpsShareRankInfo) obj);
    }
}
