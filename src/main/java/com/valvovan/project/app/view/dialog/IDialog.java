/*
 * Contract for a loading indicator that can be shown with a default, text or resource message,
 * then dismissed and queried.
 */
package com.valvovan.project.app.view.dialog;

/**
 * 加载中的提示框
 */
public interface IDialog {

    void showProgressDialog();

    void showProgressDialog(String msg);

    void showProgressDialog(int msgId);

    void showDialog(String msg);

    void dissmissDialog();

    boolean isShow();
}
