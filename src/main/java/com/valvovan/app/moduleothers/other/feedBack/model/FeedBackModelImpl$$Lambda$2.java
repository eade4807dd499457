/*
 * Adapts a Callback into a Consumer: accept casts each received object to ResponseInfo and
 * forwards it with the stored callback to FeedBackModelImpl.lambda$null$219.
 */
package com.valvovan.app.moduleothers.other.feedBack.model;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.FeedBackModelImpl;

public final class FeedBackModelImpl$$Lambda$2 implements Consumer {
    private final Callback arg$1;

    private FeedBackModelImpl$$Lambda$2(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new FeedBackModelImpl$$Lambda$2(callback);
    }

    @Override
    public void accept(Object obj) {
        // Null passes the cast unchanged, but a non-null object that is not a ResponseInfo throws
        // ClassCastException before the forwarding call.
        FeedBackModelImpl.lambda$null$219(this.arg$1, (ResponseInfo) obj);
    }
}
