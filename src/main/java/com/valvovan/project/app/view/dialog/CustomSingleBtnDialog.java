/*
 * Shows a message, an optional title and a single positive button in an alert dialog that neither
 * the back key nor an outside touch can close. The button is the only way out, and its click goes
 * to an optional listener.
 */
package com.valvovan.project.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 一个按钮的提示框（强制更新）
 */
public class CustomSingleBtnDialog extends AlertDialog {

    private OnConfimClickListerner onConfimClickListerner;

    public CustomSingleBtnDialog(Context context, String title, String message, String confirmText) {
        super(context);
        // A null or empty title leaves the dialog without a title bar.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(message);
        setCancelable(false);
        // The platform still closes the dialog after this click even though setCancelable is
        // false.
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
        void OnConfimClick();
    }
}
