/*
 * Hosts one WebView that loads the category page with JavaScript enabled and a native bridge
 * attached, so scripts in the page can call into the app.
 */
package com.valvovan.project.app.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.JSNativeInterface;
import com.valvovan.project.app.tools.Constants;

/**
 * 分类：H5分类页，页面里点分类/品牌通过JSNativeInterface打开商品列表
 */
public class ClassifyFragment extends BaseFragment {

    private WebView classifyWebView;

    public static ClassifyFragment newInstance() {
        ClassifyFragment fragment = new ClassifyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the view field inherited from BaseFragment.
        view = inflater.inflate(R.layout.fragment_classify_layout, container, false);
        classifyWebView = (WebView) view.findViewById(R.id.classify_web_view);
        classifyWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        classifyWebView.setWebViewClient(new WebViewClient());
        // Registers the bridge under the name xiu, which is the name page scripts must use.
        classifyWebView.addJavascriptInterface(new JSNativeInterface(), "xiu");
        classifyWebView.loadUrl(Constants.BASE_CATEGORY_URL);
        return view;
    }
}
