/*
 * Wraps a result status and a list of address entries. Each entry pairs province, city and area
 * codes with their display names, and adds the recipient's name and phone, a street address, a
 * postcode, ID-card details and a default flag. Entries are Serializable and have setters for
 * every field, so one can be edited in place and put into a Bundle or Intent extra.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表；省市区为编号，另有名称
 */
public class AddressData {

    private ResultBean result;
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * With no explicit serialVersionUID, Java derives one from the class shape, so adding,
     * removing or retyping a field changes it and breaks reading older serialized copies.
     */
    public static class DataBean implements Serializable {

        /**
         * id is an int here, unlike the long ids in other responses such as InvoiceData.
         */
        private int id;
        private String deliveryName;
        private String deliveryPhone;
        /**
         * The code and its name are separate fields, so calling setProvince leaves provinceName as
         * it was; both must be set to keep them matching.
         */
        private String province;
        private String provinceName;
        /**
         * City and area follow the same pattern: a code field plus a separate name field, each
         * with its own setter.
         */
        private String city;
        private String cityName;
        private String area;
        private String areaName;
        private String address;
        private String postcode;
        /**
         * The four ID-card fields are all plain strings; the two image fields hold text, not file
         * or bitmap data.
         */
        private String deliveryIdcard;
        private String deliveryIdcardName;
        private String deliveryIdcardImg01;
        private String deliveryIdcardImg02;
        /**
         * isDefault is stored as an int rather than a boolean, so any check must compare its
         * numeric value.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getDeliveryPhone() {
            return deliveryPhone;
        }

        public void setDeliveryPhone(String deliveryPhone) {
            this.deliveryPhone = deliveryPhone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getDeliveryIdcard() {
            return deliveryIdcard;
        }

        public void setDeliveryIdcard(String deliveryIdcard) {
            this.deliveryIdcard = deliveryIdcard;
        }

        public String getDeliveryIdcardName() {
            return deliveryIdcardName;
        }

        public void setDeliveryIdcardName(String deliveryIdcardName) {
            this.deliveryIdcardName = deliveryIdcardName;
        }

        public String getDeliveryIdcardImg01() {
            return deliveryIdcardImg01;
        }

        public void setDeliveryIdcardImg01(String deliveryIdcardImg01) {
            this.deliveryIdcardImg01 = deliveryIdcardImg01;
        }

        public String getDeliveryIdcardImg02() {
            return deliveryIdcardImg02;
        }

        public void setDeliveryIdcardImg02(String deliveryIdcardImg02) {
            this.deliveryIdcardImg02 = deliveryIdcardImg02;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
