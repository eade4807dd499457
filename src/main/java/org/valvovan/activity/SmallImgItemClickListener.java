/*
 * Tapping a small image opens the big-image view at that position and hides the detail scroll
 * view, which the big-image close listener later shows again.
 */
package org.valvovan.activity;

import android.view.View;
import android.widget.AdapterView;

class SmallImgItemClickListener implements AdapterView.OnItemClickListener {

   final DetailActivity detailActivity;

    SmallImgItemClickListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        detailActivity. initBigImg(position);
        detailActivity. detail_scrollview.setVisibility(View.GONE);
    }
};
