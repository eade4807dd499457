/*
 * Holds one topic: its id, title, content, cover URL and a hot flag kept as the string 0 or 1. Its
 * equals and hashCode are both based on the values of all five fields.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class STopicInfo extends SBean
{
    public static final String ETRA_STRING_KEY = "stopic";

    private int topicId;//话题id
    private String title;//话题标题
    private String content;//话题内容
    private String imageUrl;//话题封面url
    private String isHot;// 0:普通 1:热门
    
    public String getContent()
    {
        return content;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getIsHot()
    {
        return isHot;
    }

    public int getTopicId()
    {
        return topicId;
    }

    public void setTopicId(int topicId){
        this.topicId = topicId;
    }

    public void setContent(String content){
        this.content = content;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public void setIsHot(String isHot){
        this.isHot = isHot;
    }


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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals an STopicInfo,
        // even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        STopicInfo that = (STopicInfo) o;

        if (topicId != that.topicId) return false;
        // Each String is compared in a null-aware way: two nulls match, while a null and a
        // non-null do not.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        return isHot != null ? isHot.equals(that.isHot) : that.isHot == null;

    }

    /**
     * The setters change fields that feed the hash, so an instance must not be modified while it
     * sits in a HashSet or serves as a HashMap key.
     */
    @Override
    public int hashCode() {
        // Folds the same fields that equals compares with the multiplier 31, counting null as 0;
        // for example, topicId 5 with all strings null gives 5 × 31^4 = 4617605. Int overflow
        // simply wraps around.
        int result = topicId;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (isHot != null ? isHot.hashCode() : 0);
        return result;
    }
}
