/*
 * Holds one user-info response: a ResultBean next to a DataBean of account fields such as counts,
 * levels, contact and profile values. Both classes are plain mutable holders with no logic, so
 * whatever fills them (for example a JSON mapper using the setters or fields) decides every value.
 * Getters hand back the stored references as is, and nothing is validated or derived.
 */
package com.valvovan.project.app.account.data;

import com.valvovan.project.app.data.ResultBean;

import java.util.List;

public class UserInfoData {

    /**
     * Null until setData is called; callers must check before reading the account fields.
     */
    private DataBean data;
    /**
     * Separate from data, so a response can carry a result while data stays null.
     */
    private ResultBean result;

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
     * Static nested, so a DataBean can be built and filled without any enclosing UserInfoData
     * instance.
     */
    public static class DataBean {

        /**
         * Every int field defaults to 0 when never set, so an unset count or level reads the same
         * as a real zero.
         */
        private int point;
        private int fansnNumber;
        private int collectNumber;
        private int attentionBrandCount;
        private int mailUnreadCount;
        private int memberIdentity;
        private int designerLevel;
        private int id;
        private int attentionNumber;
        private int spreadLevel;
        /**
         * The only floating-point field; a value such as 12.5 keeps its fraction, unlike the int
         * counters.
         */
        private double plb;
        /**
         * Object-typed fields take whatever value is assigned, with no fixed type; readers must
         * check the runtime type (or null) before casting.
         */
        private Object name;
        private int spreadStatus;
        private int isAnchor;
        private int designerStatus;
        private int memberLevel;
        private Object accountQq;
        private Object accountWeibo;
        private Object accountWeixin;
        private Object area;
        private Object bindGuide;
        private Object bindShop;
        private Object birthday;
        private Object city;
        private Object constellation;
        private Object province;
        private int favorProductCount;
        /**
         * String fields default to null, not an empty string, when never set.
         */
        private String phone;
        private String nickName;
        private Object sex;
        private String picUrl;
        /**
         * Null until set; no empty list is created by default.
         */
        private List<String> tagsList;

        /**
         * Returns the raw Object with no conversion; the same holds for every Object-typed getter
         * here.
         */
        public Object getBindGuide() {
            return bindGuide;
        }

        public void setBindGuide(Object bindGuide) {
            this.bindGuide = bindGuide;
        }

        /**
         * Typed as Object, not a date, so any parsing is left to the caller.
         */
        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public int getAttentionNumber() {
            return attentionNumber;
        }

        public void setAttentionNumber(int attentionNumber) {
            this.attentionNumber = attentionNumber;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public int getSpreadStatus() {
            return spreadStatus;
        }

        public void setSpreadStatus(int spreadStatus) {
            this.spreadStatus = spreadStatus;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getDesignerStatus() {
            return designerStatus;
        }

        public void setDesignerStatus(int designerStatus) {
            this.designerStatus = designerStatus;
        }

        public int getIsAnchor() {
            return isAnchor;
        }

        public void setIsAnchor(int isAnchor) {
            this.isAnchor = isAnchor;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getMailUnreadCount() {
            return mailUnreadCount;
        }

        public void setMailUnreadCount(int mailUnreadCount) {
            this.mailUnreadCount = mailUnreadCount;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public Object getConstellation() {
            return constellation;
        }

        public void setConstellation(Object constellation) {
            this.constellation = constellation;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCollectNumber() {
            return collectNumber;
        }

        public void setCollectNumber(int collectNumber) {
            this.collectNumber = collectNumber;
        }

        public Object getAccountWeixin() {
            return accountWeixin;
        }

        public void setAccountWeixin(Object accountWeixin) {
            this.accountWeixin = accountWeixin;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public void setMemberLevel(int memberLevel) {
            this.memberLevel = memberLevel;
        }

        /**
         * Typed as Object, so the stored value may be a number, a string or null, depending on
         * what was assigned.
         */
        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        /**
         * Returns the stored double as is; no rounding is done here.
         */
        public double getPlb() {
            return plb;
        }

        public void setPlb(double plb) {
            this.plb = plb;
        }

        public int getAttentionBrandCount() {
            return attentionBrandCount;
        }

        public void setAttentionBrandCount(int attentionBrandCount) {
            this.attentionBrandCount = attentionBrandCount;
        }

        public Object getBindShop() {
            return bindShop;
        }

        public void setBindShop(Object bindShop) {
            this.bindShop = bindShop;
        }

        public Object getAccountWeibo() {
            return accountWeibo;
        }

        public void setAccountWeibo(Object accountWeibo) {
            this.accountWeibo = accountWeibo;
        }

        public int getFavorProductCount() {
            return favorProductCount;
        }

        public void setFavorProductCount(int favorProductCount) {
            this.favorProductCount = favorProductCount;
        }

        public Object getAccountQq() {
            return accountQq;
        }

        public void setAccountQq(Object accountQq) {
            this.accountQq = accountQq;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Typed as Object even though nickName beside it is a String; the two are kept as separate
         * fields.
         */
        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        /**
         * Accessor pair keeps the field's spelling, so any mapping by property name must use
         * fansnNumber as written.
         */
        public int getFansnNumber() {
            return fansnNumber;
        }

        public void setFansnNumber(int fansnNumber) {
            this.fansnNumber = fansnNumber;
        }

        public int getSpreadLevel() {
            return spreadLevel;
        }

        public void setSpreadLevel(int spreadLevel) {
            this.spreadLevel = spreadLevel;
        }

        public int getMemberIdentity() {
            return memberIdentity;
        }

        public void setMemberIdentity(int memberIdentity) {
            this.memberIdentity = memberIdentity;
        }

        public int getDesignerLevel() {
            return designerLevel;
        }

        public void setDesignerLevel(int designerLevel) {
            this.designerLevel = designerLevel;
        }

        /**
         * Returns the same list reference that was stored, so changes made through it show up in
         * this bean.
         */
        public List<String> getTagsList() {
            return tagsList;
        }

        /**
         * Stores the given reference without copying; later changes to the caller's list are seen
         * here too.
         */
        public void setTagsList(List<String> tagsList) {
            this.tagsList = tagsList;
        }
    }
}
