/*
 * Carries a class code, a class name and a first category code as plain strings; all three are
 * null until their setters are called, and no setter checks the value it is given.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info;

public class BrandCatInfo {
    private String classCode;
    private String className;
    private String  firstCatCode;
    public void setFirstCatCode(String firstCatCode) {
        this.firstCatCode = firstCatCode;
    }
    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

}
