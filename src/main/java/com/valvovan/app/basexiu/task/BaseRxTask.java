package com.valvovan.app.basexiu.task;

import android.content.Context;

import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求任务: createObservable does the request; getObservable runs it on an io thread and
 * delivers on the main thread, with the loading dialog while it runs when isShowDialog is set.
 *
 * @param <T> result
 * @param <P> parameter
 */
public abstract class BaseRxTask<T, P> {

    protected Context context;
    protected boolean isShowDialog;
    protected P[] params;

    @SafeVarargs
    public BaseRxTask(Context context, boolean isShowDialog, P... params) {
        this.context = context;
        this.isShowDialog = isShowDialog;
        this.params = params;
    }

    protected abstract Observable<T> createObservable();

    protected String getUrl() {
        return getRequestUrl();
    }

    protected String getRequestUrl() {
        return "";
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    public Observable<T> getObservable() {
        Observable<T> observable = createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (isShowDialog && context != null) {
            observable = observable
                    .doOnSubscribe(disposable -> ProgressDialogManager.show(context))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doFinally(ProgressDialogManager::dismiss);
        }
        return observable;
    }
}
