// Stand-in for the PagerSlidingTabStrip widget library (not served by a registry): a row of tabs,
// one per page of a ViewPager, titled by the adapter's page titles, else by the string array that
// the layout attribute tabTitles names (else numbered); a tap selects the page and tells the click
// listener.
package com.psts;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's strip, which scrolls sideways and draws an indicator line under the current
 * tab, this one splits its width equally among all tabs. It marks the current tab only by fixed
 * red text and gives the other tabs dark gray text.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private OnClickTabListener clickTabListener;
    private CharSequence[] layoutTitles;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("tabTitles".equals(attrs.getAttributeName(i))) {
                    layoutTitles = context.getResources().getTextArray(attrs.getAttributeResourceValue(i, 0));
                }
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            if (title == null && layoutTitles != null && i < layoutTitles.length) {
                title = layoutTitles[i];
            }
            TextView tab = new TextView(getContext());
            tab.setText(title != null ? title : String.valueOf(i + 1));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                pager.setCurrentItem(position);
                if (clickTabListener != null) {
                    clickTabListener.onClickTab(v, position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (delegate != null) delegate.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                markSelected(position);
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        markSelected(viewPager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        this.clickTabListener = listener;
    }

    /** Told which tab was tapped. */
    public interface OnClickTabListener {
        void onClickTab(View view, int position);
    }
}
