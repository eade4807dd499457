/*
 * A product card for the horizontal banner row that reuses ProductItemView and replaces only its
 * info area with a layout whose content is centred.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valvovan.app.nativecomponent.R;

/**
 * @description 水平Banner 下的商品View
 */
public class HorizalBannerProductView extends ProductItemView {
    public HorizalBannerProductView(@NonNull Context context) {
        super(context);
    }
    public HorizalBannerProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public HorizalBannerProductView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    View createInfoView() {
        // The info layout is inflated with no parent, so it returns unattached and placing it is
        // up to the caller of createInfoView. The three lookups fill the inherited brand, price
        // and market-price fields, which the setters used by the product row depend on.
        View infoView = inflate(getContext(), R.layout.tangram_sale_product_info_gravity_center_item,null);
        saleBrandNameTv = (TextView) infoView.findViewById(R.id.sale_brandName_tv);
        salePriceTv = (TextView) infoView.findViewById(R.id.sale_price_tv);
        saleMarketPriceTv = (TextView) infoView.findViewById(R.id.sale_marketPrice_tv);
        return infoView;
    }
}
