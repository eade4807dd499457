/*
 * Holds the parsed registration response: a status ResultBean and a DataBean whose only value is
 * the session id string.
 */
package com.valvovan.project.app.account.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 注册：成功后返回登录的sessionId
 */
public class RegisterData {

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
