/*
 * Carries no captured values, so one shared instance is built when the class initialises and
 * lambdaFactory$ returns it on every call; call hands the Emitter to
 * FeedBackModelImpl.lambda$fetchUserInfo$213.
 */
package com.valvovan.app.moduleothers.other.feedBack.model;

import unnamed.Emitter;
import unnamed.FeedBackModelImpl;
import unnamed.OnSubscribe;

public final class FeedBackModelImpl$$Lambda$3 implements OnSubscribe {
    private static final FeedBackModelImpl$$Lambda$3 instance = new FeedBackModelImpl$$Lambda$3();

    private FeedBackModelImpl$$Lambda$3() {
    }

    public static OnSubscribe lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Emitter emitter) {
        FeedBackModelImpl.lambda$fetchUserInfo$213(emitter);
    }
}
