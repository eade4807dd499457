package com.valvovan.app.basexiu.net.retrofit;

import android.app.Activity;
import android.content.Context;

import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on an io thread and delivers it on the main thread, with the loading dialog
 * over the activity while it runs (unless showLoading is false).
 */
public class RxLoadingWrapper<T> {

    private final Activity activity;
    private final boolean showLoading;

    public RxLoadingWrapper(Activity activity) {
        this(activity, true);
    }

    public RxLoadingWrapper(Activity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    /** A context that is no activity shows no loading dialog. */
    public RxLoadingWrapper(Context context, boolean showLoading) {
        this(context instanceof Activity ? (Activity) context : null, showLoading);
    }

    public Observable<T> wrap(Observable<T> observable) {
        Observable<T> result = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (showLoading && activity != null) {
            result = result.doOnSubscribe(disposable -> ProgressDialogManager.show(activity))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doFinally(ProgressDialogManager::dismiss);
        }
        return result;
    }

    public Observable<T> load(Observable<T> observable) {
        return wrap(observable);
    }
}
