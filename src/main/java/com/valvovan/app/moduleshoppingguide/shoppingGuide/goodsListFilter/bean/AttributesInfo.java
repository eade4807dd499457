/*
 * Holds one selectable filter attribute: an id, a display name, optional price bounds and an item
 * count. IFilterUtils keeps lists of these per facet name and matches entries by id.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean;

public class AttributesInfo {
	
	private String name;
	private String id;
	private String startPrice;
	private String endPrice;
	private int itemCount;

	/**
	 * Defaults to 2; buildAttributes sets it to 4 for entries built with FILTER_TYPE_SALE_LIST.
	 */
	private int type = 2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	public String getEndPrice() {
		return endPrice;
	}

	public void setEndPrice(String endPrice) {
		this.endPrice = endPrice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
