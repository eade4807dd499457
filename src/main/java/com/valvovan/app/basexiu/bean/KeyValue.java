package com.valvovan.app.basexiu.bean;

/**
 * 上传文件项: the form field name and the path of the file.
 */
public class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
