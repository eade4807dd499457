/*
 * Builds one product tile with three parts: an image area sized from the screen width, an optional
 * view-more button, and an info block supplied by the subclass. The constructor inflates the
 * shared layout and computes imageWidth and imageHeight once. It then adds the view returned by
 * createInfoView, which must assign the protected TextViews. Callers bind data with setUrl,
 * setShowMore and the text and price setters. Only setUrl and setShowMore apply the computed sizes
 * to the inner layouts.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import unnamed.PriceFormatter;

public abstract class ProductItemView extends LinearLayout {
    private RatioImageView saleProductIv;
    private ImageView moreBtn;
    /**
     * Width-to-height ratio of the product image, 0.75, giving a 3:4 portrait image; imageHeight
     * divides by it.
     */
    private float saleImageRadio = 3 / 4f;

    private int imageWidth;
    private int imageHeight;

    private LinearLayout sale_item_layout;
    private LinearLayout sale_more_item_layout;
    private LinearLayout sale_product_item_layout;
    private FrameLayout product_info_layout;

    protected TextView saleBrandNameTv;
    protected TextView saleGoodsNameTv;
    protected TextView salePriceTv;
    protected TextView saleMarketPriceTv;

    public ProductItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ProductItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    protected void initView() {
        inflate(getContext(), R.layout.tangram_sale_product_item_layout, this);
        saleProductIv = findViewById(R.id.sale_product_iv);
        moreBtn = findViewById(R.id.more_btn);
        sale_item_layout = findViewById(R.id.sale_item_layout);
        sale_more_item_layout = findViewById(R.id.sale_more_item_layout);  //查看更多的布局
        sale_product_item_layout = findViewById(R.id.sale_product_item_layout);
        product_info_layout = findViewById(R.id.product_info_layout);

        // Three tiles fit across the screen after 72 dp is reserved. Example: on a 1080 px screen
        // where 72 dp is 216 px and 50 dp is 150 px, width is (1080 - 216) / 3 = 288 px and height
        // is 288 / 0.75 + 150 = 534 px. The extra 50 dp makes room for the info block.
        imageWidth = (BaseXiuApplication.screenWidth - SHelper.dip2px(getContext(), 72)) / 3;
        imageHeight = (int) (imageWidth / saleImageRadio) + SHelper.dip2px(getContext(), 50);
        // createInfoView must assign the four protected TextViews here, before any setter runs.
        product_info_layout.addView(createInfoView());
    }

    /**
     * 显示查看更多
     *
     * @param showMore 是否显示
     * @param action   跳转参数
     */
    public void setShowMore(String showMore, final String action) {
        if (Preconditions.isNull(moreBtn)) {
            return;
        }
        // Only the exact string "1" shows the button and resizes its layout; null or any other
        // value hides it. The click action is set either way.
        if ("1".equals(showMore)) {
            resizeMoreLayout();
            SHelper.visible(moreBtn);
        } else {
            SHelper.gone(moreBtn);
        }
        setMoreAction(action);
    }

    private void setMoreAction(final String action) {
        if (Preconditions.isNull(moreBtn)) {
            return;
        }
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActionReflectUtils.jumpPageFromNativeComponent(getContext(), action);
            }
        });
    }

    /**
     * 设置产品图片
     *
     * @param urlImage 图片url
     */
    public void setUrl(String urlImage) {
        Preconditions.checkNotNull(saleProductIv);
        // Sizes are applied again on every call and before the image load, so the tile takes its
        // computed size from the first setUrl call on.
        resizeProductLayout();
        resizeItemLayout();
        ImageUtils.doLoadImageUrl(saleProductIv, urlImage);
    }


    /**
     * 设置品牌名称
     *
     * @param brandName 品牌名
     */

    public void setBrandName(String brandName) {
        Preconditions.checkNotNull(saleBrandNameTv);
        SHelper.setText(saleBrandNameTv, brandName);
    }


    /**
     * 设置商品名称
     *
     * @param goodsName 商品名
     */
    public void setGoodsName(String goodsName) {
        Preconditions.checkNotNull(saleGoodsNameTv);
        SHelper.setText(saleGoodsNameTv, goodsName);
    }


    /**
     * A null listener is ignored, leaving any earlier listener in place.
     */
    public void setListener(OnClickListener listener) {
        if (listener != null) {
            this.setOnClickListener(listener);
        }
    }


    /**
     * 设置 商品价格和原价
     *
     * @param price       售价
     * @param marketPrice 原价
     */
    public void setPrice(String price, String marketPrice) {
        // When PriceFormatter.shouldHideMarketPrice returns true, only the formatted sale price is
        // shown and the market price view is gone. An empty price leaves the previous text
        // untouched.
        if (PriceFormatter.shouldHideMarketPrice(price, marketPrice)) {
            if (Preconditions.isNull(salePriceTv)) {
                return;
            }
            if (!Preconditions.isEmpty(price)) {
                salePriceTv.setText("\u00A5" + PriceFormatter.format(price));
            }

            SHelper.gone(saleMarketPriceTv);
        } else {
            // Otherwise the sale price is shown as passed, prefixed with the yen sign, and the
            // market price is formatted and struck through.
            SHelper.visible(saleMarketPriceTv);

            if (!Preconditions.isNull(salePriceTv)) {
                salePriceTv.setText("\u00A5" + price);
            }

            if (Preconditions.isNull(saleMarketPriceTv)) {
                return;
            } else {
                saleMarketPriceTv.setText("\u00A5" + PriceFormatter.format(marketPrice));
                // setFlags replaces every paint flag, so only anti-aliasing and strike-through
                // remain on this view's paint.
                saleMarketPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * 设置子控件布局属性
     */
    private void resizeItemLayout() {
        // The cast requires sale_item_layout to sit in a LinearLayout, otherwise a
        // ClassCastException is thrown. Each side also gets an 8 dp margin.
        LayoutParams layoutParams = (LayoutParams) sale_item_layout.getLayoutParams();
        layoutParams.leftMargin = SHelper.dip2px(getContext(), 8);
        layoutParams.rightMargin = SHelper.dip2px(getContext(), 8);
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        sale_item_layout.setLayoutParams(layoutParams);
    }

    /**
     * 设置查看更多布局属性
     */
    private void resizeMoreLayout() {
        // Height is imageHeight minus the 50 dp info allowance, 384 px in the 534 px example,
        // which matches the image area. The parent must be a RelativeLayout for the cast.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sale_more_item_layout.getLayoutParams();
        layoutParams.height = imageHeight - SHelper.dip2px(getContext(), 50);
        layoutParams.width = imageWidth;
        sale_more_item_layout.setLayoutParams(layoutParams);
    }

    /**
     * 设置商品布局属性
     */
    private void resizeProductLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sale_product_item_layout.getLayoutParams();
        layoutParams.height = imageHeight - SHelper.dip2px(getContext(), 50);
        layoutParams.width = imageWidth;
        sale_product_item_layout.setLayoutParams(layoutParams);
    }

    /**
     * Called once from initView during the superclass constructor, so an override can rely only on
     * fields of ProductItemView.
     */
    abstract View createInfoView();

}
