/*
 * A platform RatingBar fixed at five stars and whole-star steps, styled with the default rating
 * bar attribute.
 */
package com.valvovan.project.app.view.ratingBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 五星评分：整星，点击或拖动设置
 */
public class RatingStarView extends RatingBar {

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyle);
        setNumStars(5);
        setStepSize(1f);
    }
}
