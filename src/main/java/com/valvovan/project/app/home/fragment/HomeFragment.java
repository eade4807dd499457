/*
 * Home screen with a search entry that opens SearchActivity, a row of channel tabs and one WebView
 * that starts on the home url. After the view is built, getChannel requests the channel list. On a
 * successful reply, showChannel adds one tab per channel. Tapping a tab marks it selected and
 * loads its url into the same WebView, which carries the same JavaScript bridge as the category
 * page.
 */
package com.valvovan.project.app.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.JSNativeInterface;
import com.valvovan.project.app.home.data.HomeChannelData;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.search.activity.SearchActivity;
import com.valvovan.project.app.tools.Constants;

import io.reactivex.disposables.Disposable;

/**
 * 首页：搜索入口、推荐频道栏，以及频道对应的H5页面（默认为首页）
 */
public class HomeFragment extends BaseFragment {

    private LinearLayout llHomeChannel;
    private WebView homeWebView;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        llHomeChannel = (LinearLayout) view.findViewById(R.id.ll_home_channel);
        homeWebView = (WebView) view.findViewById(R.id.home_web_view);
        view.findViewById(R.id.tv_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        homeWebView.getSettings().setJavaScriptEnabled(true);
        homeWebView.setWebViewClient(new WebViewClient());
        homeWebView.addJavascriptInterface(new JSNativeInterface(), "xiu");
        // Loads the default page right away, so content shows before the channels arrive and no
        // tab starts out selected.
        homeWebView.loadUrl(Constants.BASE_HOME_URL);
        getChannel();
        return view;
    }

    /**
     * 获取首页推荐频道
     */
    private void getChannel() {
        ServiceManger.getInstance().getHomeChannel(new BaseRequestCallback<HomeChannelData>() {
            @Override
            public void onSuccess(HomeChannelData data) {
                // Tabs are drawn only when the result is "1" and the list is non-null; any other
                // reply leaves the row unchanged.
                if (data != null && data.getResult() != null && TextUtils.equals("1", data.getResult().getResult())
                        && data.getData() != null) {
                    showChannel(data);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to BaseFragment through addDisposable.
                addDisposable(d);
            }
        });
    }

    private void showChannel(HomeChannelData data) {
        // Clears the previous tabs so that a repeated call does not duplicate them.
        llHomeChannel.removeAllViews();
        for (int i = 0; i < data.getData().size(); i++) {
            // position and channel are final copies captured by each tab's own listener.
            final int position = i;
            final HomeChannelData.DataBean channel = data.getData().get(i);
            // Inflated with the row as parent but not attached, so it gets the row's layout params
            // and is then added below.
            TextView tvChannel = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_home_channel_layout, llHomeChannel, false);
            tvChannel.setText(channel.getName());
            tvChannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectChannel(position, channel.getUrl());
                }
            });
            llHomeChannel.addView(tvChannel);
        }
    }

    private void selectChannel(int position, String url) {
        // Sets selected on the tapped tab and clears it on all the others, then loads that
        // channel's url.
        for (int i = 0; i < llHomeChannel.getChildCount(); i++) {
            llHomeChannel.getChildAt(i).setSelected(i == position);
        }
        homeWebView.loadUrl(url);
    }
}
