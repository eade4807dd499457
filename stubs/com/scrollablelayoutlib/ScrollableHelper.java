// Stand-in for the ScrollableLayout library (not served by a registry): keeps which scrollable
// view the layout's header scrolls with, and whether pulling down may refresh.
package com.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {

    private a container;
    private int mode;

    /** Sets the inner scrollable view's provider and the pull mode (1 pull-down allowed, 0 not). */
    public void a(a container, int mode) {
        this.container = container;
        this.mode = mode;
    }

    /** Sets the inner scrollable view's provider, keeping the pull mode. */
    public void a(a container) {
        this.container = container;
    }

    public View getScrollableView() {
        return container == null ? null : container.a();
    }

    public int getMode() {
        return mode;
    }

    /** Gives the scrollable view of the current page. */
    public interface a {
        View a();
    }

    /** The same, by its long name. */
    public interface ScrollableContainer extends a {
        View getScrollableView();

        @Override
        default View a() {
            return getScrollableView();
        }
    }
}
