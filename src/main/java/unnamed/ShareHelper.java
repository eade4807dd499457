/*
 * Shows a bottom CommItemDialog titled "分享到" with one row per valid channel number in items. A tap
 * dismisses the dialog and passes the chosen channel to ShareLauncher.share. The other share
 * overloads fill in defaults and delegate to the full one; buildShareInfo only assembles a
 * ShareInfo from four strings.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import modules.others.bean.ShareInfo;
import modules.others.constants.XiuShareConstants;

/**
 * The share panel: lists the channels of the given items (1 WeChat, 2 Moments, 3 QQ, 4 Qzone,
 * 5 Weibo, 6 SMS, 7 copy link) and shares to the one chosen through ShareLauncher.
 */
public class ShareHelper {
    /**
     * Index 0 is empty so that a channel number indexes its name directly; valid numbers run from
     * 1 to 7.
     */
    private static final String[] CHANNEL_NAMES = {"", "微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信", "复制链接"};

    public static void share(final Activity activity, final ShareInfo shareInfo, View entry, final int[] items,
                             final int consultType, int specialCase, final ShareCallback callback) {
        // With no activity or content, no panel is shown and the callback is never called.
        if (activity == null || shareInfo == null) {
            return;
        }
        final CommItemDialog dialog = new CommItemDialog(activity, "分享到");
        for (int item : items) {
            // Numbers outside 1..7 get no row.
            if (item > 0 && item < CHANNEL_NAMES.length) {
                dialog.addItem(new CommItemDialog.ActionItem(activity, CHANNEL_NAMES[item], 0, ""));
            }
        }
        dialog.setItemClickListener((actionItem, position) -> {
            dialog.dismiss();
            // The clicked row position is read back through items, so this matches only when every
            // entry of items is in range and the rows line up one to one.
            ShareLauncher.share(activity, items[position], shareInfo, null, consultType, callback);
        });
        // Without an entry view, the panel anchors to the window's decor view.
        dialog.showAtLocation(entry != null ? entry : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static void share(Activity activity, ShareInfo shareInfo, View entry, int[] items, int consultType) {
        share(activity, shareInfo, entry, items, consultType, 0, null);
    }

    public static void share(Activity activity, ShareInfo shareInfo, View entry, int consultType, String suffix, ShareCallback callback) {
        share(activity, shareInfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, consultType, 0, callback);
    }

    public static void showSharePanel(Activity activity, ShareInfo shareInfo, View entry, int consultType) {
        share(activity, shareInfo, entry, XiuShareConstants.DETAIL_SHARE_ITEMS, consultType, 0, null);
    }

    public static ShareInfo buildShareInfo(String title, String description, String imgUrl, String url) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setDescription(description);
        shareInfo.setImgUrl(imgUrl);
        shareInfo.setUrl(url);
        return shareInfo;
    }
}
