package com.valvovan.app.basexiu.sharePop;

import android.app.Activity;

import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

/**
 * The share sheet: a list of share targets under the heading "分享到".
 */
public class ShareTitlePopup extends CommItemDialog {
    public ShareTitlePopup(Activity context) {
        super(context, "分享到");
    }
}
