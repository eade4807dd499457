/*
 * Model contract for the recommend tab: a page of recommended shows, and an advert list by place
 * code.
 */
package unnamed;

public interface ShowRecommendModel {
    void loadRecommend(int pageNum, boolean showLoading, String deviceId, DataCallback3 callback);

    void loadAdv(String type, String appType, ResultCallback resultCallback);
}
