/*
 * Holds one promotion of a goods as three Strings: the type's name, the activity's name and a url,
 * all null until set.
 */
package com.valvovan.app.basexiu.bean.goodsDetailVo;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * A promotion the goods takes part in, with the page that tells of it.
 */
public class GoodsPromotionInfo extends JsonBean {
    private String activityTypeName;
    private String activityName;
    /**
     * Null until set, so a promotion without a page leaves nothing to open.
     */
    private String url;

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
