/*
 * Carries the display strings of the supported payment channels, on top of whatever SBean holds.
 * The list is stored by reference and stays null until its setter is called.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.ArrayList;

/**
 * 支持的支付方式
 */
public class SurportedPayListInfo extends SBean {

    public ArrayList<String> getChannelDisplayList() {
        return channelDisplayList;
    }

    public void setChannelDisplayList(ArrayList<String> channelDisplayList) {
        this.channelDisplayList = channelDisplayList;
    }

    private ArrayList<String> channelDisplayList;

}
