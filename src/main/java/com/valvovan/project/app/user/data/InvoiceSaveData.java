/*
 * Wraps a result status and a data part with one long id for the saved invoice record; both are
 * null, and the id 0, until filled from outside.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 保存发票信息：返回发票信息id
 */
public class InvoiceSaveData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long memberInvoiceInfoId;

        public long getMemberInvoiceInfoId() {
            return memberInvoiceInfoId;
        }
    }
}
