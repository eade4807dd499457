/*
 * Holds one reply of recommended products: the product list, the tags that label it, a link for
 * season hot items, and the total item and page counts. The nested RecommendGoodsTagsEntity pairs
 * a numeric tag id with its text label. Every accessor only stores or returns a single field, so
 * no paging or count is computed here.
 */
package org.valvovan.info;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品推荐列表
 */
public class GoodsRecommendList extends Bean {

    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
     */
    private ArrayList<GoodsRecommendBean> goodsRecommendList;
    private List<RecommendGoodsTagsEntity> recommendGoodsTags;
    private String seasonHotUrl;
    /**
     * totalCount and totalPage are kept exactly as given. Nothing ties them to the size of
     * goodsRecommendList.
     */
    private int totalCount;
    private int totalPage;

    public void setRecommendGoodsTags(List<RecommendGoodsTagsEntity> recommendGoodsTags) {
        this.recommendGoodsTags = recommendGoodsTags;
    }

    public List<RecommendGoodsTagsEntity> getRecommendGoodsTags() {
        return recommendGoodsTags;
    }

    public String getSeasonHotUrl() {
        return seasonHotUrl;
    }

    public void setSeasonHotUrl(String seasonHotUrl) {
        this.seasonHotUrl = seasonHotUrl;
    }

    public ArrayList<GoodsRecommendBean> getGoodsRecommendList() {
        return goodsRecommendList;
    }

    public void setGoodsRecommendList(ArrayList<GoodsRecommendBean> goodsRecommendList) {
        this.goodsRecommendList = goodsRecommendList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class RecommendGoodsTagsEntity extends JsonBean {

        private String label;
        private int tagId;


        public void setLabel(String label) {
            this.label = label;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getLabel() {
            return label;
        }

        public int getTagId() {
            return tagId;
        }

    }
}
