/*
 * Renders one product cell as an image, a brand name, a goods name and a price pair, all read from
 * the Tangram cell's string params. Every constructor leads to the three-argument one, which
 * inflates the layout into this view and caches the child views once. bindData only writes into
 * those cached views, so it can run again on a recycled instance. Taps on the whole view go to the
 * cell itself.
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

public class SingleGoodsConponentView extends RelativeLayout implements CellComponent {

    /**
     * Set in the three-argument constructor before initViews runs, because the inflate call reads
     * it.
     */
    private Context mContext;

    private ImageView tangram_single_goods_img;
    private TextView tangram_single_goods_brandname_tv,tangram_single_goods_goodsName_tv,
            tangram_single_goods_price_tv,tangram_single_goods_marketprice_tv;

    public SingleGoodsConponentView(Context context) {
        this(context,null);
    }

    public SingleGoodsConponentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SingleGoodsConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews(){
        // Attaches the inflated layout to this view, so the findViewById calls below search this
        // view's own subtree.
        LayoutInflater.from(mContext).inflate(R.layout.tangram_single_goods_conponent_layout,this);

        tangram_single_goods_img = (ImageView)findViewById(R.id.tangram_single_goods_img);
        tangram_single_goods_brandname_tv = (TextView)findViewById(R.id.tangram_single_goods_brandname_tv);
        tangram_single_goods_goodsName_tv = (TextView)findViewById(R.id.tangram_single_goods_goodsName_tv);
        tangram_single_goods_price_tv = (TextView)findViewById(R.id.tangram_single_goods_price_tv);
        tangram_single_goods_marketprice_tv = (TextView)findViewById(R.id.tangram_single_goods_marketprice_tv);
    }

    @Override
    public void bindData(BaseCell cell) {
        // Each param goes through Preconditions.safeString before use, and the empty checks below
        // test those results.
        String imgUrl = Preconditions.safeString(cell.optStringParam("imgUrl"));
        String brandName = Preconditions.safeString(cell.optStringParam("brandName"));
        String goodsName = Preconditions.safeString(cell.optStringParam("goodsName"));
        String price = Preconditions.safeString(cell.optStringParam("price"));
        String marketPrice = Preconditions.safeString(cell.optStringParam("marketPrice"));

        // An empty URL skips the load and clears the image view.
        if(!Preconditions.isEmpty(imgUrl)) {
            ImageUtils.doLoadImageUrl(tangram_single_goods_img, imgUrl);
        }else{
            tangram_single_goods_img.setImageDrawable(null);
        }

        // Both names are set on every bind, so text from an earlier cell never stays on a reused
        // view.
        tangram_single_goods_brandname_tv.setText(brandName);
        tangram_single_goods_goodsName_tv.setText(goodsName);

        // With no price, SHelper.setPrice is never called and both price views are cleared.
        // A market price on its own is never shown.
        if(Preconditions.isEmpty(price)){
            tangram_single_goods_price_tv.setText("");
            tangram_single_goods_marketprice_tv.setText("");
            return;
        }
        // Reached only with a non-empty price. marketPrice may still be empty here and is passed
        // on as it is.
        SHelper.setPrice(tangram_single_goods_price_tv,tangram_single_goods_marketprice_tv,price,marketPrice);
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {
        // The cell is the click listener, so taps anywhere on this view are handled by the cell.
        setOnClickListener(cell);
    }
}
