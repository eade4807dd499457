/*
 * Reshapes order data from the server into the flat row lists that the order adapters display.
 * getOrderAdapterData builds new head, goods and foot row objects for each order, while
 * getOrderGoodsAdapterData collects the existing item objects of an order detail and fills in
 * their store name and receive remark. Neither method keeps state between calls.
 */
package com.valvovan.project.app.order.util;

import com.valvovan.project.app.order.data.OrderData;
import com.valvovan.project.app.order.data.OrderDetailData;
import com.valvovan.project.app.order.data.OrderItemFootData;
import com.valvovan.project.app.order.data.OrderItemGoodsData;
import com.valvovan.project.app.order.data.OrderItemHeadData;

import java.util.ArrayList;
import java.util.List;

public class OrderDataHelper {

    /**
     * 转换数据
     *
     * @param resultBeanXES
     * @return
     */
    public static List<Object> getOrderAdapterData(List<OrderData.DataBean.ResultBeanX> resultBeanXES) {

        // Each order yields one head row, one goods row per item, then one foot row; e.g. an order
        // whose two models hold 2 and 1 items adds 5 entries in that order.
        List<Object> lists = new ArrayList<>();

        for (OrderData.DataBean.ResultBeanX orderData : resultBeanXES) {
            OrderItemHeadData headData = new OrderItemHeadData();

            headData.setOrderId(orderData.getOrderId());
            headData.setStatus(orderData.getStatus());
            headData.setStatusStr(orderData.getStatusStr());
            lists.add(headData);

            // A model with a null or empty item list adds no goods rows, but the order still gets
            // its head and foot.
            for (int i = 0; i < orderData.getOrderItemModels().size(); i++) {
                List<OrderData.DataBean.ResultBeanX.OrderItemModelsBean.ItemsBean> items = orderData.getOrderItemModels().get(i)
                        .getItems();
                if (null == items || items.size() <= 0) {

                } else {
                    for (OrderData.DataBean.ResultBeanX.OrderItemModelsBean.ItemsBean itemsBean : items) {
                        OrderItemGoodsData orderItemGoodsData = new OrderItemGoodsData();

                        orderItemGoodsData.setOrderId(itemsBean.getOrderId());
                        // orderParentId holds the enclosing order's id, while orderId comes from
                        // the item itself.
                        orderItemGoodsData.setOrderParentId(orderData.getOrderId());
                        orderItemGoodsData.setItemId(itemsBean.getItemId());
                        orderItemGoodsData.setImgUrl(itemsBean.getImgUrl());
                        orderItemGoodsData.setpName(itemsBean.getPName());
                        orderItemGoodsData.setPrice(itemsBean.getPrice());
                        // The product number is filled from the item's PId.
                        orderItemGoodsData.setProductNo(itemsBean.getPId());
                        orderItemGoodsData.setProductType(itemsBean.getProductType());
                        orderItemGoodsData.setSkuQty(itemsBean.getSkuQty());
                        orderItemGoodsData.setSkuName(itemsBean.getSkuName());
                        orderItemGoodsData.setStatus(itemsBean.getStatus());
                        orderItemGoodsData.setStatusStr(itemsBean.getStatusStr());

                        // The store name comes from the order, so every goods row of one order
                        // shares it.
                        orderItemGoodsData.setGoodsStore(orderData.getStoreName());

                        lists.add(orderItemGoodsData);

                    }
                }

            }

            OrderItemFootData footData = new OrderItemFootData();
            footData.setOrderId(orderData.getOrderId());
            footData.setPrice(orderData.getPrice());
            footData.setStatus(orderData.getStatus());
            footData.setStatusStr(orderData.getStatusStr());
            footData.setTotalQty(orderData.getTotalQty());
            footData.setTransferPrice(orderData.getTransferPrice());

            lists.add(footData);
        }

        return lists;
    }

    public static List<OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean> getOrderGoodsAdapterData(List<OrderDetailData.DataBean
            .OrderItemModelsBean> orderItemModelsBeans) {

        // The returned list holds the same item objects as the input, and they are changed in
        // place.
        List<OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean> itemsBeans = new ArrayList<>();

        for (OrderDetailData.DataBean.OrderItemModelsBean itemModelsBean : orderItemModelsBeans) {
            List<OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean> items = itemModelsBean.getItems();
            if (null == items || items.size() <= 0) {

            } else {

                for (int i = 0; i < items.size(); i++) {
                    OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean itemsBean = items.get(i);

                    itemsBean.setGoodsStore(itemModelsBean.getStoreName());
                    // Only the last item of each model carries that model's receive remark; for 3
                    // items, indexes 0 and 1 get "" and index 2 gets the remark.
                    if (i == items.size() - 1) {
                        itemsBean.setReceiveRemark(itemModelsBean.getReceiveRemark());
                    } else {
                        itemsBean.setReceiveRemark("");
                    }

                    itemsBeans.add(itemsBean);
                }

            }
        }

        return itemsBeans;

    }

}
