/*
 * Presenter contract that requests ads for an ad type and app type.
 */
package unnamed;

public interface ShowAdvPresenter {
    void loadAdv(String adv, String appType);
}
