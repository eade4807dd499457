/*
 * Keeps the Map passed to lambdaFactory$ and, each time call receives an Emitter, hands that same
 * map reference and the emitter to FeedBackModelImpl.lambda$submitFeedBackInfo$222 without adding
 * logic of its own.
 */
package com.valvovan.app.moduleothers.other.feedBack.model;

import java.util.Map;

import unnamed.Emitter;
import unnamed.FeedBackModelImpl;
import unnamed.OnSubscribe;

public final class FeedBackModelImpl$$Lambda$1 implements OnSubscribe {
    private final Map arg$1;

    /**
     * The map is stored by reference, not copied, so changes the caller makes to it before call
     * runs are seen by the forwarded call.
     */
    private FeedBackModelImpl$$Lambda$1(Map map) {
        this.arg$1 = map;
    }

    public static OnSubscribe lambdaFactory$(Map map) {
        return new FeedBackModelImpl$$Lambda$1(map);
    }

    @Override
    public void call(Emitter emitter) {
        FeedBackModelImpl.lambda$submitFeedBackInfo$222(this.arg$1, emitter);
    }
}
