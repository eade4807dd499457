/*
 * A row item of the follow feed's label strip, inflated into this LinearLayout. setFirst controls
 * the left gap between items, and setLable fills the picture and title and sets the tap target.
 * setLable can be called again for a new label; each call replaces the click listener.
 */
package com.valvovan.app.moduleshow.show.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SShowRecommendLable;

import unnamed.ActivityLauncher;

/**
 * One recommended label at the head of the follow feed: its picture and title; a tap opens the
 * label's page. The first one of the row has no left margin.
 */
public class RecommendLableView extends LinearLayout {

    /**
     * Used both to load the picture and to launch the label page.
     */
    private Activity mActivity;
    private ImageView lableIv;
    private TextView lableTv;

    public RecommendLableView(Activity activity) {
        super(activity);
        this.mActivity = activity;
        LayoutInflater.from(activity).inflate(R.layout.module_show_recommend_lable_view, this, true);
        lableIv = (ImageView) findViewById(R.id.recommend_lable_iv);
        lableTv = (TextView) findViewById(R.id.recommend_lable_tv);
    }

    public void setFirst(boolean isFirst) {
        // The gap is the left padding, taken from the dimension resource. Only the first item
        // starts flush with the row.
        setPadding(isFirst ? 0 : getResources().getDimensionPixelSize(R.dimen.module_show_lable_gap), 0, 0, 0);
    }

    public void setLable(final SShowRecommendLable lable) {
        lableTv.setText(lable.getTitle());
        BaseImageLoaderUtils.getInstance().displayImage(mActivity, lableIv, lable.getImgUrl());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is found by its intent action, not by class. The label id goes as a
                // string, converted from whatever getLabelId returns.
                ActivityLauncher.launch(mActivity, new Intent().setAction("com.valvovan.app.lableactivity").putExtra("LABLE_ID", lable.getLabelId() + ""));
            }
        });
    }
}
