package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

/**
 * One page of a keyword search's or a category's goods.
 */
public class SearchCategoryGoodsListInfo extends ResponseInfo {
    private List<GoodsInfo> list;

    public List<GoodsInfo> getList() {
        return list;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }
}
