/*
 * Holds the answer that GetRCBackAddressTask parses: a result flag and a list of BackAddress
 * entries. Each entry is four plain strings with a getter and setter each, and no checks or
 * conversion.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * 商品寄回地址: where returned goods are sent (the server's "data" list).
 */
public class RCBackAddressInfo extends JsonBean {

    /**
     * result is false until set, so a bean whose flag was never filled reads the same as one the
     * server marked false.
     */
    private boolean result;
    /**
     * data stays null when never set, and getData returns the list as stored, so a caller must
     * check for null and for an empty list before reading an address.
     */
    private List<BackAddress> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<BackAddress> getData() {
        return data;
    }

    public void setData(List<BackAddress> data) {
        this.data = data;
    }

    /** One address: receiver, phone, address and postal code. */
    public static class BackAddress extends JsonBean {
        private String receiver;
        private String phone;
        private String address;
        private String postalCode;

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }
    }
}
