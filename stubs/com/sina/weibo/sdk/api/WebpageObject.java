// Stand-in for the Weibo SDK's web page part of a share message (not served by any registry).
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String actionUrl;
    public String defaultText;
}
