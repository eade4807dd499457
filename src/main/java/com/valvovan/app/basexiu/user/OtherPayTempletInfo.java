/*
 * Holds one pay-for-me share template as a plain bean. The full constructor fills all six fields,
 * and only the title, background colour and picture can be changed afterwards. Being Serializable,
 * a template can travel in an Intent or Bundle as one value.
 */
package com.valvovan.app.basexiu.user;

import java.io.Serializable;

/**
 * 找人代付的分享模板: title, picture and background colour of one template.
 */
public class OtherPayTempletInfo implements Serializable {

    /**
     * id, orderSeq and status have getters only, so a template made with the no-argument
     * constructor keeps them at 0.
     */
    private int id;
    private String title;
    private String backgroundColor;
    private String templetPic;
    private int orderSeq;
    private int status;

    public OtherPayTempletInfo() {
    }

    public OtherPayTempletInfo(int id, String title, String backgroundColor, String templetPic, int orderSeq, int status) {
        this.id = id;
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.templetPic = templetPic;
        this.orderSeq = orderSeq;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTempletPic() {
        return templetPic;
    }

    public void setTempletPic(String templetPic) {
        this.templetPic = templetPic;
    }

    public int getOrderSeq() {
        return orderSeq;
    }

    public int getStatus() {
        return status;
    }
}
