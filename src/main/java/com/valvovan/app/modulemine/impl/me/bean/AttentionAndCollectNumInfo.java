/*
 * Parsed reply of the favourite-and-follow count request: a success flag, error code and message,
 * and a data object holding the two counts.
 */
package com.valvovan.app.modulemine.impl.me.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * Counts of the user's favourites and follows shown as badges on the "me" grid.
 */
public class AttentionAndCollectNumInfo extends JsonBean {
    /**
     * False unless set; errorCode and errorMsg then say why when they are present.
     */
    private boolean result;
    private String errorCode;
    private String errorMsg;
    /**
     * Null unless set, so readers must check it before reading the counts.
     */
    private DataEntity data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity extends JsonBean {
        /**
         * Both counts are strings as sent, so any number formatting or zero check falls to the
         * code that shows them.
         */
        private String collectionNum;
        private String followNum;

        public String getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(String collectionNum) {
            this.collectionNum = collectionNum;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }
    }
}
