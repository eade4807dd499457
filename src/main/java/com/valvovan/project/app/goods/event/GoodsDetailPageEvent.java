/*
 * Carries two display flags for the goods detail page: whether to show the info part, and whether
 * to show the title tab.
 */
package com.valvovan.project.app.goods.event;

public class GoodsDetailPageEvent {
    private boolean isShowInfo = true;
    private boolean isShowTitleTab = false;

    /**
     * Leaves isShowTitleTab at its default false, while isShowInfo takes the given value.
     */
    public GoodsDetailPageEvent(boolean isShowInfo) {
        this.isShowInfo = isShowInfo;
    }

    public GoodsDetailPageEvent(boolean isShowInfo, boolean isShowTitleTab) {
        this.isShowInfo = isShowInfo;
        this.isShowTitleTab = isShowTitleTab;
    }


    public boolean isShowInfo() {
        return isShowInfo;
    }

    public void setShowInfo(boolean showInfo) {
        isShowInfo = showInfo;
    }

    public boolean isShowTitleTab() {
        return isShowTitleTab;
    }

    public void setShowTitleTab(boolean showTitleTab) {
        isShowTitleTab = showTitleTab;
    }
}
