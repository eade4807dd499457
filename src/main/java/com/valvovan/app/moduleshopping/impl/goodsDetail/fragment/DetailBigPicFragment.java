/*
 * Shows a goods item's description images in a scrolling vertical list inside DetailActivity and
 * records a product-detail tracking event. The host activity is captured in onCreate and the views
 * are bound in onCreateView. Later, trackPageView reads the activity's goodsDetailInfo and
 * descImgList to send the event and, once, to add one ImageView per image URL. Each image loads
 * asynchronously through Glide and is resized to the screen width when its bitmap arrives. A
 * back-to-top button appears after scrolling past one screen height, and onDestroy empties the
 * list and drops the view references.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.goodsDetail.view.GoodsDetailScrollView;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

/**
 * Description:商品详情
 */
public class DetailBigPicFragment extends Fragment {

    private Button bt_backToTop;
    private LinearLayout goods_big_detail_ll;
    private GoodsDetailScrollView goods_big_detail_scrollview;
    View view;
    private DetailActivity mContext;
    /**
     * Keeps the last known goods id. It stays empty until the activity has goodsDetailInfo, and a
     * later call that finds none does not reset it.
     */
    String goodsId = "";
    /**
     * Set false only after images were actually added, so an empty or missing list leaves a later
     * call free to try again.
     */
    private boolean isFirstLoad = true;
    /**
     * Gates image loading in trackPageView; while it is true, loadDescImages runs, and that
     * method's own isFirstLoad check stops duplicate views.
     */
    boolean neverLoad = true;

    private List<String> picUrlList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because of this cast, the fragment can only be hosted by DetailActivity; any other host
        // throws ClassCastException here.
        mContext = (DetailActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shopping_fragment_detail_big_pic, container, false);
        bt_backToTop = (Button) view.findViewById(R.id.backToTop);
        goods_big_detail_scrollview = (GoodsDetailScrollView) view.findViewById(R.id.goods_big_detail_scrollview);
        goods_big_detail_ll = (LinearLayout) view.findViewById(R.id.goods_big_detail_ll);
        initListeners();
        return view;
    }

    private void initListeners() {
        goods_big_detail_scrollview.setListener((l, t, oldl, oldt) -> {
            // t is the vertical scroll offset. For example, on a screen 1920 px tall, t = 2000
            // shows the button and t = 1000 hides it.
            if (t > CommUtil.getScreenHeight(mContext)) {
                SHelper.visible(bt_backToTop);
            } else {
                SHelper.gone(bt_backToTop);
            }
        });
        bt_backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods_big_detail_scrollview.scrollTo(0, 0);
            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void trackPageView() {
        if (mContext != null && mContext.goodsDetailInfo != null)
            goodsId = mContext.goodsDetailInfo.getGoodsId();
        // The event is sent on every call, before the load gate, so each repeated visit is
        // tracked.
        XiuTrackerAPI.trackEvent(mContext,"dtype=product|action=detail|value="+goodsId,"android_click");

        if (!neverLoad) {
            return;
        }

        // Needs onCreateView to have run first, because the images are added to
        // goods_big_detail_ll.
        loadDescImages();

    }

    private void loadDescImages() {
        if (!Preconditions.isNull(mContext) &&
                !Preconditions.isEmpty(mContext.descImgList) && isFirstLoad) {
            // This is the same list object as the activity's descImgList, not a copy, so clearing
            // it in onDestroy also empties the activity's list.
            picUrlList = mContext.descImgList;
            for (int i = 0; i < picUrlList.size(); i++) {
                // Views are added in URL order at wrap-content size, which keeps each image's
                // place in the list even though the bitmaps can arrive in any order.
                ImageView imgDetailPicView = new ImageView(mContext);
                goods_big_detail_ll.addView(imgDetailPicView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                loadDescImage(picUrlList.get(i), imgDetailPicView);
            }
            isFirstLoad = false;
        }
    }

    private void loadDescImage(String picUrl, final ImageView imageView) {
        //图片加载
        Glide.with(mContext)
                .asBitmap()
                .load(picUrl)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int screenWidth = SHelper.getScreenWidth(mContext);
                        // The height is scaled by screen width over bitmap width, multiplying
                        // first to keep integer accuracy. An 800 x 1200 bitmap on a 1080 px wide
                        // screen gets 1200 * 1080 / 800 = 1620 px.
                        int screenHeight = height * screenWidth / width;
                        // The cast holds because loadDescImages added the view with
                        // LinearLayout.LayoutParams.
                        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        ll.width = screenWidth;
                        ll.height = screenHeight;
                        ll.gravity = Gravity.CENTER;
                        ll.topMargin = SHelper.dip2px(mContext, 5);
                        ll.bottomMargin = SHelper.dip2px(mContext, 5);
                        imageView.setLayoutParams(ll);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (picUrlList != null) {
            picUrlList.clear();
            picUrlList = null;
        }

        // Removing the child views drops the image views from the layout before the references are
        // cleared.
        goods_big_detail_ll.removeAllViews();
        goods_big_detail_ll = null;
        goods_big_detail_scrollview = null;
        bt_backToTop = null;
        view = null;

    }
}
