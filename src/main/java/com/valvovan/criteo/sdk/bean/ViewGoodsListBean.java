/*
 * Builds a listing-view event for Criteo reporting from product IDs. The constructor wraps up to
 * the first three IDs in one ViewGoodsListEvent named viewListing and adds it to events. A null or
 * empty list leaves events empty, with no event at all.
 */
package com.valvovan.criteo.sdk.bean;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.ArrayList;

/**
 * 描述：商品列表页
 */

public class ViewGoodsListBean extends BaseCritieoBean {
    public static final int MAX_COUNT_GOODS = 3;
    ArrayList<ViewGoodsListEvent> events = new ArrayList<>();

    public ViewGoodsListBean(Context ctx, ArrayList<String> goods) {
        super(ctx);
        if (goods != null && goods.size() > 0) {
            ViewGoodsListEvent event = new ViewGoodsListEvent(goods);
            events.add(event);
        }
        // The list passed in is the same one the field already holds, so this call leaves events
        // unchanged.
        setEvents(events);
    }

    public ArrayList<ViewGoodsListEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<ViewGoodsListEvent> events) {
        this.events = events;
    }

    /**
     * @description 商品列表页事件
     */
    class ViewGoodsListEvent extends JsonBean {
        String event = "viewListing";
        /**
         * 商品ID最多3个
         */
        ArrayList<String> product = new ArrayList<>();

        /**
         * goods must be non-null because it is iterated directly; the outer constructor checks
         * this before calling.
         */
        public ViewGoodsListEvent(@NonNull ArrayList<String> goods) {
            // i counts the copied IDs. With five inputs, three are copied, and the loop breaks at
            // the fourth before adding it; input order is kept.
            int i = 0;
            for (String good : goods) {
                if (i >= MAX_COUNT_GOODS) {
                    break;
                }
                i++;
                product.add(good);
            }
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public ArrayList<String> getProduct() {
            return product;
        }

        public void setProduct(ArrayList<String> product) {
            this.product = product;
        }
    }


}
