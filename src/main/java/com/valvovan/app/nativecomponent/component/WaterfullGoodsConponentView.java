/*
 * Shows one goods item in a card cell: an image, optional brand and name lines, and a pair of
 * price labels. All constructors chain to the three-argument one, which inflates the layout into
 * this RelativeLayout and caches the child views. The engine then calls bindData with a cell whose
 * string params fill those cached views. bindClick hands the cell itself to the view as its click
 * listener.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

public class WaterfullGoodsConponentView extends RelativeLayout implements CellComponent {

    /**
     * Kept so initViews can inflate the layout with the same context the view was built with.
     */
    private Context mContext;

    private ImageView tangram_waterfull_goods_iv;
    private TextView tangram_waterfull_goods_brand_tv;
    private TextView tangram_waterfull_goods_name_tv;
    private TextView tangram_waterfull_goods_price_tv;
    private TextView tangram_waterfull_goods_price_cut_tv;

    public WaterfullGoodsConponentView(Context context) {
        this(context, null);
    }

    public WaterfullGoodsConponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterfullGoodsConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById lookups below only work after this call.
        LayoutInflater.from(mContext).inflate(R.layout.tangram_waterfull_goods_conponent_layout, this);
        tangram_waterfull_goods_iv = (ImageView) findViewById(R.id.tangram_waterfull_goods_iv);
        tangram_waterfull_goods_brand_tv = (TextView) findViewById(R.id.tangram_waterfull_goods_brand_tv);
        tangram_waterfull_goods_name_tv = (TextView) findViewById(R.id.tangram_waterfull_goods_name_tv);
        tangram_waterfull_goods_price_tv = (TextView) findViewById(R.id.tangram_waterfull_goods_price_tv);
        tangram_waterfull_goods_price_cut_tv = (TextView) findViewById(R.id.tangram_waterfull_goods_price_cut_tv);
    }

    /**
     * Reads five string params from the cell, each passed through nullToEmpty before the empty
     * checks. A view can be bound again to another cell, so each branch resets what it doesn't
     * set: a missing brand or name hides that line with GONE instead of leaving the previous
     * cell's text, and a missing image clears the drawable.
     */
    @Override
    public void bindData(BaseCell cell) {
        final String imgUrl = Preconditions.nullToEmpty(cell.optStringParam("imgUrl"));
        final String brandName = Preconditions.nullToEmpty(cell.optStringParam("brandName"));
        final String goodsName = Preconditions.nullToEmpty(cell.optStringParam("goodsName"));
        final String price = Preconditions.nullToEmpty(cell.optStringParam("price"));
        final String marketPrice = Preconditions.nullToEmpty(cell.optStringParam("marketPrice"));
        // With no image URL no load is started and the image view is cleared.
        if (!Preconditions.isNullOrEmpty(imgUrl)) {
            ImageUtils.doLoadImageUrl(tangram_waterfull_goods_iv, imgUrl);
        } else {
            tangram_waterfull_goods_iv.setImageDrawable(null);
        }
        if (!Preconditions.isNullOrEmpty(brandName)) {
            tangram_waterfull_goods_brand_tv.setText(brandName);
            tangram_waterfull_goods_brand_tv.setVisibility(VISIBLE);
        } else {
            tangram_waterfull_goods_brand_tv.setVisibility(GONE);
        }
        if (!Preconditions.isNullOrEmpty(goodsName)) {
            tangram_waterfull_goods_name_tv.setText(goodsName);
            tangram_waterfull_goods_name_tv.setVisibility(VISIBLE);
        } else {
            tangram_waterfull_goods_name_tv.setVisibility(GONE);
        }
        // Both price strings and both price views go to SHelper together, which decides how the
        // pair is shown.
        SHelper.setPriceText(tangram_waterfull_goods_price_tv, tangram_waterfull_goods_price_cut_tv, price, marketPrice);
    }

    /**
     * The cell is set as this view's OnClickListener, so a tap anywhere on the view reaches the
     * cell's own click handling rather than a listener held here.
     */
    @Override
    public void bindClick(BaseCell cell) {
        setOnClickListener(cell);
    }

    /**
     * Nothing is released here; the views keep their last content until the next bindData
     * overwrites or hides it.
     */
    @Override
    public void unbindData(BaseCell cell) {

    }

}
