/*
 * Describes one product for display, extending SimpleGoodsVO with identity, brand, follow state,
 * presale timing, third-party price and customs figures, activity data, colour and size options,
 * image lists and name affixes. Each getter and setter copies its value in or out unchanged, with
 * no validation, derived value or required call order. Most values are text, including prices,
 * dates and flags such as isCustoms. Only commentNum, isFollow, isActivityGoods, primColor,
 * primSize, stateOnsale and brandId are primitives. toString covers every field declared here but
 * none of SimpleGoodsVO's.
 */
package com.valvovan.app.basexiu.bean;

public class GoodsInfo extends SimpleGoodsVO {

    /**
     * Used only by Java serialization, which compares it when an instance is read back; a
     * different number makes streams written before the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String goodsImg;
    private String id;
    /**
     * createDate and createDay are stored as given, with no parsing, so no format is enforced and
     * the two are not kept in step.
     */
    private String createDate;
    private String createDay;
    /**
     * An int, so a product whose count was never set reads 0.
     */
    private int commentNum;

    private String city;
    private String deliveryTime; // 在中文网做预售时的送达时间
    private String flowImgURL; // 服饰商品的展开图

    private String brandName;
    private String brandEnName;
    /**
     * brandName, brandEnName and brandCNName are stored independently; none is derived from
     * another or from brandId.
     */
    private String brandCNName;

    /**
     * Exposed through getIsFollow and setIsFollow rather than isFollow(), so JavaBeans
     * introspection names the property isFollow; renaming the accessors changes that property
     * name.
     */
    private boolean isFollow;
    private String hasLastedDays; // 在中文网做预售时的倒计时
    private String busDisplayType; // 判断中文网上架的业务类型，如预售等

    private String basePrice; // 三方的基本价格
    private String evalCustomsTax; // 三方的展示的关税
    /**
     * A String, so checks against its documented values must use equals; == would compare object
     * identity instead of content.
     */
    private String isCustoms; // 免关：1, 不免关：0
    private String priceComponentName; // 关税计算公式
    private String realCustomsTax; // 实际关税
    private String totalPriceComponent; // 关税计算公式
    private String transportCost ; // 三方运费

    public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDay() {
        return createDay;
    }

    public void setCreateDay(String createDay) {
        this.createDay = createDay;
    }

    public String getBusDisplayType() {
        return busDisplayType;
    }

    public void setBusDisplayType(String busDisplayType) {
        this.busDisplayType = busDisplayType;
    }

    public String getBrandEnName() {
        return brandEnName;
    }

    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    public String getBrandCNName() {
        return brandCNName;
    }

    public void setBrandCNName(String brandCNName) {
        this.brandCNName = brandCNName;
    }

    public String getHasLastedDays() {
        return hasLastedDays;
    }

    public void setHasLastedDays(String hasLastedDays) {
        this.hasLastedDays = hasLastedDays;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Declared among the accessors rather than with the other fields; Java accepts fields anywhere
     * in a class body, and its position does not change what its accessors do.
     */
    private String goodsInnerId;

    public String getGoodsInnerId() {
        return goodsInnerId;
    }

    public void setGoodsInnerId(String goodsInnerId) {
        this.goodsInnerId = goodsInnerId;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public String getEvalCustomsTax() {
        return evalCustomsTax;
    }

    public void setEvalCustomsTax(String evalCustomsTax) {
        this.evalCustomsTax = evalCustomsTax;
    }

    public String getIsCustoms() {
        return isCustoms;
    }

    public void setIsCustoms(String isCustoms) {
        this.isCustoms = isCustoms;
    }

    public String getPriceComponentName() {
        return priceComponentName;
    }

    public void setPriceComponentName(String priceComponentName) {
        this.priceComponentName = priceComponentName;
    }

    public String getRealCustomsTax() {
        return realCustomsTax;
    }

    public void setRealCustomsTax(String realCustomsTax) {
        this.realCustomsTax = realCustomsTax;
    }

    /**
     * priceComponentName and totalPriceComponent are separate Strings; setting one does not touch
     * the other.
     */
    public String getTotalPriceComponent() {
        return totalPriceComponent;
    }

    public void setTotalPriceComponent(String totalPriceComponent) {
        this.totalPriceComponent = totalPriceComponent;
    }

    public String getTransportCost() {
        return transportCost;
    }

    public void setTransportCost(String transportCost) {
        this.transportCost = transportCost;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getFlowImgURL() {
        return flowImgURL;
    }

    public void setFlowImgURL(String flowImgURL) {
        this.flowImgURL = flowImgURL;
    }

    /**
     * Reads a field declared further down; a method body may use any field of its class, whatever
     * the order of declaration.
     */
    public String getStyleMatrix() {
        return styleMatrix;
    }

    public void setStyleMatrix(String styleMatrix) {
        this.styleMatrix = styleMatrix;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    /**
     * 折扣**折
     */
    private String discount;
    /**
     * 是否是活动商品 0 不是且获取不到是否是昨日特价1 是 2 是昨日特价
     */
    private int isActivityGoods;
    /**
     * 活动ID
     */
    private String activity_id;
    /**
     * 颜色
     */
    private String colors;
    /**
     * 尺寸
     */
    private String sizes;
    /**
     * 商品中支信息
     */
    private String description;
    /**
     * 小图信息 多为逗号隔开
     */
    private String imgList;
    /**
     * 大图信息 多为逗号隔开
     */
    private String bigImgList;
    /**
     * 主颜色 0：黑色 1 白色 2：灰色 3：蓝色 4：红色 5：紫色 6：粉色 7：绿色 8：棕色 9：褐色 10：橙色 11：黄色 12：多色
     */
    private int primColor;
    /**
     * 主尺寸 0 XXS 1 XS 2:S 3:M 4:L 5:XL 6:XXL 7:XXXL 8 均码
     */
    private int primSize;
    /**
     * 商品属性
     */
    private String goodsProperties;
    /**
     * 离开时间（昨日特价有）
     */
    private String leaveTime;

    /**
     * 对应尺码表的跳转地址
     */
    private String sizeUrl;
    /**
     * sku商品标志
     */
    private String styleSku;
    /**
     * 运输信息
     */
    private String tranport;

    /**
     * 当前时间
     */
    private String curTime;

    /**
     * 合成图URL 只是针对服饰的合成图
     */
    private String styleMatrix;

    /**
     * Holds whatever String setGoodsDetail receives, and is null until that setter runs.
     */
    private String goodsDetail;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * An int, so an instance never given a value reports 0, the first case in the field comment,
     * with no separate unknown state.
     */
    public int getIsActivityGoods() {
        return isActivityGoods;
    }

    public void setIsActivityGoods(int isActivityGoods) {
        this.isActivityGoods = isActivityGoods;
    }

    /**
     * The underscore in the accessor names makes the bean property activity_id, because
     * introspection derives the property name from the method name.
     */
    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the whole list as one String; nothing in this class splits it, so each caller parses
     * it, and null means no value was set.
     */
    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getBigImgList() {
        return bigImgList;
    }

    public void setBigImgList(String bigImgList) {
        this.bigImgList = bigImgList;
    }

    /**
     * Returns the raw code without mapping it to a name; an unset value reads 0, the first entry
     * in the field comment's colour list.
     */
    public int getPrimColor() {
        return primColor;
    }

    public void setPrimColor(int primColor) {
        this.primColor = primColor;
    }

    /**
     * Returns the raw code unchanged; an unset value reads 0, the first size in the field
     * comment's list.
     */
    public int getPrimSize() {
        return primSize;
    }

    public void setPrimSize(int primSize) {
        this.primSize = primSize;
    }

    public String getGoodsProperties() {
        return goodsProperties;
    }

    public void setGoodsProperties(String goodsProperties) {
        this.goodsProperties = goodsProperties;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getSizeUrl() {
        return sizeUrl;
    }

    public void setSizeUrl(String sizeUrl) {
        this.sizeUrl = sizeUrl;
    }

    public String getStyleSku() {
        return styleSku;
    }

    public void setStyleSku(String styleSku) {
        this.styleSku = styleSku;
    }

    public String getTranport() {
        return tranport;
    }

    public void setTranport(String tranport) {
        this.tranport = tranport;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    /**
     * stateOnsale and brandId are ints that read 0 until set; the four String fields that follow
     * stay null until set.
     */
    private int stateOnsale;
    private int brandId;
    private String supplierName;
    private String supportRejected;
    private String catalogId;
    private String time;
    public int getStateOnsale() {
        return stateOnsale;
    }

    public void setStateOnsale(int stateOnsale) {
        this.stateOnsale = stateOnsale;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupportRejected() {
        return supportRejected;
    }

    public void setSupportRejected(String supportRejected) {
        this.supportRejected = supportRejected;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * time, like curTime and leaveTime, is a plain String; no date parsing or comparison happens
     * in this class.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    
    private String namePre;        //商品前缀
    private String namePost;       //商品后缀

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

    /**
     * Prints all 48 fields this class declares, quoting Strings and printing primitives bare. It
     * never calls super.toString(), so SimpleGoodsVO's state is left out. A null String prints as
     * null inside its quotes.
     */
    @Override
    public String toString() {
        return "GoodsInfo{" +
                "goodsInnerId='" + goodsInnerId + '\'' +
                ", isActivityGoods=" + isActivityGoods +
                ", stateOnsale=" + stateOnsale +
                ", activity_id='" + activity_id + '\'' +
                ", colors='" + colors + '\'' +
                ", sizes='" + sizes + '\'' +
                ", description='" + description + '\'' +
                ", discount='" + discount + '\'' +
                ", imgList='" + imgList + '\'' +
                ", bigImgList='" + bigImgList + '\'' +
                ", primColor=" + primColor +
                ", primSize=" + primSize +
                ", goodsProperties='" + goodsProperties + '\'' +
                ", leaveTime='" + leaveTime + '\'' +
                ", sizeUrl='" + sizeUrl + '\'' +
                ", styleSku='" + styleSku + '\'' +
                ", tranport='" + tranport + '\'' +
                ", curTime='" + curTime + '\'' +
                ", goodsDetail='" + goodsDetail + '\'' +
                ", styleMatrix='" + styleMatrix + '\'' +
                ", supplierName='" + supplierName + '\'' +
                ", supportRejected='" + supportRejected + '\'' +
                ", catalogId='" + catalogId + '\'' +
                ", time='" + time + '\'' +
                ", id='" + id + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createDay='" + createDay + '\'' +
                ", commentNum=" + commentNum +
                ", city='" + city + '\'' +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", flowImgURL='" + flowImgURL + '\'' +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", brandEnName='" + brandEnName + '\'' +
                ", brandCNName='" + brandCNName + '\'' +
                ", isFollow=" + isFollow +
                ", hasLastedDays='" + hasLastedDays + '\'' +
                ", busDisplayType='" + busDisplayType + '\'' +
                ", basePrice='" + basePrice + '\'' +
                ", evalCustomsTax='" + evalCustomsTax + '\'' +
                ", isCustoms='" + isCustoms + '\'' +
                ", priceComponentName='" + priceComponentName + '\'' +
                ", realCustomsTax='" + realCustomsTax + '\'' +
                ", totalPriceComponent='" + totalPriceComponent + '\'' +
                ", transportCost='" + transportCost + '\'' +
                ", goodsImg='" + goodsImg + '\'' +
                ", namePre='" + namePre + '\'' +
                ", namePost='" + namePost + '\'' +
                '}';
    }
}
