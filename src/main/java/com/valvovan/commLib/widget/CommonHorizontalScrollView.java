/*
 * Shows every view of an Adapter in one horizontal row inside a HorizontalScrollView. The whole
 * row is rebuilt on setAdapter and again whenever the adapter reports a data change through the
 * registered observer. Item views are created fresh each time, with no recycling, and each gets a
 * click handler that forwards its position to the current listener.
 */
package com.valvovan.commLib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的条目: the views of an adapter side by side in one scrolling row; a tap on one tells
 * the listener its position.
 */
public class CommonHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final LinearLayout container;
    private Adapter adapter;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public CommonHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CommonHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fill() {
        // All old item views are dropped, and adapter.getView is then called with a null
        // convertView for every position.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is copied to a final local so that each click handler keeps its own
            // position.
            final int position = i;
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(v -> {
                // The listener is read at click time, so a listener set after the row was filled
                // still gets the clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
            container.addView(item);
        }
    }
}
