/*
 * Holds the recommended goods list as a serializable JSON bean; it is the result type
 * GetDetailRecommendTask hands to its callback.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.bean;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

public class DetailRecommendListInfo extends JsonBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the getter returns this same list object.
     */
    private List<GoodsInfo> detailRecommendList;

	public List<GoodsInfo> getDetailRecommendList() {
		return detailRecommendList;
	}

	public void setDetailRecommendList(List<GoodsInfo> detailRecommendList) {
		this.detailRecommendList = detailRecommendList;
	}
}
