/*
 * Response bean for one page of the goods a coupon rule covers, with the rule description, a share
 * URL and the total page count. totalPage is kept as a string, so callers must parse it before
 * comparing it with a page number. Any field may be null until set.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.base.BaseResponseInfo;

import java.util.List;

/**
 * One page of the goods a coupon rule applies to, with the rule's text and share link.
 */
public class CouponGoodsListInfo extends BaseResponseInfo {
    private String ruleDesc;
    private String shareUrl;
    private String totalPage;
    private List<GoodsInfo> goodsList;

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }
}
