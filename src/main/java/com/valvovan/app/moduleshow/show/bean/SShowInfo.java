/*
 * Holds the data of one show post as a plain bean: the poster's identity, text, counts and 0/1
 * flags, and lists of pictures, praising users, comments, topics, labels, coupons and suggested
 * users. It also holds product, price and brand fields and an optional nested SShowInfo in showVO.
 * Every member is a field with a getter and setter, except toString, which joins most fields into
 * one string. No setter checks or converts its value, so whatever is stored is returned unchanged.
 * Fields start at 0, 0L, false or null until set, and getters for lists and arrays hand out the
 * stored reference itself.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.modulemine.impl.myCollectList.info.show.LabelInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.bean.VideoInfo;

import java.util.List;

public class SShowInfo extends SBean {
	//（User）用户信息
	private long id;//秀场主键
    private long userId;//用户id
    private String petName;//用户昵称
    private String headPortrait;//用户头像
    /**
     * Left unset it reads 0, which the comment maps to not following; the FOLLOWFLAG constants
     * further down give names to 1, 0 and -1.
     */
    private int followFlag;//关注标志 0：未关注 1：已关注
    private String publishDate;//发布时间
    private String content;//秀场内容
    /**
     * Kept as an int here, while SSimpleShowInfo stores terminal as a String and names 4 as
     * TERMINAL_ANDROID.
     */
    private int terminal;//秀场内容所属终端
    private int picNum;//图片数
    private int praisedNum;//点赞数
    /**
     * Only the 0/1 state lives here and the count lives in praisedNum; the two are stored
     * independently, so setting one does not update the other.
     */
    private int praiseFlag;//点赞标识 0：未点赞 1：已点赞
    private int commentNum;//评论数
    /**
     * A page count, not a comment count: commentNum holds the number of comments, and neither is
     * derived from the size of commentList.
     */
    private int commentPage;//全部评论页数
    private int shareNum;//分享数
    /**
     * The only counter kept as a long; the other counters are int.
     */
    private long browseNum;//浏览量
    private int fromBrandFlag;//是否品牌秀场 (0:"非品牌秀场" 1:"品牌秀场")
    /**
     * Same 0/1 shape as the other flags; the matching count is kept separately in collectNum.
     */
    private int collectFlag;//是否已收藏0:未收藏,1:已收藏(共用)
    
    private String concernLabelName; //关注的标签名称;
	/**
	 * Nothing in this class reads these constants; being static, they are used as
	 * SShowInfo.FOLLOWFLAG_TRUE and the like without an instance.
	 */
	public static final int FOLLOWFLAG_TRUE = 1;
	public static final int FOLLOWFLAG_FALSE = 0;
	public static final int FOLLOWFLAG_LOCK = -1;
	private int concernUserNum;//达人榜用到的达人的粉丝数
	  
    /**
     * Coupon text held as an array, separate from couponList; setting one leaves the other
     * untouched.
     */
    private String[] couponDescList; //优惠券描述信息
    private List<StationCouponInfo> couponList;//优惠券信息
    private String concernMenu;//关注栏目
    
    private String showTitle;     //     显示titlestring
    private String goodSn;// 商品编号
    private String goodsPrice;// 商品价格
    private String discount;// 折扣
    private VideoInfo videoInfo;//视频信息
    
    /**
     * Codes 1 to 4 follow the comment; SShowPictureInfo uses the same numbers for each picture,
     * adds 5, and turns them into ratios, while this class only stores the code.
     */
    private int ratioType;//1 表示1:1，2 表示3：4，3 表示4：3，4表示16:9
    private int goodNum;//货品个数
    
    private List<SShowPictureInfo> pictureList;//图片信息
    private List<SUserBaseInfo> praiseList;//点赞用户列表
    private List<SShowCommentInfo> commentList;//评论信息
    
    private List<STopicInfo> topicList;//话题列表
    
    private List<SUserBaseInfo> interestUser;//推荐关注达人
    private List<LabelInfo> labelList;
    private String originalThumbnailUrl;//原始缩略图地址
    private int recommendType;//推荐类型
    private int collectNum;//收藏数
    private String showUrl;      //     秀场地址

    
    /**
     * This field and the other price and discount fields are Strings kept as the text received, so
     * comparing or summing them needs parsing first.
     */
    private String mktPrice;//市场价
    private String imgUrl;//商品缩略图
    private String name;//商品名称
    private String brandId;//品牌id
    private String brandEnName;//英文品牌名称
    private String brandCNName;//中文品牌
    /**
     * A nested SShowInfo of this same type, null unless set; toString prints it first by calling
     * its own toString, so the output nests once per level of showVO.
     */
    private SShowInfo showVO;
    private int talentFlag;//是否是达人,0:否,1:是
    private String showPrice;//显示价格
    
    private String xiuPrice;
    private String goodsId;//商品id
    
    public int getTalentFlag() {
		return talentFlag;
	}
	public void setTalentFlag(int talentFlag) {
		this.talentFlag = talentFlag;
	}
	
	public int getCollectNum() {
		return collectNum;
	}
	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}
	public int getRecommendType() {
		return recommendType;
	}
	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}
	public String getOriginalThumbnailUrl() {
		return originalThumbnailUrl;
	}
	public void setOriginalThumbnailUrl(String originalThumbnailUrl) {
		this.originalThumbnailUrl = originalThumbnailUrl;
	}
	public List<LabelInfo> getLabelList() {
		return labelList;
	}
	public void setLabelList(List<LabelInfo> labelList) {
		this.labelList = labelList;
	}
	
    public String getGoodSn() {
		return goodSn;
	}
	public void setGoodSn(String goodSn) {
		this.goodSn = goodSn;
	}
    public String getShowTitle() {
		return showTitle;
	}
	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}
    /**
     * showPraisedNum is a separate field declared further down, not an alias for praisedNum, and
     * each has its own accessor pair.
     */
    public int getShowPraisedNum() {
		return showPraisedNum;
	}
	public void setShowPraisedNum(int showPraisedNum) {
		this.showPraisedNum = showPraisedNum;
	}
	
	
	public int getRatioType() {
		return ratioType;
	}
	public void setRatioType(int ratioType) {
		this.ratioType = ratioType;
	}

    
	public int getGoodNum() {
		return goodNum;
	}
	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getShowUrl() {
		return showUrl;
	}
	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}    
   
    public int getRecommendId() {
		return recommendId;
	}
	public void setRecommendId(int recommendId) {
		this.recommendId = recommendId;
	}
	public String getRecommendInfo() {
		return recommendInfo;
	}
	public void setRecommendInfo(String recommendInfo) {
		this.recommendInfo = recommendInfo;
	}
	/**
	 * These fields are declared after the accessors that use them; in Java the order of members
	 * does not affect access, so their position has no effect.
	 */
	private int showPraisedNum;
	private String recommendInfo;
	private int recommendId;
	/**
	 * A boolean flag whose accessors take the bean form isRecommendShow() and
	 * setRecommendShow(boolean); it reads false until set.
	 */
	private boolean isRecommendShow;  
	
	public String getUserGrowUpRuleUrl() {
		return userGrowUpRuleUrl;
	}
	public void setUserGrowUpRuleUrl(String userGrowUpRuleUrl) {
		this.userGrowUpRuleUrl = userGrowUpRuleUrl;
	}
	private String userGrowUpRuleUrl;    
    
	public boolean isRecommendShow() {
		return isRecommendShow;
	}
	public void setRecommendShow(boolean isRecommendShow) {
		this.isRecommendShow = isRecommendShow;
	}
	public String getConcernMenu() {
		return concernMenu;
	}
	public void setConcernMenu(String concernMenu) {
		this.concernMenu = concernMenu;
	}  
    
    
    /**
     * The array is stored and returned as-is, not copied, so any edit a caller makes to it shows
     * up in this object.
     */
    public String[] getCouponDescList() {
		return couponDescList;
	}
	public void setCouponDescList(String[] couponDescList) {
		this.couponDescList = couponDescList;
	}
	public List<StationCouponInfo> getCouponList() {
		return couponList;
	}
	public void setCouponList(List<StationCouponInfo> couponList) {
		this.couponList = couponList;
	}
	public VideoInfo getVideoInfo() {
		return videoInfo;
	}
	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}
	public SShowInfo getShowVO() {
		return showVO;
	}
	public void setShowVO(SShowInfo showVO) {
		this.showVO = showVO;
	}
	public String getConcernLabelName() {
		return concernLabelName;
	}
	public void setConcernLabelName(String concernLabelName) {
		this.concernLabelName = concernLabelName;
	}
	public int getCommentPage() {
		return commentPage;
	}
	public void setCommentPage(int commentPage) {
		this.commentPage = commentPage;
	}
	public int getPraiseFlag() {
		return praiseFlag;
	}
	public void setPraiseFlag(int praiseFlag) {
		this.praiseFlag = praiseFlag;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getPetName() {
		return petName;
	}
	public void setPetName(String petName) {
		this.petName = petName;
	}
	public String getHeadPortrait() {
		return headPortrait;
	}
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}
	public int getFollowFlag() {
		return followFlag;
	}
	public void setFollowFlag(int followFlag) {
		this.followFlag = followFlag;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getTerminal() {
		return terminal;
	}
	public void setTerminal(int terminal) {
		this.terminal = terminal;
	}
	public int getPicNum() {
		return picNum;
	}
	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}
	public int getPraisedNum() {
		return praisedNum;
	}
	public void setPraisedNum(int praisedNum) {
		this.praisedNum = praisedNum;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public int getShareNum() {
		return shareNum;
	}
	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}
	public long getBrowseNum() {
		return browseNum;
	}
	public void setBrowseNum(long browseNum) {
		this.browseNum = browseNum;
	}
	public List<SShowPictureInfo> getPictureList() {
		return pictureList;
	}
	public void setPictureList(List<SShowPictureInfo> pictureList) {
		this.pictureList = pictureList;
	}
	public List<SUserBaseInfo> getPraiseList() {
		return praiseList;
	}
	public void setPraiseList(List<SUserBaseInfo> praiseList) {
		this.praiseList = praiseList;
	}
	public List<SShowCommentInfo> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<SShowCommentInfo> commentList) {
		this.commentList = commentList;
	}
	
	public int getFromBrandFlag() {
		return fromBrandFlag;
	}
	public void setFromBrandFlag(int fromBrandFlag) {
		this.fromBrandFlag = fromBrandFlag;
	}
	public List<STopicInfo> getTopicList() {
		return topicList;
	}
	public void setTopicList(List<STopicInfo> topicList) {
		this.topicList = topicList;
	}
	public int getCollectFlag() {
		return collectFlag;
	}
	public void setCollectFlag(int collectFlag) {
		this.collectFlag = collectFlag;
	}

	public List<SUserBaseInfo> getInterestUser() {
		return interestUser;
	}
	public void setInterestUser(List<SUserBaseInfo> interestUser) {
		this.interestUser = interestUser;
	}
	
	/**
	 * Joins most fields in a fixed order and wraps String fields in single quotes; concatenation
	 * prints null references as null and prints lists through their own toString. Coupons, video,
	 * concernMenu, concernLabelName, concernUserNum, isRecommendShow, goodsName and brandName are
	 * not part of the output, so any field meant to appear must be added here by hand.
	 */
	@Override
	public String toString() {
		return "SShowInfo{" +
				"showVO=" + showVO +
				", id=" + id +
				", userId=" + userId +
				", petName='" + petName + '\'' +
				", collectFlag=" + collectFlag +
				", headPortrait='" + headPortrait + '\'' +
				", followFlag=" + followFlag +
				", publishDate='" + publishDate + '\'' +
				", content='" + content + '\'' +
				", terminal=" + terminal +
				", picNum=" + picNum +
				", praisedNum=" + praisedNum +
				", praiseFlag=" + praiseFlag +
				", commentNum=" + commentNum +
				", commentPage=" + commentPage +
				", shareNum=" + shareNum +
				", browseNum=" + browseNum +
				", fromBrandFlag=" + fromBrandFlag +
				", pictureList=" + pictureList +
				", praiseList=" + praiseList +
				", commentList=" + commentList +
				", talentFlag=" + talentFlag +
				", topicList=" + topicList +
				", interestUser=" + interestUser +
				", showTitle='" + showTitle + '\'' +
				", labelList=" + labelList +
				", originalThumbnailUrl='" + originalThumbnailUrl + '\'' +
				", recommendType=" + recommendType +
				", collectNum=" + collectNum +
				", showUrl='" + showUrl + '\'' +
				", discount=" + discount +
				", goodsPrice=" + goodsPrice +
				", goodNum=" + goodNum +
				", ratioType=" + ratioType +
				", goodSn='" + goodSn + '\'' +
				", showPraisedNum=" + showPraisedNum +
				", recommendInfo='" + recommendInfo + '\'' +
				", recommendId=" + recommendId +
				", userGrowUpRuleUrl='" + userGrowUpRuleUrl + '\'' +
				", brandCNName='" + brandCNName + '\'' +
				", brandEnName='" + brandEnName + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", mktPrice='" + mktPrice + '\'' +
				", name='" + name + '\'' +
				", brandId='" + brandId + '\'' +
				", showPrice='" + showPrice + '\'' +
				", xiuPrice='" + xiuPrice + '\'' +
				", goodsId='" + goodsId + '\'' +
				'}';
	}
	/**
	 * goodsName is a separate field from name, though both are described as the product name, and
	 * each getter returns only its own field.
	 */
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	/**
	 * brandName is likewise independent of brandCNName and brandEnName; none is filled from
	 * another.
	 */
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	private String goodsName;//商品名称
	private String brandName;//品牌名称
	
	public void setBrandCNName(String brandCNName)
	{
		this.brandCNName = brandCNName;
	}
	public void setBrandEnName(String brandEnName)
	{
		this.brandEnName = brandEnName;
	}
	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getBrandCNName()
	{
		return brandCNName;
	}
	public String getBrandEnName()
	{
		return brandEnName;
	}
	public String getImgUrl()
	{
		return imgUrl;
	}
	
	public String getMktPrice() {
		return mktPrice;
	}
	public void setMktPrice(String mktPrice) {
		this.mktPrice = mktPrice;
	}
	public String getName()
	{
		return name;
	}
	public String getShowPrice()
	{
		return showPrice;
	}
	public void setShowPrice(String showPrice)
	{
		this.showPrice=showPrice;
	}
	public String getXiuPrice()
	{
		return xiuPrice;
	}
	public void setXiuPrice(String xiuPrice)
	{
		this.xiuPrice=xiuPrice;
	}
	public String getBrandId()
	{
		return brandId;
	}
	public void setBrandId(String brandId)
	{
		this.brandId=brandId;
	}
	/**
	 * A follower count that is only stored here; nothing in the class derives it.
	 */
	public int getConcernUserNum() {
		return concernUserNum;
	}
	public void setConcernUserNum(int concernUserNum) {
		this.concernUserNum = concernUserNum;
	}
	
}
