// Stand-in for the PLA (multi-column) list library (not served by a registry): the list's base,
// here a one-column ListView, with the library's own click and long-click listener types.
package com.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public abstract class PLAAdapterView<T extends Adapter> extends ListView {

    public PLAAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final a listener) {
        super.setOnItemClickListener(listener == null ? null
                : (OnItemClickListener) (parent, view, position, id) -> listener.a(this, view, position, id));
    }

    public void setOnItemLongClickListener(final b listener) {
        super.setOnItemLongClickListener(listener == null ? null
                : (OnItemLongClickListener) (parent, view, position, id) -> listener.b(this, view, position, id));
    }

    /** Item click. */
    public interface a {
        void a(PLAAdapterView<?> parent, View view, int position, long id);
    }

    /** Item long click. */
    public interface b {
        boolean b(PLAAdapterView<?> parent, View view, int position, long id);
    }
}
