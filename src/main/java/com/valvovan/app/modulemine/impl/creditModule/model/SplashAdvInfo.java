/*
 * Parsed advert list: the response fields from ResponseInfo plus a list of advert items, each with
 * an image, a target link and how long it stays on screen.
 */
package com.valvovan.app.modulemine.impl.creditModule.model;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The adverts shown full screen after the splash (/adv/getAdvList, place "splash").
 */
public class SplashAdvInfo extends ResponseInfo {
    /**
     * Null unless set, so readers must check it before iterating.
     */
    private List<SplashAdvItem> advList;

    public List<SplashAdvItem> getAdvList() {
        return advList;
    }

    public void setAdvList(List<SplashAdvItem> advList) {
        this.advList = advList;
    }

    /**
     * Serializable, so the items can go through Java serialization, for example as a Bundle or
     * Intent extra.
     */
    public static class SplashAdvItem implements Serializable {
        private String id;
        private String name;
        private String imgUrl;
        private String url;
        /**
         * An int, so fractional seconds cannot be expressed; 0 unless set.
         */
        private int showTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** Seconds the advert stays before the home page opens. */
        public int getShowTime() {
            return showTime;
        }

        public void setShowTime(int showTime) {
            this.showTime = showTime;
        }
    }
}
