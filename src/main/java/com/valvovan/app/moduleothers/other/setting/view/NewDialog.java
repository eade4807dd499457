package com.valvovan.app.moduleothers.other.setting.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvovan.app.moduleothers.R;

import unnamed.DialogCallback;
import unnamed.ShareDialogListener;

/**
 * Tag 1, a notice: title, two lines of text, an optional close button and optional confirm and
 * cancel buttons; confirm reports the tag to the callback. Tag 2, the share choices: WeChat
 * friend (0), moments (1), copy link (2) go to the share listener. Every button closes it.
 */
public class NewDialog extends AlertDialog implements View.OnClickListener {
    private String title;
    private String message1;
    private String message2;
    private boolean hasTitle;
    private boolean hasClose;
    private boolean hasButtons;
    private int tag;
    private DialogCallback callback;
    private ShareDialogListener shareListener;

    public NewDialog(Activity context, String title, String message1, String message2, boolean hasTitle,
                     boolean hasClose, boolean hasButtons, int tag, DialogCallback callback, int theme) {
        super(context, theme);
        this.title = title;
        this.message1 = message1;
        this.message2 = message2;
        this.hasTitle = hasTitle;
        this.hasClose = hasClose;
        this.hasButtons = hasButtons;
        this.tag = tag;
        this.callback = callback;
    }

    public NewDialog(Activity context, String title, String message1, String message2, boolean hasTitle,
                     boolean hasClose, boolean hasButtons, int tag, ShareDialogListener shareListener, int theme) {
        this(context, title, message1, message2, hasTitle, hasClose, hasButtons, tag, (DialogCallback) null, theme);
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_other_new_dialog_layout);
        TextView titleText = (TextView) findViewById(R.id.dialog_title);
        titleText.setText(title);
        titleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.dialog_message_TextView01)).setText(message1);
        ((TextView) findViewById(R.id.dialog_message_TextView02)).setText(message2);
        Button closeButton = (Button) findViewById(R.id.dialog_close_btn);
        closeButton.setVisibility(hasClose ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        findViewById(R.id.dialog_buttons).setVisibility(hasButtons ? View.VISIBLE : View.GONE);
        findViewById(R.id.dialog_confirm_btn).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
        findViewById(R.id.dialog_share_layout).setVisibility(tag == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.dialog_share_wechat_btn).setOnClickListener(this);
        findViewById(R.id.dialog_share_timeline_btn).setOnClickListener(this);
        findViewById(R.id.dialog_share_copy_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.dialog_confirm_btn && callback != null) {
            callback.onButtonClick(tag);
        } else if (shareListener != null) {
            if (v.getId() == R.id.dialog_share_wechat_btn) {
                shareListener.onShareOptionSelected(0);
            } else if (v.getId() == R.id.dialog_share_timeline_btn) {
                shareListener.onShareOptionSelected(1);
            } else if (v.getId() == R.id.dialog_share_copy_btn) {
                shareListener.onShareOptionSelected(2);
            }
        }
    }
}
