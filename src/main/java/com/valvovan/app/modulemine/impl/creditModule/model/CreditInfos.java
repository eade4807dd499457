/*
 * Response of both point-record requests; one shape serves credited and pending records, and
 * CreditActivity reads totalCredit and the list.
 */
package com.valvovan.app.modulemine.impl.creditModule.model;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The user's points: the total credited, and one page of point records (credited, or still to
 * be credited when the order is received).
 */
public class CreditInfos extends BaseResponseInfo {
    /**
     * Shown as the total in CreditActivity whichever tab is open; 0 unless set.
     */
    private int totalCredit;
    /**
     * Number of pages reported by the server; the requests in CreditActivity only ask for page 1.
     */
    private int totalPage;
    /**
     * Null unless set; CreditActivity treats null as an empty page.
     */
    private List<CreditInfo> creditList;

    public int getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(int totalCredit) {
        this.totalCredit = totalCredit;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<CreditInfo> getCreditList() {
        return creditList;
    }

    public void setCreditList(List<CreditInfo> creditList) {
        this.creditList = creditList;
    }

    /**
     * One record; credit is an int that the list row prints with a leading plus sign.
     */
    public static class CreditInfo implements Serializable {
        private String orderId;
        private int credit;
        private String time;
        private String desc;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
