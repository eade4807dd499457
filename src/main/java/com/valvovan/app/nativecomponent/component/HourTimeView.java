/*
 * Shows an hour count as two single-digit text views followed by the fixed unit label "时", using
 * the same shared time item layout as the day and minute views. Each constructor calls initViews,
 * so the text views exist before setHourTimeTv runs.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvovan.app.nativecomponent.R;

/**
 * @description 自定义时View
 */
public class HourTimeView extends FrameLayout {
    private TextView showFirstTimeTv;
    private TextView showSecondTimeTv;
    private TextView showTimeNameTv;

    public HourTimeView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HourTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HourTimeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.tangram_time_item_layout,this);
        showFirstTimeTv = (TextView) findViewById(R.id.show_first_time_tv);
        showSecondTimeTv = (TextView) findViewById(R.id.show_second_time_tv);
        showTimeNameTv = (TextView) findViewById(R.id.show_time_name_tv);
        showTimeNameTv.setText("时");
    }

    public void setHourTimeTv(long hourTime){
        // The value is split into its tens and units digits. For example, 9 shows as "0" and "9",
        // and 24 as "2" and "4". Digits above the tens place are dropped, and a negative input
        // shows a signed units digit.
        showFirstTimeTv.setText(String.valueOf(hourTime/10%10));
        showSecondTimeTv.setText(String.valueOf(hourTime%10));
    }
}
