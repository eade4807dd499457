/*
 * Holds a cart operation's status ResultBean and one data string whose meaning depends on the
 * outcome.
 */
package com.valvovan.project.app.goods.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 购物车操作的结果：data 为购物车数量，或操作失败时的提示
 */
public class CartCommonData {

    private ResultBean result;
    private String data;

    public ResultBean getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
