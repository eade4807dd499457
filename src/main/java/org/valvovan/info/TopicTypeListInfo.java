/*
 * Holds a topic type list reply: a channel version number, a ResponseInfo and a list of
 * TopicTypeInfo entries. Each field is declared next to its own plain getter and setter.
 */
package org.valvovan.info;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class TopicTypeListInfo extends SBean {

    private int findChannelVersion;

    public int getFindChannelVersion() {
        return findChannelVersion;
    }

    public void setFindChannelVersion(int findChannelVersion) {
        this.findChannelVersion = findChannelVersion;
    }

    private ResponseInfo responseInfo;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    /**
     * Null until setTopicTypeList runs, so check it before iterating.
     */
    private List<TopicTypeInfo> topicTypeList;

    public List<TopicTypeInfo> getTopicTypeList() {
        return topicTypeList;
    }

    public void setTopicTypeList(List<TopicTypeInfo> topicTypeList) {
        this.topicTypeList = topicTypeList;
    }

}
