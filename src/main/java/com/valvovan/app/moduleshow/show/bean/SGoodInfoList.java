/*
 * Pairs one list of SGoodInfo items with a total page count; both are stored and returned
 * unchanged.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SGoodInfoList extends SBean {
    private static final long serialVersionUID = 1L;

    private List<SGoodInfo> sGoodInfoList;
    /**
     * Defaults to 0 until set, and nothing ties it to the size of the list.
     */
    private int totalPage;// 总页数

    public List<SGoodInfo> getsGoodInfoList() {
        return sGoodInfoList;
    }

    public void setsGoodInfoList(List<SGoodInfo> sGoodInfoList) {
        this.sGoodInfoList = sGoodInfoList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
