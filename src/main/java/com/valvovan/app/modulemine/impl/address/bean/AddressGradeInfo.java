/*
 * Plain bean for one region entry: a code, a display name, the code of its parent entry and a
 * paramType string, each with a getter and setter and no checks on the values.
 */
package com.valvovan.app.modulemine.impl.address.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * One entry of a region level (province, city, district or postcode): its code and name.
 */
public class AddressGradeInfo extends JsonBean {
    private String code;
    private String name;
    private String parentCode;
    private String paramType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }
}
