/*
 * Presenter for a show's detail screen. It forwards five requests (goods detail, show detail,
 * collect, cancel collect, praise) to SDetailModleImpl and passes each successful result to a
 * matching DetailView callback. Every request takes the same path: call the model with a
 * DataCallback3, cast the untyped result in onSuccess, and deliver it. The model is built once
 * from the view's host context, and both fields are assigned only in the constructor.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.prenester;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.modle.SDetailModleImpl;

import unnamed.DataCallback3;
import unnamed.DetailModel;
import unnamed.DetailPresenter2;
import unnamed.DetailView;

public class SDetailPrenesterImpl implements DetailPresenter2 {

    /**
     * Receives every result and is held for the presenter's whole lifetime.
     */
    private DetailView sDetailView;
    private DetailModel sDetailModle;

    public SDetailPrenesterImpl(DetailView sDetailView) {
        this.sDetailView = sDetailView;
        // The host context is read here, so the view must be able to supply it when the presenter
        // is constructed.
        sDetailModle = new SDetailModleImpl(sDetailView.getHostContext());
    }

    @Override
    public void loadGoodsDetail(String mobile,String goodsCode) {
        sDetailModle.loadGoodsDetail(mobile,goodsCode, new DataCallback3() {
            @Override
            public void onSuccess(Object data) {
                // The model must report a GoodsDetailInfo for this request; otherwise the cast
                // throws ClassCastException inside the callback.
                sDetailView.onGoodsDetailLoaded((GoodsDetailInfo) data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void loadShowDetail(String showCode,String goodsCode) {
        sDetailModle.loadShowDetail(showCode, goodsCode, new DataCallback3() {
            @Override
            public void onSuccess(Object data) {
                // Show details must arrive as an SShowInfo and are cast the same way.
                sDetailView.onShowLoaded((SShowInfo) data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void collect(String toMobile) {
        sDetailModle.addCollect(toMobile, new DataCallback3() {
            @Override
            public void onSuccess(Object data) {
                // Collect, cancel collect and praise all expect the model to report an SBean.
                sDetailView.onCollectResult((SBean) data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void cancelCollect(String toMobile) {
        sDetailModle.cancelCollect(toMobile, new DataCallback3() {
            @Override
            public void onSuccess(Object data) {
                sDetailView.onUncollectResult((SBean) data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void praise(String eventId, String eventType) {
        // eventId and eventType go to the model's changePraise unchanged.
        sDetailModle.changePraise(eventId, eventType, new DataCallback3() {
            @Override
            public void onSuccess(Object data) {
                sDetailView.onPraiseResult((SBean) data);
            }

            @Override
            public void onFailure() {

            }
        });
    }

}
