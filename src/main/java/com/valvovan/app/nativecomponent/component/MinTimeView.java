/*
 * Shows a minute count as two single-digit text views followed by the fixed unit label "分", using
 * the shared time item layout. initViews runs in every constructor, so setMinTimeTv can be used
 * straight after construction.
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
 * @description 分的时间的显示View
 */
public class MinTimeView extends FrameLayout {
    private TextView showFirstTimeTv;
    private TextView showSecondTimeTv;
    private TextView showTimeNameTv;

    public MinTimeView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public MinTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MinTimeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.tangram_time_item_layout,this);
        showFirstTimeTv = (TextView) findViewById(R.id.show_first_time_tv);
        showSecondTimeTv = (TextView) findViewById(R.id.show_second_time_tv);
        showTimeNameTv = (TextView) findViewById(R.id.show_time_name_tv);
        showTimeNameTv.setText("分");
    }

    public void setMinTimeTv(long minTime){
        // The tens digit goes to the first view and the units digit to the second. For example, 5
        // becomes "0" and "5", and 59 becomes "5" and "9". Hundreds are dropped, and negative
        // values keep their sign in the units digit.
        showFirstTimeTv.setText(String.valueOf(minTime/10%10));
        showSecondTimeTv.setText(String.valueOf(minTime%10));
    }
}
