/*
 * A serializable data holder for one activity attached to a favourite goods: an id, a name and an
 * integer type, plus three integer largess fields, all behind plain getters and setters with no
 * checks.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info;

import java.io.Serializable;

/**
 * 收藏商品参加的活动
 */
public class ActivityCollectInfo implements Serializable {
    private String activityId;
    private String activityName;
    private int activityType;
    private int largessFlag;
    private int largessMoney;
    private int largessNumber;

    /**
     * Accessors store and return values unchanged; unset numbers read as 0 and unset strings as
     * null.
     */
    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public int getActivityType() { return activityType; }
    public void setActivityType(int activityType) { this.activityType = activityType; }
    public int getLargessFlag() { return largessFlag; }
    public void setLargessFlag(int largessFlag) { this.largessFlag = largessFlag; }
    public int getLargessMoney() { return largessMoney; }
    public void setLargessMoney(int largessMoney) { this.largessMoney = largessMoney; }
    public int getLargessNumber() { return largessNumber; }
    public void setLargessNumber(int largessNumber) { this.largessNumber = largessNumber; }
}
