/*
 * Builds a home-page view event for Criteo reporting. Each new instance holds a list that starts
 * with exactly one ViewHomeEvent, whose event name defaults to viewHome.
 */
package com.valvovan.criteo.sdk.bean;

import android.content.Context;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.ArrayList;

/**
 * 描述：首页类型
 */

public class ViewHomeBean extends BaseCritieoBean {
    ArrayList<ViewHomeEvent> events = new ArrayList<>();

    public ViewHomeBean(Context ctx) {
        super(ctx);
        // The event carries no data and is added unconditionally, so events is never empty right
        // after construction.
        ViewHomeEvent event = new ViewHomeEvent();
        events.add(event);
        // The argument is the list the field already holds, so nothing changes.
        setEvents(events);
    }


    public ArrayList<ViewHomeEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<ViewHomeEvent> events) {
        this.events = events;
    }

    /**
     * @description 首页事件
     */
    class ViewHomeEvent extends JsonBean {
        /**
         * The event name defaults to viewHome, and setEvent can overwrite it.
         */
        String event = "viewHome";

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }


}
