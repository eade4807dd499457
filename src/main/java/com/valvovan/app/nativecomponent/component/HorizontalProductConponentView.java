/*
 * Builds a horizontally scrollable row of HorizalBannerProductView product cards from the cell's
 * "itemData" JSON array. bindData clears any cards left from an earlier bind, then calls
 * addProductView once per index. Each card receives the entry's image URL, brand name, price and
 * market price, and its "showMore" value together with its "action". A tap anywhere on a card
 * opens the non-empty action through jumpPageFromNativeComponent. bindClick and unbindData are
 * empty, so clicks are wired only on the cards.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CellComponent;
import unnamed.JsonParser;

/**
 * @description 水平滚动的商品列表组件
 */
public class HorizontalProductConponentView extends HorizontalScrollView implements CellComponent {
    private Context mContext;
    /**
     * This container inside the inflated layout holds the product cards, one per valid "itemData"
     * entry.
     */
    private LinearLayout horizontal_product_ll;

    public HorizontalProductConponentView(@NonNull Context context) {
        this(context,null);
    }

    public HorizontalProductConponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalProductConponentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews(context);

    }

    private void initViews(Context context) {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_horizontal_product_conponent_layout,this);
        horizontal_product_ll = (LinearLayout) findViewById(R.id.horizontal_product_ll);
    }

    @Override
    public void bindClick(BaseCell cell) {
    }

    @Override
    public void bindData(BaseCell cell) {
        // Clearing stops a reused view from piling new cards after those from the previous bind.
        if(horizontal_product_ll!=null&&horizontal_product_ll.getChildCount()>0){
            horizontal_product_ll.removeAllViews();
        }
        JSONArray itemDataList = cell.optJsonArrayParam("itemData");
        // A null or empty array leaves the row without cards.
        if(itemDataList!=null && itemDataList.length()>0){
            for (int i = 0; i < itemDataList.length(); i++) {
                addProductView(itemDataList,i);
            }
        }
    }

    /**
     * Only index 0 gets the 13dp left margin, which offsets the row from its left edge. Later
     * cards sit directly next to each other.
     */
    private void addProductView(JSONArray itemDataList, int index) {
        HorizalBannerProductView horizalBannerProductView = new HorizalBannerProductView(getContext());
        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(index == 0){//第一个需要设置最左边的间距
            layoutParams.leftMargin = SHelper.dpToPx(mContext,13);
        }
        horizalBannerProductView.setLayoutParams(layoutParams);
        // An entry that is not a JSON object produces no card. If index 0 is skipped this way, no
        // card in the row carries the left margin.
        JSONObject itemObject = JsonParser.getJsonObject(itemDataList,index);
        if(!Preconditions.isNull(itemObject)){
            horizalBannerProductView.setUrl(JsonParser.getString(itemObject,"imgUrl"));
            // A missing action becomes an empty string. It is then passed with showMore and also
            // tested in the click listener, so a card without an action does nothing when tapped.
            final String action = Preconditions.emptyIfNull(JsonParser.getString(itemObject,"action"));
            horizalBannerProductView.setBrandName(JsonParser.getString(itemObject,"brandName"));
            horizalBannerProductView.setPrice(JsonParser.getString(itemObject,"price"),JsonParser.getString(itemObject,"marketPrice"));
            horizalBannerProductView.setShowMore(Preconditions.emptyIfNull(JsonParser.getString(itemObject,"showMore")),action);
            horizalBannerProductView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Preconditions.isEmpty(action)){
                        JumpActionReflectUtils.jumpPageFromNativeComponent(mContext,action);
                    }
                }
            });
            horizontal_product_ll.addView(horizalBannerProductView);
        }
    }

    @Override
    public void unbindData(BaseCell cell) {
    }

}
