/*
 * Wraps a result status and one comment. The comment has an overall grade, three more grades
 * (accordGrade, logisticsGrade and attitudeGrade), text, a creation time and a list of images,
 * each image with its own id, owning comment id, URL and sort value. There are only getters, so
 * everything stays null or 0 until filled from outside.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 我对一件商品的评价：评分、内容和图片
 */
public class MyGoodsCommentData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private int grade;
        private int accordGrade;
        private int logisticsGrade;
        private int attitudeGrade;
        private String content;
        private long createTime;
        /**
         * Each image links back to this comment's id through commentId; the list is kept in the
         * order received and is not sorted here.
         */
        private List<ImgsBean> imgs;

        public long getId() {
            return id;
        }

        public int getGrade() {
            return grade;
        }

        public int getAccordGrade() {
            return accordGrade;
        }

        public int getLogisticsGrade() {
            return logisticsGrade;
        }

        public int getAttitudeGrade() {
            return attitudeGrade;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public static class ImgsBean {

            private long id;
            private long commentId;
            private String imgUrl;
            /**
             * sort is a plain int; callers that need display order must sort the list by it
             * themselves.
             */
            private int sort;

            public long getId() {
                return id;
            }

            public long getCommentId() {
                return commentId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getSort() {
                return sort;
            }
        }
    }
}
