/*
 * Reply for starting an after-sale request: a ResultBean status, plus a DataBean with a price, two
 * counts and a map of return reasons. Fields have only getters, so values come from whatever
 * deserializes the reply, and absent fields stay null or 0.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;

import java.util.Map;

/**
 * 申请售后的可退数量、金额和退货原因（编号→名称）
 */
public class OrderApplyReturnData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double price;
        private int num;
        private int maxnum;
        private Map<String, String> reasonType;

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public int getMaxnum() {
            return maxnum;
        }

        public Map<String, String> getReasonType() {
            return reasonType;
        }
    }
}
