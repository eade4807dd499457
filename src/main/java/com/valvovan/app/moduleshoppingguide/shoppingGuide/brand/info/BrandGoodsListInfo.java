/*
 * Response bean for one page of a brand's goods. Besides what ResponseInfo carries, it holds only
 * the goods list, which is null until set.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

/**
 * One page of a brand's goods.
 */
public class BrandGoodsListInfo extends ResponseInfo {
    private List<GoodsInfo> list;

    public List<GoodsInfo> getList() {
        return list;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }
}
