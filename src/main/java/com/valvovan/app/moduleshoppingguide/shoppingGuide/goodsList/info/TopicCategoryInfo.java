/*
 * One topic category entry: a category string, an order value held as a String, and an isChoose
 * flag that starts false.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * "topicCategorys"topic分类信息
 */
public class TopicCategoryInfo extends JsonBean {

    private String category;
    private String goodsCatagOrder;
    private boolean isChoose;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGoodsCatagOrder() {
        return goodsCatagOrder;
    }

    public void setGoodsCatagOrder(String goodsCatagOrder) {
        this.goodsCatagOrder = goodsCatagOrder;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Named setChoose to pair with isChoose(), so the bean property is "choose".
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
