/*
 * Implements MineModule so other modules can reach this one. The open methods start this module's
 * address and coupon activities and copy any given bundle into the intent. The selected address
 * lives in the static AddressCache.addressInfo. refresh reloads the profile through a Retrofit
 * service with RxJava and stores its fields in UserSharepreference. Browse history is saved
 * through GoodsBrowseSaveTask and loaded one page at a time with OkHttpUtil; each page is parsed
 * on the io thread and handed to the callback on the main thread.
 */
package com.valvovan.app.modulemine.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.GoodsListInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.modulemine.impl.address.AddressCache;
import com.valvovan.app.modulemine.impl.address.GetAddressListTask;
import com.valvovan.app.modulemine.impl.address.activity.AddressAddActivity;
import com.valvovan.app.modulemine.impl.address.activity.AddressListActivity;
import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;
import com.valvovan.app.modulemine.impl.userCoupons.activity.MyCouponsCardManagerActivity;
import com.valvovan.app.modulemine.impl.userCoupons.activity.UserCouponsActivity;

import org.json.JSONArray;
import org.valvovan.task.GoodsBrowseSaveTask;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.MineModule;
import unnamed.PersonalDataApi;
import unnamed.ResultCallback;

/**
 * The "mine" module: opens the address, coupon screens for other modules, keeps the chosen
 * address, and reads and writes the user's browse history on the server.
 */
public class MineImpl implements MineModule {
    /**
     * loadBrowseHistory posts to this address with the page as the pageNo form parameter.
     */
    private static final String BROWSE_LIST_URL = "https://mportal.shop.example/browseGoods/getBrowseGoodsList.shtml";
    /**
     * Holds the application context after init, so no Activity is kept alive by this object.
     */
    private Context mContext;

    @Override
    public boolean init(Context context) {
        // Only the first call takes effect; the application context is kept.
        if (mContext != null) {
            return false;
        }
        mContext = context.getApplicationContext();
        return true;
    }

    @Override
    public String getUserData(Context context) {
        // Returns the uid stored in UserSharepreference, looked up with the given context.
        return UserSharepreference.getInstance().getUid(context);
    }

    /**
     * Reloads the logged-in user's profile and keeps avatar, nickname and level; the pages showing
     * them are told through "XIU_CHANGE_USER_FACE".
     */
    @Override
    public void refresh(final Context context, String userId) {
        // userId only decides whether the request is made; it is not passed to getUserAllInfo.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        PersonalDataApi api = new RequestBuilder<PersonalDataApi>(context).service(PersonalDataApi.class).prepare().build();
        // build can give null here, and the refresh is then skipped without a message.
        if (api == null) {
            return;
        }
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the saves and the broadcast happen there. A failed request goes to the empty error
        // handler and leaves the stored profile unchanged.
        api.getUserAllInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userAllInfo -> {
                    UserAllInfo.UserInfo info = userAllInfo.getUserInfo();
                    // A response without user info saves nothing and sends no broadcast.
                    if (info == null) {
                        return;
                    }
                    UserSharepreference.getInstance().saveHeadPortrait(context, info.getHeadPortrait());
                    UserSharepreference.getInstance().savePetName(context, info.getPetName());
                    UserSharepreference.getInstance().saveUserLevel(context, info.getUserLevel());
                    UserSharepreference.getInstance().saveUserLevelUrl(context, info.getUserLevelUrl());
                    UserSharepreference.getInstance().saveIsMaker(context, info.isIsMaker());
                    // The broadcast is sent only after all five values are saved, so receivers
                    // read the new ones.
                    context.sendBroadcast(new Intent("XIU_CHANGE_USER_FACE"));
                }, throwable -> {
                });
    }

    @Override
    public void openAddressAdd(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, AddressAddActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the address list in its picking mode (from_flag 10) unless the bundle names another.
     */
    @Override
    public void openSelectAddress(Activity activity, Bundle bundle, int requestCode) {
        // A null bundle is replaced by a new one. A bundle that is passed in is changed in place
        // when from_flag is added, so the caller sees the added key.
        Bundle extras = bundle != null ? bundle : new Bundle();
        if (!extras.containsKey("from_flag")) {
            extras.putInt("from_flag", 10);
        }
        activity.startActivityForResult(new Intent(activity, AddressListActivity.class).putExtras(extras), requestCode);
    }

    @Override
    public void openChooseCoupon(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, UserCouponsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openMyCoupons(Context context, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, MyCouponsCardManagerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only an Activity can start a screen for a result. From any other context the screen
        // starts in a new task, which Android requires outside an Activity; requestCode is then
        // unused and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public AddressInfo getSelectedAddress(Context context) {
        // The selected address is one static value shared by every caller; the context arguments
        // are not used by the getter or the setter.
        return AddressCache.addressInfo;
    }

    @Override
    public void setSelectedAddress(Context context, AddressInfo addressInfo) {
        AddressCache.addressInfo = addressInfo;
    }

    /**
     * Hands the callback the map GetAddressListTask builds ("addressList" among its keys).
     */
    @Override
    public void requestAddressList(Context context, ResultCallback callback) {
        // A context that is not an Activity makes no request, and the callback is never called.
        if (context instanceof Activity) {
            new GetAddressListTask((Activity) context, callback).execute();
        }
    }

    /**
     * Hands the goods to GoodsBrowseSaveTask: sent to the server when logged in, kept on the device
     * otherwise.
     */
    @Override
    public void saveBrowseHistory(Context context, GoodsInfo goodsInfo) {
        // Null goods or a context that is not an Activity return without saving anything.
        if (goodsInfo == null || !(context instanceof Activity)) {
            return;
        }
        // Only the six fields set below are copied into the org.valvovan.info.GoodsInfo that
        // GoodsBrowseSaveTask takes.
        org.valvovan.info.GoodsInfo browsed = new org.valvovan.info.GoodsInfo();
        browsed.setGoodsSn(goodsInfo.getGoodsSn());
        browsed.setGoodsName(goodsInfo.getGoodsName());
        browsed.setGoodsImgUrl(goodsInfo.getGoodsImgUrl());
        browsed.setZsPrice(goodsInfo.getZsPrice());
        browsed.setTime(goodsInfo.getTime());
        browsed.setStateOnsale(goodsInfo.getStateOnsale());
        new GoodsBrowseSaveTask((Activity) context, null).execute(browsed);
    }

    /**
     * Loads one page (1-based) of the browse history and hands the callback a GoodsListInfo; a
     * failed request hands null.
     */
    @Override
    public void loadBrowseHistory(Context context, int page, final ResultCallback callback) {
        // fromCallable runs both the request and the parse on the io thread, so an exception from
        // either one, such as a body that is not JSON, reaches the error handler, which hands
        // null. The page is sent as given, with no check that it is at least 1.
        Observable.fromCallable(() -> parseBrowseList(OkHttpUtil.request(BROWSE_LIST_URL, "pageNo=" + page)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> callback.onResult(info), throwable -> callback.onResult(null));
    }

    private GoodsListInfo parseBrowseList(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        GoodsListInfo info = new GoodsListInfo();
        // optBoolean gives false when result is missing or not true, so such bodies take the
        // failure branch.
        if (json.optBoolean("result")) {
            info.setResult(true);
            List<GoodsInfo> goodsList = new ArrayList<>();
            JSONArray array = json.optJSONArray("browseGoodsList");
            // A missing browseGoodsList leaves an empty, non-null list. getJSONObject throws for
            // an element that is not an object, and that fails the whole page to null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo.setGoodsSn(item.optString("goodsSn"));
                goodsInfo.setGoodsName(item.optString("goodsName"));
                goodsInfo.setGoodsImg(item.optString("goodsImgUrl"));
                goodsInfo.setZsPrice(item.optString("zsPrice"));
                // stateOnsale is filled from the stock key and is 0 when that key is absent;
                // optString gives an empty string for any missing text key.
                goodsInfo.setStateOnsale(item.optInt("stock"));
                goodsList.add(goodsInfo);
            }
            info.setGoodsList(goodsList);
        } else {
            info.setResult(false);
            // errorMsg and errorCode become empty strings when the body lacks them.
            info.setMsg(json.optString("errorMsg"));
            info.setErrorCode(json.optString("errorCode"));
        }
        return info;
    }
}
