/*
 * Shows one product card in either the left or the right half of a two-slot layout, chosen by the
 * cell's subType, with image, brand, goods name, price pair and buy button. bindData fills the
 * chosen half from the cell's flat parameters (imgUrl, brandName, goodsName, price, marketPrice,
 * action) and hides the other half. A tap on the buy button opens the cell's action, while a tap
 * elsewhere on the view goes to the cell itself through bindClick.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

public class SingleTwentyFourProductView extends FrameLayout implements CellComponent {

    private ImageView leftProductIv;
    private TextView leftBrandNameTv;
    private TextView leftGoodsNameTv;
    private TextView leftPriceTv;
    private TextView leftMarketPriceTv;
    private Button leftBuyBtn;
    private ImageView rightProductIv;
    private TextView rightBrandNameTv;
    private TextView rightGoodsNameTv;
    private TextView rightPriceTv;
    private TextView rightMarketPriceTv;
    private Button rightBuyBtn;
    private RelativeLayout left_layout;
    private RelativeLayout right_layout;

    public SingleTwentyFourProductView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SingleTwentyFourProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SingleTwentyFourProductView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.tangram_twenty_four_product_item_layout, this);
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
        rightMarketPriceTv = findViewById(R.id.right_marketPrice_tv);
        rightBuyBtn = findViewById(R.id.right_buy_btn);

        left_layout = findViewById(R.id.left_layout);
        right_layout = findViewById(R.id.right_layout);

    }

    @Override
    public void bindClick(BaseCell cell) {
        // The cell itself serves as the click listener for the whole card. The buy button gets its
        // own listener in bindData and handles its own taps.
        setOnClickListener(cell);
    }

    @Override
    public void bindData(BaseCell cell) {
        if(cell != null) {
            // Only the exact string "1" selects the left half, and any other value or a missing
            // subType binds the right half. The hidden half keeps its old contents.
            if("1".equals(cell.optStringParam("subType"))) {
                loadProductImage(leftProductIv, cell);
                bindBrandAndGoodsName(leftBrandNameTv, leftGoodsNameTv, cell);
                setPrice(leftPriceTv, leftMarketPriceTv, cell);
                bindBuyClick(leftBuyBtn, cell);
                SHelper.showViews(left_layout);
                SHelper.hideViews(right_layout);
            } else {
                loadProductImage(rightProductIv, cell);
                bindBrandAndGoodsName(rightBrandNameTv, rightGoodsNameTv, cell);
                setPrice(rightPriceTv, rightMarketPriceTv, cell);
                bindBuyClick(rightBuyBtn, cell);
                SHelper.hideViews(left_layout);
                SHelper.showViews(right_layout);
            }


        }
    }

    private void bindBuyClick(Button buyBtn, BaseCell cell) {
        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is read from the cell when the button is tapped, not when it is
                // bound.
                JumpActionReflectUtils.jumpPageFromNativeComponent(getContext(), cell.optStringParam("action"));
            }
        });
    }

    private void loadProductImage(ImageView imageView, BaseCell cell) {
        ImageUtils.doLoadImageUrl(imageView, cell.optStringParam("imgUrl"));
    }

    private void bindBrandAndGoodsName(TextView brandTextView, TextView goodsTextView, BaseCell cell) {
        // Each text view is hidden when its field is empty and shown again otherwise, so a view
        // that is bound again does not keep a label or its visibility from an earlier cell.
        if(Preconditions.isEmpty(cell.optStringParam("brandName"))) {
           SHelper.hideViews(brandTextView);
        } else {
            SHelper.showViews(brandTextView);
            brandTextView.setText(cell.optStringParam("brandName"));
        }
        if(Preconditions.isEmpty(cell.optStringParam("goodsName"))) {
            SHelper.hideViews(goodsTextView);
        } else {
            SHelper.showViews(goodsTextView);
            goodsTextView.setText(cell.optStringParam("goodsName"));
        }
    }

    public void setPrice(TextView priceTv, TextView marketPriceTv, BaseCell cell) {
        // Both raw strings go to SHelper.setPriceText unchanged, and this method does no parsing
        // or formatting of its own.
        SHelper.setPriceText(priceTv, marketPriceTv, cell.optStringParam("price"), cell.optStringParam("marketPrice"));
    }
    /**
     * No timers or outside listeners are registered, so there is nothing to release on unbind.
     */
    @Override
    public void unbindData(BaseCell cell) {

    }
}
