package com.valvovan.app.basexiu.parser;

import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.bean.KeyValue;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.UploadFileInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.Collections;
import java.util.HashMap;

import unnamed.JsonParser;

/**
 * Uploads one picture (field "file") and reads back the address the server keeps it at.
 */
public class UploadFileFactory {

    /** Null when there is no answer; the answer's result and message are in its ResponseInfo. */
    public UploadFileInfo upload(String url, String filePath) {
        String json = OkHttpUtil.post(url, new HashMap<>(), Collections.singletonList(new KeyValue("file", filePath)));
        if (json == null) {
            return null;
        }
        try {
            UploadFileInfo info = new UploadFileInfo();
            info.setResponseInfo(JsonParser.parse(json, ResponseInfo.class));
            JSONObject object = JsonParser.parse(json);
            info.setImageUrl(object == null ? null : object.getString("imageUrl"));
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
