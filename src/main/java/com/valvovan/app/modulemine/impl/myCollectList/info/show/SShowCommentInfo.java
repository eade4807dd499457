/*
 * Carries one comment as a JsonBean: a long id, the text, the poster's user id and petName, with
 * serialVersionUID fixed at 1 and plain accessors.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info.show;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * 晒单的一条评论
 */
public class SShowCommentInfo extends JsonBean {
    private static final long serialVersionUID = 1L;
    /**
     * A long rather than an int, so ids above about 2.1 billion still fit.
     */
    private long id;
    private String content;
    private String userId;
    private String petName;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getPetName() { return petName; }
    public void setPetName(String petName) { this.petName = petName; }
}
