// Stand-in for RxUI's RxDialogSureCancel (com.vondear.rxui, not served by Maven Central): a dialog
// with a title, a content text and sure / cancel buttons, each of which the caller sets up.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxDialogSureCancel extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogSureCancel(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        sureView = new TextView(context);
        sureView.setText("确定");
        cancelView = new TextView(context);
        cancelView.setText("取消");
        buttons.addView(sureView);
        buttons.addView(cancelView);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
