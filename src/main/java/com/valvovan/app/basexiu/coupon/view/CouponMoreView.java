/*
 * Inflates the layout of one coupon in a list of several and sets its amount, condition and claim
 * state; its two width setters let the container size the whole coupon and its text block in
 * pixels. The claim state lives only in the selected flag of the state label, which isCouponGot
 * reads back.
 */
package com.valvovan.app.basexiu.coupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.R;

/**
 * 多张优惠券中的一张: amount and condition on the left, the claim state on the right.
 */
public class CouponMoreView extends LinearLayout {

    private LinearLayout bgLayout;
    private LinearLayout wordSquare;
    private TextView limitTv;
    private TextView conditionTv;
    private TextView stateTv;

    public CouponMoreView(Context context) {
        this(context, null);
    }

    public CouponMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comm_coupon_more_view, this, true);
        bgLayout = (LinearLayout) findViewById(R.id.coupon_more_bg_layout);
        wordSquare = (LinearLayout) findViewById(R.id.coupon_more_word_layout);
        limitTv = (TextView) findViewById(R.id.coupon_more_limit_tv);
        conditionTv = (TextView) findViewById(R.id.coupon_more_condition_tv);
        stateTv = (TextView) findViewById(R.id.coupon_more_state_tv);
    }

    public void setCouponLimit(String limit) {
        limitTv.setText(limit == null ? "" : limit);
    }

    public void setCouponCondition(String condition) {
        conditionTv.setText(condition == null ? "" : condition);
    }

    public void setCouponGot(boolean got) {
        // The unclaimed wording here is shorter than in the single-coupon view.
        stateTv.setText(got ? "已领取" : "领取");
        stateTv.setSelected(got);
    }

    public boolean isCouponGot() {
        return stateTv.isSelected();
    }

    /** Width of the whole coupon, px. */
    public void setBgWidth(int width) {
        // Changes only the width in the existing layout params and sets them back, so the inflated
        // height and margins stay and a new layout pass is requested; e.g. setBgWidth(300) makes
        // the background 300px wide.
        ViewGroup.LayoutParams lp = bgLayout.getLayoutParams();
        lp.width = width;
        bgLayout.setLayoutParams(lp);
    }

    /** Width of the amount and condition block, px. */
    public void setWordSquareWidth(int width) {
        ViewGroup.LayoutParams lp = wordSquare.getLayoutParams();
        lp.width = width;
        wordSquare.setLayoutParams(lp);
    }
}
