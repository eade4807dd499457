/*
 * Presenter contract for the follow tab: the model's load without its callback.
 */
package unnamed;

public interface ShowFollowPresenter {
    void loadFollow(int pageNum, String deviceId, String iosVersion, boolean showLoading);
}
