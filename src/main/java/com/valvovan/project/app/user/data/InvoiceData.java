/*
 * Wraps a result status and a list of saved invoice profiles. Each has a long id and integer codes
 * for type, title and content. It also holds the taxpaying company's name, identification number,
 * address, phone, bank and account, plus the receiver's mobile and e-mail.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 发票信息列表：invoiceType 1 个人、2 单位、3 增值税专用
 */
public class InvoiceData {

    private ResultBean result;
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private int invoiceType;
        /**
         * invoiceTitle and invoiceContent are int codes like invoiceType, not text, so they must
         * be mapped to labels before display.
         */
        private int invoiceTitle;
        private int invoiceContent;
        private String ratepayingCompany;
        /**
         * A field-name-based mapper such as Gson reads the JSON key from this field's name, so
         * renaming it changes which key fills it.
         */
        private String ratepayingIdentiryNo;
        private String ratepayingCompanyAddress;
        private String ratepayingCompanyPhone;
        private String ratepayingCompanyBank;
        private String ratepayingCompanyBankAccounts;
        private String takerMobile;
        private String takerEmail;

        public long getId() {
            return id;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public int getInvoiceTitle() {
            return invoiceTitle;
        }

        public int getInvoiceContent() {
            return invoiceContent;
        }

        public String getRatepayingCompany() {
            return ratepayingCompany;
        }

        public String getRatepayingIdentiryNo() {
            return ratepayingIdentiryNo;
        }

        public String getRatepayingCompanyAddress() {
            return ratepayingCompanyAddress;
        }

        public String getRatepayingCompanyPhone() {
            return ratepayingCompanyPhone;
        }

        public String getRatepayingCompanyBank() {
            return ratepayingCompanyBank;
        }

        public String getRatepayingCompanyBankAccounts() {
            return ratepayingCompanyBankAccounts;
        }

        public String getTakerMobile() {
            return takerMobile;
        }

        public String getTakerEmail() {
            return takerEmail;
        }
    }
}
