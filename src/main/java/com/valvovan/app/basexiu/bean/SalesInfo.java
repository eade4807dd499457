/*
 * Holds one sales activity as plain fields: its id, name and title, a mobile picture, start and
 * end times, a content type, an H5 page url, and a total page count.
 */
package com.valvovan.app.basexiu.bean;

import java.io.Serializable;

public class SalesInfo implements Serializable {

    private int totalPage;
    private String activity_id;
    private String mobile_pic;
    /**
     * Start and end times are Strings, so comparing or ordering them needs parsing into a date
     * first.
     */
    private String start_time;
    private String end_time;
    private String name;
    private String title;
    /**
     * An int that reads 0 until set, as totalPage does.
     */
    private int content_type;
    /**
     * urlH5 is a String held as given. It is null until set, so callers check it before opening
     * it.
     */
    private String urlH5;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getMobile_pic() {
        return mobile_pic;
    }

    public void setMobile_pic(String mobile_pic) {
        this.mobile_pic = mobile_pic;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getUrlH5() {
        return urlH5;
    }

    public void setUrlH5(String urlH5) {
        this.urlH5 = urlH5;
    }

}
