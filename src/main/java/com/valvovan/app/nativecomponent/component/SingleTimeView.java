/*
 * Shows a countdown to the millisecond timestamp in the cell's time field, with a title and a
 * background image, refreshed every 100 ms by a Handler loop. bindData sets the title and image,
 * then startCountdown measures the remaining time once and starts the loop. Each tick subtracts a
 * further 100 ms from that figure instead of rereading the clock. Once the remaining time is
 * negative, the cell's id is passed to the CardActionListener service. unbindData removes the
 * loop, and it has to run before the next bind because each bind creates a new Handler.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CardActionListener;
import unnamed.CellComponent;

/**
 * Tangram倒计时
 */
public class SingleTimeView extends LinearLayout implements CellComponent {

    private DayTimeView showDayTimeTv;
    private HourTimeView showHourTimeTv;
    private MinTimeView showMinTimeTv;
    private SecTimeView showSecTimeLv;
    private TextView showMsTimeLv;
    private TextView timeTitleTv;
    private RatioImageView timeBgIv;
    private Handler timerHandler;
    private Runnable runnable;//定时刷新任务
    //具体运行时间
    private long passTime = 0;
    private long between = 0;


    public SingleTimeView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SingleTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SingleTimeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.tangram_time_layout, this);
        showDayTimeTv = findViewById(R.id.show_day_time_tv);
        showHourTimeTv = findViewById(R.id.show_hour_time_tv);
        showMinTimeTv = findViewById(R.id.show_min_time_tv);
        showSecTimeLv = findViewById(R.id.show_sec_time_tv);
        showMsTimeLv = findViewById(R.id.show_ms_time_tv);
        timeTitleTv = findViewById(R.id.time_title_tv);
        timeBgIv = findViewById(R.id.time_bg_iv);
    }

    @Override
    public void bindClick(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void bindData(BaseCell cell) {
        if(cell != null) {
            String imgUrl = cell.optStringParam("imgUrl");
            String title = cell.optStringParam("title");
            if(Preconditions.isEmpty(title)) {
                SHelper.hideViews(timeTitleTv);
            }else {
                timeTitleTv.setText(title);
                SHelper.showViews(timeTitleTv);
            }
            ImageUtils.doLoadImageUrl(timeBgIv, imgUrl);

            startCountdown(cell);
        }
    }

    private void startCountdown(BaseCell cell) {
        passTime = 0;
        String time = cell.optStringParam("time");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date endDate = null;
        try {
            // Round-trips the timestamp through the pattern to get the end Date. between is then
            // the end minus the current time, which is negative if the end has already passed.
            endDate = sdf2.parse(sdf2.format(Long.parseLong(time)));
            between = endDate.getTime() - new Date(System.currentTimeMillis()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first frame is drawn right away, so the digits are not stale until the first delayed
        // tick 100 ms later.
        updateCountdown(cell);
        startTimerLoop(cell);
    }

    @Override
    public void unbindData(BaseCell cell) {
        stopTimer();
    }


    private void updateCountdown(BaseCell cell) {
        // Uses passTime before it is incremented, so the first call shows the full remaining time.
        // For example, 90,061,234 ms gives second 90061, minute 1501, hour 25 and day 1. The view
        // then shows 1 day, 1 h, 1 min, 1 s and tenths digit 2 (234 / 100).
        long millisUntilFinished = between - passTime;

        passTime = passTime + 100;

        long second = millisUntilFinished / 1000;

        long minute = second / 60;
        long hour = minute / 60;
        long day = hour / 24;

        long restHour = hour % 24;
        long restMinute = minute % 60;
        long restSecond = second % 60;
        long restMS = (millisUntilFinished % 1000) / 100;
        // Java's remainder keeps the sign. At -50 ms both restSecond and restMS are still 0, while
        // at -100 ms restMS is -1 and the expiry check fires.
        clearExpiredId(restSecond, restMS, cell);
        showDayTimeTv.setDayTimeTv(day);
        showHourTimeTv.setHourTimeTv(restHour);
        showMinTimeTv.setMinTimeTv(restMinute);
        showSecTimeLv.setSecTimeTv(restSecond);
        showMsTimeLv.setText(String.valueOf(restMS));
    }

    private void startTimerLoop(BaseCell cell) {
        // The Handler is tied to the calling thread's Looper, so bindData must run on a thread
        // that has one, normally the main thread.
        timerHandler = new Handler();
        if (timerHandler != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (timerHandler != null) {
                        updateCountdown(cell);
                        timerHandler.postDelayed(this, 100);
                    }
                }
            };
            timerHandler.postDelayed(runnable, 100);
        }
    }

    //倒计时结束时处理cell的id
    private void clearExpiredId(long restSecond, long restMS, BaseCell cell) {
        // The loop keeps running after expiry, so this is reached on every tick while the
        // remaining time stays negative, until unbind. Nothing is reported when the id is empty.
        if (restSecond < 0 || restMS < 0) {
            if (!Preconditions.isEmpty(cell.optStringParam("id"))) {
                cell.serviceManager.getService(CardActionListener.class).onAction(cell.optStringParam("id"));
            }
        }
    }

    private void stopTimer() {
        // Only the runnable on the most recent Handler is removed. passTime is reset here as well
        // as in startCountdown.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(runnable);
            passTime = 0;
        }
    }
}
