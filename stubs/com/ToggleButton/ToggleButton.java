// Stand-in for the ToggleButton switch library (not served by a registry): an on/off switch whose
// click flips it; toggleOn() switches on and toggleOff() off, both telling the listener; setToggleOn/Off do not.
package com.ToggleButton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private boolean on;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (on) {
                toggleOff();
            } else {
                toggleOn();
            }
        });
        show();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return on;
    }

    /** Switches on and tells the listener. */
    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            listener.onToggle(true);
        }
    }

    /** Switches off and tells the listener. */
    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(false);
        }
    }

    public void setToggleOn() {
        on = true;
        show();
    }

    public void setToggleOff() {
        on = false;
        show();
    }

    private void show() {
        setBackgroundColor(on ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
    }
}
