/*
 * Holds one topic as plain data: an int id plus title, content, image URL and a hot marker kept as
 * text. Equality and hashing both use all five fields, so two instances built from the same data
 * match in sets and maps, and toString prints the same five.
 */
package com.valvovan.app.modulemine.impl.myCollectList.info.show;

import com.valvovan.app.basexiu.bean.SBean;

/**
 * title: 专题bean对象
 */
public class STopicInfo extends SBean {

    /**
     * Key string constant; nothing in this class reads it.
     */
    public static final String ETRA_STRING_KEY = "stopic";
    private int topicId;
    private String title;
    private String content;
    private String imageUrl;
    /**
     * The hot marker is stored and compared as text, not as a boolean.
     */
    private String isHot;

    @Override
    public String toString() {
        return "STopicInfo{" +
                "topicId=" + topicId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isHot='" + isHot + '\'' +
                '}';
    }

    public STopicInfo() {
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * STopicInfo; each String comparison is null-safe, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        STopicInfo info = (STopicInfo) o;

        if (topicId != info.topicId) return false;
        if (title != null ? !title.equals(info.title) : info.title != null) return false;
        if (content != null ? !content.equals(info.content) : info.content != null) return false;
        if (imageUrl != null ? !imageUrl.equals(info.imageUrl) : info.imageUrl != null)
            return false;
        return isHot != null ? isHot.equals(info.isHot) : info.isHot == null;

    }

    /**
     * Folds the same five fields with multiplier 31, and a null adds 0; for topicId 7 and all
     * strings null the steps are 7, 217, 6727, 208537, 6464647.
     */
    @Override
    public int hashCode() {
        int result = topicId;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (isHot != null ? isHot.hashCode() : 0);
        return result;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }
}
