/*
 * Model contract for loading a page of followed shows, answered through a DataCallback3.
 */
package unnamed;

public interface ShowFollowModel {
    void loadFollow(int pageNum, String deviceId, String iosVersion, boolean showLoading, DataCallback3 callback);
}
