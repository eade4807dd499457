/*
 * Acts as the outer holder for CatalogInfo, a catalog node that can hold child nodes of its own
 * type together with a level and an item count. Because CatalogInfo is a non-static inner class,
 * every node needs an enclosing BrandCatalogsInfo, which createCatalogInfo supplies.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

import java.util.List;

public class BrandCatalogsInfo {

    /**
     * Creates a node bound to this object as its enclosing instance, with null strings, a null
     * child list and zero ints.
     */
    public CatalogInfo createCatalogInfo() {
        return new CatalogInfo();
    }

    public class CatalogInfo {
        private String catalogId;
        private String catalogName;
        private int mktType;
        private String display;
        /**
         * Stays null until set, so code walking the tree has to handle a null child list as well
         * as an empty one.
         */
        private List<CatalogInfo> catalogList;
        private int level;
        private int itemCount;

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int mItemCount) {
            this.itemCount = mItemCount;
        }

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public void setMktType(int mktType) {
            this.mktType = mktType;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public List<CatalogInfo> getCatalogList() {
            return catalogList;
        }

        public void setCatalogList(List<CatalogInfo> catalogList) {
            this.catalogList = catalogList;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

}
