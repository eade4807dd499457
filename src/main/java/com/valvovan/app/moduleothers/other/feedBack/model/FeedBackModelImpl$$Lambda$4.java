/*
 * Wraps a Callback as a Consumer whose accept casts the incoming object to UserInfo and passes it
 * with that callback to FeedBackModelImpl.lambda$null$210; lambdaFactory$ builds a fresh wrapper
 * on each call.
 */
package com.valvovan.app.moduleothers.other.feedBack.model;

import com.valvovan.app.basexiu.user.UserInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.FeedBackModelImpl;

public final class FeedBackModelImpl$$Lambda$4 implements Consumer {
    private final Callback arg$1;

    private FeedBackModelImpl$$Lambda$4(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new FeedBackModelImpl$$Lambda$4(callback);
    }

    @Override
    public void accept(Object obj) {
        FeedBackModelImpl.lambda$null$210(this.arg$1, (UserInfo) obj);
    }
}
