/*
 * Receives push events from the Getui SDK on its intent service and mostly logs them. A
 * transmitted message is acknowledged back to the SDK, then its payload is decoded to text and
 * kept in BaseApplication.pushContent for other code to read. The client id is saved in
 * preferences under "push_client_id". Command results are routed by action code to either the
 * tag-setting or the feedback handler; other actions are only logged.
 */
package com.valvovan.project.app.common;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.tools.LogUtils;
import com.valvovan.project.app.tools.PreferencesUtils;

/**
 * 处理个推消息的IntentService
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        // The pid is only logged; nothing is stored.
        LogUtils.i("onReceiveServicePid->" + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtils.i("onReceiveMessageData->" + msg);

        // These values are read only for the log line below; none of them is kept.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        LogUtils.i("cid是:" + cid);
        LogUtils.i("点击推送进来的内容是:");

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The feedback is sent before the payload is examined, so a message with a null payload is
        // still acknowledged; a failed call is only logged and does not stop processing.
        LogUtils.i("call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtils.i("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);

        // Without this check, new String(null) would throw, so a null payload is logged and
        // nothing is saved.
        if (payload == null) {
            LogUtils.e("receiver payload = null");
        } else {
            // Decoded with the platform default charset, then saved through sendMessage.
            String data = new String(payload);
            LogUtils.d("receiver payload = " + data);
            sendMessage(data, 0);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.i("onReceivepushClientId:" + clientid);
        // A later client id overwrites the one stored earlier under the same key.
        PreferencesUtils.getInstance().put("push_client_id", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.d("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.d("onReceiveCommandResult -> " + cmdMessage);

        // Any action other than the two below is logged above and otherwise ignored.
        int action = cmdMessage.getAction();

        // 10009: 设置标签结果, 10006: 第三方回执
        if (action == 10009) {
            // The cast relies on the action code matching the message subclass; a mismatch would
            // throw ClassCastException.
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtils.i("onNotificationMessageArrived->" + gtNotificationMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtils.i("onNotificationMessageArrived->" + gtNotificationMessage);
    }


    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // The starting value is the fallback for any code not listed in the switch.
        int text = R.string.add_tag_unknown_exception;
        // The code must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException before any text is chosen.
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            // Unlisted codes keep the fallback resource set before the switch.
            default:
                break;
        }

        // The resource id is turned into text only for logging; no result is shown or stored.
        LogUtils.d("settag result sn = " + sn + ", code = " + code + ", text = " + this.getResources().getString(text));
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        // The feedback result is logged and not acted on.
        LogUtils.d("onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = "
                + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);

    }

    /**
     * 保存收到的推送内容
     *
     * @param data 推送内容
     */
    private void sendMessage(String data, int what) {
        LogUtils.i("收到的推送内容是:" + data);
        // Overwrites any earlier value, so only the latest payload is kept.
        BaseApplication.getInstance().pushContent = data;
    }

}
