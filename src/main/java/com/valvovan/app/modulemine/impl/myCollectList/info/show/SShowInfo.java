/*
 * Carries one show post as a single flat object: author details, text and publish date, count and
 * flag fields, and nested pictures, praising users, comments, topics, labels and interested users.
 * It also holds goods, brand, price and recommendation fields, all behind plain get/set pairs.
 * Setters store references as given, so list contents are shared with whoever passed them. The
 * showVO field nests another object of this same type, and toString walks into it. Prices,
 * discount, brandId and goodsId are Strings, so no arithmetic or validation happens here.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info.show;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SShowInfo extends SBean {

    /**
     * Three named follow states, -1, 0 and 1; nothing in the class checks that followFlag holds
     * one of them, so any int passed to setFollowFlag is kept.
     */
    public static final int FOLLOWFLAG_LOCK = -1; // 锁定
    public static final int FOLLOWFLAG_FALSE = 0;
    public static final int FOLLOWFLAG_TRUE = 1;

    /**
     * Nested show of the same type; toString prints it by calling its toString, so a chain that
     * loops back to this object, directly or through other shows, recurses until the stack
     * overflows. The chain must stay acyclic.
     */
    private SShowInfo showVO;
    private long id;
    /**
     * userId, petName and headPortrait are independent fields; nothing ties them to the entries in
     * praiseList or interestUser.
     */
    private long userId;
    private String petName;
    /**
     * collectFlag, praiseFlag, talentFlag and fromBrandFlag are ints with no named values here;
     * only followFlag has constants in this class.
     */
    private int collectFlag;
    private String headPortrait;
    private int followFlag;
    /**
     * publishDate is kept as a String, so no date parsing or time-zone handling happens in this
     * class.
     */
    private String publishDate;
    private String content;
    private int terminal;
    /**
     * picNum, praisedNum and commentNum are stored counts; nothing here derives them from
     * pictureList, praiseList or commentList, so a list's size can differ from its count.
     */
    private int picNum;
    private int praisedNum;
    private int praiseFlag;
    private int commentNum;
    /**
     * commentPage is a plain int with no bound check; zero or negative values are kept as set.
     */
    private int commentPage;
    private int shareNum;
    /**
     * Browse count is a long while the other counters here are ints, so a value past 2147483647
     * fits only in this one.
     */
    private long browseNum;
    private int fromBrandFlag;
    /**
     * These list fields have no initializer, so a getter returns null until the matching setter
     * has run; callers iterating them must check for null first.
     */
    private List<SShowPictureInfo> pictureList;
    private List<SUserBaseInfo> praiseList;
    private List<SShowCommentInfo> commentList;
    private int talentFlag;
    /**
     * topicList and labelList are independent lists; LabelInfo elements compare by value through
     * their own equals, so duplicates by content can be found with contains or a Set.
     */
    private List<STopicInfo> topicList;
    private List<SUserBaseInfo> interestUser;
    private String showTitle;
    private List<LabelInfo> labelList;
    /**
     * SShowPictureInfo has a field of the same name for each picture; the two are separate fields
     * and nothing here keeps them in step.
     */
    private String originalThumbnailUrl;
    private int recommendType;


    private int collectNum;

    /**
     * showUrl and userGrowUpRuleUrl are stored as given; no URL format is checked.
     */
    private String showUrl;

    private String discount;

    private String goodsPrice;

    private int goodNum;

    /**
     * A separate int from SShowPictureInfo's ratioType, whose named codes and ratio methods belong
     * to that class; this class has neither.
     */
    private int ratioType;

    private String goodSn;
    /**
     * showPraisedNum is a separate counter from praisedNum; no code here links the two.
     */
    private int showPraisedNum;
    private int concernUserNum; //关注用户数

    // 请确保所有的 推荐位 key 都是recommend开头的
    private String recommendInfo;
    private int recommendId;

    private String userGrowUpRuleUrl;

    private String brandCNName;
    private String brandEnName;
    private String imgUrl;
    private String mktPrice;
    private String name;
    /**
     * A String here, unlike the long brandId in SBrandInfo; goodsId below is a String too.
     */
    private String brandId;

    /**
     * showPrice, xiuPrice, mktPrice, goodsPrice and discount are all Strings; this class does no
     * parsing, formatting or comparison of them.
     */
    private String showPrice;
    private String xiuPrice;

    private String goodsId;

    private String goodsName;
    private String brandName;
    /**
     * An int flag rather than a boolean, unlike isRecommendShow below.
     */
    private int hasVideo;
    /**
     * With a getter named isRecommendShow and a setter named setRecommendShow, JavaBeans
     * introspection sees this as the property recommendShow, not isRecommendShow, so any mapping
     * by property name must use the shorter name.
     */
    private boolean isRecommendShow;
    private String sid;
    private String tid;

    private String concernMenu;

    /**
     * Returns the nested show itself, not a copy, so changes made through it affect the object
     * held here.
     */
    public SShowInfo getShowVO() {
        return showVO;
    }

    public void setShowVO(SShowInfo showVO) {
        this.showVO = showVO;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getConcernMenu() {
        return concernMenu;
    }

    public void setConcernMenu(String concernMenu) {
        this.concernMenu = concernMenu;
    }

    public boolean isRecommendShow() {
        return isRecommendShow;
    }

    public void setRecommendShow(boolean recommendShow) {
        isRecommendShow = recommendShow;
    }

    public String getUserGrowUpRuleUrl() {
        return userGrowUpRuleUrl;
    }

    public void setUserGrowUpRuleUrl(String userGrowUpRuleUrl) {
        this.userGrowUpRuleUrl = userGrowUpRuleUrl;
    }

    public int getShowPraisedNum() {
        return showPraisedNum;
    }

    public void setShowPraisedNum(int showPraisedNum) {
        this.showPraisedNum = showPraisedNum;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getRatioType() {
        return ratioType;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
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

    public List<LabelInfo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelInfo> labelList) {
        this.labelList = labelList;
    }

    public String getOriginalThumbnailUrl() {
        return originalThumbnailUrl;
    }

    public void setOriginalThumbnailUrl(String originalThumbnailUrl) {
        this.originalThumbnailUrl = originalThumbnailUrl;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getTalentFlag() {
        return this.talentFlag;
    }

    public void setTalentFlag(int talentFlag) {
        this.talentFlag = talentFlag;
    }

    /**
     * Declared among the methods rather than with the other fields; its position has no effect on
     * behaviour.
     */
    private String concernLabelName;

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
        return this.praiseFlag;
    }

    public void setPraiseFlag(int flag) {
        this.praiseFlag = flag;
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
     * String concatenation calls toString on showVO and on each list, and a null reference prints
     * as null, inside quotes where the format adds them. concernUserNum, goodsName, brandName,
     * hasVideo, isRecommendShow, sid, tid, concernMenu and concernLabelName are left out, so they
     * never appear in this output.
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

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

    public void setBrandCNName(String brandCNName) {
        this.brandCNName = brandCNName;
    }

    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandCNName() {
        return brandCNName;
    }

    public String getBrandEnName() {
        return brandEnName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMktPrice() {
        return mktPrice;
    }

    public void setMktPrice(String mktPrice) {
        this.mktPrice = mktPrice;
    }

    public String getName() {
        return name;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getXiuPrice() {
        return xiuPrice;
    }

    public void setXiuPrice(String xiuPrice) {
        this.xiuPrice = xiuPrice;
    }

    /**
     * Returns the String brandId, not a number; compare it with equals, not ==.
     */
    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getConcernUserNum() {
        return concernUserNum;
    }

    public void setConcernUserNum(int concernUserNum) {
        this.concernUserNum = concernUserNum;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
