/*
 * Shows one product card in one of three prebuilt variants (left, right or bottom), chosen by the
 * cell's subType. bindData fills the image, names, prices and buy button of the chosen variant and
 * hides the other two. Only one variant is visible after each bind. The card as a whole forwards
 * taps to the cell, while the buy button jumps straight to the cell's action.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

public class SingleFiftySevenProductView extends FrameLayout implements CellComponent {
    /**
     * Three parallel sets of views, one per variant; the same helpers below bind whichever set is
     * chosen.
     */
    private RatioImageView leftProductIv;
    private TextView leftBrandNameTv;
    private TextView leftGoodsNameTv;
    private TextView leftPriceTv;
    private TextView leftMarketPriceTv;
    private Button leftBuyBtn;
    private RatioImageView rightProductIv;
    private TextView rightBrandNameTv;
    private TextView rightGoodsNameTv;
    private TextView rightPriceTv;
    private TextView rightMarketPriceLv;
    private Button rightBuyBtn;
    private RatioImageView bottomProductIv;
    private TextView bottomBrandNameTv;
    private TextView bottomGoodsNameTv;
    private TextView bottomPriceTv;
    private TextView bottomMarketPriceLv;
    private Button bottomBuyBtn;
    /**
     * Containers that bindData toggles so that exactly one variant is visible.
     */
    private RelativeLayout left_layout;
    private RelativeLayout right_layout;
    private RelativeLayout bottom_layout;

    public SingleFiftySevenProductView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SingleFiftySevenProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SingleFiftySevenProductView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // One layout holds all three variants; every view is looked up once here and reused across
        // binds.
        inflate(getContext(), R.layout.tangram_fifty_seven_product_item_layout, this);
        leftProductIv = findViewById(R.id.left_product_iv);
        leftBrandNameTv = findViewById(R.id.left_brandName_tv);
        leftGoodsNameTv = findViewById(R.id.left_goodsName_tv);
        leftPriceTv = findViewById(R.id.left_price_tv);
        leftMarketPriceTv = findViewById(R.id.left_marketPrice_tv);
        leftBuyBtn = findViewById(R.id.left_buy_btn);

        rightProductIv = findViewById(R.id.right_product_iv);
        rightBrandNameTv = findViewById(R.id.right_brandName_tv);
        rightGoodsNameTv = findViewById(R.id.right_goodsName_tv);
        rightPriceTv = findViewById(R.id.right_price_tv);
        rightMarketPriceLv = findViewById(R.id.right_marketPrice_tv);
        rightBuyBtn = findViewById(R.id.right_buy_btn);

        bottomProductIv = findViewById(R.id.bottom_product_iv);
        bottomBrandNameTv = findViewById(R.id.bottom_brandName_tv);
        bottomGoodsNameTv = findViewById(R.id.bottom_goodsName_tv);
        bottomPriceTv = findViewById(R.id.bottom_price_tv);
        bottomMarketPriceLv = findViewById(R.id.bottom_marketPrice_tv);
        bottomBuyBtn = findViewById(R.id.bottom_buy_btn);

        left_layout = findViewById(R.id.left_layout);
        right_layout = findViewById(R.id.right_layout);
        bottom_layout = findViewById(R.id.bottom_layout);
    }

    @Override
    public void bindClick(BaseCell baseCell) {
        // The cell is the listener for the card. The buy buttons get their own listeners from
        // bindBuyButton and take their own taps.
        setOnClickListener(baseCell);
    }

    @SuppressWarnings("All")
    @Override
    public void bindData(BaseCell baseCell) {
        // A null cell changes nothing, leaving the previous variant on screen.
        if (baseCell != null) {
            //按商品类型绑定并显示对应的布局
            if ("1".equals(baseCell.optStringParam("subType"))) {
                bindProductImage(leftProductIv, baseCell);
                bindNames(leftBrandNameTv, leftGoodsNameTv,baseCell);
                setPrice(leftPriceTv, leftMarketPriceTv,baseCell);
                bindBuyButton(leftBuyBtn, baseCell);
                SHelper.visible(left_layout);
                // Hiding the other two matters for reused views, which may still show a variant
                // from an earlier cell.
                SHelper.gone(right_layout, bottom_layout);
            } else if ("2".equals(baseCell.optStringParam("subType"))) {
                bindProductImage(rightProductIv, baseCell);
                bindNames(rightBrandNameTv, rightGoodsNameTv,baseCell);
                setPrice(rightPriceTv, rightMarketPriceLv,baseCell);
                bindBuyButton(rightBuyBtn, baseCell);
                SHelper.gone(left_layout, bottom_layout);
                SHelper.visible(right_layout);
            } else {
                bindProductImage(bottomProductIv, baseCell);
                bindNames(bottomBrandNameTv, bottomGoodsNameTv,baseCell);
                setPrice(bottomPriceTv, bottomMarketPriceLv,baseCell);
                bindBuyButton(bottomBuyBtn, baseCell);
                SHelper.gone(left_layout, right_layout);
                SHelper.visible(bottom_layout);
            }
        }
    }

    /**
     * The action is read from the captured cell when the button is clicked, not when it is bound;
     * a rebind replaces the listener.
     */
    private void bindBuyButton(Button buyBtn, BaseCell baseCell) {
        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpActionReflectUtils.jumpPageFromNativeComponent(getContext(), baseCell.optStringParam("action"));
            }
        });
    }

    /**
     * Image loading is delegated to Tangram's ImageUtils with the cell's imgUrl.
     */
    private void bindProductImage(RatioImageView productIv, BaseCell baseCell) {
        ImageUtils.doLoadImageUrl(productIv, baseCell.optStringParam("imgUrl"));
    }

    private void bindNames(TextView brandTv, TextView goodsTv, BaseCell baseCell) {
        // Each name view is hidden when its value is empty and shown otherwise, so a reused view
        // never keeps a stale name.
        if (Preconditions.isEmpty(baseCell.optStringParam("brandName"))) {
            SHelper.gone(brandTv);
        } else {
            SHelper.visible(brandTv);
            brandTv.setText(baseCell.optStringParam("brandName"));
        }

        if (Preconditions.isEmpty(baseCell.optStringParam("goodsName"))) {
            SHelper.gone(goodsTv);
        } else {
            SHelper.visible(goodsTv);
            goodsTv.setText(baseCell.optStringParam("goodsName"));
        }
    }

    /**
     * set displayed price and marketprice
     */
    public void setPrice(TextView priceTv, TextView moneyTv,BaseCell baseCell) {
        // The display rules for sale and market price, including when the market price appears,
        // are left to SHelper.setPrice.
        SHelper.setPrice(priceTv,moneyTv,baseCell.optStringParam("price"),baseCell.optStringParam("marketPrice"));
    }

    /**
     * Nothing is released; stale data stays only in the hidden variants.
     */
    @Override
    public void unbindData(BaseCell baseCell) {

    }
}
