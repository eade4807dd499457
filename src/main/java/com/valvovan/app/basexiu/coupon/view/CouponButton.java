/*
 * A TextView styled entirely in code as a small single-line centred label with red 11sp text and a
 * framed background, so it can be made with new CouponButton(context) and no XML.
 */
package com.valvovan.app.basexiu.coupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.utils.SHelper;

/**
 * 优惠券标签: a small framed label with one coupon's description ("满199减20").
 */
public class CouponButton extends TextView {

    public CouponButton(Context context) {
        this(context, null);
    }

    public CouponButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.comm_coupon_button_bg);
        setTextColor(getResources().getColor(R.color.xiu_red));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int h = SHelper.dip2px(context, 6);
        int v = SHelper.dip2px(context, 2);
        setPadding(h, v, h, v);
    }

    /**
     * An overload taking String, so a null description shows as empty text rather than being
     * passed to TextView as null.
     */
    public void setText(String text) {
        super.setText(text == null ? "" : text);
    }
}
