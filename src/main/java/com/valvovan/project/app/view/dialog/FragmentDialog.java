/*
 * Wraps one ProgressDialog, created at construction and reused for every show and dismiss. Showing
 * updates the message even when the dialog is already open, and failures from a closed screen are
 * swallowed.
 */
package com.valvovan.project.app.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 页面的加载提示框
 */
public class FragmentDialog implements IDialog {

    private ProgressDialog progressDialog;
    private Context context;

    public FragmentDialog(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        // Only outside touches are blocked, so the back key can still cancel it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog("加载中……");
    }

    @Override
    public void showProgressDialog(String msg) {
        // The message is set before the showing check, so a second call just relabels the open
        // dialog.
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            // Show runs only when the dialog is not yet visible, so repeated calls never stack
            // windows.
            try {
                progressDialog.show();
            } catch (RuntimeException e) {
                // 页面已关闭
            }
        }
    }

    @Override
    public void showProgressDialog(int msgId) {
        // Resolves the string resource with the stored context. An unknown id throws before
        // anything shows.
        showProgressDialog(context.getString(msgId));
    }

    @Override
    public void showDialog(String msg) {
        // There is no separate plain dialog, so this just shows the progress dialog with msg.
        showProgressDialog(msg);
    }

    @Override
    public void dissmissDialog() {
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException e) {
                // 页面已关闭
            }
        }
    }

    @Override
    public boolean isShow() {
        return progressDialog.isShowing();
    }
}
