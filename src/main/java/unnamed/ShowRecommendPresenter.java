/*
 * Presenter contract for the recommend tab: the model's two loads without their callbacks.
 */
package unnamed;

public interface ShowRecommendPresenter {
    void loadRecommend(int pageNum, boolean showLoading, String deviceId);

    void loadAdv(String type, String appType);
}
