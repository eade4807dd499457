/*
 * Describes one entry with a title, an int icon value and a count, all set in the constructor.
 */
package com.valvovan.project.app.data;

/**
 * 个人中心的一个入口：名称、图标和数量角标
 */
public class UserContentItemData {

    private String title;
    private int iconRes;
    private int count;

    public UserContentItemData(String title, int iconRes, int count) {
        this.title = title;
        this.iconRes = iconRes;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCount() {
        return count;
    }

    /**
     * Only the count can change after construction, so a badge number can be updated in place
     * while title and icon stay fixed.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
