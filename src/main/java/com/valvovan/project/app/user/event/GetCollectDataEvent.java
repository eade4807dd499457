/*
 * Carries a collected-goods count and a collected-brand count. The goods list posts it with only
 * its goods total set, and the brand list posts it with only its brand total set; the other count
 * is 0.
 */
package com.valvovan.project.app.user.event;

/**
 * 传递收藏商品和品牌列表的商品/品牌个数
 */
public class GetCollectDataEvent {
    private int goodsCount;
    private int brandCount;

    public GetCollectDataEvent(int goodsCount, int brandCount) {
        this.goodsCount = goodsCount;
        this.brandCount = brandCount;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getBrandCount() {
        return brandCount;
    }

    public void setBrandCount(int brandCount) {
        this.brandCount = brandCount;
    }
}
