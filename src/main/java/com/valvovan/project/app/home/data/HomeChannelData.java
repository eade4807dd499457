/*
 * Read-only model of the home channel response: a ResultBean status and a list of channels. Each
 * channel has a display name and the url that HomeFragment loads when its tab is tapped.
 */
package com.valvovan.project.app.home.data;

import com.valvovan.project.app.data.ResultBean;

import java.util.List;

/**
 * 首页推荐频道：每个频道一个名称和页面地址
 */
public class HomeChannelData {

    private ResultBean result;
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
