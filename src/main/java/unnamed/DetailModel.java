package unnamed;

/**
 * Show detail requests: the show, its goods, collect and praise.
 */
public interface DetailModel {
    void loadGoodsDetail(String goodsId, String cityId, DataCallback3 dataCallback);

    void loadShowDetail(String showId, String deviceId, DataCallback3 dataCallback);

    void addCollect(String showId, DataCallback3 dataCallback);

    void cancelCollect(String showId, DataCallback3 dataCallback);

    void changePraise(String praiseFlag, String showId, DataCallback3 dataCallback);
}
