/*
 * Builds one promotion row out of a type label, a description and an arrow. Both shorter
 * constructors lead to the three-argument one, which inflates the layout into this view and caches
 * the three children. Callers then fill the row through the setters. Each setter hides its view
 * when there is nothing to show and makes it visible again otherwise, so a single instance can be
 * reused for different promotions.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;

public class PromotionColumnView extends LinearLayout {
    private TextView promotion_column_type_tv;
    private TextView promotion_column_description_tv;
    private ImageView promotion_column_arrow_iv;

    public PromotionColumnView(Context context) {
        this(context, null);
    }

    public PromotionColumnView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the inflated content as children of this view, which lets the
        // findViewById calls in initViews find them.
        LayoutInflater.from(context).inflate(R.layout.shopping_promotion_column_layout, this,true);
        initViews();
    }

    private void initViews() {
        promotion_column_type_tv = (TextView) findViewById(R.id.promotion_column_type_tv);
        promotion_column_description_tv = (TextView) findViewById(R.id.promotion_column_description_tv);
        promotion_column_arrow_iv = (ImageView) findViewById(R.id.promotion_column_arrow_iv);
    }

    public void setPromotionTypeTxt(String typeTxt){
        // Empty text hides the label instead of leaving a blank gap; a later non-empty call makes
        // it visible again.
        if (Preconditions.isEmpty(typeTxt)){
            promotion_column_type_tv.setVisibility(GONE);
            return;
        }
        promotion_column_type_tv.setVisibility(VISIBLE);
        promotion_column_type_tv.setText(typeTxt);
    }

    public void setPromotionDesTxt(String desTxt){
        if (Preconditions.isEmpty(desTxt)){
            promotion_column_description_tv.setVisibility(GONE);
            return;
        }
        promotion_column_description_tv.setVisibility(VISIBLE);
        promotion_column_description_tv.setText(desTxt);
    }

    public void setPromotionArrowListener(boolean isShowArrow, @Nullable OnClickListener clickListener){
        // The arrow is shown only when the flag is set and a listener is given; otherwise it is
        // hidden, and any listener set earlier stays attached to the hidden view.
        if (isShowArrow&&clickListener!=null) {
            promotion_column_arrow_iv.setVisibility(VISIBLE);
            promotion_column_arrow_iv.setOnClickListener(clickListener);
        }else {
            promotion_column_arrow_iv.setVisibility(GONE);
        }
    }
}
