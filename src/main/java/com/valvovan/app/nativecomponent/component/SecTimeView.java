/*
 * Shows a two-digit seconds value next to a fixed seconds label. setSecTimeTv splits the number
 * into its tens and units digits, each in its own TextView.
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
 * 时间显示
 */

public class SecTimeView extends FrameLayout {
    private TextView showTimeNameTv;
    private TextView showFirstTimeTv;
    private TextView showSecondTimeTv;

    public SecTimeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SecTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecTimeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.tangram_time_item_layout, this);
        showFirstTimeTv = (TextView) findViewById(R.id.show_first_time_tv);
        showSecondTimeTv = (TextView) findViewById(R.id.show_second_time_tv);
        showTimeNameTv = (TextView) findViewById(R.id.show_time_name_tv);
        // The label is fixed in code rather than bound from data.
        showTimeNameTv.setText("秒");
    }

    public void setSecTimeTv(long time) {
        // Only the last two digits are shown. For example, 57 gives "5" and "7", 125 gives "2" and
        // "5", and 7 gives "0" and "7", so single digits get a leading zero.
        showFirstTimeTv.setText(String.valueOf(time / 10 % 10));
        showSecondTimeTv.setText(String.valueOf(time % 10));
    }
}
