package com.valvovan.app.basexiu.bean;

/**
 * The sex a user set for the app's content: women, men, or not set (treated as women).
 */
public enum AppSettingType {
    DEFUALT("0"), WOMEN("1"), MAN("2");

    private final String tag;

    AppSettingType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
