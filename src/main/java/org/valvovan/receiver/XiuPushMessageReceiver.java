/*
 * Handles Baidu push SDK callbacks for binding, messages, notifications and tags. A bind result is
 * stored on the application object and in the bind flag, and it can start the task that uploads
 * the device binding. An unbind success clears the flag. Message, arrival and click callbacks
 * append timestamped text to a shared string cache in PushUtils, and a click also clears
 * notifications, logs a statistics event and hands the custom content to HandleNotify. Tag
 * callbacks only trace their results.
 */
package org.valvovan.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.utils.PushUtils;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.task.BindXiuUserToBaiduPushDeviceTask;
import org.valvovan.util.HandleNotify;

import unnamed.PushNotificationHelper;
import unnamed.StatisticsLogger;

public class XiuPushMessageReceiver extends PushMessageReceiver {
    /**
     * Static and process-wide; it is set to true when a notification is clicked, and nothing in
     * this class sets it back to false.
     */
    public static boolean isPushFrom   = false;//是否推送进入


    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        XiuLogger.getInstance().trace("onBind");
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        // The channel and user ids are stored even when binding failed, in which case the SDK
        // passes null for them.
        XiuApplication mApplication = XiuApplication.getAppInstance();
        mApplication.setPushChannelId(channelId);
        mApplication.setPushUserId(userId);

        XiuLogger.getInstance().log((Object) ("responseString" + responseString));

        // Only a zero error code marks the device as bound; a failed bind leaves the previous flag
        // value.
        if (errorCode == 0) {
            PushUtils.setBind(context, true);
        }

        // The upload task runs with argument 0 only while the application reports that the device
        // has not been uploaded yet.
        if (!mApplication.getPushUploadDeviceBoolean()) {
            new BindXiuUserToBaiduPushDeviceTask(context,
                    0).execute();
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context       上下文
     * @param message       推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        XiuLogger.getInstance().print("消息内容：" + message);
        // Only the custom content is logged to the cache; the message text goes to the logger.
        appendPushLog(context, customContentString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        // Set before the notification is handled, so code started by HandleNotify can already see
        // that the app was opened from a push.
        isPushFrom = true;

        appendPushLog(context, customContentString);


        PushNotificationHelper.clearNotification(context);
        //做统计
        StatisticsLogger.logEvent(0, "推送");

        // Title, description and custom JSON are passed on unchanged; routing from the click is
        // decided there.
        HandleNotify.getInstance().handle(customContentString, context, title, description);

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param sucessTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        XiuLogger.getInstance().trace("onSetTags");
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        XiuLogger.getInstance().trace(responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param sucessTags 删除成功的tag
     * @param failTags   删除失败的tag
     * @param requestId  向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        XiuLogger.getInstance().trace("onDelTags");
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        XiuLogger.getInstance().trace(responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        XiuLogger.getInstance().trace("onListTags");
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        XiuLogger.getInstance().trace(responseString);
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d("PushMessageReceiver", notifyString);
        // 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
        if (!TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The cache receives the whole formatted arrival line, not just the custom content.
        appendPushLog(context, notifyString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        XiuLogger.getInstance().trace("onUnbind");
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        XiuLogger.getInstance().trace(responseString);

        // 解绑定成功，设置未绑定flag，
        if (errorCode == 0) {
            // Clears the bind flag so the next login's bind check registers push again.
            PushUtils.setBind(context, false);
        }
    }

    /**
     * Builds a new cache value from the old one plus one entry and writes it back; entries are
     * never removed here.
     */
    @SuppressLint("SimpleDateFormat")
    private void appendPushLog(Context context, String log) {
        XiuLogger.getInstance().trace("updateContent");
        String logText = "" + PushUtils.logStringCache;

        // A newline is added only when there is earlier text, so the first entry has no leading
        // blank line.
        if (!logText.equals("")) {
            logText += "\n";
        }

        // The 24-hour time prefix looks like "14-05-09: "; appending "x" to a cache holding "a"
        // gives "a\n14-05-09: x".
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        logText += sdf.format(new Date()) + ": ";
        logText += log;

        PushUtils.logStringCache = logText;
    }

}
