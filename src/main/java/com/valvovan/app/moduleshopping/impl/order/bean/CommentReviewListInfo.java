/*
 * Holds the list of goods awaiting a review, plus a ResponseInfo. Data goes in through setters and
 * comes out through getters, with no logic in between. Both entry types are non-static inner
 * classes, so every instance is tied to an enclosing CommentReviewListInfo, and the create methods
 * supply that instance. A typical build creates the outer object, calls createGoodsCommentInfo for
 * each entry, calls createCatProdAttrInfo on an entry for its attributes, then passes the filled
 * lists to the setters.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

public class CommentReviewListInfo {


    /**未评论订单信息**/
    private List<GoodsCommentInfo> goodsCommentListInfo;

    /**返回信息**/
    private ResponseInfo responseInfo;

    /**
     * 为商品信息实例化一个对象
     */
    public GoodsCommentInfo createGoodsCommentInfo(){
        // GoodsCommentInfo is a non-static inner class, so it can only be built with an enclosing
        // instance. This returns one bound to this object, the same as outer.new
        // GoodsCommentInfo() from outside. The new entry is not added to goodsCommentListInfo: the
        // caller puts it in a list and calls setGoodsCommentListInfo.
        return new GoodsCommentInfo();
    }

    /**
     * Returns the stored list reference itself, or null if the setter was never called, so changes
     * made through it are seen by this object.
     */
    public List<GoodsCommentInfo> getGoodsCommentListInfo() {
        return goodsCommentListInfo;
    }

    public void setGoodsCommentListInfo(List<GoodsCommentInfo> goodsCommentListInfo) {
        this.goodsCommentListInfo = goodsCommentListInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    /**
     * One goods entry: brand names, identifiers, display data, price and three float ratings.
     * String fields stay null and the ratings stay 0.0f until their setters run.
     */
    public class GoodsCommentInfo{

        /**品牌名称**/
        private String brandCNName;

        /**品牌英文名称**/
        private String brandEnName;

        public String getBrandCNName() {
            return brandCNName;
        }

        public void setBrandCNName(String brandCNName) {
            this.brandCNName = brandCNName;
        }

        public String getBrandEnName() {
            return brandEnName;
        }

        public void setBrandEnName(String brandEnName) {
            this.brandEnName = brandEnName;
        }

        public String getProductCatentryID() {
            return productCatentryID;
        }

        public void setProductCatentryID(String productCatentryID) {
            this.productCatentryID = productCatentryID;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        /**商品编码 ProductCatentryID**/
        private String productCatentryID;

        /**SKU编码**/
        private String skuCode;

        /**品牌满意度**/
        private float brandpreferencebar;

        /**品牌质量**/
        private float brandqualitybar;

        /**描述相符**/
        private float descriptionbar;

        /**
         * The three rating setters store any float as given: no range is checked, so a negative or
         * very large value is kept unchanged.
         */
        public void setBrandpreferencebar(float brandpreferencebar) {
            this.brandpreferencebar = brandpreferencebar;
        }

        public void setBrandqualitybar(float brandqualitybar) {
            this.brandqualitybar = brandqualitybar;
        }

        public void setDescriptionbar(float descriptionbar) {
            this.descriptionbar = descriptionbar;
        }

        /**
         * CatProdAttrInfo is an inner class of the outer CommentReviewListInfo, not of this entry.
         * The object made here is therefore bound to the same outer instance as this entry. As
         * with the outer create method, the result is not added to catProdAttrListInfo.
         */
        public CatProdAttrInfo createCatProdAttrInfo(){
            return new CatProdAttrInfo();
        }

        /**商品名**/
        private String prdName;

        /**图片url**/
        private String imgUrl;
        /**颜色**/
        private String color;

        /**尺码**/
        private String size;

        /**其他信息**/
        private List<CatProdAttrInfo> catProdAttrListInfo;

        public String getPrdName() {
            return prdName;
        }

        public void setPrdName(String prdName) {
            this.prdName = prdName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public List<CatProdAttrInfo> getCatProdAttrListInfo() {
            return catProdAttrListInfo;
        }

        public void setCatProdAttrListInfo(List<CatProdAttrInfo> catProdAttrListInfo) {
            this.catProdAttrListInfo = catProdAttrListInfo;
        }

        /**
         * price is a String, so a caller doing arithmetic must parse it and handle null or
         * non-numeric text itself.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSellType() {
            return sellType;
        }

        public void setSellType(String sellType) {
            this.sellType = sellType;
        }

        private String price;

        private String sellType;

    }

    /**
     * One extra attribute of a goods entry. attrType is an int that reads 0 when never set, so an
     * unset type cannot be told from a type of 0.
     */
    public class CatProdAttrInfo{

        /**属性数量**/
        private String attrQty;

        /**属性名称**/
        private String attrName;

        public String getAttrQty() {
            return attrQty;
        }

        public void setAttrQty(String attrQty) {
            this.attrQty = attrQty;
        }

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public int getAttrType() {
            return attrType;
        }

        public void setAttrType(int attrType) {
            this.attrType = attrType;
        }

        public String getAttrItemList() {
            return attrItemList;
        }

        public void setAttrItemList(String attrItemList) {
            this.attrItemList = attrItemList;
        }

        private int attrType;


        private String attrItemList;
    }


}
