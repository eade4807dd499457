/*
 * Wraps one STopicInfo in an SBean subclass, reachable through a public field or through its
 * getter and setter.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class STopicInfoBean extends SBean {

    public STopicInfo getInfo() {
        return info;
    }

    public void setInfo(STopicInfo info) {
        this.info = info;
    }

    public STopicInfo info;
}
