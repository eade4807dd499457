// Stand-in for Tencent LiteAV's player settings (the SDK is not served by a registry): it keeps
// what is set.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean autoAdjustCacheTime;
    float minAutoAdjustCacheTime;
    float maxAutoAdjustCacheTime;
    String cacheFolderPath;
    int maxCacheItems;

    public void setAutoAdjustCacheTime(boolean value) {
        autoAdjustCacheTime = value;
    }

    public void setMinAutoAdjustCacheTime(float value) {
        minAutoAdjustCacheTime = value;
    }

    public void setMaxAutoAdjustCacheTime(float value) {
        maxAutoAdjustCacheTime = value;
    }

    public void setCacheFolderPath(String value) {
        cacheFolderPath = value;
    }

    public void setMaxCacheItems(int value) {
        maxCacheItems = value;
    }
}
