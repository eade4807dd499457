/*
 * Holds a parsed response listing the express companies offered for a return. It has a ResultBean
 * status and a list of entries, each of which exposes a sign and a name through getters only.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 退货可选的快递公司：sign 为编号
 */
public class OrderReturnExpressComData {

    private ResultBean result;
    private List<DataBeanX> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        private String sign;
        private String name;

        public String getSign() {
            return sign;
        }

        public String getName() {
            return name;
        }
    }
}
