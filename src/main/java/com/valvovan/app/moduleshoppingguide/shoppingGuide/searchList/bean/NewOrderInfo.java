/*
 * Holds the list of order entries returned by an order search; getListData returns null until the
 * field is populated.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean;

import com.valvovan.app.basexiu.bean.BaseOrderInfo;

import java.util.List;

/**
 * 新的查询订单信息
 */
public class NewOrderInfo {
    private List<BaseOrderInfo.ListDataEntity> listData;

    public List<BaseOrderInfo.ListDataEntity> getListData() {
        return listData;
    }
}
