/*
 * Builds a horizontally scrollable row of tappable text labels from the cell's "itemData" JSON
 * array. bindData empties the inner LinearLayout and then calls addLabelView once per index. Each
 * call styles a TextView, sets its margins from its position, and adds it only when that entry is
 * a JSON object. A tap on a label opens that entry's "action" through jumpPageFromNativeComponent.
 * bindClick and unbindData do nothing, so all click handling sits on the individual labels.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * @description 水平标签详情的LayoutView封装
 */
public class HorizontalLableConponentView extends HorizontalScrollView implements CellComponent {

    /**
     * This context is kept for inflation, for dp-to-pixel conversion and for page jumps made from
     * the label click listeners.
     */
    private Context mContext;
    /**
     * This is the container inside the inflated layout that receives the labels. It is found under
     * the id horizontal_product_ll.
     */
    private LinearLayout tangram_horizontal_lable_ll;

    public HorizontalLableConponentView(Context context) {
        this(context,null);
    }

    public HorizontalLableConponentView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalLableConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_horizontal_lable_layout,this);
        tangram_horizontal_lable_ll = (LinearLayout) findViewById(R.id.horizontal_product_ll);
    }

    @Override
    public void bindClick(BaseCell cell) {
    }

    @Override
    public void bindData(BaseCell cell) {
        // The view can be bound again with another cell, and without this clearing the old labels
        // would stay in front of the new ones.
        if(tangram_horizontal_lable_ll!=null&&tangram_horizontal_lable_ll.getChildCount()>0){
            tangram_horizontal_lable_ll.removeAllViews();
        }
        JSONArray itemDataList = cell.optJsonArrayParam("itemData");
        // A missing or empty "itemData" array leaves the row empty.
        if(itemDataList!=null && itemDataList.length()>0){
            for (int i = 0; i < itemDataList.length(); i++) {
                addLabelView(itemDataList,i);
            }
        }
    }

    /**
     * Each label uses 11 as its text size, 10dp horizontal and 2dp vertical padding, and a 10dp
     * left margin. Only the last index also gets a 10dp right margin, so with 3 entries index 2
     * closes the row with trailing space.
     */
    private void addLabelView(JSONArray itemDataList, int index) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.parseColor("#FF6767"));
        textView.setTextSize(11);
        textView.setBackgroundResource(R.drawable.tangram_describe_bg);
        textView.setPadding(SHelper.dpToPx(mContext,10),SHelper.dpToPx(mContext,2),SHelper.dpToPx(mContext,10),SHelper.dpToPx(mContext,2));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SHelper.dpToPx(mContext,10);

        if(index == itemDataList.length()-1){//最后一个需要设置最后右边的间距
            layoutParams.rightMargin = SHelper.dpToPx(mContext,10);
        }

        textView.setLayoutParams(layoutParams);
        // An entry that is not a JSON object produces no label. If that entry is the last one, no
        // added label carries the trailing right margin.
        JSONObject itemObject = JsonParser.getJsonObject(itemDataList,index);
        if(itemObject!=null){
            // A missing title or action becomes an empty string, so the label is blank and a tap
            // on it does nothing.
            final String title = Preconditions.emptyIfNull(JsonParser.getString(itemObject,"title"));
            final String action = Preconditions.emptyIfNull(JsonParser.getString(itemObject,"action"));
            textView.setText(title);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Preconditions.isEmpty(action)){
                        JumpActionReflectUtils.jumpPageFromNativeComponent(mContext,action);
                    }
                }
            });
            tangram_horizontal_lable_ll.addView(textView);
        }
    }

    @Override
    public void unbindData(BaseCell cell) {
    }
}
