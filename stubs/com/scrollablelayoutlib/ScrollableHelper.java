// Stand-in for the ScrollableLayout library (not served by a registry): keeps which scrollable
// view the layout's header scrolls with, and whether pulling down may refresh.
package com.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {

    private ScrollableContainer container;
    private int mode;

    /** Sets the inner scrollable view's provider and the pull mode (1 pull-down allowed, 0 not). */
    public void setCurrentScrollableContainerAndMode(ScrollableContainer container, int mode) {
        this.container = container;
        this.mode = mode;
    }

    /** Sets the inner scrollable view's provider, keeping the pull mode. */
    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public View getScrollableView() {
        return container == null ? null : container.getScrollableView();
    }

    public int getMode() {
        return mode;
    }

    /** Gives the scrollable view of the current page. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
