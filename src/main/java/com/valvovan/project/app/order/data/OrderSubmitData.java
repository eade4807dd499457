/*
 * Holds the order-submission response: a ResultBean status and a data string that carries the new
 * order number.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 下单：返回订单号
 */
public class OrderSubmitData {

    private ResultBean result;
    private String data;

    public ResultBean getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
