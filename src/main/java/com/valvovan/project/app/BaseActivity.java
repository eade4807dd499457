/*
 * Base for the second app's screens. onCreate sets the context, builds the loading dialog and
 * registers the activity with ActivityUtil, and onDestroy releases these. Subclasses call
 * initTitleViews after setContentView, then the title helpers. They hand each request's Disposable
 * to addDisposable so the request is cancelled when the screen closes.
 */
package com.valvovan.project.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.view.dialog.CustomDiaglog;
import com.valvovan.project.app.view.dialog.FragmentDialog;
import com.valvovan.project.app.view.dialog.IDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 页面基类：标题栏、加载框、确认框，以及请求的订阅（页面关闭时取消）
 */
public class BaseActivity extends SupportActivity {

    protected Context mContext;
    protected IDialog mDialog;

    protected RelativeLayout title_back_layout;
    protected TextView title_name_tv;
    protected TextView title_iv_1;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mDialog = new FragmentDialog(this);
        ActivityUtil.getInstance().addActivity(this);
    }

    /**
     * 标题栏（layout_title）的控件
     */
    protected void initTitleViews() {
        // These stay null if the content view lacks these ids, so initBackButton, setBarTitle and
        // setRightTitle must come after this call.
        title_back_layout = (RelativeLayout) findViewById(R.id.title_back_layout);
        title_name_tv = (TextView) findViewById(R.id.title_name_tv);
        title_iv_1 = (TextView) findViewById(R.id.title_iv_1);
    }

    protected void initBackButton() {
        title_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same back handling as the system back key.
                onBackPressedSupport();
            }
        });
    }

    protected void setBarTitle(String title) {
        title_name_tv.setText(title);
    }

    protected void setRightTitle(String text, View.OnClickListener listener) {
        title_iv_1.setText(text);
        // The right title item is made visible only here, once it has text.
        title_iv_1.setVisibility(View.VISIBLE);
        title_iv_1.setOnClickListener(listener);
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * 确认框：ok 为确认按钮，cancel 为取消按钮
     */
    protected void showAlertDialog(String msg, String ok, String cancel, CustomDiaglog.OnConfimClickListerner listener) {
        // The dialog takes the cancel label before the ok label, the reverse of this method's
        // parameter order.
        CustomDiaglog customDiaglog = new CustomDiaglog(this, msg, cancel, ok);
        customDiaglog.setOnConfimClickListerner(listener);
        customDiaglog.show();
    }

    protected void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // Must directly follow startActivity for the fade to replace the default opening
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests before the views go away, so no callback reaches a
        // destroyed screen.
        compositeDisposable.clear();
        // Hides any loading dialog still up so it is not left on a closing window.
        mDialog.dissmissDialog();
        ActivityUtil.finishActivity(this);
        super.onDestroy();
    }
}
