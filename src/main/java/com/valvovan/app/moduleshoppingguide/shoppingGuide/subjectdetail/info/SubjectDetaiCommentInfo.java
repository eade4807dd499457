/*
 * Holds one page of a subject's comments as the server answers it: the total page count and that
 * page's entries, with the result flag and error message inherited from SBean.
 * SubjectDetailActivity replaces its list on page 1 and appends on later pages, and it hides its
 * more control once the page it asked for reaches totalPage. SubjectDetailInfo reuses this shape
 * for the comment page embedded in a detail answer.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

/**
 * One page of a subject's comments.
 */
public class SubjectDetaiCommentInfo extends SBean {
    /**
     * Compared with the page the activity requested; because pages start at 1, a value of 0 or 1
     * hides the more control at once.
     */
    private int totalPage;
    /**
     * May be null; the activity then adds nothing, so on page 1 its list is left empty.
     */
    private List<SubjectCommentListEntity> subjectCommentList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<SubjectCommentListEntity> getSubjectCommentList() {
        return subjectCommentList;
    }

    public void setSubjectCommentList(List<SubjectCommentListEntity> subjectCommentList) {
        this.subjectCommentList = subjectCommentList;
    }

    /** One comment. */
    public static class SubjectCommentListEntity {
        private String commentDate;
        private String content;
        private String headPortrait;
        /**
         * Stays an int here; the activity turns ids into strings when it asks to delete a comment
         * and when it matches the answer.
         */
        private int id;
        private String petName;
        private int subjectId;
        private int userId;
        private String commentedPetName;

        public String getCommentDate() {
            return commentDate;
        }

        public void setCommentDate(String commentDate) {
            this.commentDate = commentDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPetName() {
            return petName;
        }

        public void setPetName(String petName) {
            this.petName = petName;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCommentedPetName() {
            return commentedPetName;
        }

        public void setCommentedPetName(String commentedPetName) {
            this.commentedPetName = commentedPetName;
        }
    }
}
