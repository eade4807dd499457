/*
 * Holds one page of favourite subjects for serialization: a total page count and a list of
 * entries, each with an integer id, a title and a picture URL.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的专题列表的一页
 */
public class CollectSubjectInfo implements Serializable {
    private int totalPage;
    /**
     * Starts empty, so a page with no subjects reads as an empty list, not null, unless
     * setSubjectList is given null.
     */
    private List<SubjectListEntity> subjectList = new ArrayList<>();

    public int getTotalPage() { return totalPage; }
    public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
    public List<SubjectListEntity> getSubjectList() { return subjectList; }
    public void setSubjectList(List<SubjectListEntity> subjectList) { this.subjectList = subjectList; }

    public static class SubjectListEntity implements Serializable {
        private int subjectId;
        private String title;
        private String picUrl;

        public int getSubjectId() { return subjectId; }
        public void setSubjectId(int subjectId) { this.subjectId = subjectId; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPicUrl() { return picUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    }
}
