package com.valvovan.app.basexiu.task;

import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.bean.KeyValue;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import unnamed.JsonParser;

/**
 * Sends an edited screenshot to the shop (with the label chosen on it and the page it was taken
 * on), and later how sharing it went. The server's id of the last screenshot sent is kept in
 * screenshotId for the share result.
 */
public class UpLoadScreenShotTask {
    private static final String UPLOAD_URL = "https://mportal.example/screenshot/upload";
    private static final String SHARE_RESULT_URL = "https://mportal.example/screenshot/shareResult";
    private static final UpLoadScreenShotTask INSTANCE = new UpLoadScreenShotTask();
    /** The id of the label placed on the screenshot being edited; "" for none. */
    public static String screenshotLableId = "";
    /** The server's id of the screenshot sent last. */
    public static String screenshotId = "";

    public static UpLoadScreenShotTask getInstance() {
        return INSTANCE;
    }

    /** Uploads the edited picture (editPath) in the background; the answer's id goes to screenshotId. */
    public void uploadScreenShot(String lableId, String taskId, String editPath, String type, String picPath, String picUrl, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("lableId", lableId == null ? "" : lableId);
        params.put("taskId", taskId == null ? "" : taskId);
        params.put("type", type);
        params.put("picPath", picPath == null ? "" : picPath);
        params.put("picUrl", picUrl == null ? "" : picUrl);
        params.put("title", title == null ? "" : title);
        Observable.fromCallable(() -> {
            JSONObject json = JsonParser.parse(OkHttpUtil.post(UPLOAD_URL, params, Collections.singletonList(new KeyValue("file", editPath))));
            return json != null && json.getBooleanValue("result") && json.getString("screenshotId") != null ? json.getString("screenshotId") : "";
        }).subscribeOn(Schedulers.io()).subscribe(id -> {
            if (!id.isEmpty()) {
                screenshotId = id;
            }
        }, e -> XiuLogger.getHttpLogger().e("screenshot upload: " + e));
    }

    /** Tells the shop how sharing the screenshot went: state "1" shared, "2" failed. */
    public void uploadShareResult(String id, String state) {
        Map<String, String> params = new HashMap<>();
        params.put("screenshotId", id);
        params.put("state", state);
        Observable.fromCallable(() -> {
            BaseResponseInfo info = JsonParser.parse(OkHttpUtil.post(SHARE_RESULT_URL, params), BaseResponseInfo.class);
            return info != null ? info : new BaseResponseInfo();
        }).subscribeOn(Schedulers.io()).subscribe(info -> {
        }, e -> XiuLogger.getHttpLogger().e("screenshot share result: " + e));
    }
}
