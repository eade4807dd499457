/*
 * On click, closes the full-size image view by hiding its layout and showing the detail scroll
 * view again, undoing what the small-image click set up.
 */
package org.valvovan.activity;

import android.view.View;

class BigImgCloseListener implements View.OnClickListener {

   final DetailActivity detailActivity;

    BigImgCloseListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        detailActivity. detail_big_img_layout.setVisibility(View.GONE);
        detailActivity. detail_scrollview.setVisibility(View.VISIBLE);
    }
};
