/*
 * On click, closes the size chart overlay by hiding its layout and showing the detail scroll view
 * again.
 */
package org.valvovan.activity;

import android.view.View;

class SizeImgCloseListener implements View.OnClickListener {

   final DetailActivity detailActivity;

    SizeImgCloseListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        detailActivity. detail_size_img_layout.setVisibility(View.GONE);
        detailActivity. detail_scrollview.setVisibility(View.VISIBLE);
    }
};
