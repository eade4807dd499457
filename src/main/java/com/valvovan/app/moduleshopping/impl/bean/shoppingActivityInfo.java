package com.valvovan.app.moduleshopping.impl.bean;

import com.valvovan.app.basexiu.bean.SBean;

/**
 * 促销活动：id、名称、类型、标签和规则说明
 */
public class shoppingActivityInfo extends SBean {
    private String activityId;
    private String activityName;
    private String activityType;
    private String activityLabel;
    private String ruleName;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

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
