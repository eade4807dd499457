package com.valvovan.app.moduleothers.other.customerService.model;

import com.valvovan.app.moduleothers.other.customerService.bean.CommonQuestionInfo;

import unnamed.Callback;
import unnamed.CustomerModelHelper;
import unnamed.ModelListener;

/**
 * Callback that keeps a ModelListener and hands each accepted value to
 * CustomerModelHelper.onQuestion as a CommonQuestionInfo, with the listener first.
 */
public final class ICustomerModelImpl$$Lambda$2 implements Callback {
    private final ModelListener arg$1;

    private ICustomerModelImpl$$Lambda$2(ModelListener modelListener) {
        this.arg$1 = modelListener;
    }

    public static Callback create(ModelListener modelListener) {
        return new ICustomerModelImpl$$Lambda$2(modelListener);
    }

    @Override
    public void accept(Object obj) {
        // The cast throws ClassCastException for any other type; null passes through.
        CustomerModelHelper.onQuestion(this.arg$1, (CommonQuestionInfo) obj);
    }
}
