/*
 * Listens to the add-to-cart image animation, keeping the shopping button disabled while it runs
 * and cleaning up once it ends.
 */
package org.valvovan.activity;

import android.view.animation.Animation;
import android.widget.ImageView;

class AddCartAnimationListener implements Animation.AnimationListener {
   final DetailActivity detailActivity;
	private final ImageView imageView;

	AddCartAnimationListener(DetailActivity activity,ImageView imageView) {
        detailActivity = activity;
		this.imageView=imageView;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		// The flying image view is temporary, so it leaves the layout before the button is enabled
		// again and the plus-one animation follows.
		detailActivity.detail_layout.removeView(imageView);
		detailActivity.detail_shopping_layout.setEnabled(true);
		detailActivity.addCartPlusOneAnim();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		detailActivity.detail_shopping_layout.setEnabled(false);
	}
};
