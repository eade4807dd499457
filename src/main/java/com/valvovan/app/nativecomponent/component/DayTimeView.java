/*
 * Shows a day count as two single-digit text views followed by the fixed unit label "天", all taken
 * from the shared time item layout. Every constructor runs initViews, which inflates the layout
 * and looks up the three text views, so setDayTimeTv can be called on any constructed instance.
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
 * @description 天的时间的显示View
 */
public class DayTimeView extends FrameLayout {
    private TextView showFirstTimeTv;
    private TextView showSecondTimeTv;
    private TextView showTimeNameTv;

    public DayTimeView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DayTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DayTimeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.tangram_time_item_layout, this);
        showFirstTimeTv = (TextView) findViewById(R.id.show_first_time_tv);
        showSecondTimeTv = (TextView) findViewById(R.id.show_second_time_tv);
        showTimeNameTv = (TextView) findViewById(R.id.show_time_name_tv);
        showTimeNameTv.setText("天");
    }

    public void setDayTimeTv(long dayTime) {
        // Only the tens and units digits are shown, so 137 gives "3" and "7" and the hundreds are
        // dropped. A negative value such as -5 gives "0" and "-5", because Java's remainder keeps
        // the sign.
        showFirstTimeTv.setText(String.valueOf(dayTime / 10 % 10));
        showSecondTimeTv.setText(String.valueOf(dayTime % 10));
    }
}
