/*
 * Carries the user's saved sizes from the size-list request as a wrapper list for
 * SizeListActivity. Its SizeInfo entries also serve as the single record inside
 * UserSizeDetailInfo. SizeInfo is Serializable, so a record can be put in an Intent or Bundle.
 */
package com.valvovan.app.moduleothers.other.sizeManager.info;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The sizes the user saved (one per person: a name, sex 1 male 2 female, height, weight and the
 * measurements by name).
 */
public class SizeListInfo extends BaseResponseInfo {
    /**
     * Null when the server sends no list; SizeListActivity then treats it as empty and shows its
     * empty view.
     */
    private List<SizeInfo> sizeList;

    public List<SizeInfo> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<SizeInfo> sizeList) {
        this.sizeList = sizeList;
    }

    public static class SizeInfo implements Serializable {
        private String sizeId;
        private String name;
        /**
         * The list and the editor read only 1 as male; any other value shows as female.
         */
        private int sex;
        /**
         * Height and weight stay as strings; the list appends "cm" and "kg" to them when it builds
         * the summary.
         */
        private String height;
        private String weight;
        /**
         * The editor reads and writes the keys bust, waist, hip and shoe. A missing map or key
         * leaves that field untouched when the form is filled.
         */
        private Map<String, String> measurements;

        public String getSizeId() {
            return sizeId;
        }

        public void setSizeId(String sizeId) {
            this.sizeId = sizeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public Map<String, String> getMeasurements() {
            return measurements;
        }

        public void setMeasurements(Map<String, String> measurements) {
            this.measurements = measurements;
        }
    }
}
