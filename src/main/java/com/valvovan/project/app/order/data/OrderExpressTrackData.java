/*
 * Holds an express tracking response as nested beans: a ResultBean beside a DataBean, whose
 * shipment fields sit next to a list of DataBeanX entries, one per tracking record. There is only
 * getting and setting, with no parsing or validation, so every value, including the timestamp,
 * stays the String it was set to.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;

import java.util.List;

public class OrderExpressTrackData {

    private ResultBean result;
    /**
     * Null until setData runs, so check it before reaching the trackings list.
     */
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Used only as the element type of DataBean.trackings, even though it is declared ahead of
     * DataBean.
     */
    public static class DataBeanX {

        private String businessLinkCode;
        /**
         * Kept as raw text, so the caller must parse it before sorting entries by time.
         */
        private String occurDatetime;
        private String trackingContent;
        private String businessLinkName;

        public String getBusinessLinkCode() {
            return businessLinkCode;
        }

        public void setBusinessLinkCode(String businessLinkCode) {
            this.businessLinkCode = businessLinkCode;
        }

        public String getOccurDatetime() {
            return occurDatetime;
        }

        public void setOccurDatetime(String occurDatetime) {
            this.occurDatetime = occurDatetime;
        }

        public String getTrackingContent() {
            return trackingContent;
        }

        public void setTrackingContent(String trackingContent) {
            this.trackingContent = trackingContent;
        }

        public String getBusinessLinkName() {
            return businessLinkName;
        }

        public void setBusinessLinkName(String businessLinkName) {
            this.businessLinkName = businessLinkName;
        }
    }

    public static class DataBean {

        private String expressCompany;
        private String deliverPerson;
        private String phone;
        private String orderId;
        /**
         * Null when never set, so callers see a missing list differently from an empty one.
         */
        private List<DataBeanX> trackings;

        public String getExpressCompany() {
            return expressCompany;
        }

        public void setExpressCompany(String expressCompany) {
            this.expressCompany = expressCompany;
        }

        public String getDeliverPerson() {
            return deliverPerson;
        }

        public void setDeliverPerson(String deliverPerson) {
            this.deliverPerson = deliverPerson;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public List<DataBeanX> getTrackings() {
            return trackings;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later edits to that list show up here.
         */
        public void setTrackings(List<DataBeanX> trackings) {
            this.trackings = trackings;
        }
    }
}
