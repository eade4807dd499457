/*
 * Fills the blocks of the goods detail screen from a GoodsDetailInfo and related beans; each show
 * method writes text and visibility into views that the activity passes in. The delivery and
 * prompt methods clear their container first, so calling them again replaces the rows instead of
 * adding to them. The one network action, following or unfollowing a brand, is kept in a
 * CompositeDisposable. Calling release when the screen goes away cancels it, so a late answer does
 * not reach the listener.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.DeliverInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsPromptInfoVo;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import modules.shopping.task.OthersHelpFactory;
import unnamed.DataCallback;
import unnamed.LoginNavigator;
import unnamed.PriceFormatter;

/**
 * 商品详情页各信息块的展示，以及关注品牌
 */
public class DetailPresenter {
    private DetailActivity activity;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public DetailPresenter(DetailActivity activity) {
        this.activity = activity;
    }

    public void showGoodsName(GoodsDetailInfo info, TextView name, TextView brand) {
        name.setText(info.getGoodsName());
        // The English brand name is used first; the Chinese one is used only when the English one
        // is null or empty.
        String brandName = TextUtils.isEmpty(info.getBrandEnName()) ? info.getBrandCnName() : info.getBrandEnName();
        brand.setText(brandName);
    }

    public void showPrefixSuffix(GoodsDetailInfo info, TextView pre, TextView post) {
        showOrHide(pre, info.getNamePre());
        showOrHide(post, info.getNamePost());
    }

    private void showOrHide(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view with GONE, so it takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * As the sku rows show them: price shows the shop price (zsPrice), price1 the original price,
     * struck through.
     */
    public void showPrice(GoodsDetailInfo info, TextView price1, TextView price, TextView description) {
        // The shop price always shows. When there is no original price, the original price view is
        // blanked, not hidden.
        price.setText("¥" + PriceFormatter.format(info.getZsPrice()));
        if (TextUtils.isEmpty(info.getPrice())) {
            price1.setText("");
        } else {
            price1.setText("¥" + PriceFormatter.format(info.getPrice()));
            price1.getPaint().setStrikeThruText(true);
        }
        // The price type label shows only when it is set.
        showOrHide(description, info.getZsPriceType());
    }

    public void showGiftWrapping(boolean supportPackaging, LinearLayout layout) {
        layout.setVisibility(supportPackaging ? View.VISIBLE : View.GONE);
    }

    public void showInstallment(FlowersPayMentInfo info, LinearLayout layout, TextView priceView) {
        // With no info, no period list or an empty list, the whole block is hidden and the price
        // view is left as it was.
        if (info == null || info.getPeriodList() == null || info.getPeriodList().isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Starts with the first period, then takes the last period whose number equals
        // info.getPeriod(). For example, with periods 3, 6 and 12 and getPeriod() 6, the amount of
        // the 6-period entry shows; with getPeriod() 9, the 3-period entry is used.
        FlowersPayMentInfo first = info.getPeriodList().get(0);
        for (FlowersPayMentInfo period : info.getPeriodList()) {
            if (period.getPeriod() == info.getPeriod()) {
                first = period;
            }
        }
        priceView.setText("分期：¥" + first.getAmount() + "起");
    }

    /**
     * City and delivery time are joined on one line; the row is hidden when both are missing.
     */
    public void showDeliverInfo(DeliverInfo deliverInfo, LinearLayout layout, LinearLayout infoLayout) {
        infoLayout.removeAllViews();
        // The row is hidden only when both city and delivery time are null; an empty string in
        // either still shows the row.
        if (deliverInfo == null || (deliverInfo.getDeliveryTimeInfo() == null && deliverInfo.getCity() == null)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        StringBuilder text = new StringBuilder();
        if (deliverInfo.getCity() != null) {
            text.append("发货地：").append(deliverInfo.getCity());
        }
        if (deliverInfo.getDeliveryTimeInfo() != null) {
            // Line breaks are removed to keep the text on one line. When there is no city, trim
            // drops the two spaces in front of the time label.
            text.append("  配送时间：").append(deliverInfo.getDeliveryTimeInfo().replace("\n", ""));
        }
        TextView tv = new TextView(activity);
        tv.setText(text.toString().trim());
        infoLayout.addView(tv);
        // The row is clickable only when a flow image URL is present.
        layout.setClickable(!TextUtils.isEmpty(deliverInfo.getFlowImgURL()));
    }

    public void showPromptInfo(GoodsDetailInfo info, LinearLayout promptList, RelativeLayout content) {
        promptList.removeAllViews();
        // A null or empty list hides the container; otherwise it gets one TextView per prompt
        // title, in list order.
        if (info.getPromptInfoList() == null || info.getPromptInfoList().isEmpty()) {
            promptList.setVisibility(View.GONE);
            return;
        }
        promptList.setVisibility(View.VISIBLE);
        for (GoodsPromptInfoVo prompt : info.getPromptInfoList()) {
            TextView tv = new TextView(activity);
            tv.setText(prompt.getTitle());
            promptList.addView(tv);
        }
    }

    public void showSizeName(GoodsDetailInfo info, TextView sizeName) {
        // More than one sku gives the slashed label; zero skus, one sku or a null list give the
        // other label.
        sizeName.setText(info.getSkuList() != null && info.getSkuList().size() > 1 ? "颜色/尺码" : "颜色尺码");
    }

    /**
     * attenType 1 means the brand is followed.
     */
    public void showBrandAttention(int attenType, TextView view) {
        view.setText(attenType == 1 ? "已关注" : "+关注");
        view.setSelected(attenType == 1);
    }

    /**
     * Follows the brand when attenType is 0 and unfollows it when 1. Guests are sent to login.
     */
    public void changeBrandAttention(int attenType, DataCallback<ResponseInfo> listener, GoodsDetailInfo info, TextView view) {
        // Without brand info nothing happens: no login prompt and no listener call.
        if (info == null || info.getBrandInfo() == null) {
            return;
        }
        // A guest is sent to login, no request is made and the listener is not called.
        if (!LoginNavigator.isLogin(activity)) {
            LoginNavigator.toLogin(activity);
            return;
        }
        // Any attenType other than 0 selects the unfollow request.
        String url = attenType == 0 ? "https://mportal.shop.example/favorBrand/addFavorBrand.shtml"
                : "https://mportal.shop.example/favorBrand/delFavorBrand.shtml";
        String query = "brandId=" + info.getBrandInfo().getBrandId();
        // Runs on an io thread and answers on the main thread. A null response becomes an empty
        // ResponseInfo, and an error reaches onFailure as the exception's toString.
        disposables.add(Observable.fromCallable(() -> {
            ResponseInfo response = new OthersHelpFactory().fetchResponseInfo(url, query, false);
            return response == null ? new ResponseInfo() : response;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> listener.onFailure(e.toString())));
    }

    /**
     * clear disposes pending requests but leaves the container usable, so later follow requests
     * still work.
     */
    public void release() {
        disposables.clear();
    }
}
