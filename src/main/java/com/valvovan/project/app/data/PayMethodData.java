/*
 * Holds the parsed payment-method response: a status ResultBean and a list of DataBean entries,
 * each with an id string and a display name.
 */
package com.valvovan.project.app.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 支付方式列表：id 如 alipayMobile、wechatMobile
 */
public class PayMethodData {

    private ResultBean result;
    /**
     * A list here, unlike the single data object most response beans carry.
     */
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
