/*
 * Loads one page of orders of a given type and turns the stored response into two lists:
 * OrderListItemInfo rows, which are pushed to the Listener, and OrderInfo objects, which are read
 * back through getOrderInfos. loadOrderList stores the body in mNewOrderListinfo and builds both
 * lists when the request completes. For type 6 it first posts the comma-joined order ids to a
 * comment endpoint and fills the key-to-count map returned by getCommentCounts; only after that
 * does it build the lists. Because loadOrderComments reads mNewOrderListinfo rather than its
 * argument, it relies on loadOrderList having stored a response first. A progress dialog is shown
 * only on this instance's first subscription and is dismissed on error or on a completed response.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.model;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.impl.order.bean.NewOrderListInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderGoodsInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestFactory;
import unnamed.RxHelper;
import unnamed.JsonParser;
import unnamed.NetworkUtils;
import unnamed.OrderListService;
import unnamed.IOrderListModel;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * mContext is cast to RxFragmentActivity in loadOrderList and to Activity in loadOrderComments, so
 * the context passed in must be an activity of both kinds or those casts throw ClassCastException.
 */
public class OrderListModel implements IOrderListModel {

    private Context mContext;
    /**
     * Written by onNext and read in onComplete and later in the comment callback; it keeps the
     * previous response until a new one arrives.
     */
    private NewOrderListInfo mNewOrderListinfo;
    private Listener mListener;
    /**
     * Created once and then cleared and refilled on each build, so the listener receives the same
     * list instance every time.
     */
    private List<OrderListItemInfo> mOrderListItemInfoList;
    /**
     * Reused in the same way as the item list: cleared and refilled, never replaced after the
     * first build.
     */
    private List<OrderInfo> mOrderInfo;
    /**
     * Only the first loadOrderList call on this instance shows the progress dialog; later reloads
     * subscribe without one.
     */
    private boolean isFirstLogin = true;
    /**
     * Holds the comment counts by the "key" field of each entry, stored as strings; it stays null
     * until a successful comment response and is replaced, not merged, on each success.
     */
    private HashMap<String, String> map = null;

    public OrderListModel(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void loadOrderList(int type) {
        // The four callbacks are onNext (store the body), onError, onComplete (build the lists)
        // and onSubscribe (show the dialog).
        RxHelper.bindLifecycle((RxFragmentActivity) mContext, ApiRequestFactory.create(mContext, OrderListService.class)
                .getOrderList(type))
                .subscribe(response -> mNewOrderListinfo = response, error -> {
                    XiuLogger.getInstance().debug("OrderListModel: " + error.toString());
                    // Only timeouts and unknown-host errors raise a toast, and only while the
                    // device reports a connection; every other error is just logged before the
                    // dialog is dismissed.
                    if (error instanceof TimeoutException || error instanceof UnknownHostException) {
                        if (NetworkUtils.isNetworkConnected(mContext)) {
                            WpToast.makeText(mContext, "连接超时,请确认网络后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    hideProgress();
                }, () -> {
                    // If no body was delivered before completion, nothing is built or pushed to
                    // the listener.
                    if (mNewOrderListinfo != null) {
                        // Type 6 defers building to the comment callback, so for that type the
                        // listener fires only after the second request returns.
                        if (type == 6) {
                            loadOrderComments(mNewOrderListinfo.getListData());
                        } else {
                            buildOrderListItems(mNewOrderListinfo);
                            buildOrderInfos(mNewOrderListinfo);
                        }
                        XiuLogger.getInstance().debug("OrderListModel: 请求完成");
                        hideProgress();
                    }
                }, d -> {
                    if (isFirstLogin) {
                        ProgressDialogManager.show(mContext);
                        isFirstLogin = false;
                    }
                });
    }

    private void hideProgress() {
        ProgressDialogManager.dismiss();
    }

    /**
     * Sends the ids of every order in orderList and, when a response arrives, parses the counts
     * and then builds both lists from mNewOrderListinfo rather than from orderList.
     */
    public void loadOrderComments(List<NewOrderListInfo.ListDataEntity> orderList) {
        new RxLoadingWrapper<String>((Activity) mContext, true)
                .wrap(buildCommentRequest(orderList))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        parseCommentResponse((String) response);
                    }

                    // Example: {"result":true,"data":[{"key":"A1","count":2}]} gives map
                    // {"A1":"2"}; an entry with no key is stored under "", and one with no count
                    // is stored as "1". A false result leaves map as it was. A missing "result"
                    // field or any other JSON error is printed and swallowed, so the lists are
                    // built in every case.
                    private void parseCommentResponse(String result) throws Exception {
                        try {
                            JSONObject object = new JSONObject(result);
                            boolean isSuccess = object.getBoolean("result");
                            if (isSuccess) {
                                map = new HashMap<String, String>();
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject subObject = jsonArray.getJSONObject(i);
                                        map.put(subObject.optString("key", ""), subObject.optInt("count", 1) + "");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        buildOrderListItems(mNewOrderListinfo);
                        buildOrderInfos(mNewOrderListinfo);
                    }
                }, error -> XiuLogger.getInstance().debug("OrderListModel: " + error.toString()));
    }

    private Observable<String> buildCommentRequest(List<NewOrderListInfo.ListDataEntity> orderList) {
        // The POST runs when the observable is subscribed, inside the subscribe callback, not when
        // this method returns.
        return Observable.create((ObservableOnSubscribe<String>) e -> {
            StringBuffer buffer = new StringBuffer();
            for (NewOrderListInfo.ListDataEntity item : orderList) {
                // Each id is followed by a comma, and the substring below drops the last one: ids
                // 11 and 12 become "orderIds=11,12".
                buffer.append(item.getOrderId() + ",");
            }
            // With an empty order list no request is sent and nothing is emitted, so no lists are
            // built for that call.
            if (buffer.length() > 0) {
                String result = OkHttpUtil.post("https://comm.shop.example/mobile/ordercomment", "orderIds=" + buffer.substring(0, buffer.length() - 1));
                e.onNext(result);
                e.onComplete();
            }
        });
    }

    /**
     * Turns each list entry into an OrderInfo by serialising it to JSON and parsing that with
     * JsonParser, then replaces its goods list with OrderGoodsInfo copies.
     */
    private void buildOrderInfos(NewOrderListInfo newOrderListinfo) {
        if (newOrderListinfo == null || newOrderListinfo.getListData() == null) {
            return;
        }
        if (mOrderInfo == null) {
            mOrderInfo = new ArrayList<OrderInfo>();
        } else {
            mOrderInfo.clear();
        }
        for (int i = 0; i < newOrderListinfo.getListData().size(); i++) {
            OrderInfo newOrderInfo = new OrderInfo();
            OrderInfo orderInfoTemp = JsonParser.parse(JSON.toJSONStringWithDateFormat(newOrderListinfo.getListData().get(i), null), OrderInfo.class);
            // A parse that yields null ends the whole loop, so mOrderInfo keeps only the orders
            // before that entry.
            if (orderInfoTemp == null) {
                return;
            }
            // Entries without a goods list are left out, so an index in mOrderInfo can point to a
            // different order than the same index in the item list.
            if (newOrderListinfo.getListData().get(i).getGoodsList() == null) {
                continue;
            }
            List<OrderGoodsInfo> ordergoodsinfos = new ArrayList<OrderGoodsInfo>();
            for (int j = 0; j < newOrderListinfo.getListData().get(i).getGoodsList().size(); j++) {
                NewOrderListInfo.ListDataEntity.GoodsListEntity goodsListentity = newOrderListinfo.getListData().get(i).getGoodsList().get(j);
                OrderGoodsInfo ordergoodsinfo = new OrderGoodsInfo();
                ordergoodsinfo.setGoodAreaType(goodsListentity.getGoodAreaType());
                ordergoodsinfo.setBrandEnName(goodsListentity.getGoodsName());
                ordergoodsinfo.setDeliverType(goodsListentity.getDeliverType());
                ordergoodsinfo.setDiscountPrice(goodsListentity.getDiscountPrice());
                ordergoodsinfo.setGoodsAmount(goodsListentity.getGoodsAmount());
                ordergoodsinfo.setGoodsId(goodsListentity.getGoodsId());
                ordergoodsinfo.setGoodsImg(goodsListentity.getGoodsImg());
                ordergoodsinfo.setGoodsName(goodsListentity.getGoodsName());
                ordergoodsinfo.setGoodsSn(goodsListentity.getGoodsSn());
                ordergoodsinfo.setRefundableQuantity(goodsListentity.getRefundableQuantity());
                ordergoodsinfo.setSkuCode(goodsListentity.getSkuCode());
                ordergoodsinfo.setTotalAmount(goodsListentity.getGoodsAmount());
                ordergoodsinfos.add(ordergoodsinfo);
            }
            orderInfoTemp.setGoodsList(ordergoodsinfos);
            mOrderInfo.add(orderInfoTemp);
        }
    }

    public HashMap<String, String> getCommentCounts() {
        return map;
    }

    public List<OrderInfo> getOrderInfos() {
        return mOrderInfo;
    }

    /**
     * Each row copies one entry's fields plus the counters of the whole response, so every row
     * carries the same per-status totals.
     */
    private void buildOrderListItems(NewOrderListInfo newOrderListinfo) {
        if (newOrderListinfo == null || newOrderListinfo.getListData() == null) {
            return;
        }
        if (mOrderListItemInfoList == null) {
            mOrderListItemInfoList = new ArrayList<OrderListItemInfo>();
        } else {
            mOrderListItemInfoList.clear();
        }
        for (int i = 0; i < newOrderListinfo.getListData().size(); i++) {
            NewOrderListInfo.ListDataEntity item = newOrderListinfo.getListData().get(i);
            OrderListItemInfo orderListItem = new OrderListItemInfo();
            orderListItem.setGoodsListEntity(item.getGoodsList());
            orderListItem.setOrderNo(item.getOrderNo());
            orderListItem.setStatus(item.getStatus());
            orderListItem.setWhen(item.getWhen());
            orderListItem.setConfirmPaidFee(item.getConfirmPaidFee());
            orderListItem.setNotAmount(item.getNotAmount());
            orderListItem.setLeft(item.getLeft());
            orderListItem.setIsMutilPay(item.getIsMutilPay());
            orderListItem.setOrderId(item.getOrderId());
            orderListItem.setImgUrl(item.getImgUrl());
            orderListItem.setMinMutilPayAmount(item.getMinMutilPayAmount());
            orderListItem.setPrice(item.getPrice());
            orderListItem.setShowStatusName(item.getNewStatus());
            orderListItem.setShowStatusCode(item.getShowStatusCode());
            orderListItem.setHuabeiPay(item.getHuabeiPay());
            orderListItem.setWaitCommentOrdersCount(newOrderListinfo.getWaitCommentOrdersCount());
            orderListItem.setDelivedOrdersCount(newOrderListinfo.getDelivedOrdersCount());
            orderListItem.setDelayDelivedOrdersCount(newOrderListinfo.getDelayDelivedOrdersCount());
            orderListItem.setAllOrdersCount(newOrderListinfo.getAllOrdersCount());
            orderListItem.setDelayPayOrdersCount(newOrderListinfo.getDelayPayOrdersCount());
            orderListItem.setLimitPayAmount(newOrderListinfo.getListData().get(i).getLimitPayAmount());
            orderListItem.setOrderPayConfig(item.getOrderPayConfig());
            mOrderListItemInfoList.add(orderListItem);
        }
        // With no listener the list is still built and kept in the field.
        if (mListener != null) {
            mListener.onOrderListLoaded(mOrderListItemInfoList);
        }
    }

    public interface Listener {
        void onOrderListLoaded(List<OrderListItemInfo> orderListItemInfoList);
    }
}
