/*
 * Binds each collected brand into a row and routes taps on that row. onBindData shows the brand
 * logo, or the brand name in its place when there is no logo, and shows the delete checkbox when
 * state is 1. While that checkbox is visible, the row's tap areas are disabled. onViewClick opens
 * the brand goods list, a new-goods topic or the store picker and logs each tap, or records
 * checkbox ticks through the inherited addChecked/removeChecked. setState changes no visible row
 * by itself; rows pick up the new mode on their next bind.
 */
package com.valvovan.app.modulemine.impl.myFollowModule.present;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart_holder_lib.LazyAdapter;
import com.smart_holder_lib.SmartViewHolder;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myFollowModule.MyXiuFollowActivity;
import com.valvovan.app.modulemine.impl.myFollowModule.model.CollectBrandListInfo;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ClickReporter;
import unnamed.EventReporter;
import unnamed.SidTracker;

/**
 * 新版-收藏品牌adapter
 */
public class MyXiuNewCollectionBrandAdapter extends LazyAdapter<CollectBrandListInfo.BrandInfo> {
    /**
     * 删除状态
     */
    private int state;
    /**
     * Used as the context for image loading, colour lookups and every screen launch from this
     * adapter.
     */
    private final Activity activity;
    /**
     * Sid list captured once at construction; taps logged later reuse this snapshot, not a fresh
     * read.
     */
    private ArrayList<String> lastSidList;

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A state of 1 means delete mode (checkbox shown, tap areas disabled); any other value is
     * normal browsing.
     */
    public MyXiuNewCollectionBrandAdapter(Activity mContext, List<CollectBrandListInfo.BrandInfo> data, int state, int mLayoutId) {
        super(mContext, data, mLayoutId);
        this.activity = mContext;
        this.state = state;
        lastSidList = SidManager.getInstance().getLastSidList();
    }

    @Override
    protected void onBindData(SmartViewHolder<CollectBrandListInfo.BrandInfo> holder, CollectBrandListInfo.BrandInfo info) {
        // Views fetched with true are exactly the ones whose ids onViewClick handles; the views
        // fetched with false are display-only.
        ImageView brandIV = (ImageView) holder.getViewWithClick(R.id.my_collection_brand_iv, false);
        final TextView brandTV = (TextView) holder.getViewWithClick(R.id.my_collection_brand_tv, false);
        final TextView brandNameTV = (TextView) holder.getViewWithClick(R.id.my_collection_brandname, false);
        final TextView select_brand_discount = (TextView) holder.getViewWithClick(R.id.my_collection_brandchosen, false);
        CheckBox delCheckBox = (CheckBox) holder.getViewWithClick(R.id.my_collection_delbranditem_cb, true);
        RelativeLayout leftRelLt = (RelativeLayout) holder.getViewWithClick(R.id.my_collection_right_layouttop, true);
        RelativeLayout rightRelLt = (RelativeLayout) holder.getViewWithClick(R.id.my_collection_right_layoutbuttom, true);
        LinearLayout brand_item_left_layout = (LinearLayout) holder.getViewWithClick(R.id.collect_brand_logo_layout, true);
        // Set on every bind because a recycled row would otherwise keep the tick of the brand it
        // showed before.
        delCheckBox.setChecked(info.isChecked());
        if (!TextUtils.isEmpty(info.getBrandImg())) {
            // The logo is reloaded only when its URL differs from the one saved for this view, so
            // rebinding the same brand skips the image request.
            if (holder.needUpdate(brandIV, info.getBrandImg())) {
                BaseImageLoaderUtils.getInstance().displayImage(activity, brandIV, info.getBrandImg());
                holder.saveValue(brandIV, info.getBrandImg());
                SHelper.visible(new View[]{brandIV});
                SHelper.gone(brandTV);
            }
        } else {//品牌名称，logo处理
            SHelper.visible(new View[]{brandTV});
            SHelper.gone(brandIV);
            // The saved URL is cleared with the image hidden, so the next logo bound here shows again.
            holder.saveValue(brandIV, null);
            brandTV.setText(info.getBrandName());
        }
        String brandName = info.getBrandName();
        if (holder.needUpdate(brandNameTV, brandName)) {
            brandNameTV.setText(brandName);
            holder.saveValue(brandNameTV, brandName);
        }
        // Only state 1 shows the checkbox; 0 or any other value hides it.
        if (state == 1) {
            SHelper.visible(new View[]{delCheckBox});
        } else {
            SHelper.gone(delCheckBox);
        }
        // Must run after the checkbox visibility above, because it reads that visibility: in
        // delete mode all three tap areas become disabled, otherwise they are enabled.
        setViewsEnabledByBox(delCheckBox, rightRelLt, leftRelLt, brand_item_left_layout);
        if (info.getNewGoodsFlag() == 0) {//没有上新商品时
            // Runs after the line above, so the bottom area stays disabled for brands with no new
            // goods even outside delete mode.
            rightRelLt.setEnabled(false);
            select_brand_discount.setTextColor(activity.getResources().getColor(R.color.xiu_grey));
        } else {//有上新商品时
            select_brand_discount.setTextColor(activity.getResources().getColor(R.color.xiu_black));
        }

    }

    /**
     * 设置当checkbox可用时，其它view不可用
     */
    private void setViewsEnabledByBox(CheckBox box, View... views) {
        // Example: state 1 makes the box VISIBLE, so enabled is false; state 0 leaves it GONE, so
        // enabled is true.
        boolean enabled = box == null || box.getVisibility() != View.VISIBLE;
        for (int i = 0; i < views.length; i++) {
            views[i].setEnabled(enabled);
        }
    }

    @Override
    protected void onViewClick(SmartViewHolder<CollectBrandListInfo.BrandInfo> holder, View view, CollectBrandListInfo.BrandInfo data) {
        // Each branch matches one of the views fetched with true in onBindData; taps on other
        // views do nothing here.
        int id = view.getId();
        if (id == R.id.my_collection_right_layouttop) {//品牌左边布局点击
            // The brand id is sent as a string, and brand_tag 3 is added only on this path, not on
            // the logo tap below.
            ActivityLauncher.start(activity, new Intent("com.valvovan.app.BrandGoodsListActivity")
                    .putExtra("brand_id", data.getBrandId() + "")
                    .putExtra("brand_name", data.getBrandName()).putExtra("brand_img", data.getBrandImg())
                    .putExtra("brand_tag", 3).putExtra("goodsFrom", "UC0040"));
            SidTracker.trackBrandClick(MyXiuFollowActivity.lastSid, data.getBrandName());
            ClickReporter.reportBrandClick(mContext, data.getBrandName());
            EventReporter.onEvent(mContext, "follow_brand_newgoods");
        } else if (id == R.id.my_collection_right_layoutbuttom) {
            // Only a flag of exactly 1 opens the topic page by topic id; any other flag falls
            // through to the store picker.
            if (data.getNewGoodsFlag() == 1) { //有上新商品时
                JumpActionReflectUtils.jumpPage(activity, "xiuApp://xiu.app.topicgoodslist/openwith?id=" + data.getTopicId());
                SidTracker.trackTopicClick(lastSidList, data.getBrandName(), data.getBrandId() + "");
                ClickReporter.reportTopicClick(mContext, data.getBrandId() + "");
            } else {//没有上新商品时
                ActivityLauncher.start(activity, new Intent("org.valvovan.activity.SelectStoresActivity")
                        .putExtra("brand_name", data.getBrandName()).
                                putExtra("brand_id", data.getBrandId()).putExtra("goodsFrom", "UC0040"));
                SidTracker.trackStoresClick(lastSidList, data.getBrandName(), data.getBrandId() + "");
                ClickReporter.reportStoresClick(mContext, data.getBrandId() + "");
            }
            // Logged for both bottom-area outcomes, after the branch-specific tracking.
            EventReporter.onEvent(mContext, "follow_brand_select");
        } else if (id == R.id.collect_brand_logo_layout) {
            // Same destination as the top area but without brand_tag, and it is logged with the
            // construction-time sid list.
            ActivityLauncher.start(activity, new Intent("com.valvovan.app.BrandGoodsListActivity").putExtra("brand_id", data.getBrandId() + "")
                    .putExtra("brand_name", data.getBrandName()).putExtra("brand_img", data.getBrandImg()).putExtra("goodsFrom", "UC0040"));
            SidTracker.trackBrandClick(lastSidList, data.getBrandName());
            ClickReporter.reportBrandClick(mContext, data.getBrandName());
        } else if (id == R.id.my_collection_delbranditem_cb) {
            // findViewById on the clicked view returns the view itself here, since its id is the
            // one searched for.
            CheckBox box = (CheckBox) view.findViewById(R.id.my_collection_delbranditem_cb);
            // The model flag and the inherited checked set are updated together, so a later rebind
            // restores the same tick.
            if (box.isChecked()) {
                data.setChecked(true);
                addChecked(data);
            } else {
                data.setChecked(false);
                removeChecked(data);
            }
        }
    }

    @Override
    protected boolean isClickable() {
        return true;
    }
}
