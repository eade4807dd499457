package unnamed;

import android.content.Context;
import android.content.Intent;

import com.valvovan.app.basexiu.utils.cache.CacheUtil;

import org.valvovan.service.CheckService;

/**
 * What every launch sets up before the splash: the cache folders and the background services.
 */
public class AppInitializer {

    public void initialize(Context context) {
        CacheUtil.initDir(CacheUtil.getCacheDirPath(context));
    }

    /** Starts the watchdog that closes the app's screens once it no longer owns the top task. */
    public void initializeServices(Context context) {
        context.startService(new Intent(context, CheckService.class));
    }
}
