/*
 * Wraps a result status and one integer point total; data is null, and points is 0, until the
 * object is filled from outside.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 积分总数
 */
public class IntegralCountData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int points;

        public int getPoints() {
            return points;
        }
    }
}
