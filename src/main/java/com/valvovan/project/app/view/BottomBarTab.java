/*
 * Builds one centred, vertical tab from a 24dp icon over an 11sp grey title. setSelected swaps
 * both the icon resource and the title colour, so the parent bar only has to toggle selection.
 */
package com.valvovan.project.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航的一个tab：图标（选中/未选中）和文字
 */
public class BottomBarTab extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTvTitle;
    private final int normalIcon;
    private final int selectedIcon;

    public BottomBarTab(Context context, int normalIcon, int selectedIcon, CharSequence title) {
        super(context);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mIcon.setImageResource(normalIcon);
        // Converts 24dp to pixels. At density 3.0 the icon is 72 by 72 pixels, and the cast drops
        // any fraction, so 1.5 × 24 gives exactly 36.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mIcon, new LayoutParams(size, size));
        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        mTvTitle.setTextSize(11);
        mTvTitle.setTextColor(Color.parseColor("#666666"));
        addView(mTvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Calls super first, so the view's own selected state stays in step with the icon and text
        // colour.
        mIcon.setImageResource(selected ? selectedIcon : normalIcon);
        mTvTitle.setTextColor(selected ? Color.parseColor("#E4393C") : Color.parseColor("#666666"));
    }
}
