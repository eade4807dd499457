/*
 * Plain Serializable bean for a signed-in user's id, mobile number, phone-binding flag and
 * talentFlag, each read and written only through its getter and setter.
 */
package com.valvovan.app.basexiu.user;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private boolean mobileBindStatus;
    private String mobile;
    /**
     * The id is kept as a String, like the uid that UserSharepreference stores.
     */
    private String id;
    private int talentFlag;

    public boolean isMobileBindStatus() {
        return mobileBindStatus;
    }

    public void setMobileBindStatus(boolean mobileBindStatus) {
        this.mobileBindStatus = mobileBindStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTalentFlag() {
        return talentFlag;
    }

    public void setTalentFlag(int talentFlag) {
        this.talentFlag = talentFlag;
    }

}
