/*
 * Waits on a background thread so the splash stays up for at least sleepTime milliseconds, then
 * calls the SplashInitData callback on the main thread.
 */
package com.valvovan.project.app.splash;

import android.os.AsyncTask;

public class SplashTask extends AsyncTask<Void, Void, Void> {
    private static final int sleepTime = 2000;
    private SplashInitData callBack;

    public SplashTask() {
    }

    public SplashTask(SplashInitData callBack) {
        super();
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... params) {
        long lastTime = System.currentTimeMillis();

        // 补足剩余时间，保证启动页至少显示 sleepTime 毫秒
        long needTime = (System.currentTimeMillis() - lastTime);
        // Nothing runs between the two clock reads, so elapsed time is near 0 and the sleep is
        // almost the full 2000 ms; had 300 ms elapsed, it would sleep 1700.
        needTime = sleepTime - needTime;
        if (needTime > 0) {
            try {
                Thread.sleep(needTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Requires the callback passed to the one-argument constructor.
        callBack.initCompleted();
    }

    public interface SplashInitData {
        /**
         * init completed do for function
         */
        void initCompleted();
    }
}
