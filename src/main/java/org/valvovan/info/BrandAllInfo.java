/*
 * Holds a facet's id, type, field name and display name along with its list of values.
 * facetFieldName has a setter only. getAttributesInfo gives a fresh empty value object, separate
 * from attList.
 */
package org.valvovan.info;

import java.util.List;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;

/**
 * 筛选属性组 (facet): its display name and the values (AttributesInfo) that can be chosen.
 */
public class BrandAllInfo {
	private int facetId;
	private String facetType;
	private String facetFieldName;
	private String facetDisplay;
	private List<AttributesInfo> attList;

	/**
	 * Each call makes a new empty AttributesInfo; it neither reads attList nor adds to it.
	 */
	public AttributesInfo getAttributesInfo() {
		return new AttributesInfo();
	}

	public int getFacetId() {
		return facetId;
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

	public void setFacetFieldName(String facetFieldName) {
		this.facetFieldName = facetFieldName;
	}

	public String getFacetDisplay() {
		return facetDisplay;
	}

	public void setFacetDisplay(String facetDisplay) {
		this.facetDisplay = facetDisplay;
	}

	/**
	 * Returns the stored list itself, which is null until setAttList is called.
	 */
	public List<AttributesInfo> getAttList() {
		return attList;
	}

	public void setAttList(List<AttributesInfo> attList) {
		this.attList = attList;
	}
}
