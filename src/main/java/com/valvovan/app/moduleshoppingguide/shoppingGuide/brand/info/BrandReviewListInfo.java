/*
 * Holds brand review data: paging numbers and counts, a brand code and goods id, a ResponseInfo, a
 * list of per-dimension averages (BrandCommentInfo), and a list of individual goods comments
 * (BrandGoodsCommentInfo), each of which can carry CommentAttInfo attributes. All three nested
 * classes are non-static inner classes, so their instances have to be created from a
 * BrandReviewListInfo, through the create methods here or in BrandGoodsCommentInfo. The factories
 * only construct objects; callers build the lists and pass them to the setters, which keep the
 * given references.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

public class BrandReviewListInfo {
    private String brandCode;
    /**
     * Paging numbers are stored as given and start at 0; nothing here checks that totalPage agrees
     * with total and pageSize.
     */
    private int total;
    private int totalPage;
    private int pageSize;
    /**
     * likeNum, normalLike and unLike are independent counts defaulting to 0; this class neither
     * sums nor compares them.
     */
    private int likeNum;
    private String goodsId;
    private ResponseInfo responseInfo;
    private int normalLike;
    private int unLike;

    private List<BrandCommentInfo> brandCommentList;

    private List<BrandGoodsCommentInfo> brandGoodsCommentInfo;

    /**
     * Returns a new, unfilled BrandCommentInfo bound to this object as its enclosing instance; it
     * is not added to brandCommentList.
     */
    public BrandCommentInfo createBrandCommentInfo() {
        return new BrandCommentInfo();
    }

    /**
     * Same pattern for goods comments: the result is empty and becomes part of this object only
     * once it is put in a list passed to setBrandGoodsCommentInfo.
     */
    public BrandGoodsCommentInfo createBrandGoodsCommentInfo() {
        return new BrandGoodsCommentInfo();
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setBrandGoodsCommentInfo(List<BrandGoodsCommentInfo> brandGoodsCommentInfo) {
        this.brandGoodsCommentInfo = brandGoodsCommentInfo;
    }

    public List<BrandGoodsCommentInfo> getBrandGoodsCommentInfo() {
        return brandGoodsCommentInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<BrandCommentInfo> getBrandCommentList() {
        return brandCommentList;
    }

    public void setBrandCommentList(List<BrandCommentInfo> brandCommentList) {
        this.brandCommentList = brandCommentList;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getNormalLike() {
        return normalLike;
    }

    public void setNormalLike(int normalLike) {
        this.normalLike = normalLike;
    }

    public int getUnLike() {
        return unLike;
    }

    public void setUnLike(int unLike) {
        this.unLike = unLike;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public class BrandCommentInfo {
        private int dimensionId;
        /**
         * Kept as a String rather than a number; callers that compute with it parse it themselves
         * and get null when it was never set.
         */
        private String aveNumber;

        public int getDimensionId() {
            return dimensionId;
        }

        public void setDimensionId(int dimensionId) {
            this.dimensionId = dimensionId;
        }

        public String getAveNumber() {
            return aveNumber;
        }

        public void setAveNumber(String aveNumber) {
            this.aveNumber = aveNumber;
        }
    }

    /**
     * Each entry bundles the comment text and date, the latest reply, the product id, name and
     * image, the reviewer nickname, the chosen color and size, and attList.
     */
    public class BrandGoodsCommentInfo {
        private String aveNumber;
        private String commentContent;
        private String commentDate;
        private String lastReplyContent;
        private String prodId;
        private String prodName;
        private String prodImgUrl;
        private String userNick;
        private String prodColor;
        private String prodSize;
        /**
         * Public, so it can be read or replaced directly as well as through getAttList and
         * setAttList; both paths see the same reference.
         */
        public List<CommentAttInfo> attList;

        public String getProdColor() {
            return prodColor;
        }

        public void setProdColor(String prodColor) {
            this.prodColor = prodColor;
        }

        public String getProdSize() {
            return prodSize;
        }

        public void setProdSize(String prodSize) {
            this.prodSize = prodSize;
        }

        /**
         * CommentAttInfo is an inner class of BrandReviewListInfo rather than of this class; the
         * call compiles because this comment's own enclosing BrandReviewListInfo becomes the outer
         * instance of the new attribute.
         */
        public CommentAttInfo createCommentAttInfo() {
            return new CommentAttInfo();
        }

        public List<CommentAttInfo> getAttList() {
            return attList;
        }

        public void setAttList(List<CommentAttInfo> attList) {
            this.attList = attList;
        }

        public String getAveNumber() {
            return aveNumber;
        }

        public void setAveNumber(String aveNumber) {
            this.aveNumber = aveNumber;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentDate() {
            return commentDate;
        }

        public void setCommentDate(String commentDate) {
            this.commentDate = commentDate;
        }

        public String getLastReplyContent() {
            return lastReplyContent;
        }

        public void setLastReplyContent(String lastReplyContent) {
            this.lastReplyContent = lastReplyContent;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getProdImgUrl() {
            return prodImgUrl;
        }

        public void setProdImgUrl(String prodImgUrl) {
            this.prodImgUrl = prodImgUrl;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }
    }

    /**
     * Describes one attribute of a goods comment through a description, a name, a value and an int
     * type code; instances come from BrandGoodsCommentInfo.createCommentAttInfo or from code
     * holding a BrandReviewListInfo.
     */
    public class CommentAttInfo {
        private String attrDesc;
        private String attrName;
        private int attrType;
        private String attrValue;

        public String getAttrDesc() {
            return attrDesc;
        }

        public void setAttrDesc(String attrDesc) {
            this.attrDesc = attrDesc;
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

        public String getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }
    }
}
