/*
 * Shows a list of sale products from the cell's itemData array, one SaleProductView per entry,
 * stacked inside the sale_layout container. Each bind empties the container and rebuilds it, so a
 * recycled view never keeps items from an earlier cell. Clicks are wired to each item's own action
 * string, not to the cell.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CellComponent;

public class SingleSaleProductView extends FrameLayout implements CellComponent {

    /**
     * Container found in initViews. Each bind creates its children here, and the next bind removes
     * them first.
     */
    private LinearLayout salelayout;

    public SingleSaleProductView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SingleSaleProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SingleSaleProductView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews(){
        inflate(getContext(), R.layout.tangram_sale_product_layout, this);
        salelayout = (LinearLayout) findViewById(R.id.sale_layout);
    }


    @Override
    public void bindData(BaseCell cell) {
        if (cell == null) return;

        // Clearing happens before the itemData checks, so a cell with a missing or empty array
        // ends with an empty container.
        if (salelayout!=null && salelayout.getChildCount()>0){
            salelayout.removeAllViews();
        }

        JSONArray jsonArray = cell.optJsonArrayParam("itemData");

        if (Preconditions.isEmptyArray(jsonArray)) return;
        // Items are added in array order, so entry 0 becomes the first child.
        for (int i=0;i < jsonArray.length();i++){
            addProductItem(jsonArray , i);
        }

    }

    /**
     * getJSONObject throws JSONException when the entry at index is not a JSON object. The
     * exception is caught here, and because addView is the last step in the try, that entry is
     * skipped and the loop moves on to the next one.
     */
    private void addProductItem(JSONArray json_array,int index){
        SaleProductView view = new SaleProductView(getContext());
        try {
            // optString returns an empty string for a missing key, so every field is non-null even
            // when the item leaves it out.
            String action = json_array.getJSONObject(index).optString("action");
            String imgUrl = json_array.getJSONObject(index).optString("imgUrl");
            String brandName = json_array.getJSONObject(index).optString("brandName");
            String goodsName = json_array.getJSONObject(index).optString("goodsName");
            String price = json_array.getJSONObject(index).optString("price");
            String marketPrice = json_array.getJSONObject(index).optString("marketPrice");
            String showMore = json_array.getJSONObject(index).optString("showMore");
            view.setUrl(imgUrl);
            view.setBrandName(brandName);
            view.setGoodsName(goodsName);
            view.setPrice(price,marketPrice);
            // The same action string feeds both the show-more setup and the click handler below.
            view.setShowMore(showMore,action);
            bindItemClick(view, action);
            salelayout.addView(view);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void bindItemClick(SaleProductView view, final String url){
        view.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is read when the tap happens, so the jump uses this view's context
                // at that moment.
                JumpActionReflectUtils.jumpPageFromNativeComponent(getContext(), url);
            }
        });
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {

    }
}
