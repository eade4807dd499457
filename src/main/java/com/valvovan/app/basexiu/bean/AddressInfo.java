/*
 * Holds one delivery address of the user as plain fields, each with a getter and setter, and
 * copy() gives a separate object whose fields can be changed without touching this one. Besides
 * the province, city and region codes with their description texts, it carries the receiver's
 * name, mobile, identity card data, post code and flags. All fields are Strings except one
 * boolean. The class is Serializable and Cloneable, so an instance can be passed whole and
 * duplicated.
 */
package com.valvovan.app.basexiu.bean;

import java.io.Serializable;

public class AddressInfo implements Serializable, Cloneable {

    private String addressInfo;
    /**
     * A boolean that reads false until set. It is kept apart from the String idAuthorized below,
     * and setting one leaves the other as it was.
     */
    private boolean isIdAutorize;
    private String addressId;
    private String rcverName;
    private String mobile;
    private String addressPrefix;
    private String idCard;
    /**
     * Each code field (province, city, region) has a matching ...Desc text. The setters don't keep
     * a pair in step, so callers set both.
     */
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    /**
     * Held as a String, not a boolean, so callers compare its text rather than test it.
     */
    private String isMaster;
    private String postCode;
    private String idAuthorized;
    private String provinceCodeDesc;
    private String regionCodeDesc;
    private String cityCodeDesc;
    private String cityCodeRemark;
    private String idHead;
    private String idTails;
    private String address;

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public boolean getIsIdAutorize() {
        return isIdAutorize;
    }

    public void setIsIdAutorize(boolean isIdAutorize) {
        this.isIdAutorize = isIdAutorize;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getRcverName() {
        return rcverName;
    }

    public void setRcverName(String rcverName) {
        this.rcverName = rcverName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddressPrefix() {
        return addressPrefix;
    }

    public void setAddressPrefix(String addressPrefix) {
        this.addressPrefix = addressPrefix;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getIdAuthorized() {
        return idAuthorized;
    }

    public void setIdAuthorized(String idAuthorized) {
        this.idAuthorized = idAuthorized;
    }

    public String getProvinceCodeDesc() {
        return provinceCodeDesc;
    }

    public void setProvinceCodeDesc(String provinceCodeDesc) {
        this.provinceCodeDesc = provinceCodeDesc;
    }

    public String getRegionCodeDesc() {
        return regionCodeDesc;
    }

    public void setRegionCodeDesc(String regionCodeDesc) {
        this.regionCodeDesc = regionCodeDesc;
    }

    public String getCityCodeDesc() {
        return cityCodeDesc;
    }

    public void setCityCodeDesc(String cityCodeDesc) {
        this.cityCodeDesc = cityCodeDesc;
    }

    public void setCityCodeRemark(String cityCodeRemark) {
        this.cityCodeRemark = cityCodeRemark;
    }

    public String getIdHead() {
        return idHead;
    }

    public void setIdHead(String idHead) {
        this.idHead = idHead;
    }

    public String getIdTails() {
        return idTails;
    }

    public void setIdTails(String idTails) {
        this.idTails = idTails;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** 复制一份 (a shallow copy: every field is a String or a boolean). */
    public AddressInfo copy() {
        // Object.clone puts every field value into a new AddressInfo. Setters on the copy then
        // replace only the copy's own references, so the original keeps its values.
        try {
            return (AddressInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here. The catch only
            // turns the checked exception into an unchecked one, so copy() declares none.
            throw new IllegalStateException(e);
        }
    }
}
