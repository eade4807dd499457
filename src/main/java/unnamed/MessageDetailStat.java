package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports the message detail page, with the message id, to the analytics SDK.
 */
public class MessageDetailStat {
    public static void onPageResume(Context context, String msgId) {
        MobclickAgent.onResume(context);
        MobclickAgent.onEvent(context, "message_detail_" + msgId);
    }
}
