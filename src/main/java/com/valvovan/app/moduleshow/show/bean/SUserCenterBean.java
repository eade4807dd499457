/*
 * Wraps one SUserCenterInfo as the userInfo of an SBean, read and replaced only through its getter
 * and setter.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class SUserCenterBean extends SBean {

    public SUserCenterInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SUserCenterInfo userInfo) {
        this.userInfo = userInfo;
    }

    private SUserCenterInfo userInfo;
}
