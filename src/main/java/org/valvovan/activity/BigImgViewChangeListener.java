/*
 * Passes each position reported by the big-image view change callback straight to the activity's
 * changePositionBigImage.
 */
package org.valvovan.activity;

import org.valvovan.i.OnViewChangeListener;

class BigImgViewChangeListener implements OnViewChangeListener {

   final DetailActivity detailActivity;

    BigImgViewChangeListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void OnViewChange(int position) {
        detailActivity. changePositionBigImage(position);


    }
};
