/*
 * Holds one page of a goods list reply: the goods, the total page count, and its own result flag,
 * error code and message, since it extends no response base class.
 */
package com.valvovan.app.basexiu.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListInfo implements Serializable {

    /**
     * totalPage reads 0 and result reads false until set, so an unset reply looks failed and has
     * no pages.
     */
    private int totalPage;
    private boolean result;
    private List<GoodsInfo> goodsList;
    private String errorCode;
    private String msg;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
