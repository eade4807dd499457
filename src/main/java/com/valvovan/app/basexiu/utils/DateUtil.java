package com.valvovan.app.basexiu.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: dates and times as the pages show them, and the count-down to the end of a sale
 * ("剩余 1天 02:03:04"); one count-down runs at a time.
 */
public class DateUtil {

    private static CountDownTimer countDownTimer;

    /** "yyyy-MM-dd" */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** "MM-dd HH:mm", as the refresh header of a list shows it. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** The time left until endTime: "剩余 d天 HH:mm:ss", or "已结束". */
    static String leftTime(long endTime, long now) {
        long left = endTime - now;
        if (left <= 0) {
            return "已结束";
        }
        long seconds = left / 1000;
        long days = seconds / 86400;
        return String.format(Locale.CHINA, "剩余 %d天 %02d:%02d:%02d", days, (seconds % 86400) / 3600,
                (seconds % 3600) / 60, seconds % 60);
    }

    /** Shows the time left now; the layout goes away once the sale has ended. */
    public static void showCountDown(long endTime, View layout, TextView textView) {
        long now = System.currentTimeMillis();
        textView.setText(leftTime(endTime, now));
        layout.setVisibility(endTime > now ? View.VISIBLE : View.GONE);
    }

    /** Updates the time left every second until the sale ends. */
    public static void startCountDown(final long endTime, final View layout, final TextView textView) {
        release();
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showCountDown(endTime, layout, textView);
            }

            @Override
            public void onFinish() {
                showCountDown(endTime, layout, textView);
            }
        }.start();
    }

    /** Stops the running count-down. */
    public static void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public static void reset() {
        release();
    }
}
