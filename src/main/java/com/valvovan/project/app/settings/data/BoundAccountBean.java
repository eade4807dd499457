/*
 * Holds a result status plus a data part with one session id; nothing here assigns the fields, so
 * each getter returns null until the object is filled from outside.
 */
package com.valvovan.project.app.settings.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 绑定/解绑第三方账号的结果；绑定手机号时返回新的sessionId
 */
public class BoundAccountBean {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
