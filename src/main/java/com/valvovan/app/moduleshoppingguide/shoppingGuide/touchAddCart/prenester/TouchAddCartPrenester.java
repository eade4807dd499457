/*
 * Drives touch add-to-cart on the goods list. loadGoodsDetail asks the model for the detail; the
 * result callback stores the nested detail, finds the primary SKU and reports to the
 * CheckGoodsDetailInfoCallBack. addToCart then either checks stock for the primary SKU at once,
 * when the goods has a single SKU, or opens the colour and size dialog, whose confirm choice
 * checks stock for the selected SKU. Defaults are chosen in updateSelectedSku, so addToCart needs
 * a loaded detail first.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.prenester;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListShoppingCartHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.modle.TouchAddCartModleIm;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.view.TouchAddCartDialog;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.List;

import unnamed.ResultCallback;
import unnamed.OnGoodsListPageListener;
import unnamed.TouchAddCartModle;
import unnamed.ChannelUtils;

public class TouchAddCartPrenester {
    private OnGoodsListPageListener mIview;
    private TouchAddCartModle touchAddCartModle;
    public GoodsDetailSkuItemInfo primSkuItem;
    private GoodsDetailSkuItemInfo selectSkuItem;
    /**
     * Colour and size indices, -1 meaning none chosen; the controller rejects an add while either
     * is -1.
     */
    public int colorIndex = -1;
    public int sizeIndex = -1;
    private GoodsDetailInfo goodsInfo;
    private String xiuPvPageId;
    private TouchAddCartControler touchAddCartControler;
    private GoodsListShoppingCartHolder mCartHolder;
    private TouchAddCartDialog touchAddCartDialog;
    /**
     * Reset by addToCart so the next updateSelectedSku derives the defaults again;
     * isFirstSizeAndColor records whether that derivation found exactly one SKU.
     */
    private boolean firstUpdateSizeAndColorData = true;
    private boolean isFirstSizeAndColor = true;

    public TouchAddCartPrenester(OnGoodsListPageListener mIview) {
        this.mIview = mIview;
        touchAddCartModle = new TouchAddCartModleIm(this.mIview.getContext());
        xiuPvPageId = ChannelUtils.getPvPageId();
    }

    private CheckGoodsDetailInfoCallBack checkGoodsDetailInfoCallBack;

    public void setCheckGoodsDetailInfoCallBack(CheckGoodsDetailInfoCallBack checkGoodsDetailInfoCallBack) {
        this.checkGoodsDetailInfoCallBack = checkGoodsDetailInfoCallBack;
    }


    public void loadGoodsDetail(String param,String goodsSn, GoodsListShoppingCartHolder cartHolder) {
        mCartHolder = cartHolder;
        touchAddCartModle.getGoodsDetail(param,goodsSn, iTaskCallbackListener);
    }

    private ResultCallback iTaskCallbackListener = new ResultCallback() {
        @Override
        public void onResult(Object param) {
            // checkGoodsDetailInfoCallBack must be set before loading, since it is dereferenced
            // here. A null nested detail reports false.
            if (param == null) {
                checkGoodsDetailInfoCallBack.onDetailChecked(false);
                return;
            }
            GoodsDetailInfo response = ((GoodsDetailInfo) param);
            // The reply wraps the detail, and only the inner object becomes goodsInfo.
            goodsInfo = response.getGoodsDetailInfo();
            if (null != goodsInfo) {
                findPrimSkuItem(goodsInfo);
                checkGoodsDetailInfoCallBack.onDetailChecked(true);
            } else {
                checkGoodsDetailInfoCallBack.onDetailChecked(false);
            }
        }

    };

    /***
     * 找到主要SKU项
     */
    private void findPrimSkuItem(GoodsDetailInfo goodsInfo) {
        // Matches SKU keys of the form c<colour>s<size>, so primColor 2 and primSize 0 give
        // "c2s0". If several match the last wins, and with no match primSkuItem keeps its earlier
        // value.
        String key = "c" + goodsInfo.getPrimColor() + "s" + goodsInfo.getPrimSize();
        for (GoodsDetailSkuItemInfo info : goodsInfo.getSkuList()) {
            if (info.getKey().equals(key)) {
                primSkuItem = info;
            }
        }
        updateSelectedSku(colorIndex, sizeIndex);
    }

    //加购物车
    public void addToCart() {
        // A single-SKU goods skips the dialog; otherwise the size index is cleared so the dialog
        // opens with no size chosen, and entry 1 is passed to it.
        firstUpdateSizeAndColorData = true;
        if (isFirstSizeAndColor) {
            touchAddCartControler = new TouchAddCartControler(mIview.getContext(), colorIndex, sizeIndex, primSkuItem, BaseXiuApplication.getAppInstance(), goodsInfo, xiuPvPageId, mCartHolder);
            touchAddCartControler.setSourceIds(getSid(), getTid());
            touchAddCartControler.checkStock("https://m.shop.example/goods/checkStock", primSkuItem.getGoodsSn(), primSkuItem.getSkuSn(), TouchAddCartControler.FROM_CART);
        } else {
            sizeIndex = -1;
            showSizeColorDialog(1);
        }
    }

    private void showSizeColorDialog(int entry) {
        touchAddCartDialog = new TouchAddCartDialog(mIview.getContext(), this, goodsInfo, cancelCallBack, sizeIndex, goodsInfo.getPrimColor(), entry);
        touchAddCartDialog.show();
    }


    public interface CheckGoodsDetailInfoCallBack {
        void onSkuSelected(GoodsDetailSkuItemInfo selectSkuItem);

        void onDetailChecked(boolean isChecked);
    }

    /**
     * Only jumpId 1 starts a stock check, using the current indices and the SKU last stored by
     * updateSelectedSku, which must already be set.
     */
    TouchAddCartDialog.CancelListener cancelCallBack = new TouchAddCartDialog.CancelListener() {
        @Override
        public void onSelect(int jumpId) {
            if (jumpId == 1) {
                touchAddCartControler = new TouchAddCartControler(mIview.getContext(), colorIndex, sizeIndex, selectSkuItem, BaseXiuApplication.getAppInstance(), goodsInfo, xiuPvPageId, mCartHolder);
                touchAddCartControler.setSourceIds(getSid(), getTid());
                touchAddCartControler.checkStock("https://m.shop.example/goods/checkStock", selectSkuItem.getGoodsSn(), selectSkuItem.getSkuSn(), TouchAddCartControler.FROM_CART);
            }
        }
    };

    /**
     * On the first call after a load or addToCart, a single SKU sets the primary colour and size
     * in both fields and parameters; with several SKUs only the primary colour is stored, the size
     * for this call becomes -1 and the sizeIndex field is left as it was. If a dialog exists, its
     * refreshSkuSelection result becomes the selected SKU and is reported through onSkuSelected;
     * without a dialog null is returned.
     */
    public GoodsDetailSkuItemInfo updateSelectedSku(int colorIndex, int sizeIndex) {
        GoodsDetailSkuItemInfo goodsDetailSkuItemInfo = null;
        List<GoodsDetailSkuItemInfo> list = goodsInfo.getSkuList();
        if (firstUpdateSizeAndColorData) {
            if (list.size() == 1) {
                this.colorIndex = goodsInfo.getPrimColor();
                colorIndex = goodsInfo.getPrimColor();
                this.sizeIndex = goodsInfo.getPrimSize();
                sizeIndex = goodsInfo.getPrimSize();
                isFirstSizeAndColor = true;
            } else {
                this.colorIndex = goodsInfo.getPrimColor();
                colorIndex = goodsInfo.getPrimColor();
                sizeIndex = -1;
                isFirstSizeAndColor = false;
            }
            firstUpdateSizeAndColorData = false;
        }

        if (touchAddCartDialog != null) {
            goodsDetailSkuItemInfo = touchAddCartDialog.refreshSkuSelection(colorIndex, sizeIndex);
            if (goodsDetailSkuItemInfo != null) {
                selectSkuItem = goodsDetailSkuItemInfo;
                checkGoodsDetailInfoCallBack.onSkuSelected(selectSkuItem);
            }
        }
        return goodsDetailSkuItemInfo;
    }

    /**
     * Sid and tid handed to the controller as its source ids.
     */
    private String getSid() {
        return SidManager.getInstance().getSid();
    }

    private String getTid() {
        return ChannelUtils.getChannelId(mIview.getContext());
    }
}
