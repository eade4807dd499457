/*
 * Model contract that loads ads of a type and app type through ResultCallback.
 */
package unnamed;

public interface ShowAdvModel {
    void loadAdv(String type, String appType, ResultCallback resultCallback);
}
