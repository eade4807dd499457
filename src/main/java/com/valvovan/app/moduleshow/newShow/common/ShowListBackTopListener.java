/*
 * Scrolls a RecyclerView back to its first item and hides the back-to-top button when that button
 * is clicked. attachClickListener must be called to register it.
 */
package com.valvovan.app.moduleshow.newShow.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;

/**
 * 显示回到顶部
 *
 */
public class ShowListBackTopListener implements View.OnClickListener {

    private RecyclerView mShowListView;

    private Button mListBackTop;

    public ShowListBackTopListener(RecyclerView mShowListView, Button mListBackTop)
    {
        this.mShowListView = mShowListView;
        this.mListBackTop = mListBackTop;
    }


    public void attachClickListener()
    {
        mListBackTop.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The id check makes clicks from any other view do nothing.
        if (v.getId() == R.id.show_list_back_top_btn) {
            // Jumps straight to position 0 and then hides the button.
            mShowListView.scrollToPosition(0);
            SHelper.hide(mListBackTop);
        }
    }

}
