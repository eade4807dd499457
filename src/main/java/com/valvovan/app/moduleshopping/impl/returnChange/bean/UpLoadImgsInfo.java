package com.valvovan.app.moduleshopping.impl.returnChange.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * One evidence picture of a return request: its path or url, whether it is picked, and its type
 * (0: the "add a picture" placeholder, 1: a picture).
 */
public class UpLoadImgsInfo extends JsonBean {

    private String imgUrl;
    private boolean choose;
    private int type;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
