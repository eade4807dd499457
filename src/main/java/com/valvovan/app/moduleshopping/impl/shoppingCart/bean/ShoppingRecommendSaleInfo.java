/*
 * Data bean for the recommended sales shown in an empty shopping cart: a list of entries, each
 * holding an image URL and the URL it opens. It has only getters and setters, and topicTypeList
 * stays null until set.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.bean;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * 空购物袋的推荐活动列表
 */
public class ShoppingRecommendSaleInfo extends SBean {
    private List<RecommendSaleInfo> topicTypeList;

    public List<RecommendSaleInfo> getTopicTypeList() {
        return topicTypeList;
    }

    public void setTopicTypeList(List<RecommendSaleInfo> topicTypeList) {
        this.topicTypeList = topicTypeList;
    }

    /**
     * 一个推荐活动：图片和点击打开的链接
     */
    public static class RecommendSaleInfo extends JsonBean {
        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
