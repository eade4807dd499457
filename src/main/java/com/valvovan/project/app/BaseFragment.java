/*
 * Base fragment that gets its context and loading dialog on attach and offers a confirmation
 * dialog. It collects request Disposables, which are cancelled when the fragment is destroyed.
 */
package com.valvovan.project.app;

import android.content.Context;
import android.view.View;

import com.valvovan.project.app.view.dialog.CustomDiaglog;
import com.valvovan.project.app.view.dialog.FragmentDialog;
import com.valvovan.project.app.view.dialog.IDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment基类：加载框、确认框，以及请求的订阅（Fragment销毁时取消）
 */
public class BaseFragment extends SupportFragment {

    protected View view;
    /**
     * mContext and mDialog stay null until onAttach runs.
     */
    protected Context mContext;
    protected IDialog mDialog;
    /**
     * 数据是否已经加载过（切换到页面时只在没加载过时加载）
     */
    protected boolean isLoad = false;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mDialog = new FragmentDialog(context);
    }

    /**
     * 所在的tab或页签被切换到时调用，需要刷新的页面重写
     */
    public void showThisPage() {
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    protected void showAlertDialog(String msg, String ok, String cancel, CustomDiaglog.OnConfimClickListerner listener) {
        // Built on the host activity, with cancel passed before ok, the order the dialog's
        // constructor takes.
        CustomDiaglog customDiaglog = new CustomDiaglog(getActivity(), msg, cancel, ok);
        customDiaglog.setOnConfimClickListerner(listener);
        customDiaglog.show();
    }

    @Override
    public void onDestroy() {
        // clear cancels every request added so far and, unlike dispose, leaves the composite open
        // for later adds.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
