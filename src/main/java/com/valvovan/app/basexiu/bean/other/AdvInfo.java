package com.valvovan.app.basexiu.bean.other;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

/**
 * The adverts of one advert place (banner, labels): each with its picture and where a tap goes,
 * the app's own link (xiuAppUrl) before the web one (httpUrl).
 */
public class AdvInfo extends SBean {

    private List<AdvListEntity> advList;

    public List<AdvListEntity> getAdvList() {
        return advList;
    }

    public void setAdvList(List<AdvListEntity> advList) {
        this.advList = advList;
    }

    public static class AdvListEntity extends JsonBean {
        private String picPath;
        private String xiuAppUrl;
        private String httpUrl;
        private String title;
        private int linkType;
        private String linkObject;

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getXiuAppUrl() {
            return xiuAppUrl;
        }

        public void setXiuAppUrl(String xiuAppUrl) {
            this.xiuAppUrl = xiuAppUrl;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** What a tap opens: 7 a category, whose id is linkObject. */
        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getLinkObject() {
            return linkObject;
        }

        public void setLinkObject(String linkObject) {
            this.linkObject = linkObject;
        }
    }
}
