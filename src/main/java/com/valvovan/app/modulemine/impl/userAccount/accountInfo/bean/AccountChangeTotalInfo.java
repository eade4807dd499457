/*
 * Holds one page of account balance changes together with the total page count and the request
 * outcome, as filled in by GetAccountChangeListFactory.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

/**
 * 账户余额明细总共的封装数据
 */
public class AccountChangeTotalInfo {

    private ResponseInfo responseInfo;

    /**
     * Left null when the response carries no change array or parsing stops before the list is
     * built.
     */
    private List<AccountChangeInfo> accountChangeList;

    //总页数
    private int totalPage;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }


    public List<AccountChangeInfo> getAccountChangeList() {
        return accountChangeList;
    }

    public void setAccountChangeList(List<AccountChangeInfo> accountChangeList) {
        this.accountChangeList = accountChangeList;
    }


    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
