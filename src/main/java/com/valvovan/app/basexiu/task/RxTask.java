/*
 * Runs a task in AsyncTask style on RxJava: execute calls onPreExecute on the calling thread, runs
 * doInBackground on an io thread, and delivers onPostExecute followed by onTaskFinished on the
 * main thread. The volatile cancelled flag is shared between the worker, the delivery step and
 * cancel, and each execute resets it. Once cancel runs, the pending result and later progress are
 * dropped, and onCancelled plus onTaskFinished run instead.
 */
package com.valvovan.app.basexiu.task;

import android.content.Context;

import com.valvovan.app.basexiu.utils.XiuLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * AsyncTask 的 RxJava 实现: onPreExecute on the calling (main) thread, doInBackground on an io
 * thread, then onPostExecute (or onCancelled once cancelled) and onTaskFinished on the main thread.
 * A failure in doInBackground is logged and delivers a null result.
 */
public abstract class RxTask<Params, Progress, Result> {

    protected Context mContext;
    /**
     * Subscription of the current execute; it is replaced each time execute is called.
     */
    private Disposable disposable;
    private volatile boolean cancelled;

    public RxTask() {
    }

    public RxTask(Context context) {
        this.mContext = context;
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    protected void onTaskFinished() {
    }

    /** Hands progress to onProgressUpdate on the main thread. */
    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (!cancelled) {
                onProgressUpdate(values);
            }
        });
    }

    @SafeVarargs
    public final RxTask<Params, Progress, Result> execute(final Params... params) {
        cancelled = false;
        onPreExecute();
        // The result travels inside a one-slot array because fromCallable may not return null.
        // This lets doInBackground return null and lets a caught exception become a null result.
        disposable = Observable.fromCallable(() -> {
            Object[] holder = new Object[1];
            try {
                holder[0] = doInBackground(params);
            } catch (Exception e) {
                XiuLogger.getHttpLogger().e(getClass().getSimpleName() + ": " + e);
            }
            return holder;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> {
                    // Checked again on the main thread because cancel may run after the worker has
                    // finished but before delivery.
                    if (cancelled) {
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    Result result = (Result) holder[0];
                    onPostExecute(result);
                    onTaskFinished();
                });
        return this;
    }

    @SafeVarargs
    public final RxTask<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    @SafeVarargs
    public final RxTask<Params, Progress, Result> startTask(Params... params) {
        return execute(params);
    }

    @SafeVarargs
    public final RxTask<Params, Progress, Result> start(Params... params) {
        return execute(params);
    }

    @SafeVarargs
    public final RxTask<Params, Progress, Result> request(Params... params) {
        return execute(params);
    }

    /** Stops the task: the result is dropped and onCancelled runs instead of onPostExecute. */
    protected void cancel() {
        if (cancelled) {
            return;
        }
        // The flag is set before disposing so that a result already queued for the main thread is
        // dropped. onCancelled and onTaskFinished then run directly on the thread that called
        // cancel.
        cancelled = true;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        onCancelled();
        onTaskFinished();
    }

    /** AsyncTask style: true when the task was still running. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        // True unless cancel has already run since the last execute; mayInterruptIfRunning is not
        // read.
        boolean running = !cancelled;
        cancel();
        return running;
    }

    protected void cancelTask() {
        cancel();
    }

    protected void cancelRequest() {
        cancel();
    }

    public void cancelTask(boolean mayInterruptIfRunning) {
        cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
