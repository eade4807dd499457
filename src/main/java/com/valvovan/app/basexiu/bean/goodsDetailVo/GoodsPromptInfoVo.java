/*
 * Holds a notice as three Strings (title, name and desc), each with a plain getter and setter and
 * null until set.
 */
package com.valvovan.app.basexiu.bean.goodsDetailVo;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * A notice on a goods or an order (title, name and text).
 */
public class GoodsPromptInfoVo extends JsonBean {
    private String title;
    private String name;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
