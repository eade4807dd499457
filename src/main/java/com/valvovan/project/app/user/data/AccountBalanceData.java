/*
 * Wraps a result status and a data part holding one balance as a double; getters give null or 0
 * until filled from outside.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 账户余额
 */
public class AccountBalanceData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double plb;

        public double getPlb() {
            return plb;
        }
    }
}
