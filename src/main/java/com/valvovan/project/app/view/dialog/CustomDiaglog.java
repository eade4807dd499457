/*
 * Builds an alert dialog with a message, a negative and a positive button. Each button's click is
 * forwarded to an optional listener, and the platform then closes the dialog whatever the listener
 * does.
 */
package com.valvovan.project.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 两个按钮的确认框：左边取消，右边确认
 */
public class CustomDiaglog extends AlertDialog {

    private OnConfimClickListerner onConfimClickListerner;

    public CustomDiaglog(Context context, String message, String cancelText, String confirmText) {
        super(context);
        setMessage(message);
        // Outside touches are ignored, but the back key still cancels, and that path calls neither
        // listener method.
        setCanceledOnTouchOutside(false);
        setButton(BUTTON_NEGATIVE, cancelText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener may be set after construction or never. When it is null, a button
                // press only closes the dialog.
                if (onConfimClickListerner != null) {
                    onConfimClickListerner.onCanleClick();
                }
            }
        });
        setButton(BUTTON_POSITIVE, confirmText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onConfimClickListerner != null) {
                    onConfimClickListerner.OnConfimClick();
                }
            }
        });
    }

    public void setOnConfimClickListerner(OnConfimClickListerner onConfimClickListerner) {
        this.onConfimClickListerner = onConfimClickListerner;
    }

    public interface OnConfimClickListerner {
        void onCanleClick();

        void OnConfimClick();
    }
}
