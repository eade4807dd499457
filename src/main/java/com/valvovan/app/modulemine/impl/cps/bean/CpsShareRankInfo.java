/*
 * Holds a ranking response: a success flag, an error code and message, and a list of
 * RankPersonInfo entries, each with a display income, display name, picture URL and user id, all
 * stored as Strings. Accessors pass values through unchanged; the list is returned by reference
 * and is null until set.
 */
package com.valvovan.app.modulemine.impl.cps.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * @des 秀团购排行榜
 */

public class CpsShareRankInfo extends JsonBean {

    private String errorCode;
    private String errorMsg;
    private boolean result;
    private List<RankPersonInfo> rankingList;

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

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<RankPersonInfo> getRankingList() {
        return rankingList;
    }

    public void setRankingList(List<RankPersonInfo> rankingList) {
        this.rankingList = rankingList;
    }

    /**
     * An inner, non-static class, so every instance belongs to an enclosing CpsShareRankInfo and
     * must be created as info.new RankPersonInfo(); it cannot be built on its own the way the
     * static nested beans in this package can.
     */
    public class RankPersonInfo extends JsonBean {
        private String displayIncome;
        private String displayName;
        private String userPhoneUrl;
        private String xiuUserId;

        public String getDisplayIncome() {
            return displayIncome;
        }

        public void setDisplayIncome(String displayIncome) {
            this.displayIncome = displayIncome;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getUserPhoneUrl() {
            return userPhoneUrl;
        }

        public void setUserPhoneUrl(String userPhoneUrl) {
            this.userPhoneUrl = userPhoneUrl;
        }

        public String getXiuUserId() {
            return xiuUserId;
        }

        public void setXiuUserId(String xiuUserId) {
            this.xiuUserId = xiuUserId;
        }
    }
}
