/*
 * Extends the shared response base with a list of goods entries, each pairing a string goods id
 * with a boolean favourite flag.
 */
package com.valvovan.app.modulemine.impl.myExclusive.model;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Whether each of the asked goods is among the user's favourites, in the order asked.
 */
public class FollowGoodsInfo extends BaseResponseInfo {
    /**
     * Has no default value and stays null until set; GetFollowGoodsTask passes null to its
     * callback when it is null.
     */
    private List<FollowGoods> goodsList;

    public List<FollowGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<FollowGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public static class FollowGoods implements Serializable {
        private String goodsId;
        private boolean favorGoods;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public boolean getFavorGoods() {
            return favorGoods;
        }

        public void setFavorGoods(boolean favorGoods) {
            this.favorGoods = favorGoods;
        }
    }
}
