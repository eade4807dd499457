/*
 * Started service that publishes a show. It reads an upload status object from the start intent as
 * JSON, saves it with status 0, and uploads its pictures plus form fields in one request. The
 * callback saves status 1 on failure or clears the saved object on success. It then broadcasts a
 * "finish_upload_broadcast" intent with the outcome, shows a toast and stops the service.
 */
package com.valvovan.app.moduleshow.show.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SShowUploadStatusInfo;
import com.valvovan.app.moduleshow.show.utils.SSPUtil;
import com.valvovan.commLib.widget.WpToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.JsonParser;

public class UpLoadShowService extends Service {
    /**
     * Holds the object from the latest start command, and the callbacks update and save this same
     * field.
     */
    private SShowUploadStatusInfo info;
    private String url = "https://upload.example/show/publishShowAll";
    /**
     * Created with the service, so toasts posted through it run on that thread's looper rather
     * than on the callback's thread.
     */
    private Handler msgHandler = new Handler();
    private boolean isShareWx = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String infoJson = intent.getStringExtra("show_upload_status_info");
        // A missing extra and unparsable JSON both end the command without uploading;
        // START_NOT_STICKY means the system does not restart the service to redeliver it.
        if (null == infoJson) return START_NOT_STICKY;
        isShareWx = intent.getBooleanExtra("show_share_wx_status", false);
        info = JsonParser.parse(infoJson, SShowUploadStatusInfo.class);
        if (null == info) return START_NOT_STICKY;
        info.setUploadStatus(0);
        SSPUtil.getInstance().saveUploadStatusInfo(this, info);

        Map<String, String> params = new LinkedHashMap<>();
        String topicId = info.getTopicId();
        // topicId is sent only when non-empty, while json is always sent, serialized with
        // fastjson.
        if (!TextUtils.isEmpty(topicId)){
            params.put("topicId", topicId);         //话题
        }
        params.put("json", JSON.toJSONString(info.getJson()));

        ArrayList<String> filePaths = info.getPicFileList();

        OkHttpUtil.uploadFiles(url, params, null, filePaths, mOkHttpUtilCallback);

        return START_NOT_STICKY;
    }

    private Intent buildResultIntent(boolean isSuccess, String msgCode, String errorMsg) {
        // Every result intent also toasts its message, so success shows "发布成功" and failures show
        // the fixed or server message.
        showToast(errorMsg);
        Intent intent = new Intent();
        intent.putExtra("isSuccess", isSuccess);
        // isShareWx echoes the start intent's flag, so the receiver gets it back together with the
        // result.
        intent.putExtra("isShareWx", isShareWx);
        intent.putExtra("msgCode", msgCode);
        intent.putExtra("errorMsg", errorMsg);
        intent.setAction("finish_upload_broadcast");
        return intent;
    }

    Callback mOkHttpUtilCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            info.setUploadStatus(1);
            SSPUtil.getInstance().saveUploadStatusInfo(UpLoadShowService.this, info);

            sendBroadcast(buildResultIntent(false, "201001", "发布秀失败"));
            stopSelf();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            SBean bean = JsonParser.parse(response.body().string(), SBean.class);

            // A body that fails to parse is handled like a network failure, with the same code
            // 201001 and message.
            if (null == bean) {
                info.setUploadStatus(1);
                SSPUtil.getInstance().saveUploadStatusInfo(UpLoadShowService.this, info);

                sendBroadcast(buildResultIntent(false, "201001", "发布秀失败"));
            } else if (bean.isResult()) {
                // On success the saved status object is cleared instead of being marked.
                SSPUtil.getInstance().saveUploadStatusInfo(UpLoadShowService.this, (SShowUploadStatusInfo) null);

                sendBroadcast(buildResultIntent(true, bean.getErrorCode(), "发布成功"));
            } else {
                info.setUploadStatus(1);
                SSPUtil.getInstance().saveUploadStatusInfo(UpLoadShowService.this, info);

                sendBroadcast(buildResultIntent(false, bean.getErrorCode(), bean.getErrorMsg()));
            }
            // stopSelf runs after every branch, so each finished upload ends the service.
            stopSelf();
        }
    };

    private void showToast(final String errMsg){
        msgHandler.post(new Runnable () {
            @Override
            public void run() {
                WpToast.makeText(UpLoadShowService.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it is driven only through start intents.
        return null;
    }
}
