/*
 * Holds the parsed login response: a status ResultBean and a DataBean carrying the session id and
 * account state, both exposed only through getters.
 */
package com.valvovan.project.app.account.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 登录（含联合登录）：sessionId；accountState 为 "0" 表示还没有绑定手机号
 */
public class LoginData {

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
        /**
         * Kept as a String, so the "0" check on it is a text comparison, not a numeric one.
         */
        private String accountState;

        public String getSessionId() {
            return sessionId;
        }

        public String getAccountState() {
            return accountState;
        }
    }
}
