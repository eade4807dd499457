/*
 * An AdapterView that builds one child per adapter item and lays them side by side. fillChildren
 * runs on setAdapter and on every data change from the observer, and rebuilds all children from
 * scratch. onMeasure sizes the children, and onLayout places them from the left edge in order.
 * There is no selection: getSelectedView is always null and setSelection does nothing.
 */
package com.valvovan.app.moduleshow.show.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row, left to right: every item of the adapter is a child (the strips it
 * serves hold a handful of thumbnails). A tap on an item goes to the item-click listener.
 */
public class SHorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Both change and invalidation rebuild every child, so the row always mirrors the adapter's
     * current items.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public SHorizontalListView(Context context) {
        super(context);
    }

    public SHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter stops notifying this view before the new one is registered.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillChildren();
    }

    private void fillChildren() {
        // Children are removed and re-added inside layout, with one requestLayout at the end,
        // instead of relayouting once per child.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                // No view is recycled; getView gets a null convertView each time.
                View child = adapter.getView(i, null, this);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the item's position and id to the AdapterView item-click
                        // listener.
                        performItemClick(v, position, adapter.getItemId(position));
                    }
                });
                LayoutParams lp = child.getLayoutParams();
                // A child without layout params gets wrap-content width and the row's full height.
                addViewInLayout(child, -1, lp == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT) : lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child may be as wide as it wants but at most as tall as this view.
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit at the top, each starting where the previous one ended. For example,
            // widths 80, 80 and 100 give left edges 0, 80 and 160.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
