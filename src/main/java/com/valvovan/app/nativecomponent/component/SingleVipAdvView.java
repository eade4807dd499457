/*
 * Shows a VIP banner image next to a vertically auto-scrolling list of text lines, each with its
 * own colour and jump action, built from the cell's itemData array. Each bind rebuilds titleList
 * and hands it to the AutoScrollUpAdvertisementView. It then sets text size 13 and timer 2000 and
 * starts scrolling, and unbindData stops it. A tap on a line opens that line's action, and a tap
 * on the image opens the cell's action, both through jumpPage.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.nativecomponent.R;
import com.valvovan.app.nativecomponent.bean.AdvertisementObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CellComponent;

/**
 * Tangram VIP部分
 */
public class SingleVipAdvView extends FrameLayout implements CellComponent {

    private ImageView vipAdvIv;
    private AutoScrollUpAdvertisementView advertisement_view;
    /**
     * Rebuilt on every bind. The item click listener reads this field at click time, so it indexes
     * the list from the most recent bind.
     */
    private ArrayList<AdvertisementObject> titleList;

    public SingleVipAdvView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SingleVipAdvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SingleVipAdvView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.tangram_vip_adv_item_layout, this);
        vipAdvIv = findViewById(R.id.vip_adv_iv);
        advertisement_view = findViewById(R.id.advertisement_view);
    }

    @Override
    public void bindData(BaseCell cell) {
        if(cell != null) {
            titleList = new ArrayList<>();
            ImageUtils.doLoadImageUrl(vipAdvIv, cell.optStringParam("imgUrl"));
            JSONArray jsonArray = cell.optJsonArrayParam("itemData");
            // A missing itemData leaves the list empty.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                // getJSONObject throws when an entry is not a JSON object. That entry is then
                // skipped, and the loop continues with the next one.
                try {
                    String action = jsonArray.getJSONObject(i).optString("action");
                    addAdvertisement(jsonArray.getJSONObject(i).optString("title"), action, jsonArray.getJSONObject(i).optString("textColor"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            advertisement_view.setData(titleList);
            advertisement_view.setTextSize(13f);
            advertisement_view.setOnItemClickListener((int position) -> {
                // position indexes titleList, the same list handed to setData above.
                JumpActionReflectUtils.jumpPage(getContext(), titleList.get(position).action);
            });
            advertisement_view.setTimer(2000);
            // Auto scroll starts on every bind and is stopped in unbindData.
            advertisement_view.startAutoScroll();
            setVipOnClick(cell);
        }
    }

    /**
     * 设置广告点击
     * @param cell
     */
    private void setVipOnClick(BaseCell cell) {
        vipAdvIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the action from the cell at tap time, not at bind time.
                JumpActionReflectUtils.jumpPage(getContext(), cell.optStringParam("action"));
            }
        });
    }

    /**
     * @param title 轮播文本
     * @param action 跳转url
     */
    private void addAdvertisement(String title, String action, String textColor) {
        // Absent title, action or textColor keys arrive as whatever optString returns, and no
        // check is done here.
        AdvertisementObject jsonObject = new AdvertisementObject();
        jsonObject.title = title;
        jsonObject.action = action;
        jsonObject.textColor = textColor;
        titleList.add(jsonObject);
    }

    @Override
    public void bindClick(BaseCell cell) {
    }

    @Override
    public void unbindData(BaseCell cell) {
        if(advertisement_view != null) {
            advertisement_view.stopAutoScroll();
        }
    }
}
