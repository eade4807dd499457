/*
 * Inspects each response body for an account-frozen code and, for a signed-in user, posts a
 * ToLoginEvent on the RxBus; the response is always returned as received.
 */
package com.valvovan.app.basexiu.net.retrofit;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.utils.RxBus.RxBus;
import com.valvovan.app.basexiu.utils.RxBus.eventType.ToLoginEvent;
import com.valvovan.app.basexiu.utils.XiuLogger;

import okhttp3.Response;
import unnamed.LoginNavigator;

/**
 * 统一错误处理: when the server answers a signed-in user's request with the "account frozen"
 * code, a forced logout (ToLoginEvent) is posted; the response itself goes on unchanged.
 */
public class ErrorHandle {
    /** 帐号被冻结/禁用 */
    public static final String ACCOUNT_FROZEN = "2030";
    private static final long MAX_PEEK = 1024 * 1024;

    private final Context context;

    public ErrorHandle(Context context) {
        this.context = context;
    }

    public Response handle(Response response) {
        try {
            // peekBody copies up to 1 MB without consuming the body, so later readers still get
            // all of it; any parse failure on a cut or bad body is caught and logged.
            String body = response.peekBody(MAX_PEEK).string();
            if (body.startsWith("{") && isAccountFrozen(JSON.parseObject(body)) && LoginNavigator.isLogin(context)) {
                RxBus.getInstance().post("ToLoginEvent", new ToLoginEvent(true));
            }
        } catch (Exception e) {
            XiuLogger.getHttpLogger().e("ErrorHandle: " + e);
        }
        return response;
    }

    static boolean isAccountFrozen(JSONObject json) {
        // Both must hold: "result" false or missing, and errorCode or retCode equal to
        // ACCOUNT_FROZEN; e.g. {"result":false,"retCode":"2030"} matches,
        // {"result":true,"errorCode":"2030"} does not.
        return json != null && !json.getBooleanValue("result")
                && (ACCOUNT_FROZEN.equals(json.getString("errorCode")) || ACCOUNT_FROZEN.equals(json.getString("retCode")));
    }
}
