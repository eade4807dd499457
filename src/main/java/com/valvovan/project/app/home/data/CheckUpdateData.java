/*
 * Read-only model of an update-check response: a ResultBean status, plus a DataBean with the
 * update flag, a message and a download url.
 */
package com.valvovan.project.app.home.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 检查新版本：flag 1 强制更新，2 可选更新，其他为不需要更新
 */
public class CheckUpdateData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stored as a String, so callers compare it as text.
         */
        private String flag;
        private String message;
        private String url;

        public String getFlag() {
            return flag;
        }

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }
    }
}
