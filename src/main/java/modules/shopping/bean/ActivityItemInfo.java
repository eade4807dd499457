/*
 * A serializable holder for one promotion's id, name and type, all strings stored and returned
 * exactly as given.
 */
package modules.shopping.bean;

import java.io.Serializable;

/**
 * There are no constructor arguments, so every field starts null until its setter runs.
 */
public class ActivityItemInfo implements Serializable {

    private String activityId;
    private String activityName;
    private String activityType;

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

}
