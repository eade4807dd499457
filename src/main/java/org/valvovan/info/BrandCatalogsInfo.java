/*
 * The outer catalog has setters only, so its fields are filled but not read through this class.
 * CatalogInfo is an inner class, not a static one, so each node needs an enclosing
 * BrandCatalogsInfo. getCatalogInfo supplies that by creating a node bound to this object. Child
 * lists nest CatalogInfo recursively, and level marks the depth.
 */
package org.valvovan.info;

import java.util.List;

/**
 * 品类: a top-level catalog with its child catalogs; CatalogInfo is one node of the catalog tree
 * (level 1 to 3), made through getCatalogInfo().
 */
public class BrandCatalogsInfo {
	private int catalogId;
	private int itemCount;
	private int mktType;
	private String display;
	private String catalogName;
	private List<CatalogInfo> catalogList;

	/**
	 * Each call creates a new node tied to this instance; the node is not added to catalogList.
	 */
	public CatalogInfo getCatalogInfo() {
		return new CatalogInfo();
	}

	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setMktType(int mktType) {
		this.mktType = mktType;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	public void setCatalogList(List<CatalogInfo> catalogList) {
		this.catalogList = catalogList;
	}

	/**
	 * Because this class is not static, a node can only be created from an outer instance, either
	 * inside it or as outer.new CatalogInfo().
	 */
	public class CatalogInfo {
		private int catalogId;
		private int itemCount;
		private int mktType;
		private String display;
		private String catalogName;
		private int level;
		/**
		 * Children of this node, null when none were set; a leaf can also hold an empty list.
		 */
		private List<CatalogInfo> catalogList;

		public int getCatalogId() {
			return catalogId;
		}

		public void setCatalogId(int catalogId) {
			this.catalogId = catalogId;
		}

		public int getItemCount() {
			return itemCount;
		}

		public void setItemCount(int itemCount) {
			this.itemCount = itemCount;
		}

		public void setMktType(int mktType) {
			this.mktType = mktType;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public String getCatalogName() {
			return catalogName;
		}

		public void setCatalogName(String catalogName) {
			this.catalogName = catalogName;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		/**
		 * Returns the stored list, not a copy, so any change to it changes this node.
		 */
		public List<CatalogInfo> getCatalogList() {
			return catalogList;
		}

		public void setCatalogList(List<CatalogInfo> catalogList) {
			this.catalogList = catalogList;
		}
	}
}
