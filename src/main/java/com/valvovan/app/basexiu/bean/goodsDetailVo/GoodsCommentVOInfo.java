/*
 * Holds one buyer comment through plain getters and setters: the nickname, date, text, the colour
 * and size bought, and a double aveNumber.
 */
package com.valvovan.app.basexiu.bean.goodsDetailVo;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * A buyer's comment on a goods.
 */
public class GoodsCommentVOInfo extends JsonBean {
    private String petName;
    /**
     * The date is a String, so sorting comments by it needs parsing unless the text orders the
     * same way.
     */
    private String commentDate;
    private String commentContent;
    private String prodColor;
    private String prodSize;
    /**
     * The only numeric field, a double that reads 0.0 until set, so an unset score looks like a
     * score of zero.
     */
    private double aveNumber;

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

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

    public double getAveNumber() {
        return aveNumber;
    }

    public void setAveNumber(double aveNumber) {
        this.aveNumber = aveNumber;
    }
}
