// Stand-in for the Weibo SDK's share failure (not served by any registry).
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends WeiboException {
    public WeiboShareException(String message) {
        super(message);
    }
}
