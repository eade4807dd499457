// Stand-in for com.pla's XSwipeRefreshLayout (a widget library no registry serves): the support
// library's pull-to-refresh layout under the name the project uses.
package com.pla;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class XSwipeRefreshLayout extends SwipeRefreshLayout {
    public XSwipeRefreshLayout(Context context) {
        super(context);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
