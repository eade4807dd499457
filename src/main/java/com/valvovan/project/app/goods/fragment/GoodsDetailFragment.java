/*
 * Shows a product's HTML detail in an ItemWebView. The HTML may arrive through loadContent before
 * or after the view is created. Both loadContent and onCreateView call showContent, which loads
 * only when the view and the text both exist, so whichever comes second triggers the display.
 */
package com.valvovan.project.app.goods.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.view.ItemWebView;

/**
 * 商品图文详情：显示商品详情的HTML
 */
public class GoodsDetailFragment extends BaseFragment {

    private ItemWebView detailWebView;
    /**
     * Kept so that HTML arriving before onCreateView can still be shown once the view exists.
     */
    private String productDetail;

    public static GoodsDetailFragment newInstance() {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goods_detail_layout, container, false);
        detailWebView = (ItemWebView) view.findViewById(R.id.detail_web_view);
        showContent();
        return view;
    }

    /**
     * 商品详情数据返回后调用；页面还没有创建时，创建后再显示
     */
    public void loadContent(String productDetail, String supplierId) {
        this.productDetail = productDetail;
        showContent();
    }

    private void showContent() {
        if (detailWebView != null && productDetail != null) {
            // A null base URL with text/html and utf-8 renders the string itself rather than
            // fetching a page; calling it again replaces what is shown.
            detailWebView.loadDataWithBaseURL(null, productDetail, "text/html", "utf-8", null);
        }
    }
}
