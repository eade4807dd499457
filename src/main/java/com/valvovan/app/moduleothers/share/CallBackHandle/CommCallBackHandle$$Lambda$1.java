/*
 * Adapts a CommCallBackHandle and a ShareListener into a Callback. Each accept casts the incoming
 * object to ShareState and passes it, together with both stored values, to the static
 * CommCallBackHandle.onShareState.
 */
package com.valvovan.app.moduleothers.share.CallBackHandle;

import com.valvovan.app.basexiu.qqShareListener.bean.ShareState;

import unnamed.Callback;
import unnamed.CommCallBackHandle;
import unnamed.ShareListener;

public final class CommCallBackHandle$$Lambda$1 implements Callback {
    private final CommCallBackHandle arg$1;
    private final ShareListener arg$2;

    private CommCallBackHandle$$Lambda$1(CommCallBackHandle commCallBackHandle, ShareListener shareListener) {
        this.arg$1 = commCallBackHandle;
        this.arg$2 = shareListener;
    }

    public static Callback lambdaFactory$(CommCallBackHandle commCallBackHandle, ShareListener shareListener) {
        return new CommCallBackHandle$$Lambda$1(commCallBackHandle, shareListener);
    }

    @Override
    public void accept(Object obj) {
        // A null obj passes this cast unchanged, while any object that is not a ShareState throws
        // ClassCastException before onShareState runs.
        CommCallBackHandle.onShareState(this.arg$1, this.arg$2, (ShareState) obj);
    }
}
