/*
 * A RadioGroup that lays its buttons out horizontally unless the XML sets android:orientation
 * itself.
 */
package com.valvovan.commLib.widget.segmentbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 分段选择: radio buttons side by side, one of them checked.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Asks only for the orientation attribute, so index 0 is that attribute; the array is
        // recycled after the check.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.orientation });
        if (!a.hasValue(0)) {
            setOrientation(HORIZONTAL);
        }
        a.recycle();
    }
}
