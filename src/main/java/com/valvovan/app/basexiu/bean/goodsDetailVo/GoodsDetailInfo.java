/*
 * Extends a simple goods record with the data a goods detail view needs: brand names, detail
 * images, stock and sale state, colour and size choices, properties, SKUs, brand, delivery, price
 * breakdown, price comparison, comments, coupons and promotions. It is a plain data holder whose
 * getters return the stored objects, collections and arrays themselves, so a caller that modifies
 * a returned list or array changes this instance. It can hold a nested GoodsDetailInfo of the same
 * type, and toString prints most fields, recursing into that nested value.
 */
package com.valvovan.app.basexiu.bean.goodsDetailVo;

import com.valvovan.app.basexiu.bean.ComparePriceVO;
import com.valvovan.app.basexiu.bean.DeliverInfo;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.bean.StationCouponInfo;

import java.util.List;
import java.util.Map;

/**
 * ClassName: GoodsDetailInfo
 * Description: 商品最小颗粒度
 */
public class GoodsDetailInfo extends SimpleGoodsVO {
    /**
     * Same type as the enclosing class, so one detail record can wrap another. It defaults to
     * null, and toString prints it through its own toString, which recurses without end if it
     * refers back to this instance.
     */
    private GoodsDetailInfo goodsDetailInfo;
    /**
     * Null until set; getPromptInfoList hands back this same list.
     */
    private List<GoodsPromptInfoVo> promptInfoList;

    /**
     * Both brand names start as the empty string, so their getters return "" rather than null
     * unless a setter stores null.
     */
    private String brandEnName ="";
    private String brandCnName = "";
    /**
     * 商品详情图片
     */
    private String goodsDetail;

    /**
     * 商品详情图片手机版
     */
    private String goodsDetailPhone;

    /**
     * Kept as a string and passed through unchanged; no lookup or validation is done in this
     * class.
     */
    private String categoryId;

    /**
     * packagingGoodsId and supportPackaging are set independently; nothing here requires the id
     * when packaging is supported.
     */
    private String packagingGoodsId;

    /**
     * 收藏商品
     */
    private boolean favorGoods = false;

    /**
     * 收藏品牌
     */
    private boolean favorBrand = false;

    /**
     * 库存
     */
    private int stock;

    /**
     * 商品是否在售
     */
    private String stateOnSale;

    /**
     * 是否支持显示
     */
    private int busDisplayType;

    /**
     * 是否支持礼品包装
     */
    private boolean supportPackaging;

    /**
     * 限购数量
     */
    private int limitSaleNum;

    /**
     * Held as a string, unlike the boolean flags nearby, so callers compare its text rather than
     * test it as true or false.
     */
    private String supportRejected;

    /**
     * 是否允许单独购买 ，true:不允许，false允许
     */
    private boolean notSupportBuyAlone;

    /**
     * 供应商标识
     */
    private String supplierInfo;

    /**
     * 尺码描述
     */
    private String sizeUrl;

    /**
     * 降价促销等
     */
    private String promotionInfo;

    /**
     * 促销规则
     */
    private String promotionRule;

    /**
     * 评论总数
     */
    private int commentNum = 0;

    /**
     * primColor and primSize both default to 0, and nothing in this class relates them to the
     * colors or sizes lists.
     */
    private int  primColor;//默认选中的颜色

    private int primSize;//默认选中的尺寸
    /**
     * Null until set; the getters return these same lists, not copies.
     */
    private List<String> colors;//颜色集合
    private List<String> sizes;//尺寸集合

    /**
     * Stored as given; no method in this class joins them with a colour name.
     */
    private String namePre;//颜色前缀
    private String namePost;//颜色后缀
    /**
     * 商品基本属性集合
     */
    private List<Map<String, String>> goodsProperties;
    /**
     * SKU entries as received; this class does not link them to colors, sizes, primColor or
     * primSize.
     */
    private List<GoodsDetailSkuItemInfo> skuList;

    /**
     * Brand details as an object, kept apart from the brandEnName and brandCnName strings, which
     * are not filled from it.
     */
    private SGoodBrandInfo brandInfo;

    /**
     * The delivery, price breakdown and price comparison sub-objects each stay null until their
     * setter runs, and toString prints all three.
     */
    private DeliverInfo deliverInfo;//配送条目
    private PriceComponentInfo priceComponentInfo;//价格构成
    private ComparePriceVO priceCompareInfo;//比价

    /**
     * Null until set; commentNum is a separate field, so the list size and the count can differ.
     */
    private List<GoodsCommentVOInfo> commentList;//商品评论

    private boolean supportAskBuy; // 是否支持代购

    private FlowersPayMentInfo huaBeiPay; //付款信息

    /**
     * Stored and returned as the same array reference, so a caller that edits the array edits this
     * object's data too; toString does not print it.
     */
    private String[] couponDescList; // 客户端描述列表

    /**
     * 站内优惠券
     */
    private List<StationCouponInfo> couponList;

    /**
     * Structured promotion entries, separate from the promotionInfo and promotionRule strings;
     * toString prints neither this list nor couponList.
     */
    private List<GoodsPromotionInfo> promotionInfos; // 促销信息

    /**
     * Kept as a string code and left out of toString.
     */
    private String zsPriceType;

    /**
     * Detail image list, also left out of toString; null until setDescImgList is called.
     */
    private List<String> descImgList;

    /**
     * Returns the nested record, which is null unless setGoodsDetailInfo was called.
     */
    public GoodsDetailInfo getGoodsDetailInfo() {
        return goodsDetailInfo;
    }

    public String []getCouponDescList() {
        return couponDescList;
    }

    public void setCouponDescList(String [] couponDescList) {
        this.couponDescList = couponDescList;
    }

    public List<StationCouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<StationCouponInfo> couponList) {
        this.couponList = couponList;
    }

    public void setGoodsDetailInfo(GoodsDetailInfo goodsDetailInfo) {
        this.goodsDetailInfo = goodsDetailInfo;
    }

    public List<GoodsPromotionInfo> getPromotionInfos() {
        return promotionInfos;
    }

    public void setPromotionInfos(List<GoodsPromotionInfo> promotionInfos) {
        this.promotionInfos = promotionInfos;
    }

    public FlowersPayMentInfo getHuaBeiPay() {
        return huaBeiPay;
    }

    public void setHuaBeiPay(FlowersPayMentInfo huaBeiPay) {
        this.huaBeiPay = huaBeiPay;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getGoodsDetailPhone() {
        return goodsDetailPhone;
    }

    public void setGoodsDetailPhone(String goodsDetailPhone) {
        this.goodsDetailPhone = goodsDetailPhone;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPackagingGoodsId() {
        return packagingGoodsId;
    }

    public void setPackagingGoodsId(String packagingGoodsId) {
        this.packagingGoodsId = packagingGoodsId;
    }

    public boolean isFavorGoods() {
        return favorGoods;
    }

    public void setFavorGoods(boolean favorGoods) {
        this.favorGoods = favorGoods;
    }

    /**
     * Both favourite flags start false; favorBrand is the one toString does not print.
     */
    public boolean isFavorBrand() {
        return favorBrand;
    }

    public void setFavorBrand(boolean favorBrand) {
        this.favorBrand = favorBrand;
    }

    /**
     * A plain int with no floor; this class accepts negative values and does not compare stock
     * with limitSaleNum.
     */
    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getStateOnSale() {
        return stateOnSale;
    }

    public void setStateOnSale(String stateOnSale) {
        this.stateOnSale = stateOnSale;
    }

    public int getBusDisplayType() {
        return busDisplayType;
    }

    public void setBusDisplayType(int busDisplayType) {
        this.busDisplayType = busDisplayType;
    }

    public boolean isSupportPackaging() {
        return supportPackaging;
    }

    public void setSupportPackaging(boolean supportPackaging) {
        this.supportPackaging = supportPackaging;
    }

    /**
     * Stored as given; this class does not enforce the limit against stock or any purchase
     * quantity.
     */
    public int getLimitSaleNum() {
        return limitSaleNum;
    }

    public void setLimitSaleNum(int limitSaleNum) {
        this.limitSaleNum = limitSaleNum;
    }

    public String getSupportRejected() {
        return supportRejected;
    }

    public void setSupportRejected(String supportRejected) {
        this.supportRejected = supportRejected;
    }

    public List<GoodsCommentVOInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<GoodsCommentVOInfo> commentList) {
        this.commentList = commentList;
    }

    public boolean isNotSupportBuyAlone() {
        return notSupportBuyAlone;
    }

    public void setNotSupportBuyAlone(boolean notSupportBuyAlone) {
        this.notSupportBuyAlone = notSupportBuyAlone;
    }

    public String getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(String supplierInfo) {
        this.supplierInfo = supplierInfo;
    }

    public String getSizeUrl() {
        return sizeUrl;
    }

    public void setSizeUrl(String sizeUrl) {
        this.sizeUrl = sizeUrl;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPrimColor() {
        return primColor;
    }

    public void setPrimColor(int primColor) {
        this.primColor = primColor;
    }

    public int getPrimSize() {
        return primSize;
    }

    public void setPrimSize(int primSize) {
        this.primSize = primSize;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public List<String> getSizes() {
        return sizes;
    }

    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }

    /**
     * Each map is one property entry as received; the list and its maps are returned as stored.
     */
    public List<Map<String, String>> getGoodsProperties() {
        return goodsProperties;
    }

    public void setGoodsProperties(List<Map<String, String>> goodsProperties) {
        this.goodsProperties = goodsProperties;
    }

    public List<GoodsDetailSkuItemInfo> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<GoodsDetailSkuItemInfo> skuList) {
        this.skuList = skuList;
    }

    public SGoodBrandInfo getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(SGoodBrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    public DeliverInfo getDeliverInfo() {
        return deliverInfo;
    }

    public void setDeliverInfo(DeliverInfo deliverInfo) {
        this.deliverInfo = deliverInfo;
    }

    public PriceComponentInfo getPriceComponentInfo() {
        return priceComponentInfo;
    }

    public void setPriceComponentInfo(PriceComponentInfo priceComponentInfo) {
        this.priceComponentInfo = priceComponentInfo;
    }

    public ComparePriceVO getPriceCompareInfo() {
        return priceCompareInfo;
    }

    public void setPriceCompareInfo(ComparePriceVO priceCompareInfo) {
        this.priceCompareInfo = priceCompareInfo;
    }

    public String getBrandEnName() {
        return brandEnName;
    }

    /**
     * Passing null replaces the empty-string default, after which the getter returns null.
     */
    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    public String getBrandCnName() {
        return brandCnName;
    }

    public void setBrandCnName(String brandCnName) {
        this.brandCnName = brandCnName;
    }

    public boolean isSupportAskBuy() {
        return supportAskBuy;
    }

    public void setSupportAskBuy(boolean supportAskBuy) {
        this.supportAskBuy = supportAskBuy;
    }

    public List<GoodsPromptInfoVo> getPromptInfoList() {
        return promptInfoList;
    }

    public void setPromptInfoList(List<GoodsPromptInfoVo> promptInfoList) {
        this.promptInfoList = promptInfoList;
    }

    public String getPromotionRule() {
        return promotionRule;
    }

    public void setPromotionRule(String promotionRule) {
        this.promotionRule = promotionRule;
    }

    public String getNamePre() {
        return namePre;
    }

    public void setNamePre(String namePre) {
        this.namePre = namePre;
    }

    public String getNamePost() {
        return namePost;
    }

    public void setNamePost(String namePost) {
        this.namePost = namePost;
    }

    public String getZsPriceType() {
        return zsPriceType;
    }

    public void setZsPriceType(String zsPriceType) {
        this.zsPriceType = zsPriceType;
    }

    public List<String> getDescImgList() {
        return descImgList;
    }

    public void setDescImgList(List<String> descImgList) {
        this.descImgList = descImgList;
    }

    /**
     * Lists fields in declaration order from goodsDetailInfo to huaBeiPay but omits favorBrand,
     * couponDescList, couponList, promotionInfos, zsPriceType and descImgList. Collections and
     * sub-objects are printed through their own toString, and null values print as "null".
     */
    @Override
    public String toString() {
        return "GoodsDetailInfo{" +
                "goodsDetailInfo=" + goodsDetailInfo +
                ", promptInfoList=" + promptInfoList +
                ", brandEnName='" + brandEnName + '\'' +
                ", brandCnName='" + brandCnName + '\'' +
                ", goodsDetail='" + goodsDetail + '\'' +
                ", goodsDetailPhone='" + goodsDetailPhone + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", packagingGoodsId='" + packagingGoodsId + '\'' +
                ", favorGoods=" + favorGoods +
                ", stock=" + stock +
                ", stateOnSale='" + stateOnSale + '\'' +
                ", busDisplayType=" + busDisplayType +
                ", supportPackaging=" + supportPackaging +
                ", limitSaleNum=" + limitSaleNum +
                ", supportRejected='" + supportRejected + '\'' +
                ", notSupportBuyAlone=" + notSupportBuyAlone +
                ", supplierInfo='" + supplierInfo + '\'' +
                ", sizeUrl='" + sizeUrl + '\'' +
                ", promotionInfo='" + promotionInfo + '\'' +
                ", promotionRule='" + promotionRule + '\'' +
                ", commentNum=" + commentNum +
                ", primColor=" + primColor +
                ", primSize=" + primSize +
                ", colors=" + colors +
                ", sizes=" + sizes +
                ", goodsProperties=" + goodsProperties +
                ", skuList=" + skuList +
                ", brandInfo=" + brandInfo +
                ", deliverInfo=" + deliverInfo +
                ", priceComponentInfo=" + priceComponentInfo +
                ", priceCompareInfo=" + priceCompareInfo +
                ", commentList=" + commentList +
                ", supportAskBuy=" + supportAskBuy +
                ", huaBeiPay=" + huaBeiPay +
                '}';
    }
}
