/*
 * Posts a form to url on an io thread, parses the reply into a ResponseInfo and hands it to a
 * DataCallback on the main thread. When isShowDialog is set, the progress dialog is shown on the
 * calling thread before the request starts, and it is dismissed in both the success branch and the
 * failure branch.
 */
package com.valvovan.app.basexiu.net.rxandroid;

import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import unnamed.DataCallback;
import unnamed.JsonParser;

/**
 * A form POST whose answer is read as a ResponseInfo: onSuccess gets it (null when it cannot be
 * read), onFailure the error of a request that failed.
 */
public class CommomEasyTask {
    private Context mContext;
    private boolean isShowDialog;

    public CommomEasyTask(Context context, boolean isShowDialog) {
        mContext = context;
        this.isShowDialog = isShowDialog;
    }

    @SuppressWarnings("unchecked")
    public void request(final String url, final Map<String, String> params, final DataCallback callback) {
        if (isShowDialog) {
            ProgressDialogManager.show(mContext);
        }
        // RxJava 2 does not let fromCallable emit null, so an unreadable reply is replaced by an
        // empty array, which the success branch turns back into null.
        Observable.fromCallable(() -> {
            String res = OkHttpUtil.post(url, params);
            ResponseInfo info = JsonParser.parse(res, ResponseInfo.class);
            return info != null ? info : new Object[0];
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isShowDialog) {
                        ProgressDialogManager.dismiss();
                    }
                    callback.onSuccess(result instanceof ResponseInfo ? result : null);
                }, throwable -> {
                    if (isShowDialog) {
                        ProgressDialogManager.dismiss();
                    }
                    // String.valueOf turns a throwable with no message into the text "null"
                    // instead of passing null to onFailure.
                    callback.onFailure(String.valueOf(throwable.getMessage()));
                });
    }

    public void requestWithParams(String url, Map<String, String> params, DataCallback callback) {
        request(url, params, callback);
    }

    /** Posts no params to url. */
    public void request(String url, DataCallback callback) {
        // A fresh empty map is passed, so the form POST goes out with no fields.
        request(url, new HashMap<String, String>(), callback);
    }
}
