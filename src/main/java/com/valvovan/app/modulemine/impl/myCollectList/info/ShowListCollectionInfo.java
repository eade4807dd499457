/*
 * Holds one page of favourite show lists: the total page count and a list of entries, each with a
 * string id, a title, a cover URL and an integer showNum. The page extends SBean and fixes
 * serialVersionUID at 1, and all fields go through plain accessors.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的秀单列表的一页
 */
public class ShowListCollectionInfo extends SBean {
    private static final long serialVersionUID = 1L;
    private int totalPage;
    /**
     * Starts as an empty list, so a page whose entries were never set reads as empty rather than
     * null.
     */
    private List<ShowListCollectionBean> collectionList = new ArrayList<>();

    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public List<ShowListCollectionBean> getCollectionList() { return collectionList; }
    public void setCollectionList(List<ShowListCollectionBean> collectionList) { this.collectionList = collectionList; }

    public static class ShowListCollectionBean {
        private String showCollectionId;
        private String title;
        private String coverUrl;
        /**
         * A plain int, read as 0 until set.
         */
        private int showNum;

        public String getShowCollectionId() { return showCollectionId; }
        public void setShowCollectionId(String showCollectionId) { this.showCollectionId = showCollectionId; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getCoverUrl() { return coverUrl; }
        public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
        public int getShowNum() { return showNum; }
        public void setShowNum(int showNum) { this.showNum = showNum; }
    }
}
