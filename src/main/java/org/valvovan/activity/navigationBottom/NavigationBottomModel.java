/*
 * Fetches the bottom tab menu from the network and keeps it as a JSON file cache that the
 * presenter later reads back. fetchNavMenu runs the request on an IO thread and handles the result
 * on the main thread. Depending on the response, it either writes the whole list to the cache or
 * deletes the cached file. loadCache reads the file under the folder "XIU/HOME_NAV_MENU" with a
 * key derived from the same endpoint and parses it into a FindMenuInfoList.
 */
package org.valvovan.activity.navigationBottom;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.valvovan.info.FindMenuInfoList;
import org.valvovan.task.GetFindMenuListTask;

import unnamed.CacheReader;
import unnamed.CacheWriter;
import unnamed.JsonParser;
import unnamed.ToastUtil;

/**
 * Tab按钮菜单的加载与本地缓存
 */

public class NavigationBottomModel {
    private Context mCont;
    private static final String requestUrlFlag = CacheUtil.getUrlKey("https://mportal.shop.example/findMenu/getAppNavMenuList");
    /**
     * Required tab count. A fetched menu with fewer items is not cached, the presenter only shows
     * a cached menu of exactly this size, and the view loops over this many tab slots.
     */
    public static int NAVIGATION_BOTTOM_NUM = 5;

    public NavigationBottomModel(Context context) {
        mCont = context;
    }

    //加载Tab按钮菜单，请求网络
    public void fetchNavMenu() {
        // Responses rejected by checkResponse are dropped here, so neither the cache write nor the
        // delete runs for them.
        new GetFindMenuListTask(mCont, false).toObservable().filter((Predicate<FindMenuInfoList>) this::checkResponse).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<FindMenuInfoList>) list -> {
            // For example, a 4-item menu removes any earlier cache, so the view falls back to its
            // bundled icons. A 6-item menu is still saved, but the presenter later ignores it
            // because its size is not 5.
            if (list.getAppNavMenuList().size() < NAVIGATION_BOTTOM_NUM)
                deleteCacheFile(requestUrlFlag);
            else {
                saveCache(list);//本地化缓存，数据写入一个文件中
            }
        }, (Consumer<Throwable>) e -> {
            XiuLogger.getInstance().log((Object) ("StartUpActivity:" + e.toString()));
            // Any error in the chain removes the cached file as well.
            deleteCacheFile(requestUrlFlag);
        });
    }

    /**
     * Filter step: a null response clears the cache, while a non-"0" error code shows the server
     * message and keeps whatever cache already exists.
     */
    private boolean checkResponse(FindMenuInfoList list) {
        if (list == null) {
            deleteCacheFile(requestUrlFlag);
            return false;
        }
        if (!"0".equals(list.getErrorCode())) {
            ToastUtil.show(mCont, list.getErrorMsg());
            return false;
        }
        return true;
    }

   private void deleteCacheFile(String requestUrlFlag) {
        // Only an existing, non-empty file is deleted; a missing or zero-length file is left
        // alone.
        File file = new File(CacheUtil.getCacheDirPath(mCont) + File.separator + "XIU/HOME_NAV_MENU" + File.separator + requestUrlFlag);
        if (file.exists() && file.length() > 0)
            file.delete();
    }

   private void saveCache(FindMenuInfoList list) {
        String string = JSON.toJSONString(list);
        // Nothing is written when serialization yields an empty string, so the previous cache
        // stays.
        if (TextUtils.isEmpty(string)) return;
        CacheWriter.write(mCont, "XIU/HOME_NAV_MENU", requestUrlFlag, string, false);
    }

    //从本地缓存读数据，返回FindMenuInfoList对象
    public FindMenuInfoList loadCache() {
        String url = CacheUtil.getUrlKey("https://mportal.shop.example/findMenu/getAppNavMenuList");
        byte[] srcCache = CacheReader.read(mCont, CacheUtil.getCacheRoot(mCont), "XIU/HOME_NAV_MENU", url);
        // The bytes are decoded with the platform default charset; a null read stays null and is
        // passed to the parser as is.
        String srcString = srcCache != null ? new String(srcCache) : null;
        //要解析的JSON 字符串可能获得时有BOM 开头
        if (srcString != null && srcString.startsWith("\ufeff")) {
            // Drops exactly one leading U+FEFF character so the text starts at the JSON itself.
            srcString = srcString.substring(1);
        }
        return JsonParser.parse(srcString, FindMenuInfoList.class);
    }
}
