/*
 * Pairs a ResponseInfo with a list of BrandItemInfo groups, each holding a name, its own
 * ResponseInfo and a list of BrandInfo entries. The accessors store and return list references
 * directly, without copying.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

public class BrandListInfo {
    private ResponseInfo response;
    private List<BrandItemInfo> list;

    public ResponseInfo getResponse() {
        return response;
    }

    public void setResponse(ResponseInfo response) {
        this.response = response;
    }

    public List<BrandItemInfo> getList() {
        return list;
    }

    public void setList(List<BrandItemInfo> list) {
        this.list = list;
    }

    /**
     * BrandItemInfo is a static nested class, so this factory is only a convenience: the result is
     * not tied to this object and is not added to the list.
     */
    public BrandItemInfo createBrandItemInfo() {
        return new BrandItemInfo();
    }

    public static class BrandItemInfo {

        private ResponseInfo responseInfo;
        private String name;
        private List<BrandInfo> brandList;

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        public void setResponseInfo(ResponseInfo responseInfo) {
            this.responseInfo = responseInfo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<BrandInfo> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandInfo> brandList) {
            this.brandList = brandList;
        }
    }

}
