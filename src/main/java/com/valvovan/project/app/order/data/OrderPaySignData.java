/*
 * Payment signing reply whose data stays a raw Gson JsonObject instead of a typed bean. Each
 * parameter is therefore read by key, and Gson's get returns null for a key that is missing.
 */
package com.valvovan.project.app.order.data;

import com.google.gson.JsonObject;
import com.valvovan.project.app.data.ResultBean;

/**
 * 支付签名：data 为支付参数（returncode、sign ...）
 */
public class OrderPaySignData {

    private ResultBean result;
    private JsonObject data;

    public ResultBean getResult() {
        return result;
    }

    public JsonObject getData() {
        return data;
    }
}
