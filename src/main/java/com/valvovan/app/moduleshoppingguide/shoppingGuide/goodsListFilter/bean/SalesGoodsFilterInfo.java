/*
 * Models the filter-conditions data as a two-level tree. The outer list holds groups, each with a
 * type name and its items, and each item has an id, a display name and a goods count. The outer
 * class extends Bean and the nested ones extend JsonBean. The setters and getters do no checks, so
 * any list stays null until it is set.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import org.valvovan.info.Bean;

import java.util.List;

/**
 * 筛选条件数据结构
 */
public class SalesGoodsFilterInfo extends Bean {
    private List<FilterListEntity> filterList;

    public void setFilterList(List<FilterListEntity> filterList) {
        this.filterList = filterList;
    }

    public List<FilterListEntity> getFilterList() {
        return filterList;
    }

    /**
     * One filter group: typeName labels it, and filterItemList holds its choices in the order they
     * were set.
     */
    public static class FilterListEntity extends JsonBean {
        private String typeName;
        private List<FilterItemListEntity> filterItemList;

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setFilterItemList(List<FilterItemListEntity> filterItemList) {
            this.filterItemList = filterItemList;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<FilterItemListEntity> getFilterItemList() {
            return filterItemList;
        }

        /**
         * A single choice within a group. Because goodsNum is an int, it reads 0 when never set.
         */
        public static class FilterItemListEntity extends JsonBean {
            private String filterItemId;
            private String filterItemName;
            private int goodsNum;

            public void setFilterItemId(String filterItemId) {
                this.filterItemId = filterItemId;
            }

            public void setFilterItemName(String filterItemName) {
                this.filterItemName = filterItemName;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public String getFilterItemId() {
                return filterItemId;
            }

            public String getFilterItemName() {
                return filterItemName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }
        }
    }
}
