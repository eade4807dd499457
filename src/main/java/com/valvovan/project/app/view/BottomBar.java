/*
 * Lays out tabs in a horizontal row. Each tab's click handler compares its fixed index with the
 * shared mCurrentPosition: a match reports a reselect, and otherwise the selection moves and the
 * listener hears selected, then unselected. setCurrentItem goes through the same click handler.
 */
package com.valvovan.project.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部导航：点击tab切换，已选中的tab再点为重选
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The captured index equals the tab's place in mTabs because tabs are only ever appended,
        // so the first tab is 0.
        final int position = mTabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks do nothing at all, so setCurrentItem called before
                // setOnTabSelectedListener leaves the selection unchanged.
                if (mListener == null) {
                    return;
                }
                if (mCurrentPosition == position) {
                    mListener.onTabReselected(position);
                } else {
                    int prePosition = mCurrentPosition;
                    // Clears the old tab before marking the new one, so exactly one tab shows as
                    // selected.
                    mTabs.get(prePosition).setSelected(false);
                    tab.setSelected(true);
                    mCurrentPosition = position;
                    // onTabSelected runs before onTabUnselected, and mCurrentPosition already
                    // holds the new index in both.
                    mListener.onTabSelected(position, prePosition);
                    mListener.onTabUnselected(prePosition);
                }
            }
        });
        // Only the first tab starts selected, because a new tab's index is the list size, which is
        // always larger than any position already chosen.
        tab.setSelected(position == mCurrentPosition);
        mTabs.add(tab);
        // Width 0 with weight 1 splits the bar equally, so four tabs each get a quarter.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    public void setCurrentItem(int position) {
        // Fires the listener like a real tap. An index outside the added tabs throws from
        // List.get.
        mTabs.get(position).performClick();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
