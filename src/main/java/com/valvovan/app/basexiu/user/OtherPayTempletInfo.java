package com.valvovan.app.basexiu.user;

import java.io.Serializable;

public class OtherPayTempletInfo implements Serializable {

    private String templetPic;
    private String backgroundColor;
    private String title;

    public String getTempletPic() {
        return templetPic;
    }

    public void setTempletPic(String templetPic) {
        this.templetPic = templetPic;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
