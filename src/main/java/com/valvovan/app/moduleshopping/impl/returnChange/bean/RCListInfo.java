/*
 * Pairs a list of RCInfo items with a ResponseInfo object. Both are stored and returned by
 * reference, and each reads null until its setter runs.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

public class RCListInfo extends JsonBean {

    private List<RCInfo> list;
    private ResponseInfo responseInfo;

    public List<RCInfo> getList() {
        return list;
    }

    public void setList(List<RCInfo> list) {
        this.list = list;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }
}
