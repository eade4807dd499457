package com.valvovan.app.basexiu.parser;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import unnamed.JsonParser;

/**
 * A request whose answer is a plain result (ResponseInfo: result, error code and message).
 */
public class OthersHelpFactory {

    /**
     * POSTs the form text params ("a=1&b=2") to url. Null when there is no answer or it is no
     * JSON. showDialog is the caller's: the task shows the dialog, not the request.
     */
    public ResponseInfo request(String url, String params, boolean showDialog) {
        String json = OkHttpUtil.post(url, params);
        if (json == null) {
            return null;
        }
        try {
            return JsonParser.parse(json, ResponseInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
