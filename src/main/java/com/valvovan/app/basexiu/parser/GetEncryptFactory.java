package com.valvovan.app.basexiu.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import unnamed.JsonParser;

/**
 * 获取密码加密公钥。Runs a blocking request, so call it off the main thread.
 */
public class GetEncryptFactory {

    /** The public key, or null when the server gives none. */
    public String getPublicKey() {
        JSONObject json = JsonParser.parse(OkHttpUtil.post("https://mportal.shop.example/loginReg/getEncryptKey.shtml", new java.util.HashMap<String, String>()));
        if (json == null || !json.getBooleanValue("result")) {
            return null;
        }
        return json.getString("publicKey");
    }

    public String getEncryptKey() {
        return getPublicKey();
    }
}
