/*
 * Wraps a result status and a list of balance records; MyAccountListAdapter shows each one's
 * detail, creation time and a signed plb, and does not show type.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 账户余额记录：mathType 1 为收入，其他为支出
 */
public class MyAccountData {

    private ResultBean result;
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String detail;
        private int type;
        private int mathType;
        /**
         * plb is a double, and the adapter concatenates it directly, so 3.0 shows as +3.0, not +3.
         */
        private double plb;
        private long createTime;

        public String getDetail() {
            return detail;
        }

        public int getType() {
            return type;
        }

        public int getMathType() {
            return mathType;
        }

        public double getPlb() {
            return plb;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
