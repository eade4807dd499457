/*
 * Holds one page of the subjects a user wrote, as the server answers it, together with that user.
 * It reuses SubjectDetailInfo's author and article types, so a user's subject list has the same
 * shape as a single subject detail. The result flag and error message come from SBean.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser.info;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;

import java.util.List;

/**
 * One page of the subjects a user wrote, with the user.
 */
public class SubjectUserInfo extends SBean {
    private int totalPage;
    private SubjectDetailInfo.SubjectUserEntity userInfo;
    private List<SubjectDetailInfo.SubjectVOEntity> subjectList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public SubjectDetailInfo.SubjectUserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SubjectDetailInfo.SubjectUserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public List<SubjectDetailInfo.SubjectVOEntity> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectDetailInfo.SubjectVOEntity> subjectList) {
        this.subjectList = subjectList;
    }
}
