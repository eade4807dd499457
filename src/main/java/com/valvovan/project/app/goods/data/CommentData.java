/*
 * Holds one page of product reviews: a status ResultBean and a DataBean with the total page count
 * and the review list. Each review carries the reviewer's nickname and picture, grade, SKU
 * attribute text, content, creation time and image entries. GoodsCommentFragment appends these
 * lists page by page and uses the total page count to decide whether more can be loaded.
 */
package com.valvovan.project.app.goods.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 商品评价列表（分页）：grade 1 好评、2 中评、3 差评
 */
public class CommentData {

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
         * Named result like the status field, but it holds the review entries, not a ResultBean.
         */
        private List<ResultBeanX> result;

        /**
         * GoodsCommentFragment allows loading more only while its page number is below this value:
         * with 3, pages 1 and 2 allow another load and page 3 does not.
         */
        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultBeanX> getResult() {
            return result;
        }

        public static class ResultBeanX {

            private String nickName;
            private String memberPicurl;
            private int grade;
            private String skuAttr;
            private String content;
            /**
             * Kept as a long number; nothing in this class converts it.
             */
            private long createTime;
            private List<ImgsBean> imgs;

            public String getNickName() {
                return nickName;
            }

            public String getMemberPicurl() {
                return memberPicurl;
            }

            public int getGrade() {
                return grade;
            }

            public String getSkuAttr() {
                return skuAttr;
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

            /**
             * Unlike the other nested types, image entries have setters as well as getters, so
             * their fields can be changed after parsing.
             */
            public static class ImgsBean {

                private long id;
                private long commentId;
                private String imgUrl;
                /**
                 * An int order value alongside the image URL; this class does not sort by it.
                 */
                private int sort;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public long getCommentId() {
                    return commentId;
                }

                public void setCommentId(long commentId) {
                    this.commentId = commentId;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }
            }
        }
    }
}
