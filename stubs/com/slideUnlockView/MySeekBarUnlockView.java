// Stand-in for the slide-to-unlock widget (not served by a registry): a SeekBar with a label over
// it. Letting go at the right end counts one unlock, shows "验证通过" and tells the listener how
// many unlocks there have been; letting go anywhere else slides back.
package com.slideUnlockView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MySeekBarUnlockView extends FrameLayout {
    public SeekBar seekbar;
    public TextView label;
    private OnUnlockListener listener;
    private int times;

    public MySeekBarUnlockView(Context context) {
        this(context, null);
    }

    public MySeekBarUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekbar = new SeekBar(context);
        seekbar.setMax(100);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText("按住滑块，拖动到最右边");
        addView(seekbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                    return;
                }
                times++;
                label.setText("验证通过");
                if (listener != null) {
                    listener.onUnlock(times);
                }
            }
        });
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    public String getCenterText() {
        return label.getText().toString();
    }

    public interface OnUnlockListener {
        void onUnlock(int times);
    }
}
