/*
 * Wraps a result status and a list of point records, each with a description, a type code, a
 * direction code, an integer amount and a creation time.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 积分记录：mathType 1 为增加，其他为减少
 */
public class IntegralData {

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
         * point carries no sign of its own; the sign comes from mathType, so 5 reads as +5 for
         * mathType 1 and -5 otherwise.
         */
        private int point;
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

        public int getPoint() {
            return point;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
