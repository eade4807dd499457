package unnamed;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A background task: executeTask runs on an io thread, handleResult on the main thread (a failure
 * hands it null), with the loading dialog meanwhile when shouldShowDialog.
 */
public abstract class BaseAsyncTask {

    private final Activity activity;
    private Disposable disposable;

    public BaseAsyncTask(Activity activity) {
        this.activity = activity;
    }

    public abstract Object executeTask(Object[] params);

    public abstract void handleResult(Object result);

    public Context getContext() {
        return activity;
    }

    public boolean shouldShowDialog() {
        return false;
    }

    protected void onCancelled() {
    }

    public void startTask(final Object... params) {
        if (shouldShowDialog()) {
            ProgressDialogManager.show(activity);
        }
        disposable = Observable.fromCallable(() -> {
            Object[] holder = new Object[1];
            try {
                holder[0] = executeTask(params);
            } catch (Exception e) {
                XiuLogger.getHttpLogger().e(getClass().getSimpleName() + ": " + e);
            }
            return holder;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> {
                    if (shouldShowDialog()) {
                        ProgressDialogManager.dismiss();
                    }
                    handleResult(holder[0]);
                });
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            if (shouldShowDialog()) {
                ProgressDialogManager.dismiss();
            }
            onCancelled();
        }
    }
}
