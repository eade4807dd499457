package unnamed;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.CouponGoodsListInfo;

/**
 * The screen of the goods a coupon applies to, told of each page its presenter loads.
 */
public interface OnGoodsListScrollListener {
    void showGoodsList(CouponGoodsListInfo goodsListInfo);
}
