/*
 * Fills the grid cells of the "me" page from ItemInfo entries. Each cell shows a local drawable or
 * a network image, a label and a count badge. getCount pads the item count to whole rows of four,
 * and cells without an item are shown blank and disabled. A click on a cell reads the item's URL,
 * records tracking events for known URL patterns, may open the follow or collection page, and then
 * jumps through JumpActionReflectUtils. An optional listener is told from getCount whether the
 * items fill their last row exactly.
 */
package com.valvovan.app.modulemine.impl.me.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart_holder_lib.LazyAdapter;
import com.smart_holder_lib.SmartViewHolder;
import com.valvovan.app.basexiu.base.BaseSP;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.me.bean.MyXiuItemInfo.ItemInfo;
import com.valvovan.clickstream.sdk.api.MineTrackApi;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.BadgeView;

import framework.loader.ModuleOperator;

import java.util.List;

import unnamed.AppInfoUtils;
import unnamed.BitmapUtils;
import unnamed.ChannelUtils;
import unnamed.TrackUtils;

/**
 * Two pieces of state shape the grid. isHasSpecialsse changes how many items getCount leaves out
 * and whether the privilege-invite item is blanked. onShowBottomLineListener is told about row
 * filling on each getCount call.
 */
public class MyXiuItemAdapter extends LazyAdapter<ItemInfo> {

    private Activity mAct;
    private int sizePos;
    private boolean isHasSpecialsse = false;
    private boolean isHasMsgUpdate = false;
    private String scoreUrl = "https://www.baidu.com";
    private View item_layout;

    public void setIsHasSpecialsse(boolean isHasSpecialsse){
        this.isHasSpecialsse = isHasSpecialsse;
    }

    public void setOnShowBottomLineListener(MyXiuItemAdapter.OnShowBottomLineListener onShowBottomLineListener){
        this.onShowBottomLineListener = onShowBottomLineListener;
    }


    /**
     * The raw list elements are cast to ItemInfo. sizePos ends at the index of the last item with
     * the size-helper label, or 0 if no item has it.
     */
    public MyXiuItemAdapter(Activity ctx, List mDatas, int layoutId) {
        super(ctx, mDatas, layoutId);
        mAct = ctx;
        sizePos = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            ItemInfo itemtemp = (ItemInfo) mDatas.get(i);
            if (!Preconditions.isEmpty(itemtemp.getNetItemTv())&&itemtemp.getNetItemTv().equals("尺码助手"))
                sizePos = i;
        }
        ModuleOperator.injectFields(this, MyXiuItemAdapter.class);

    }

    /**
     * Pads the grid to full rows of four, plus one extra row while the
     * "firstIn" flag of the size manager is not set.
     */
    @Override
    public int getCount() {
        // Example: 10 items without the special flag gives sizeTmp 8 and area 0, so the listener
        // gets true and the result is 8, or 12 when the flag is false. With 11 items and the flag
        // set, sizeTmp is 10 and area is 2, so the result is 12 or 16. An empty list without the
        // flag gives -2 % 4 = -2 in Java, so the result is 4 or 8.
        int sizeTmp = 0;

        if(isHasSpecialsse){
            sizeTmp = super.getCount() - 1;
        }else{
            sizeTmp = super.getCount() - 2;
        }
        int area = sizeTmp % 4;
        switch (area) {
            case 0:
                if(onShowBottomLineListener != null)
                onShowBottomLineListener.onBottomLineChanged(true);
                 boolean isFromPager = BaseSP.getBoolean(mContext, "mine_size_manager", "firstIn");
                return isFromPager ? sizeTmp : sizeTmp + 4;
            default:
                if(onShowBottomLineListener != null)
                    onShowBottomLineListener.onBottomLineChanged(false);

                boolean isFromPagerTmp = BaseSP.getBoolean(mContext, "mine_size_manager", "firstIn");
                return isFromPagerTmp ? sizeTmp + (4 - area) : sizeTmp + (4 - area) + 4;
        }
    }

    @Override
    protected void onBindData(SmartViewHolder<ItemInfo> holder, ItemInfo itemInfo) {
        ImageView myxiu_shoppingcart_item_img = (ImageView) holder.getView(R.id.myxiu_shoppingcart_item_img, false);
        TextView myxiu_shoppingcart_item_tv = (TextView) holder.getView(R.id.myxiu_shopping_cart_item_tv, false);
        BadgeView badgeview = (BadgeView) holder.getView(R.id.my_xiu_shopping_cart_amount_tv, false);
        ImageView imgMsgs = (ImageView) holder.getView(R.id.main_message_update_img, false);
        TextView besttv = (TextView) holder.getView(R.id.myxiu_shopping_cart_coupon_tv, false);
        View myxiu_shoppingcart_best_mask = holder.findView(R.id.my_xiu_shopping_cart_amount_fl);
        // Fetched with the click flag set to true; onViewClick matches clicks by this layout's id.
        item_layout = holder.getView(R.id.myxiu_item_layout, true);

        // The update marker shows only on the purchase-request item, and only while isHasMsgUpdate
        // is true; every other cell hides it, so a reused view does not keep it.
        if(itemInfo != null && itemInfo.getNetItemTv() != null && itemInfo.getNetItemTv().equals("我的求购") && isHasMsgUpdate){
            SHelper.show(imgMsgs);
        }else{
            SHelper.hide(imgMsgs);
        }

        updateAmountBadge(itemInfo,badgeview,myxiu_shoppingcart_best_mask);

        if (itemInfo != null) {
            SHelper.show(myxiu_shoppingcart_item_img);
            SHelper.show(myxiu_shoppingcart_item_tv);
            // A drawable id of zero or less means the item uses its network image instead of a
            // local drawable.
            if (itemInfo.getMyXiuItemImg() <= 0) {
                myxiu_shoppingcart_item_img.setBackgroundDrawable(null);

                // Reloads only when the view's tagged URL differs. The tag is set afterwards, so
                // the next bind with the same URL skips the load; the text and the enabling are
                // set on every bind, as a blanked cell may come back with the same URL.
                if(holder.isImageChanged(myxiu_shoppingcart_item_img, itemInfo.getNetItemImg())){
                    BaseImageLoaderUtils.getInstance().loadImage(mContext, myxiu_shoppingcart_item_img, itemInfo.getNetItemImg(), R.drawable.goods_default_small_bg);

                    holder.setImageTag(myxiu_shoppingcart_item_img, itemInfo.getNetItemImg());
                }
                myxiu_shoppingcart_item_tv.setText(itemInfo.getNetItemTv());
                item_layout.setEnabled(true);
            } else {
                myxiu_shoppingcart_item_img.setBackgroundDrawable(BitmapUtils.getDrawable(mAct, itemInfo.getMyXiuItemImg()));
                myxiu_shoppingcart_item_tv.setText(itemInfo.getNetItemTv());
                item_layout.setEnabled(true);
            }
            // Without the special flag, the privilege-invite item is blanked and disabled after
            // the normal bind, and sizePos drops by one on each such bind.
            if(!isHasSpecialsse && itemInfo.getMyXiuItemTv().equals("特权邀请")){
                myxiu_shoppingcart_item_img.setBackgroundDrawable(null);
                myxiu_shoppingcart_item_tv.setText("");
                item_layout.setEnabled(false);
                --sizePos;
            }
        } else {
            // A null item gets a blank, disabled cell.
            myxiu_shoppingcart_item_img.setBackgroundDrawable(null);
            myxiu_shoppingcart_item_tv.setText("");
            item_layout.setEnabled(false);
        }
    }


    /**
     * 更新数量徽章
     */
    public void updateAmountBadge(ItemInfo info, BadgeView badgeview, View myxiu_shoppingcart_best_mask) {

        // Counts above 99 are capped in the text: 150 shows "99+" and 5 shows "5". A count of zero
        // or less, or a null item, hides both the badge and its mask.
        if (info != null && info.getMyXiuItemAcount() > 0) {
            int value = info.getMyXiuItemAcount();
            badgeview.setText(value > 99 ? "99+" : value + "");
            SHelper.show(badgeview);
            SHelper.show(myxiu_shoppingcart_best_mask);
        } else {
            SHelper.hide(badgeview);
            SHelper.hide(myxiu_shoppingcart_best_mask);
        }
    }


    @Override
    protected void onViewClick(SmartViewHolder<ItemInfo> holder, View view, ItemInfo item) {
        // Only clicks on the whole item layout are handled; other views in the cell do nothing.
        if (view.getId() == R.id.myxiu_item_layout) {
                String item_name = item.getNetItemTv();
                if (item_name == null || "".equals(item_name))
                    item_name = item.getNetItemTv();
                XiuLogger.debugLogger().log("curr_item:"+item_name);
                handleItemClick(item_name, item);
        }
    }

    /**
     * Items with an empty URL do nothing. Otherwise tracking, the follow or collection check and
     * the page jump run in that order, so a follow or collection URL also reaches jumpPage after
     * AppInfoUtils opens its page.
     */
    private void handleItemClick(String item_name, ItemInfo item){
        if (TextUtils.isEmpty(item.getUrl()))
            return;
        trackItemClick(item.getUrl());
        openFollowOrCollection(item.getUrl());
        jumpPage(item);
    }

    /**
     * Matches by substring; both patterns open the same page index 0.
     */
    private void openFollowOrCollection(String url){
        if (url.contains("xiuApp://xiu.app.follow/openwith")){
            AppInfoUtils.openPage(mAct, 0);
            return;
        }if (url.contains("xiuApp://xiu.app.collection/openwith")){
            AppInfoUtils.openPage(mAct, 0);
            return;
        }
    }

    /**
     * URL patterns are tested by substring in order and the first match wins; a URL that matches
     * none records no event.
     */
    private void trackItemClick(String url){
        if (url.contains("xiuApp://xiu.app.follow/openwith")){
            TrackUtils.trackFollow();
            MineTrackApi.onFollowClick(mAct, UserSharepreference.getInstance().getUserId(mAct));
            return;
        }else if (url.contains("xiuApp://xiu.app.collection/openwith")){
            TrackUtils.trackCollection();
            MineTrackApi.onCollectionClick(mContext, UserSharepreference.getInstance().getUserId(mAct));
            return;
        }else if (url.contains("xiuApp://xiu.app.browsingrecord/openwit")){
            TrackUtils.trackBrowsingRecord();
            MineTrackApi.onBrowsingRecordClick(mContext, UserSharepreference.getInstance().getUserId(mAct));
            return;
        }else if (url.contains("xiuApp://xiu.app.discover/openwith?page=scan")){
            TrackUtils.trackScan();
            MineTrackApi.onScanClick(mContext, UserSharepreference.getInstance().getUserId(mContext), ChannelUtils.getChannel(mContext), SidManager.getInstance().getSid());
            return;
        }
    }

    private void jumpPage(ItemInfo item){
        JumpActionReflectUtils.jumpPage(mAct,item.getUrl());
    }

     /**
      * Optional; getCount checks it for null before each call.
      */
     MyXiuItemAdapter.OnShowBottomLineListener onShowBottomLineListener;
    public interface OnShowBottomLineListener{
        void onBottomLineChanged(boolean isShow);
    }
}
