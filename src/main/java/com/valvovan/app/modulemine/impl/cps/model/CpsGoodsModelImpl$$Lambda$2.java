/*
 * Callback that keeps a ModelListener and delivers each accepted value to
 * CpsGoodsHandler.handleGoods as a CpsShareGoodsInfo, with that listener as the first argument.
 */
package com.valvovan.app.modulemine.impl.cps.model;

import com.valvovan.app.modulemine.impl.cps.bean.CpsShareGoodsInfo;

import unnamed.Callback;
import unnamed.CpsGoodsHandler;
import unnamed.ModelListener;

public final class CpsGoodsModelImpl$$Lambda$2 implements Callback {
    private final ModelListener arg$1;

    private CpsGoodsModelImpl$$Lambda$2(ModelListener modelListener) {
        this.arg$1 = modelListener;
    }

    public static Callback create(ModelListener modelListener) {
        return new CpsGoodsModelImpl$$Lambda$2(modelListener);
    }

    @Override
    public void accept(Object obj) {
        // The cast fails with ClassCastException if the value is not a CpsShareGoodsInfo. A null
        // value passes through unchanged.
        CpsGoodsHandler.handleGoods(this.arg$1, (CpsShareGoodsInfo) obj);
    }
}
