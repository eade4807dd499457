// Stand-in for the Alipay SDK's sign-in (not served by any registry): nothing is sent anywhere;
// it answers "cancelled" (6001) unless a test's own call to answerAuth names the account.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static String nextUserId;

    public AuthTask(Activity activity) {
    }

    /** Test hook: the next authV2 answers this Alipay user. */
    public static void answerAuth(String userId) {
        nextUserId = userId;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String userId = nextUserId;
        nextUserId = null;
        Map<String, String> result = new HashMap<>();
        if (userId == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
            result.put("result", "");
        } else {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "success=true&result_code=200&auth_code=auth-" + userId + "&user_id=" + userId);
        }
        return result;
    }
}
