/*
 * Wraps a result status and one page of messages. That is a total page count plus a list of
 * entries, each with a title, content, image URL, page URL and creation time.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 站内信（分页）：每条有标题、内容、图片和页面地址
 */
public class MessageData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int totalPage;
        /**
         * This list is named result, like the outer status field, but holds ResultBeanX items;
         * getData().getResult() returns the messages, while getResult() returns the status.
         */
        private List<ResultBeanX> result;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultBeanX> getResult() {
            return result;
        }

        public static class ResultBeanX {

            private String title;
            private String content;
            private String imgUrl;
            private String pagUrl;
            private long createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPagUrl() {
                return pagUrl;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
