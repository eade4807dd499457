// Stand-in for the Umeng social SDK (com.umeng.socialize, not served by Maven Central): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
