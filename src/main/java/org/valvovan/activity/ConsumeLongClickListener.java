/*
 * Swallows long presses; returning true marks the event as handled, so no further long-click
 * handling runs.
 */
package org.valvovan.activity;

import android.view.View;

class  ConsumeLongClickListener implements View.OnLongClickListener {
   final DetailActivity detailActivity;

    ConsumeLongClickListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override public boolean onLongClick(View v) {
        // 消费长按事件
       return true;
    }
}
