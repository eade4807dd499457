/*
 * Holds the status shared by the response beans: a result code and a message, both strings with
 * getters and setters. Callers such as GoodsCommentFragment compare the code as text against "1".
 */
package com.valvovan.project.app.data;

/**
 * 接口返回的状态：result 为 "1" 表示成功，message 为提示信息
 */
public class ResultBean {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
