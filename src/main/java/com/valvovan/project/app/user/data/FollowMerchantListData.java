/*
 * Wraps a result status and a list of followed suppliers, each with a string id and name; the list
 * has no total or page fields and is null until filled.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 关注的商家
 */
public class FollowMerchantListData {

    private ResultBean result;
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String supplierId;
        private String supplierName;

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }
    }
}
