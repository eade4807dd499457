/*
 * Holds one comment on a subject as plain fields. Each setter writes its field and each getter
 * reads it back unchanged, with no validation or conversion in either direction.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info;

public class SubjectCommentListInfo {

    /**
     * The fields are independent of each other. A string that is never set stays null and an int
     * that is never set stays 0, so a reader cannot tell a missing id from an id of 0.
     */
    private String commentedPetName;
    private String commentDate;
    private String content;
    private String headPortrait;
    private int id;
    private String petName;
    private int subjectId;
    private int userId;

    public String getCommentedPetName() {
        return commentedPetName;
    }

    public void setCommentedPetName(String commentedPetName) {
        this.commentedPetName = commentedPetName;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getContent() {
        return content;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public int getId() {
        return id;
    }

    public String getPetName() {
        return petName;
    }

    public int getUserId() {
        return userId;
    }

    public int getSubjectId() {
        return subjectId;
    }
}
