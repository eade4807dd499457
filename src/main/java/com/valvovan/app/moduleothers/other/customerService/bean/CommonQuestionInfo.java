/*
 * Three nested classes give the response its shape: helpTypes holds HelpQuestionInfo groups, each
 * group's helps holds DetailHelpQuestion entries, and each entry's answerItemList holds
 * DetailHelpInfo items. The nested classes are Serializable, so a group, a question or an answer
 * item can be put into an Intent or a Bundle. Every class here is a getter-setter holder with no
 * checks and no derived values.
 */
package com.valvovan.app.moduleothers.other.customerService.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The common questions of the contact-service page, grouped by type. Each question holds its
 * answer as a list of items: type 1 is text, type 2 an image with its size.
 */
public class CommonQuestionInfo extends BaseResponseInfo {
    /**
     * Null when the response carries no groups. CustomerServiceAdapter calls size on the list it
     * is given, so a caller must not pass this on as null.
     */
    private List<HelpQuestionInfo> helpTypes;

    public List<HelpQuestionInfo> getHelpTypes() {
        return helpTypes;
    }

    public void setHelpTypes(List<HelpQuestionInfo> helpTypes) {
        this.helpTypes = helpTypes;
    }

    /**
     * The nested classes are static, so an instance needs no outer response and serializing it
     * does not pull one in.
     */
    public static class HelpQuestionInfo implements Serializable {
        private String title;
        private String typeDesc;
        /**
         * May be null; CustomerServiceAdapter counts a null helps as zero children.
         */
        private List<DetailHelpQuestion> helps;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public List<DetailHelpQuestion> getHelps() {
            return helps;
        }

        public void setHelps(List<DetailHelpQuestion> helps) {
            this.helps = helps;
        }

        public static class DetailHelpQuestion implements Serializable {
            /**
             * quation holds the question text that CustomerServiceAdapter shows in each child row.
             */
            private String quation;
            private List<DetailHelpInfo> answerItemList;

            public String getQuation() {
                return quation;
            }

            public void setQuation(String quation) {
                this.quation = quation;
            }

            public List<DetailHelpInfo> getAnswerItemList() {
                return answerItemList;
            }

            public void setAnswerItemList(List<DetailHelpInfo> answerItemList) {
                this.answerItemList = answerItemList;
            }

            public static class DetailHelpInfo implements Serializable {
                /**
                 * An item whose type was never set reads 0.
                 */
                private int contentItemType;
                private String contentItemData;
                /**
                 * width and height read 0 when not set, and nothing here checks them against the
                 * item type.
                 */
                private int width;
                private int height;

                public int getContentItemType() {
                    return contentItemType;
                }

                public void setContentItemType(int contentItemType) {
                    this.contentItemType = contentItemType;
                }

                public String getContentItemData() {
                    return contentItemData;
                }

                public void setContentItemData(String contentItemData) {
                    this.contentItemData = contentItemData;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }
        }
    }
}
