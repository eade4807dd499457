/*
 * Records the selected small-image position on the activity and passes it to
 * changePositionSmallImage; clearing the selection does nothing.
 */
package org.valvovan.activity;

import android.view.View;
import android.widget.AdapterView;

class SmallImgSelectedListener implements AdapterView.OnItemSelectedListener {

   final DetailActivity detailActivity;

    SmallImgSelectedListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // The position is stored first, so the activity already holds it by the time
        // changePositionSmallImage runs.
        detailActivity. imagesSelectPosition = position;
        detailActivity. changePositionSmallImage(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
};
