/*
 * Holds the parsed image-captcha response: a status ResultBean plus a DataBean whose single string
 * carries the encoded picture, both readable only through getters.
 */
package com.valvovan.project.app.account.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 图形验证码：verifyCodeImg 为Base64编码的图片
 */
public class ImageVerifyData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String verifyCodeImg;

        public String getVerifyCodeImg() {
            return verifyCodeImg;
        }
    }
}
