// Stand-in for the Weibo SDK's helpers (not served by any registry): a fresh id per call.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
