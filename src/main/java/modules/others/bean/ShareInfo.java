/*
 * Holds the values one share needs: link, name, title, description, image as a URL or a resource
 * id, background colour, source, label text and two prices. They are plain fields set and read
 * through getters and setters. Serializable lets it travel in an Intent or Bundle, and nothing is
 * checked or derived.
 */
package modules.others.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    /**
     * Prices are kept as text, so any formatting or currency sign comes from whoever sets them.
     */
    private String price;

    private String url;
    private String name;
    private String title;
    private String bgColor;
    private String imgUrl;
    private String description;
    private String source;
    private String lablesDescription;
    /**
     * A local drawable id as an alternative to imgUrl. It stays 0 unless set.
     */
    private int imgResourceId;
    private String zsPrice;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLablesDescription() {
        return lablesDescription;
    }

    public void setLablesDescription(String lablesDescription) {
        this.lablesDescription = lablesDescription;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    /** 售价, shown with the shared goods. */
    public String getZsPrice() {
        return zsPrice;
    }

    public void setZsPrice(String zsPrice) {
        this.zsPrice = zsPrice;
    }

    /** 原价 of the shared goods (the old share texts show it beside 售价). */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
