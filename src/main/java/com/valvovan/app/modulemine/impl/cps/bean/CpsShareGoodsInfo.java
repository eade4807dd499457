/*
 * Parsed reply of the share-goods request: a success flag with error code and message, and two
 * lists of ShareGoods, one for cart goods and one for hot goods. CpsGoodsPresenter builds an empty
 * instance when parsing gives nothing, so a reply with result false and two empty lists can also
 * stand for a body that could not be read.
 */
package com.valvovan.app.modulemine.impl.cps.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods the user can share for cashback: those in the cart and the hot ones.
 */
public class CpsShareGoodsInfo extends JsonBean {
    private boolean result;
    /**
     * Filled only by parsing; the presenter's fallback instance leaves both the code and the
     * message null.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Both lists start empty, so a freshly built instance never returns null from these getters; a
     * setter given null undoes that.
     */
    private List<ShareGoods> shareCartGoodsList = new ArrayList<>();
    private List<ShareGoods> shareHotGoodsList = new ArrayList<>();

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<ShareGoods> getShareCartGoodsList() {
        return shareCartGoodsList;
    }

    public void setShareCartGoodsList(List<ShareGoods> shareCartGoodsList) {
        this.shareCartGoodsList = shareCartGoodsList;
    }

    public List<ShareGoods> getShareHotGoodsList() {
        return shareHotGoodsList;
    }

    public void setShareHotGoodsList(List<ShareGoods> shareHotGoodsList) {
        this.shareHotGoodsList = shareHotGoodsList;
    }

    /**
     * One shareable item. Price and rebate are strings, and the adapter shows them as received,
     * with no number formatting.
     */
    public static class ShareGoods extends JsonBean {
        private String goodsId;
        private String goodsSn;
        private String goodsName;
        private String goodsImg;
        private String price;
        private String rebateAmount;
        /**
         * Passed as the ShareInfo url when the adapter's share button is tapped.
         */
        private String shareUrl;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRebateAmount() {
            return rebateAmount;
        }

        public void setRebateAmount(String rebateAmount) {
            this.rebateAmount = rebateAmount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
