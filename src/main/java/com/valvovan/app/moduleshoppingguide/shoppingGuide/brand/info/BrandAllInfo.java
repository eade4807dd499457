/*
 * Holds one facet of a brand filter result: scalar facet fields, a list of AttributesInfo values,
 * a list of BrandCatalogsInfo.CatalogInfo entries, and a list of further BrandAllInfo objects, so
 * instances can nest into a tree. Each setter stores the reference it is given and each getter
 * returns that same reference, so a caller's later changes to a list show through the getter.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;

import java.util.List;

public class BrandAllInfo {
    private int facetId;
    private String facetType;
    private String facetDisplay;
    private String facetFieldName;
    private List<AttributesInfo> attList;
    /**
     * The elements are non-static inner-class instances, so each must be built from a
     * BrandCatalogsInfo object, for example through its createCatalogInfo method.
     */
    private List<BrandCatalogsInfo.CatalogInfo> catalogList;
    private List<BrandAllInfo> brandAllInfos;

    public List<BrandAllInfo> getBrandAllInfos() {
        return brandAllInfos;
    }

    public void setBrandAllInfos(List<BrandAllInfo> brandAllInfos) {
        this.brandAllInfos = brandAllInfos;
    }

    public List<BrandCatalogsInfo.CatalogInfo> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<BrandCatalogsInfo.CatalogInfo> catalogList) {
        this.catalogList = catalogList;
    }

    /**
     * Returns a fresh, unfilled AttributesInfo and does not add it to attList.
     */
    public AttributesInfo createAttributesInfo() {
        return new AttributesInfo();
    }

    public void setFacetId(int facetId) {
        this.facetId = facetId;
    }

    public String getFacetType() {
        return facetType;
    }

    public void setFacetType(String facetType) {
        this.facetType = facetType;
    }

    public String getFacetDisplay() {
        return facetDisplay;
    }

    public void setFacetDisplay(String facetDisplay) {
        this.facetDisplay = facetDisplay;
    }

    public void setFacetFieldName(String facetFieldName) {
        this.facetFieldName = facetFieldName;
    }

    public List<AttributesInfo> getAttList() {
        return attList;
    }

    public void setAttList(List<AttributesInfo> attList) {
        this.attList = attList;
    }
}
