package com.valvovan.app.modulemine.impl.myExclusive.model;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.bean.GoodsInfo;

import java.util.List;

/**
 * One page of the "my exclusive" goods, and how many pages there are.
 */
public class GoodsListInfo extends BaseResponseInfo {
    private List<GoodsInfo> goodsList;
    private int totalPage;

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
