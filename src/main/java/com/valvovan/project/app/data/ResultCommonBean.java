/*
 * Wraps a lone status ResultBean, with a getter and a setter.
 */
package com.valvovan.project.app.data;

/**
 * 只返回状态的接口
 */
public class ResultCommonBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
