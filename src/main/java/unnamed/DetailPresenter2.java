package unnamed;

/**
 * What the show detail screen asks of its presenter.
 */
public interface DetailPresenter2 {
    void loadShowDetail(String showId, String deviceId);

    void loadGoodsDetail(String goodsId, String cityId);

    void collect(String showId);

    void cancelCollect(String showId);

    void praise(String praiseFlag, String showId);
}
