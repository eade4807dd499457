/*
 * Builds one footer card for the coupon list from a single inflated layout. The constructor sets
 * it up with fixed labels and an unticked tick image. The nested ViewHolder finds each child view
 * once, and every public method then works on those cached views: it shows or hides the card and
 * its header, keeps the tick image in step with the isSelect flag, sets the description text and
 * wires the click handlers. attachTo hands this same view to a ListView footer or a LinearLayout,
 * so it belongs in one parent only.
 */
package com.valvovan.app.modulemine.impl.userCoupons.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.modulemine.R;

public class CouponFooterController {
    private Activity mActivity;
    /**
     * The one inflated footer. Every attachTo call adds this same instance rather than a fresh
     * copy.
     */
    private View mFootView;
    private ViewHolder viewHolder;
    /**
     * Starts false to match the unticked image set in initFootView. Only setSuperPromotionChecked
     * changes it.
     */
    private boolean isSelect = false;

    public CouponFooterController(Activity activity) {
        this.mActivity = activity;
        // Inflation has to run here, before any other call, because every other method
        // dereferences viewHolder.
        initFootView();
    }

    public boolean isSuperPromotionChecked() {
        return isSelect;
    }

    private void initFootView() {
        // With a null root, the root element's layout_ attributes from the XML are not applied
        // until attachTo adds the view to a parent.
        mFootView = LayoutInflater.from(mActivity).inflate(R.layout.module_mine_coupons_item_bottom_layout, null);
        viewHolder = new ViewHolder(mFootView);

        viewHolder.coupon_free_recommend_tv.setText("推荐优惠");
        viewHolder.coupons_item_whole_rl.setBackgroundResource(R.drawable.module_mine_coupons_bg_super);
        viewHolder.coupons_item_discount_discription_tv.setVisibility(View.GONE);
        // The discount description is hidden and this line is reused as a plain label.
        // setTextSize(float) uses scaled pixels, so 20 means 20sp.
        viewHolder.coupons_item_discount_discount_tv.setTextSize(20);
        viewHolder.coupons_item_discount_discount_tv.setText("尊享优惠");
        viewHolder.coupons_item_platform_tv.setVisibility(View.VISIBLE);
        viewHolder.coupons_item_platform_tv.setText("全平台");
        viewHolder.coupons_item_coupon_discription_tv.setVisibility(View.VISIBLE);
        // Caps the text later supplied by setSuperPromotionText at four lines.
        viewHolder.coupons_item_coupon_discription_tv.setMaxLines(4);
        viewHolder.coupons_item_coupon_right_fillet_iv.setVisibility(View.VISIBLE);
        // The initial unticked image agrees with isSelect being false, so isSuperPromotionChecked
        // is correct before any setter runs.
        viewHolder.coupons_item_coupon_right_fillet_iv.setBackgroundResource(R.drawable.module_mine_coupons_tick_dis);

    }

    public void setSuperPromotionVisible(boolean visible) {
        if (visible) {
            // The card and its header view are always switched together. GONE also removes them
            // from layout, so they take no space when hidden.
            viewHolder.coupons_item_whole_rl.setVisibility(View.VISIBLE);
            viewHolder.coupons_item_header_view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.coupons_item_whole_rl.setVisibility(View.GONE);
            viewHolder.coupons_item_header_view.setVisibility(View.GONE);
        }
    }

    /**
     * The flag and the tick image always change together, so isSuperPromotionChecked() reports what the user
     * sees.
     */
    public void setSuperPromotionChecked(boolean select) {
        this.isSelect = select;
        if (select) {
            viewHolder.coupons_item_coupon_right_fillet_iv.setBackgroundResource(R.drawable.module_mine_coupons_tick);
        } else {
            viewHolder.coupons_item_coupon_right_fillet_iv.setBackgroundResource(R.drawable.module_mine_coupons_tick_dis);
        }
    }

    public void setSuperPromotionText(String description) {
        // A null description is ignored entirely, so whatever text was shown before stays.
        if (description != null) {
            // Replace the full-width yen sign with the normal one
            if (description.contains("￥")) {
                // Only the first full-width sign is swapped, because indexOf returns one position.
                // For example, "￥20 off ￥5" becomes "¥20 off ￥5".
                int index = description.indexOf("￥");
                String subDescription = description.substring(index + 1, description.length());
                description = description.substring(0, index) + "¥" + subDescription;
            }
            viewHolder.coupons_item_coupon_discription_tv.setText(Preconditions.nullToEmpty(description));
        }
    }

    public void attachTo(ListView listview) {
        // A null container is ignored. Because the same view is added each time, attach to only
        // one list or layout.
        if (listview != null)
            listview.addFooterView(mFootView);
    }

    public void attachTo(LinearLayout layout) {
        if (layout != null)
            layout.addView(mFootView);
    }

    /**
     * Unlike setOnSuperPromotionClickListener, a null listener is passed through here and clears any existing
     * click handler.
     */
    public void setOnNoCouponClickListener(View.OnClickListener listener) {
        viewHolder.coupons_item_bottom_btn.setOnClickListener(listener);
    }

    public void setOnSuperPromotionClickListener(View.OnClickListener listener) {
        // A null listener is ignored here, so any handler set earlier stays on the card.
        if (listener != null)
            viewHolder.coupons_item_whole_rl.setOnClickListener(listener);
    }



    /**
     * Non-static inner holder. The outer class reads its private fields directly after the
     * constructor has looked them up.
     */
    public class ViewHolder {
        private RelativeLayout coupons_item_whole_rl;
        private TextView coupons_item_discount_symbol_tv;
        private TextView coupons_item_discount_discount_tv;
        private TextView coupons_item_discount_discription_tv;
        private TextView coupons_item_platform_tv;
        private TextView coupons_item_coupon_discription_tv;
        private TextView coupons_item_coupon_time_tv;
        private ImageView coupons_item_coupon_right_fillet_iv;
        private ImageView coupons_item_coupon_time_iv;
        private RelativeLayout coupons_item_pop_num_rl;
        private TextView coupons_item_pop_num_tv;
        private View coupons_item_header_view;

        private TextView coupon_free_recommend_tv;

        private Button coupons_item_bottom_btn;

        public ViewHolder(View view) {
            coupons_item_whole_rl = (RelativeLayout) view.findViewById(R.id.coupons_item_whole_rl);
            coupons_item_discount_symbol_tv = (TextView) view.findViewById(R.id.coupons_item_discount_symbol_tv);
            coupons_item_discount_discount_tv = (TextView) view.findViewById(R.id.coupons_item_discount_discount_tv);
            coupons_item_discount_discription_tv = (TextView) view.findViewById(R.id.coupons_item_discount_discription_tv);
            coupons_item_platform_tv = (TextView) view.findViewById(R.id.coupons_item_platform_tv);
            coupons_item_coupon_discription_tv = (TextView) view.findViewById(R.id.coupons_item_coupon_discription_tv);
            coupons_item_coupon_time_tv = (TextView) view.findViewById(R.id.coupons_item_coupon_time_tv);
            coupons_item_coupon_right_fillet_iv = (ImageView) view.findViewById(R.id.coupons_item_coupon_right_fillet_iv);
            coupons_item_coupon_time_iv = (ImageView) view.findViewById(R.id.coupons_item_coupon_time_iv);
            // The time icon is hidden as soon as it is found, and nothing in this class shows it
            // again.
            coupons_item_coupon_time_iv.setVisibility(View.GONE);
            coupons_item_pop_num_rl = (RelativeLayout) view.findViewById(R.id.coupons_item_pop_num_rl);
            coupons_item_pop_num_tv = (TextView) view.findViewById(R.id.coupons_item_pop_num_tv);
            coupons_item_header_view = view.findViewById(R.id.coupons_item_header_view);

            coupon_free_recommend_tv = (TextView) view.findViewById(R.id.coupon_free_recommend_tv);
            coupons_item_bottom_btn = (Button) view.findViewById(R.id.coupons_item_bottom_btn);

        }
    }

}
