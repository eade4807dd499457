/*
 * Abstract activity base whose subclasses implement prepareVideo and call configurePlayer to give
 * a TXLivePlayer its settings. configurePlayer lets the cache time adjust between 1 and 5 seconds,
 * caches up to 20 items in a shopVideo folder on external storage, turns hardware decoding off,
 * and applies the config as its last step.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.configuration;

import android.os.Environment;

import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailBaseActivity;

public abstract class BaseVideoPlaySetting extends SDetailBaseActivity {

    //由子类实现
    protected abstract void prepareVideo();

    //播放器的配置方法
    protected void configurePlayer(TXLivePlayer player) {
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1.0f);
        config.setMaxAutoAdjustCacheTime(5.0f);
        config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/shopVideo");
        config.setMaxCacheItems(20);
        player.enableHardwareDecode(false);
        player.setRenderRotation(0);
        player.setRenderMode(1);
        player.setConfig(config);
    }
}
