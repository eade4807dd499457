/*
 * Holds only the status ResultBean of the filter-options request.
 */
package com.valvovan.project.app.goods.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 商品列表的筛选条件
 */
public class ScreenInfoData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }
}
