/*
 * Carries one focus-picture entry: its id, display position, image URL and a link given as a type
 * string plus a target string. The setters store values unchecked and the getters return them as
 * they are.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class SFocusPictureInfo extends SBean {

    private long focusId;// 焦点图编号
    private int position;// 焦点图位置
    private String picUrl;// 图片url
    /**
     * Both link fields are free-form strings, and this class puts no rule on which combinations
     * are valid.
     */
    private String linkType;// 链接类型
    private String linkObject;// 链接对象

    public void setFocusId(long focusId) {
        this.focusId = focusId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkObject(String linkObject) {
        this.linkObject = linkObject;
    }

    public long getFocusId() {
        return focusId;
    }

    public int getPosition() {
        return position;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkObject() {
        return linkObject;
    }

}
