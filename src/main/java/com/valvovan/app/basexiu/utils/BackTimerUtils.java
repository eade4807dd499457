/*
 * Counts down a list of remaining times, one second per step, on the main thread. start posts the
 * first tick one second ahead. Each tick lowers every entry and posts itself again while any entry
 * is above zero, and stop removes the pending tick. The running flag keeps start from posting a
 * second chain of ticks.
 */
package com.valvovan.app.basexiu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 倒计时: the time left (ms) of each row of a list goes down once a second; the listener gets the
 * new list on every tick (on the main thread) until every time has run out.
 */
public class BackTimerUtils {

    public interface OnTimeChangeListener {
        void onTimeChange(List<Long> times);
    }

    private static final long TICK = 1000;

    /**
     * Bound to the main looper, so ticks and listener calls run on the UI thread whichever thread
     * creates the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Long> times = new ArrayList<>();
    private OnTimeChangeListener listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            boolean anyLeft = false;
            for (int i = 0; i < times.size(); i++) {
                // Clamped at zero. For [2500, 800] the ticks give [1500, 0], then [500, 0], then
                // [0, 0], and no tick is posted after that third one.
                long left = Math.max(0, times.get(i) - TICK);
                times.set(i, left);
                anyLeft |= left > 0;
            }
            if (listener != null) {
                // The listener gets a copy, so changing that list does not alter the counting
                // list.
                listener.onTimeChange(new ArrayList<>(times));
            }
            if (anyLeft) {
                handler.postDelayed(this, TICK);
            } else {
                running = false;
            }
        }
    };

    public BackTimerUtils(Context context, List<Long> times) {
        if (times != null) {
            this.times.addAll(times);
        }
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }

    public void setListener(OnTimeChangeListener listener) {
        setOnTimeChangeListener(listener);
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, TICK);
        }
    }

    /** Counts down from these times instead. */
    public void resetTimes(List<Long> newTimes) {
        times.clear();
        if (newTimes != null) {
            times.addAll(newTimes);
        }
        // If a tick chain is already running, start does nothing and the next tick counts down the
        // new list.
        start();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
    }

    /** The minutes and seconds left ("05", "09"). */
    public void showTime(TextView minuteView, TextView secondView, Long time) {
        // 125000 ms gives 125 s, shown as "02" and "05". Minutes are not capped at 59, so 3700 s
        // shows "61" and "40".
        long seconds = time == null ? 0 : time / 1000;
        minuteView.setText(String.format(Locale.CHINA, "%02d", seconds / 60));
        secondView.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
    }
}
