package unnamed;

/**
 * Loads the goods detail for a long-press add to cart.
 */
public interface TouchAddCartModle {
    void getGoodsDetail(String goodsId, String deviceType, ResultCallback resultCallBack);
}
