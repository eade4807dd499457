// Stand-in for the QQ open SDK's share constants (not served by any registry): only the share
// types the app names; sharing itself goes through the Tencent stand-in, which sends nothing.
package com.tencent.connect.share;

public class QQShare {
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
}
