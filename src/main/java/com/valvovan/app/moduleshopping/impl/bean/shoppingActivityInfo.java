/*
 * Adds a label and a rule description to the promotion fields inherited from ActivityItemInfo;
 * both are plain strings and stay null until set.
 */
package com.valvovan.app.moduleshopping.impl.bean;

import modules.shopping.bean.ActivityItemInfo;

/**
 * 促销活动：id、名称、类型、标签和规则说明
 */
public class shoppingActivityInfo extends ActivityItemInfo {
    private String activityLabel;
    private String ruleName;

    public String getActivityLabel() {
        return activityLabel;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
}
