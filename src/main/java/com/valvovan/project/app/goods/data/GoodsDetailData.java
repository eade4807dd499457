/*
 * Holds a product detail response: a status ResultBean and one DataBean. DataBean carries the
 * product's text and numeric fields, a BrandBean, a list of SkuListBean groups and a list of
 * AttributeListBean parameters. Each SKU group names its first attribute value, lists its images
 * and holds SkuAndPriceListBean rows. Each row names the second attribute value, with its prices
 * and two stock counts. Each parameter lists its values, each with an int checked flag.
 */
package com.valvovan.project.app.goods.data;

import com.valvovan.project.app.data.ResultBean;
import java.io.Serializable;
import java.util.List;

/**
 * 商品详情：基本信息、品牌、按第一属性（颜色）分组的SKU和价格库存、商品参数
 */
public class GoodsDetailData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, along with every nested type, so the whole detail graph can be written by Java
     * serialization; a new nested field type must be Serializable too, or writing throws
     * NotSerializableException. The outer GoodsDetailData is not Serializable, so only DataBean
     * can be passed that way.
     */
    public static class DataBean implements Serializable {

        private long productId;
        private String productName;
        private String mainImgUrl;
        /**
         * Kept as one string; nothing here parses or checks it.
         */
        private String productDetail;
        private String supplierId;
        private String supplierName;
        private String deliveryRegion;
        /**
         * Two ints read separately as a range; nothing here checks that the minimum is not above
         * the maximum.
         */
        private int saleDaysMin;
        private int saleDaysMax;
        private int tariffType;
        private int hasFavor;
        private int isInvalid;
        private String firstClassName;
        private String subClassName;
        private BrandBean brand;
        /**
         * Groups keyed by the first attribute; the second attribute's options live inside each
         * group, so finding one SKU takes two levels of lookup.
         */
        private List<SkuListBean> skuList;
        private List<AttributeListBean> attributeList;

        public long getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getMainImgUrl() {
            return mainImgUrl;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getDeliveryRegion() {
            return deliveryRegion;
        }

        public int getSaleDaysMin() {
            return saleDaysMin;
        }

        public int getSaleDaysMax() {
            return saleDaysMax;
        }

        public int getTariffType() {
            return tariffType;
        }

        public int getHasFavor() {
            return hasFavor;
        }

        /**
         * The product's favourite flag has a setter, so it can be changed on this object after
         * parsing without fetching the detail again.
         */
        public void setHasFavor(int hasFavor) {
            this.hasFavor = hasFavor;
        }

        public int getIsInvalid() {
            return isInvalid;
        }

        public String getFirstClassName() {
            return firstClassName;
        }

        public String getSubClassName() {
            return subClassName;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public static class BrandBean implements Serializable {

            private long brandId;
            private String brandCname;
            private String brandLogo;
            /**
             * Named as it stands; only read through a getter here.
             */
            private int modifyuser;
            private int hasFavor;

            public long getBrandId() {
                return brandId;
            }

            public String getBrandCname() {
                return brandCname;
            }

            public String getBrandLogo() {
                return brandLogo;
            }

            public int getModifyuser() {
                return modifyuser;
            }

            public int getHasFavor() {
                return hasFavor;
            }

            /**
             * The brand has its own favourite flag, separate from the product's hasFavor and
             * likewise changeable after parsing.
             */
            public void setHasFavor(int hasFavor) {
                this.hasFavor = hasFavor;
            }
        }

        public static class SkuListBean implements Serializable {

            private String firstClassAttrName;
            private List<String> imgUrlList;
            /**
             * Rows under one first-attribute group, each carrying its own skuId and second
             * attribute name.
             */
            private List<SkuAndPriceListBean> skuAndPriceList;

            public String getFirstClassAttrName() {
                return firstClassAttrName;
            }

            public List<String> getImgUrlList() {
                return imgUrlList;
            }

            public List<SkuAndPriceListBean> getSkuAndPriceList() {
                return skuAndPriceList;
            }

            public static class SkuAndPriceListBean implements Serializable {

                private String skuId;
                private String subClassAttrName;
                /**
                 * Both prices are doubles, so any arithmetic on them is subject to floating-point
                 * rounding.
                 */
                private double sellingPrice;
                private double markOffPrice;
                /**
                 * stockBlance and stockPreCost are separate int counts; this class does not
                 * combine them into one available amount.
                 */
                private int stockBlance;
                private int stockPreCost;

                public String getSkuId() {
                    return skuId;
                }

                public String getSubClassAttrName() {
                    return subClassAttrName;
                }

                public double getSellingPrice() {
                    return sellingPrice;
                }

                public double getMarkOffPrice() {
                    return markOffPrice;
                }

                public int getStockBlance() {
                    return stockBlance;
                }

                public int getStockPreCost() {
                    return stockPreCost;
                }
            }
        }

        /**
         * A parameter has a name and a list of values; unlike skuList, it carries no prices or
         * stock.
         */
        public static class AttributeListBean implements Serializable {

            private String attrName;
            private List<AttrValListBean> attrValList;

            public String getAttrName() {
                return attrName;
            }

            public List<AttrValListBean> getAttrValList() {
                return attrValList;
            }

            public static class AttrValListBean implements Serializable {

                private String attrValueName;
                /**
                 * An int flag rather than a boolean, read as given.
                 */
                private int hasChecked;

                public String getAttrValueName() {
                    return attrValueName;
                }

                public int getHasChecked() {
                    return hasChecked;
                }
            }
        }
    }
}
