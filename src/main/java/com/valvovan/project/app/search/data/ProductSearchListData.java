/*
 * Holds one product search response as plain mutable beans: a result status pair, and a data block
 * with paging counters, filter option lists, a raw attribute object and the matched products.
 * Nothing here validates or computes anything; each getter hands back the stored field itself and
 * each setter replaces it. Lists you get back are therefore the same instances held inside, and
 * changes made through them are seen by every holder. Unset ints and longs read as 0, and unset
 * objects and lists read as null, so callers must null-check before iterating.
 */
package com.valvovan.project.app.search.data;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Top-level envelope with two independent parts; no constructor or setter fills a default, so
 * either part can be null when it was never set.
 */
public class ProductSearchListData {
    private DataBean data;
    private ResultBean result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Status pair kept as two strings; nothing here parses code as a number or compares it, so any
     * success test lives with the caller and must compare text, not ints.
     */
    public static class ResultBean {
        private String result;
        private String code;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Payload of one result page; pageNum, totalCount and totalPage are stored exactly as given
     * and are never checked against each other or against the size of esProducts.
     */
    public static class DataBean {
        private int pageNum;
        private int totalCount;
        private int totalPage;
        /**
         * Kept as an untyped Gson tree rather than a bean, so its keys and value shapes are not
         * fixed here; readers must probe it member by member and handle missing ones themselves.
         */
        private JsonObject attrs;
        /**
         * Each filter option list holds bare strings; the bean carries no ids or counts alongside
         * them.
         */
        private List<String> brands;
        /**
         * The field name categorys is used as it stands; no field in the file has a name
         * annotation, so a reflective JSON binder such as Gson matches keys by these exact
         * spellings, and renaming a field changes which key fills it.
         */
        private List<String> categorys;
        /**
         * Matched products for the current page; null and empty are distinct states, with null
         * meaning the list was never set.
         */
        private List<EsProductsBean> esProducts;
        private List<String> prices;
        private List<String> colors;
        private List<String> taglias;
        private List<String> deliveryRegions;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored JsonObject itself, so edits made through it change this bean's attrs
         * as well.
         */
        public JsonObject getAttrs() {
            return attrs;
        }

        public void setAttrs(JsonObject attrs) {
            this.attrs = attrs;
        }

        public List<String> getBrands() {
            return brands;
        }

        public void setBrands(List<String> brands) {
            this.brands = brands;
        }

        public List<String> getCategorys() {
            return categorys;
        }

        public void setCategorys(List<String> categorys) {
            this.categorys = categorys;
        }

        public List<EsProductsBean> getEsProducts() {
            return esProducts;
        }

        public void setEsProducts(List<EsProductsBean> esProducts) {
            this.esProducts = esProducts;
        }

        public List<String> getPrices() {
            return prices;
        }

        public void setPrices(List<String> prices) {
            this.prices = prices;
        }

        public List<String> getColors() {
            return colors;
        }

        public void setColors(List<String> colors) {
            this.colors = colors;
        }

        public List<String> getTaglias() {
            return taglias;
        }

        public void setTaglias(List<String> taglias) {
            this.taglias = taglias;
        }

        public List<String> getDeliveryRegions() {
            return deliveryRegions;
        }

        public void setDeliveryRegions(List<String> deliveryRegions) {
            this.deliveryRegions = deliveryRegions;
        }

        /**
         * One matched product as a flat record: prices are strings, time stamps are longs and most
         * ids are ints, while productSid, productCode and productNo are strings, so comparing or
         * storing them together needs explicit conversion.
         */
        public static class EsProductsBean {
            private int auditBy;
            /**
             * auditTime, createdTime, modifyTime and shelveUpTime are longs with no unit stated
             * here; each is 0 when never set, and callers must not read that 0 as a real time.
             */
            private long auditTime;
            /**
             * brandIdNames is one string kept apart from brandName and brandNameEn; any splitting
             * of it is left to the reader.
             */
            private String brandIdNames;
            private String brandName;
            private String brandNameEn;
            private int brandSid;
            private int createBy;
            private long createdTime;
            /**
             * cuPrice and originalPrice are text, so sorting or comparing them needs parsing
             * first; compared as strings, "9.00" sorts after "10.00" because '9' follows '1'.
             */
            private String cuPrice;
            private String deliveryRegion;
            private int deliveryType;
            private int firstClassId;
            private String firstClassName;
            /**
             * isInvalid and isRecommend are ints, not booleans, so the bean keeps whatever number
             * it was given and callers decide which value counts as set.
             */
            private int isInvalid;
            private int isRecommend;
            private int modifyBy;
            private long modifyTime;
            private String originalPrice;
            private String proPictDir;
            private String productCode;
            private String productName;
            private String productNo;
            /**
             * productSid is a string while brandSid and supplySid are ints, so these ids cannot
             * share one lookup type.
             */
            private String productSid;
            private int productState;
            /**
             * saleDaysMin and saleDaysMax are stored independently; nothing keeps min at or below
             * max, so a range is consistent only if the caller sets both.
             */
            private int saleDaysMax;
            private int saleDaysMin;
            private int shelveUpBy;
            private long shelveUpTime;
            private String spell;
            private int subClassId;
            private String subClassName;
            private int supplySid;
            private int tariffType;
            private int unitId;

            /**
             * Accessors below follow no field order and none adds logic; each reads or overwrites
             * exactly one field.
             */
            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public int getSubClassId() {
                return subClassId;
            }

            public void setSubClassId(int subClassId) {
                this.subClassId = subClassId;
            }

            public int getTariffType() {
                return tariffType;
            }

            public void setTariffType(int tariffType) {
                this.tariffType = tariffType;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getAuditBy() {
                return auditBy;
            }

            public void setAuditBy(int auditBy) {
                this.auditBy = auditBy;
            }

            public String getFirstClassName() {
                return firstClassName;
            }

            public void setFirstClassName(String firstClassName) {
                this.firstClassName = firstClassName;
            }

            public String getSubClassName() {
                return subClassName;
            }

            public void setSubClassName(String subClassName) {
                this.subClassName = subClassName;
            }

            public int getFirstClassId() {
                return firstClassId;
            }

            public void setFirstClassId(int firstClassId) {
                this.firstClassId = firstClassId;
            }

            public int getShelveUpBy() {
                return shelveUpBy;
            }

            public void setShelveUpBy(int shelveUpBy) {
                this.shelveUpBy = shelveUpBy;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProPictDir() {
                return proPictDir;
            }

            public void setProPictDir(String proPictDir) {
                this.proPictDir = proPictDir;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public int getSaleDaysMax() {
                return saleDaysMax;
            }

            public void setSaleDaysMax(int saleDaysMax) {
                this.saleDaysMax = saleDaysMax;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public int getUnitId() {
                return unitId;
            }

            public void setUnitId(int unitId) {
                this.unitId = unitId;
            }

            public String getProductNo() {
                return productNo;
            }

            public void setProductNo(String productNo) {
                this.productNo = productNo;
            }

            public long getShelveUpTime() {
                return shelveUpTime;
            }

            public void setShelveUpTime(long shelveUpTime) {
                this.shelveUpTime = shelveUpTime;
            }

            public int getModifyBy() {
                return modifyBy;
            }

            public void setModifyBy(int modifyBy) {
                this.modifyBy = modifyBy;
            }

            public String getSpell() {
                return spell;
            }

            public void setSpell(String spell) {
                this.spell = spell;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getProductSid() {
                return productSid;
            }

            public void setProductSid(String productSid) {
                this.productSid = productSid;
            }

            public int getSaleDaysMin() {
                return saleDaysMin;
            }

            public void setSaleDaysMin(int saleDaysMin) {
                this.saleDaysMin = saleDaysMin;
            }

            public String getBrandIdNames() {
                return brandIdNames;
            }

            public void setBrandIdNames(String brandIdNames) {
                this.brandIdNames = brandIdNames;
            }

            public int getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(int deliveryType) {
                this.deliveryType = deliveryType;
            }

            public int getIsInvalid() {
                return isInvalid;
            }

            public void setIsInvalid(int isInvalid) {
                this.isInvalid = isInvalid;
            }

            public int getProductState() {
                return productState;
            }

            public void setProductState(int productState) {
                this.productState = productState;
            }

            public int getCreateBy() {
                return createBy;
            }

            public void setCreateBy(int createBy) {
                this.createBy = createBy;
            }

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }

            public int getSupplySid() {
                return supplySid;
            }

            public void setSupplySid(int supplySid) {
                this.supplySid = supplySid;
            }

            public long getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(long auditTime) {
                this.auditTime = auditTime;
            }

            public String getBrandNameEn() {
                return brandNameEn;
            }

            public void setBrandNameEn(String brandNameEn) {
                this.brandNameEn = brandNameEn;
            }

            public String getDeliveryRegion() {
                return deliveryRegion;
            }

            public void setDeliveryRegion(String deliveryRegion) {
                this.deliveryRegion = deliveryRegion;
            }

            public int getBrandSid() {
                return brandSid;
            }

            public void setBrandSid(int brandSid) {
                this.brandSid = brandSid;
            }

            /**
             * Returns the raw price text; null here means the price was never set, not that it is
             * zero.
             */
            public String getCuPrice() {
                return cuPrice;
            }

            public void setCuPrice(String cuPrice) {
                this.cuPrice = cuPrice;
            }
        }
    }
}
