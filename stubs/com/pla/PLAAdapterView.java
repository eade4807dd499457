// Stand-in for the PLA (multi-column) list library (not served by a registry): the list's base,
// here a one-column ListView, with the library's own click and long-click listener types.
package com.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

public abstract class PLAAdapterView<T extends Adapter> extends ListView {

    public PLAAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null
                : (AdapterView.OnItemClickListener) (parent, view, position, id) -> listener.onItemClick(this, view, position, id));
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null
                : (AdapterView.OnItemLongClickListener) (parent, view, position, id) -> listener.onItemLongClick(this, view, position, id));
    }

    /** Item click. */
    public interface OnItemClickListener {
        void onItemClick(PLAAdapterView<?> parent, View view, int position, long id);
    }

    /** Item long click. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(PLAAdapterView<?> parent, View view, int position, long id);
    }
}
