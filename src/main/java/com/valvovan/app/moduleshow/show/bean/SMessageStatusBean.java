/*
 * Holds an overall status flag and a list of SMessageStatusInfo entries, with int constants for
 * the flag values and for message type codes. toString also prints the errorCode, errorMsg and
 * result fields inherited from SBean.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SMessageStatusBean extends SBean {
    public static final int MESSAGE_HAS_NEW = 1;//有新消息
    public static final int MESSAGE_NO_NEW = 0;//无新消息

    /**
     * These type codes share the value 1 with MESSAGE_HAS_NEW above, so a bare int can only be
     * read against the field it came from.
     */
    public static final int MESSAGE_SYSTEM = 1;//系统消息
    public static final int MESSAGE_FOLLOW = 102;//关注、粉丝消息102
    public static final int MESSAGE_ZAN = 202;//赞消息202
    public static final int MESSAGE_COMMENT = 203;//评论消息203
    public static final int MESSAGE_TUIJIAN_HOME_SHOW = 204;//被设置为首推秀或推荐秀的消息,204
    public static final int MESSAGE_DELETE_SHOW = 301;//删除秀的消息301
    private int status;
    private List<SMessageStatusInfo> statusInfos;

    public List<SMessageStatusInfo> getStatusInfos() {
        return statusInfos;
    }

    public void setStatusInfos(List<SMessageStatusInfo> statusInfos) {
        this.statusInfos = statusInfos;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SMessageStatusBean [status=" + status + ", statusInfos=" + statusInfos
                + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", result=" + result
                + "]";
    }

}
