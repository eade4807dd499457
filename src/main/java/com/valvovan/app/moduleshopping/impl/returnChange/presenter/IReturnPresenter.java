package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCListInfo;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.JsonParser;
import unnamed.ListCallback;

/**
 * 售后列表: a page of the buyer's return and exchange requests (by status, -1 for all), or the
 * requests of one goods line of an order; the view gets the list with how the request went.
 */
public class IReturnPresenter {

    private ListCallback view;

    public IReturnPresenter(ListCallback view) {
        this.view = view;
    }

    public void loadList(int pageNo, int pageSize, int status) {
        String params = "pageNo=" + pageNo + "&pageSize=" + pageSize + (status >= 0 ? "&status=" + status : "");
        load("https://mportal.store.example/goodsRefund/getOrderList.shtml", params);
    }

    public void loadDetail(String orderDetailId) {
        load("https://mportal.store.example/goodsRefund/getOrderRefundList.shtml", "orderDetailId=" + orderDetailId);
    }

    private void load(String url, String params) {
        Observable.fromCallable(() -> parse(OkHttpUtil.fetch(url, params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> view.onListLoaded(info), e -> view.onListLoaded(null));
    }

    /** {"result", "totalPage", "orderInfoList"} or {"result": false, "errorMsg", "errorCode"}. */
    static RCListInfo parse(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            throw new IllegalStateException("no answer");
        }
        JSONObject object = new JSONObject(json);
        RCListInfo info = new RCListInfo();
        ResponseInfo responseInfo = new ResponseInfo();
        responseInfo.setResult(object.optBoolean("result"));
        if (responseInfo.isResult()) {
            responseInfo.setTotalPage(object.optInt("totalPage", 1));
            String list = object.optString("orderInfoList", "[]");
            info.setList(JsonParser.parseList(list, RCInfo.class));
        } else {
            responseInfo.setErrorMsg(object.optString("errorMsg"));
            responseInfo.setRetCode(object.optString("errorCode"));
        }
        info.setResponseInfo(responseInfo);
        return info;
    }
}
