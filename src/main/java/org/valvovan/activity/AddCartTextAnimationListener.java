/*
 * Hides the add-to-cart text once its animation ends; the start and repeat callbacks do nothing.
 */
package org.valvovan.activity;

import android.view.View;
import android.view.animation.Animation;

class AddCartTextAnimationListener implements Animation.AnimationListener {

   final DetailActivity detailActivity;

    AddCartTextAnimationListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the text no longer takes up layout space.
        detailActivity. add_cart_animation_txt.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
};
