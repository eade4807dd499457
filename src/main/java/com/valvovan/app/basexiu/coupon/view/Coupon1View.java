/*
 * Inflates the single-coupon layout and fills its text fields from setters; the amount is always
 * shown, while each other field hides itself when given null or empty text. The claim state is
 * held only as the selected flag of the state label, so isCouponGot reports whatever setCouponGot
 * set last, and false before it is ever called.
 */
package com.valvovan.app.basexiu.coupon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.R;

/**
 * 单张优惠券: amount, condition, valid time, platform, scope and remark, with the claim state
 * ("立即领取" / "已领取") on the right.
 */
public class Coupon1View extends LinearLayout {

    private TextView limitTv;
    private TextView conditionTv;
    private TextView dateTv;
    private TextView platformTv;
    private TextView astrictTv;
    private TextView remarkTv;
    private TextView stateTv;

    public Coupon1View(Context context) {
        this(context, null);
    }

    public Coupon1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comm_coupon1_view, this, true);
        limitTv = (TextView) findViewById(R.id.coupon1_limit_tv);
        conditionTv = (TextView) findViewById(R.id.coupon1_condition_tv);
        dateTv = (TextView) findViewById(R.id.coupon1_date_tv);
        platformTv = (TextView) findViewById(R.id.coupon1_platform_tv);
        astrictTv = (TextView) findViewById(R.id.coupon1_astrict_tv);
        remarkTv = (TextView) findViewById(R.id.coupon1_remark_tv);
        stateTv = (TextView) findViewById(R.id.coupon1_state_tv);
    }

    private static void setOptional(TextView tv, String text) {
        // Null becomes empty text and the view goes GONE; for example setOptional(dateTv, "") also
        // hides the row, so the layout closes up around it.
        tv.setText(text == null ? "" : text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** 面额 */
    public void setCouponLimit(String limit) {
        // Unlike the optional fields, the amount stays visible even when null, showing empty text.
        limitTv.setText(limit == null ? "" : limit);
    }

    /** 使用条件 */
    public void setCouponCondition(String condition) {
        setOptional(conditionTv, condition);
    }

    /** 有效期 */
    public void setCouponDate(String date) {
        setOptional(dateTv, date);
    }

    /** 使用平台 */
    public void setCouponPlatform(String platform) {
        setOptional(platformTv, platform);
    }

    /** 使用范围 */
    public void setAstrict(String astrict) {
        setOptional(astrictTv, astrict);
    }

    public void setRemark(String remark) {
        setOptional(remarkTv, remark);
    }

    /** 已领取 shows the coupon as taken. */
    public void setCouponGot(boolean got) {
        stateTv.setText(got ? "已领取" : "立即领取");
        // The selected flag doubles as the stored state that isCouponGot reads back.
        stateTv.setSelected(got);
    }

    public boolean isCouponGot() {
        return stateTv.isSelected();
    }

    /** The listener gets this view when the coupon is tapped. */
    public void setCouponListener(OnClickListener listener) {
        // The listener sits on the whole view, so a tap anywhere on the coupon triggers it.
        setOnClickListener(listener);
    }
}
