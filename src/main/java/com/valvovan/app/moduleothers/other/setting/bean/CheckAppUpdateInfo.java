/*
 * Holds the server's newest-version answer as plain fields that CheckAppUpdateTask fills; the
 * result flag, error message and return code come from the ResponseInfo setters it inherits.
 */
package com.valvovan.app.moduleothers.other.setting.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;

/**
 * The newest app version the server offers (/app/getNewestAppVersion).
 */
public class CheckAppUpdateInfo extends ResponseInfo {
    /**
     * On a successful answer this is "" rather than null when the server leaves it out, because
     * the task reads it with an empty default.
     */
    private String name;
    /**
     * Defaults to "0" when the answer has no versionNo.
     */
    private String version;
    private String content;
    private String url;
    /**
     * Read with optLong, so it is 0 when the server omits it.
     */
    private long pubTime;
    private int forcetUpdate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    /** 1 when the user must update before going on. */
    public int getForcetUpdate() {
        return forcetUpdate;
    }

    public void setForcetUpdate(int forcetUpdate) {
        this.forcetUpdate = forcetUpdate;
    }
}
