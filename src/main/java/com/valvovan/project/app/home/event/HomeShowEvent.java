/*
 * Event carrying the index of the tab to show; the index is fixed at construction.
 */
package com.valvovan.project.app.home.event;

/**
 * 切换首页的tab
 */
public class HomeShowEvent {
    private int showIndex;

    public HomeShowEvent(int showIndex) {
        this.showIndex = showIndex;
    }

    public int getShowIndex() {
        return showIndex;
    }
}
