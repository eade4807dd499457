package unnamed;

/**
 * Favours (1), unfavours (2) or checks (0) a goods of a goods list.
 */
public interface GoodsListCollectModel {
    void handleFavorAction(String goodsID, int favorGoodsFrom, ResultCallback resultCallback);
}
