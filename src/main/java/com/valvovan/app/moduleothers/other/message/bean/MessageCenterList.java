/*
 * Holds a decoded answer of the message service: success flag, error code and text, a page count,
 * two category lists, a paged message list and one full message. Three nested beans carry a
 * category, a listed message and a full message; the adapters read them through the getters. Every
 * field has a plain getter and setter, and the JSON parser used by the tasks fills them by name.
 * Object and list fields stay null, and numbers and the flag stay at zero and false, unless
 * something sets them.
 */
package com.valvovan.app.moduleothers.other.message.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * Answers of the message centre: the categories with their unread counts (messageCenter, or
 * categoryList in the settings), one category's messages (msgCategoryList, paged) and one
 * message (msgDetail).
 */
public class MessageCenterList extends JsonBean {
    /**
     * Success flag of the answer; false until set.
     */
    private boolean result;
    /**
     * The error code is kept as text, not as a number.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Page count for the paged message list; 0 until set.
     */
    private int totalPage;
    private List<MessageCenterEntity> messageCenter;
    private List<MessageCenterEntity> categoryList;
    private List<MessageCateGoryEntity> msgCategoryList;
    /**
     * A single object, not a list; null until set.
     */
    private MessageDetailEntity msgDetail;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<MessageCenterEntity> getMessageCenter() {
        return messageCenter;
    }

    public void setMessageCenter(List<MessageCenterEntity> messageCenter) {
        this.messageCenter = messageCenter;
    }

    public List<MessageCenterEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<MessageCenterEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public List<MessageCateGoryEntity> getMsgCategoryList() {
        return msgCategoryList;
    }

    public void setMsgCategoryList(List<MessageCateGoryEntity> msgCategoryList) {
        this.msgCategoryList = msgCategoryList;
    }

    public MessageDetailEntity getMsgDetail() {
        return msgDetail;
    }

    public void setMsgDetail(MessageDetailEntity msgDetail) {
        this.msgDetail = msgDetail;
    }

    /** A category: its name, icon, newest message, unread count and whether it is switched on. */
    public static class MessageCenterEntity extends JsonBean {
        /**
         * Passed back as the first argument of MessageSettingAdapter's switch callback.
         */
        private int categoryId;
        private String categoryName;
        private String categoryIcon;
        private String content;
        /**
         * Kept as text and shown as it arrives, with no date parsing.
         */
        private String pushTime;
        /**
         * Text, not a number; MessageCenterAdapter reads it with NumberParser and shows the unread
         * dot only above zero.
         */
        private String unread;
        /**
         * Switch state for MessageSettingAdapter: 1 checks the box and any other value leaves it
         * unchecked; a toggle writes back 1 or 0.
         */
        private int status;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public void setCategoryIcon(String categoryIcon) {
            this.categoryIcon = categoryIcon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getUnread() {
            return unread;
        }

        public void setUnread(String unread) {
            this.unread = unread;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /** One message in a category's list. */
    public static class MessageCateGoryEntity extends JsonBean {
        /**
         * Numeric message id; 0 until set.
         */
        private int msgId;
        private int categoryId;
        private String title;
        private String content;
        /**
         * MessageCategoryListAdapter hides the picture when this is null or empty and loads it
         * otherwise.
         */
        private String msgPicUrl;
        private String pushTime;
        private String msgLinkUrl;
        /**
         * Read state as an int; 0 until set.
         */
        private int readFlag;

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMsgPicUrl() {
            return msgPicUrl;
        }

        public void setMsgPicUrl(String msgPicUrl) {
            this.msgPicUrl = msgPicUrl;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getMsgLinkUrl() {
            return msgLinkUrl;
        }

        public void setMsgLinkUrl(String msgLinkUrl) {
            this.msgLinkUrl = msgLinkUrl;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }
    }

    /** One message in full. */
    public static class MessageDetailEntity extends JsonBean {
        private String title;
        private String categoryName;
        private String content;
        private String pushContent;
        private String pushTime;
        private String msgPicUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPushContent() {
            return pushContent;
        }

        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getMsgPicUrl() {
            return msgPicUrl;
        }

        public void setMsgPicUrl(String msgPicUrl) {
            this.msgPicUrl = msgPicUrl;
        }
    }
}
