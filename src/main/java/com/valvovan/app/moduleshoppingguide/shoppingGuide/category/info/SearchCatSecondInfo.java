package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info;

import java.util.List;

/**
 * A second- or third-level category: id, name, picture and its children (the third level, led by
 * a "全部" item standing for the parent).
 */
public class SearchCatSecondInfo {
    private String id;
    private String name;
    private String img;
    private String isNeedNextClass;
    private List<SearchCatSecondInfo> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsNeedNextClass() {
        return isNeedNextClass;
    }

    public void setIsNeedNextClass(String isNeedNextClass) {
        this.isNeedNextClass = isNeedNextClass;
    }

    public List<SearchCatSecondInfo> getList() {
        return list;
    }

    public void setList(List<SearchCatSecondInfo> list) {
        this.list = list;
    }
}
