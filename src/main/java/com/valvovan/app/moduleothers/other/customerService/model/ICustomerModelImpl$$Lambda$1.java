/*
 * Action that captures a CustomerModelHelper and a String at creation. Each call passes both to
 * CustomerModelHelper.onResult, followed by the incoming Response, in that order.
 */
package com.valvovan.app.moduleothers.other.customerService.model;

import unnamed.Action;
import unnamed.CustomerModelHelper;
import unnamed.Response;

public final class ICustomerModelImpl$$Lambda$1 implements Action {
    private final CustomerModelHelper arg$1;
    /**
     * Stored as given and passed unchanged as the second argument to onResult on every call.
     */
    private final String arg$2;

    private ICustomerModelImpl$$Lambda$1(CustomerModelHelper customerModelHelper, String str) {
        this.arg$1 = customerModelHelper;
        this.arg$2 = str;
    }

    public static Action create(CustomerModelHelper customerModelHelper, String str) {
        return new ICustomerModelImpl$$Lambda$1(customerModelHelper, str);
    }

    @Override
    public void call(Response response) {
        CustomerModelHelper.onResult(this.arg$1, this.arg$2, response);
    }
}
