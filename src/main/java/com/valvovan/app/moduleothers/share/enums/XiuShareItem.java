package com.valvovan.app.moduleothers.share.enums;

import com.valvovan.app.moduleothers.R;

/**
 * The share channels by id, with the title and icon a share panel shows for each.
 */
public enum XiuShareItem {
    WX_FRIEND(1, "微信好友", R.drawable.module_other_weixin),
    WX_CIRCLE(2, "朋友圈", R.drawable.module_other_weixin),
    QQ(3, "QQ好友", R.drawable.icon_qq),
    QZONE(4, "QQ空间", R.drawable.icon_qq),
    WEIBO(5, "新浪微博", R.drawable.module_other_weibo),
    SMS(6, "短信", R.drawable.share),
    COPY_LINK(7, "复制链接", R.drawable.share);

    private final int id;
    private final String title;
    private final int icon;

    XiuShareItem(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    /** The channel of an id; null for an unknown id. */
    public static XiuShareItem value(int id) {
        for (XiuShareItem item : values()) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
