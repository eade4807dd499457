/*
 * Carries the answer to a subject detail request, as read by SubjectDetailActivity. The activity
 * checks isResult and a non-null subjectVO before using anything. It takes the title, cover and
 * share URL for its header and share, hands the whole object to SubjectDetailController to build
 * the content views, fills its comment list from subjectCommentData and sets its collect button
 * from collect. SubjectUserInfo also uses the nested SubjectUserEntity and SubjectVOEntity types.
 * SubjectCommentDataEntity adds nothing to SubjectDetaiCommentInfo, so the embedded first page has
 * the same shape as any later comment page.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.bean.StationCouponInfo;

import java.util.List;

/**
 * A subject (专题) as the show server answers it: the article (subjectVO: title, cover, its content
 * items in order, tags, coupons), its author (userInfo), the first page of comments and whether the
 * signed-in user collected it.
 */
public class SubjectDetailInfo extends SBean {
    /**
     * Null makes the activity treat the whole answer as failed, even when isResult is true.
     */
    private SubjectVOEntity subjectVO;
    private SubjectUserEntity userInfo;
    /**
     * May be null; the activity then shows no comments and keeps its previous total page count.
     */
    private SubjectCommentDataEntity subjectCommentData;
    /**
     * Read both on the first load and on each refresh the activity asks for on resume; it is the
     * only field a refresh answer changes on screen.
     */
    private boolean collect;
    /**
     * Passed into the share info together with the title, the cover and the text taken from the
     * content.
     */
    private String shareUrl;

    public SubjectVOEntity getSubjectVO() {
        return subjectVO;
    }

    public void setSubjectVO(SubjectVOEntity subjectVO) {
        this.subjectVO = subjectVO;
    }

    public SubjectUserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SubjectUserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public SubjectCommentDataEntity getSubjectCommentData() {
        return subjectCommentData;
    }

    public void setSubjectCommentData(SubjectCommentDataEntity subjectCommentData) {
        this.subjectCommentData = subjectCommentData;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /** The article. */
    public static class SubjectVOEntity {
        private int subjectId;
        /**
         * Shown as the page title and used as the share title.
         */
        private String name;
        private String publishTime;
        private String time;
        /**
         * Passed as the share picture.
         */
        private String outPic;
        private List<StationCouponInfo> couponList;
        /**
         * Kept in the order the server sends; the controller builds the article from these items.
         */
        private List<ContentItemListEntity> contentItemList;
        private List<SubjectTagEntity> subjectTagList;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getOutPic() {
            return outPic;
        }

        public void setOutPic(String outPic) {
            this.outPic = outPic;
        }

        public List<StationCouponInfo> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<StationCouponInfo> couponList) {
            this.couponList = couponList;
        }

        public List<ContentItemListEntity> getContentItemList() {
            return contentItemList;
        }

        public void setContentItemList(List<ContentItemListEntity> contentItemList) {
            this.contentItemList = contentItemList;
        }

        public List<SubjectTagEntity> getSubjectTagList() {
            return subjectTagList;
        }

        public void setSubjectTagList(List<SubjectTagEntity> subjectTagList) {
            this.subjectTagList = subjectTagList;
        }
        /** One content item: 1 text, 2 picture (width x height), 3 goods, 4 html text. */
        public static class ContentItemListEntity {
            private int contentItemType;
            private String contentItemData;
            private String contentItemLinkUrl;
            /**
             * For a picture, width and height give its aspect ratio. For example, 800 by 600 is
             * about 1.33, and a RatioLayout 360 px wide with that ratio measures 360 / 1.33 = 270
             * px tall.
             */
            private int width;
            private int height;
            private String goodsImage;
            private GoodItemVO goodItemVO;

            public int getContentItemType() {
                return contentItemType;
            }

            public void setContentItemType(int contentItemType) {
                this.contentItemType = contentItemType;
            }

            public String getContentItemData() {
                return contentItemData;
            }

            public void setContentItemData(String contentItemData) {
                this.contentItemData = contentItemData;
            }

            public String getContentItemLinkUrl() {
                return contentItemLinkUrl;
            }

            public void setContentItemLinkUrl(String contentItemLinkUrl) {
                this.contentItemLinkUrl = contentItemLinkUrl;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public GoodItemVO getGoodItemVO() {
                return goodItemVO;
            }

            public void setGoodItemVO(GoodItemVO goodItemVO) {
                this.goodItemVO = goodItemVO;
            }
        }
        /** The goods of a goods item. */
        public static class GoodItemVO {
            private String goodId;
            private String brand;
            private String goodName;
            /**
             * Both prices are kept as the strings the server sends, with no number parsing in this
             * class.
             */
            private String price;
            private String zsPrice;

            public String getGoodId() {
                return goodId;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getGoodName() {
                return goodName;
            }

            public void setGoodName(String goodName) {
                this.goodName = goodName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getZsPrice() {
                return zsPrice;
            }

            public void setZsPrice(String zsPrice) {
                this.zsPrice = zsPrice;
            }
        }
        /** A tag and the page it opens. */
        public static class SubjectTagEntity {
            /**
             * The text shown for the tag.
             */
            private String label;
            /**
             * The page the tag leads to, kept as a string.
             */
            private String url;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /** The author. */
    public static class SubjectUserEntity {
        /**
         * The author's id as an int.
         */
        private int userId;
        private String userName;
        private String summary;
        /**
         * A picture reference for the author, kept as a string like the comment entries'
         * headPortrait.
         */
        private String headPortrait;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }

    /** The first page of comments. */
    public static class SubjectCommentDataEntity extends SubjectDetaiCommentInfo {
    }
}
