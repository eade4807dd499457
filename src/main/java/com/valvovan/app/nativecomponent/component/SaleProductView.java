/*
 * Concrete product tile whose info block is the sale product info layout; all sizing and data
 * binding come from ProductItemView.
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

public class SaleProductView extends ProductItemView {

    public SaleProductView(@NonNull Context context) {
        super(context);
    }

    public SaleProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SaleProductView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    View createInfoView() {
        // Inflated with a null root, so ProductItemView attaches it to product_info_layout
        // afterwards. This runs during the superclass constructor, which is why it assigns only
        // inherited fields.
        View viewPro = inflate(getContext(), R.layout.tangram_sale_product_info_item, null);
        saleBrandNameTv = (TextView) viewPro.findViewById(R.id.sale_brandName_tv);
        saleGoodsNameTv = (TextView) viewPro.findViewById(R.id.sale_goodsName_tv);
        salePriceTv = (TextView) viewPro.findViewById(R.id.sale_price_tv);
        saleMarketPriceTv = (TextView) viewPro.findViewById(R.id.sale_marketPrice_tv);
        return viewPro;
    }
}
