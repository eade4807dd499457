/*
 * Drives the grid of profile entries and the badge counts shown on them. setItemInfos swaps in a
 * new item list, and initAdapter wraps the current list in a MyXiuItemAdapter and attaches it to
 * the grid. The update and reset methods write counts straight into the shared ItemInfo objects,
 * then call notifyDataSetChanged. Items are matched by display text or by url tag, and -1 is
 * written where there is no count to show. initAdapter must have built the adapter before
 * setLine6Visible, resetFirstTwoItemBadges or any update method runs, because they call it without
 * a null check.
 */
package com.valvovan.app.modulemine.impl.me.controler;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.me.bean.AttentionAndCollectNumInfo;
import com.valvovan.app.modulemine.impl.me.bean.MyXiuItemInfo;
import com.valvovan.app.modulemine.impl.me.presenter.MyXiuItemAdapter;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;
import com.valvovan.commLib.widget.NewGridview;

import java.util.List;

import unnamed.NumberParser;
import unnamed.ShoppingModule;
import io.reactivex.Observable;

public class MeGridInfoControl{

    /**
     * Item list shared by the adapter and the badge methods, which change its ItemInfo objects in
     * place rather than replacing them.
     */
    private MyXiuItemInfo mItemInfos;
    private FragmentActivity mAct;
    private NewGridview mRootView;

    private MyXiuItemAdapter myXiuItemAdapter;

    private ImageView xiu_line6;

    /**
     * ctx must be a FragmentActivity, or the cast throws ClassCastException.
     */
    public MeGridInfoControl(MyXiuItemInfo myXiuItemInfo, Context ctx, NewGridview grid, ImageView line6) {
        this.mItemInfos = myXiuItemInfo;
        this.mAct = (FragmentActivity) ctx;
        this.mRootView = grid;
        this.xiu_line6 = line6;
    }

    public void setItemInfos(MyXiuItemInfo myXiuItemInfo) {
        // Null input, or input with an empty item list, is ignored, so the previous list and
        // adapter data stay in place.
        if(myXiuItemInfo == null){
            return;
        }
        if(Preconditions.isEmpty(myXiuItemInfo.getAllItemInfos())){
            return;
        }
        XiuLogger.get().debug("setDatas: " + myXiuItemInfo.getAllItemInfos().size());
        this.mItemInfos = myXiuItemInfo;
        if(Preconditions.isEmpty(mItemInfos.getAllItemInfos())){
            return;
        }
        // Before initAdapter the adapter is null, so the new list is only stored and is picked up
        // when initAdapter builds the adapter.
        if (myXiuItemAdapter != null) {
            myXiuItemAdapter.setData(mItemInfos.getAllItemInfos());
        }
    }

    public void initAdapter() {
        // When mItemInfos is null no adapter is created, and the later methods that use
        // myXiuItemAdapter then need a list set first.
        if (mItemInfos != null) {
            myXiuItemAdapter = new MyXiuItemAdapter(mAct, mItemInfos.getAllItemInfos(), R.layout.module_mine_my_xiu_gridview_item_layout);
            // The adapter's special-item flag starts from the current login state; setLine6Visible
            // can change it later.
            myXiuItemAdapter.setIsHasSpecialsse(UserSharepreference.getInstance().isLogin(mAct));
            // The adapter reports whether the bottom divider should show, and this maps true to
            // VISIBLE and false to GONE on xiu_line6.
            myXiuItemAdapter.setOnShowBottomLineListener(new MyXiuItemAdapter.OnShowBottomLineListener() {
                @Override
                public void onBottomLineChanged(boolean isShow) {
                    if (isShow) {
                        xiu_line6.setVisibility(View.VISIBLE);
                    } else {
                        xiu_line6.setVisibility(View.GONE);
                    }
                }
            });
            mRootView.setAdapter(myXiuItemAdapter);
        }
    }

    public PopupWindow createShadowPopupWindow(final Activity activity, int showPicResult) {
        ImageView iv = new ImageView(activity);

        // A showPicResult of 0 picks the "_1" shadow drawable; any other value, such as 1 or -1,
        // picks the plain one.
        if (showPicResult == 0) {
            iv.setBackgroundResource(R.drawable.module_mine_my_size_manager_shadow_1);
        } else {
            iv.setBackgroundResource(R.drawable.module_mine_my_size_manager_shadow);
        }

        final PopupWindow popupWindow = new PopupWindow(iv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable background together with setOutsideTouchable(true) lets a touch
        // outside the popup dismiss it. The fourth constructor argument makes the popup focusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        iv.setOnClickListener(v -> {
            if (null != popupWindow && popupWindow.isShowing())
                popupWindow.dismiss();
        });
        // On every dismiss, whether by tapping the image or touching outside, the activity
        // window's alpha is reset to fully opaque (1f).
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        return popupWindow;
    }

    /**
     * 设置Line6 是否显示.
     */
    public void setLine6Visible(final boolean visible) {
        myXiuItemAdapter.setIsHasSpecialsse(visible);
    }

    /**
     * 重置前两项角标.
     */
    public void resetFirstTwoItemBadges() {
        // Needs at least two items; with a one-item list nothing is cleared or refreshed. Items 0
        // and 1 are chosen by position, not by tag.
        if (mItemInfos != null && mItemInfos.getAllItemInfos().size() > 1) {
            mItemInfos.getAllItemInfos().get(0).setMyXiuItemAcount(-1);
            mItemInfos.getAllItemInfos().get(1).setMyXiuItemAcount(-1);
            myXiuItemAdapter.notifyDataSetChanged();
        }
    }
    public void updateCouponBadge(UserCouponsListInfo userCouponsListInfo){
        // Copies the list into an array so it can be streamed. Only items whose text is exactly
        // "优惠券" get the coupon list size, for example 3 coupons gives 3. A null info or an empty
        // list gives -1. fromArray runs synchronously here, so every count is written before the
        // single refresh below.
        Observable.fromArray(mItemInfos.getAllItemInfos().toArray(new MyXiuItemInfo.ItemInfo[mItemInfos.getAllItemInfos().size()]))
                .filter(itemInfo -> itemInfo.getMyXiuItemTv().equals("优惠券"))
                .subscribe(itemInfo -> {
                    if (userCouponsListInfo != null && !Preconditions.isEmpty(userCouponsListInfo.getUserCounponseListInfo())) {
                        itemInfo.setMyXiuItemAcount(userCouponsListInfo.getUserCounponseListInfo().size());
                    } else {
                        itemInfo.setMyXiuItemAcount(-1);
                    }
                });
        myXiuItemAdapter.notifyDataSetChanged();
    }
    /**
     * 用户收藏和关注更新.
     *
     * @param info the info
     */
    public void updateCollectAndFollowBadges(final AttentionAndCollectNumInfo info) {
        // A null info changes nothing and skips the refresh. info.getData() is dereferenced
        // without a check.
        if (info != null) {
            String collectNum = Preconditions.toSafeString(info.getData().getCollectionNum());
            String followNum = Preconditions.toSafeString(info.getData().getFollowNum());
            // With fewer than two items no count is written, but the adapter is still refreshed.
            if (mItemInfos.getAllItemInfos().size() > 1) {
                // On success the count goes to the item whose url equals the collection tag.
                // Otherwise item 0 is cleared by position, whereas the follow branch below looks
                // its item up by url.
                if (collectNum.length() > 0 && info.isResult()) {
                    int index = findItemIndex(mItemInfos.getAllItemInfos(), "xiuApp://xiu.app.collection/openwith");
                    if(index != -1) {
                        // NumberParser.toInt turns the non-empty count text into the badge number,
                        // for example "12" becomes 12.
                        mItemInfos.getAllItemInfos().get(index).setMyXiuItemAcount(NumberParser.toInt(collectNum));
                    }
                } else {
                    mItemInfos.getAllItemInfos().get(0).setMyXiuItemAcount(-1);
                }

                if (followNum.length() > 0 && info.isResult()) {
                    int index = findItemIndex(mItemInfos.getAllItemInfos(), "xiuApp://xiu.app.follow/openwith");
                    if(index != -1) {
                        mItemInfos.getAllItemInfos().get(index).setMyXiuItemAcount(NumberParser.toInt(followNum));
                    }
                } else {
                    int index = findItemIndex(mItemInfos.getAllItemInfos(), "xiuApp://xiu.app.follow/openwith");
                    if(index != -1) {
                        mItemInfos.getAllItemInfos().get(index).setMyXiuItemAcount(-1);
                    }
                }
            }
            myXiuItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first index whose url equals tag, skipping null urls. It
     * returns -1 when nothing matches; for example, a tag held only by the item at index 3 gives
     * 3.
     */
    public int findItemIndex(List<MyXiuItemInfo.ItemInfo> list, String tag) {
        for (int i = 0; i < list.size(); i ++) {
            String url = list.get(i).getUrl();
            if (url != null && tag.equals(url)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 更新购物车徽标.
     * @param shoppingModule the shopping module
     */
    public void updateCartBadge(ShoppingModule shoppingModule) {
        // Same pattern as the coupon badge, but it matches text "购物袋" and uses the cart count. A
        // null module or a count of 0 gives -1.
        Observable.fromArray(mItemInfos.getAllItemInfos().toArray(new MyXiuItemInfo.ItemInfo[mItemInfos.getAllItemInfos().size()]))
                .filter(itemInfo -> itemInfo.getMyXiuItemTv().equals("购物袋"))
                .subscribe(itemInfo -> {
                    if (shoppingModule != null && shoppingModule.getCartCount() > 0) {
                        itemInfo.setMyXiuItemAcount(shoppingModule.getCartCount());
                    } else {
                        itemInfo.setMyXiuItemAcount(-1);
                    }
                });

        myXiuItemAdapter.notifyDataSetChanged();
    }
    /**
     * 清理view引用.
     */
    public void releaseRootView() {
        // Only the grid reference is released; the adapter and xiu_line6 are still held.
        this.mRootView = null;
    }
}
