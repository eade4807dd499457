/*
 * Holds a parsed region lookup reply: a success flag, a postcode and an ordered list of code and
 * description pairs, each printed by its own toString.
 */
package com.valvovan.app.modulemine.impl.address.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * Codes of a located province, city and district (in that order) and the district's postcode.
 */
public class RegionCodeInfo extends JsonBean {
    /**
     * Whether the lookup succeeded; toString leaves it out, so a logged instance does not show
     * whether the lookup succeeded.
     */
    private boolean result;
    private String postCode;
    /**
     * Null unless set; toString then prints "regionList=null".
     */
    private List<RegionInfo> regionList;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public List<RegionInfo> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionInfo> regionList) {
        this.regionList = regionList;
    }

    @Override
    public String toString() {
        return "RegionCodeInfo{postCode=" + postCode + ", regionList=" + regionList + "}";
    }

    public static class RegionInfo extends JsonBean {
        private String paramCode;
        private String paramDesc;

        public String getParamCode() {
            return paramCode;
        }

        public void setParamCode(String paramCode) {
            this.paramCode = paramCode;
        }

        public String getParamDesc() {
            return paramDesc;
        }

        public void setParamDesc(String paramDesc) {
            this.paramDesc = paramDesc;
        }

        @Override
        public String toString() {
            // Joins code and description with a colon: code 110000 and description 北京 give
            // "110000:北京", so the outer toString shows a list like "[110000:北京, ...]".
            return paramCode + ":" + paramDesc;
        }
    }
}
