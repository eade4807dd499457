/*
 * Drives the "me" page: the view is bound through setView, and the load methods then fetch user
 * data and push each result into the MeView. Some fetches are RxJava chains that run on an IO
 * thread and deliver on the main thread. Others are callback tasks that report back into onResult
 * or into cpsTaskCallBack. onResult counts the coupon, order and user-info replies in requestNum
 * and hides the loading indicator once two have arrived. setView must run before any load method,
 * because it sets mContext and mApp and injects shoppingModule.
 */
package com.valvovan.app.modulemine.impl.me.presenter;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.MeItemInfo;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.mvp.BaseLifeCyclePresent;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.user.GetUserInfoTask;
import com.valvovan.app.basexiu.user.UserInfo;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareInfo;
import com.valvovan.app.modulemine.impl.cps.task.GetCpsShareTask;
import com.valvovan.app.modulemine.impl.me.bean.MyXiuItemInfo;
import com.valvovan.app.modulemine.impl.me.task.GetRxMeItemInfoTask;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;
import com.valvovan.app.modulemine.impl.userCoupons.task.GetUserCouponsTask;

import framework.loader.ModuleOperator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import modules.shopping.bean.OrderAmountInfo;

import unnamed.AttentionCollectTask;
import unnamed.JsonParser;
import unnamed.LifeCycleContract;
import unnamed.LoginNavigator;
import unnamed.MeView;
import unnamed.ModuleInject;
import unnamed.MvpPresenter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.ResultCallback;
import unnamed.ShoppingModule;
import unnamed.ToastUtil;

/**
 * Implements ResultCallback so that the user-info, coupon and order tasks can all deliver their
 * replies to onResult on this object.
 */
public class MePresenter extends BaseLifeCyclePresent implements ResultCallback,MvpPresenter<MeView>{
    /**
     * Filled by ModuleOperator.injectFields in setView; it can stay null, so loadCouponsAndOrders
     * checks it before use.
     */
    @ModuleInject(value = "Shopping")
    ShoppingModule shoppingModule;
    private Context mContext;
    private MeView mView;
    private BaseXiuApplication mApp;
    private MyXiuItemInfo itemInfo;
    /**
     * Parallel arrays: the label at index i goes with the drawable at index i when showMyXiuItems
     * builds MyXiuItemInfo from them.
     */
    public String[] myXiuItemTvs = new String[] { "特权邀请"};
    private int[] myXiuItemImgs = new int[] { R.drawable.module_mine_my_xiu_tequan};
    private boolean isShadow = false;
     /**
      * Counts the replies handled by onResult since the last loadCouponsAndOrders reset it to 0.
      */
     private int requestNum;
    /**
     * Kept apart from onResult so that CPS share replies never change requestNum; anything that is
     * not a CpsShareInfo is ignored.
     */
    private ResultCallback cpsTaskCallBack = new ResultCallback() {
        @Override
        public void onResult(Object o) {
            if (o != null && o instanceof CpsShareInfo){
                CpsShareInfo cpsShareInfo = (CpsShareInfo) o;
                if (mView !=null) {
                    mView.showCpsShare(cpsShareInfo);
                }
            }
        }
    };

    /**
     * Only casts the view and passes it to the base attach; mView, mContext and mApp are set only
     * by setView.
     */
    @Override
    public void attach(LifeCycleContract.View2 view) {
        bindView((MeView) view);
    }

    /**
     * Reads the context from the view and injects the annotated module fields; the load methods
     * dereference mContext and mApp, so they need this call first.
     */
    public void setView(MeView view) {
        this.mView = view;
        mContext = mView.getContext();
        mApp = BaseXiuApplication.getAppInstance();
        ModuleOperator.injectFields(this, MePresenter.class);
    }


    public void bindView(MeView view) {
        super.attach(view);
    }

    /**
     * Runs only for a logged-in user, and sends the face URL as a parameter only when one is
     * stored; otherwise it starts with an empty argument.
     */
    public void loadCpsShare() {
        if (mApp.getIsLogin()) {
            String userFaceUrl = mApp.getUserFaceUrl();
            if (!Preconditions.isEmpty(userFaceUrl)) {
                new GetCpsShareTask(mContext, cpsTaskCallBack, false).start("userPhoneUrl=" + userFaceUrl);
            } else {
                new GetCpsShareTask(mContext, cpsTaskCallBack, false).start("");
            }
        }
    }

    /**
     * Skipped when logged out; a null reply, or a view released in the meantime, shows nothing.
     */
    public void loadAttentionCollectNum() {
        if(!mApp.getIsLogin()){
            return;
        }
        new AttentionCollectTask(mContext,false).createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info != null && mView != null){
                        mView.showAttentionCollectNum(info);
                    }
                });
    }

    public void loadUserInfo(){
        if (!mApp.getIsLogin()){
            return;
        }
        // The view's context must be an Activity for this cast; the reply arrives in onResult as a
        // UserInfo.
        new GetUserInfoTask((Activity) mContext,this,true,true,false).start();
    }

    /**
     * Resets the reply counter before the two requests start. When logged out, nothing is
     * requested and loading is hidden at once.
     */
    public void loadCouponsAndOrders(){
        requestNum=0;
        if (LoginNavigator.isLogin(mContext)){
            new GetUserCouponsTask(mContext,this,false).execute(1,0,0);
            if (shoppingModule!=null){
                shoppingModule.loadOrderList((Activity)mContext,this,0,false);
            }
        }else {
            if(mView!=null){
                mView.hideLoading();
            }
        }
    }

    /**
     * Builds the item model once from the label and drawable arrays and reuses it on later calls.
     */
    public void showMyXiuItems(){
        if (itemInfo==null){
            itemInfo = new MyXiuItemInfo(myXiuItemTvs, myXiuItemImgs);
        }
        if (mView!=null) {
            mView.showMyXiuItemInfo(itemInfo);
        }
    }

    /**
     * isItemInfoValid drops null and failed replies, so the subscriber sees only successful ones.
     * Loading is hidden on a reply, on an error and on completion alike.
     */
    public void loadMeItemInfo(){
        new GetRxMeItemInfoTask(mContext, true).createObservable()
                .filter(meItemInfo -> isItemInfoValid(meItemInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(meItemInfo -> {
                    if(mView != null)
                        mView.hideLoading();

                    // The update needs the model built by showMyXiuItems; if that has not run yet,
                    // the reply only hides loading.
                    if(meItemInfo == null||itemInfo == null) return;
                    itemInfo.updateItemInfos(meItemInfo);
                    showMyXiuItems();
                    loadAttentionCollectNum();
                    if(mView != null)
                        mView.showYearBill(meItemInfo.getYearBill());

                },throwable -> {
                    if(mView != null)
                        mView.hideLoading();
                },() ->{
                    if(mView != null)
                        mView.hideLoading();
                });
    }

    /**
     * The request runs on an IO thread. It emits only when the body is non-empty and parses to a
     * non-null AdvInfo, and it always completes, so a failed fetch shows no advert.
     */
    public void loadAdvert() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            String url = "https://mportal.shop.example/adv/getAdvList?advPlaceCode=meAdvOne";
            String result = OkHttpUtil.get(url);
            if (!Preconditions.isEmpty(result)) {
                AdvInfo advInfo = JsonParser.parse(result, AdvInfo.class);
                if (advInfo != null) emitter.onNext(advInfo);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(advInfo -> {
                    if (advInfo != null && mView != null) mView.showAdvert((AdvInfo) advInfo);
                });
    }

    /**
     * Logs why a reply is rejected: a fixed message for null, or the server's error message when
     * isResult is false.
     */
    private boolean isItemInfoValid(MeItemInfo info) {
        if(info == null){
            XiuLogger.errorLogger().log("暂无数据请重试");
            return false;
        }else if(!info.isResult()){
            XiuLogger.errorLogger().log(info.getErrorMsg());
            return false;
        }
        return true;
    }

    /**
     * Example: the coupon reply makes requestNum 1, the order reply makes it 2, and loading is
     * then hidden. A user-info reply also counts, so any two of the three replies are enough.
     * Replies of any other type are not counted; they hide loading and show a toast. A null reply
     * only hides loading.
     */
    @Override
    public void onResult(Object o) {
        if (o!=null){
            if (o instanceof UserCouponsListInfo){
                UserCouponsListInfo info=(UserCouponsListInfo)o;
                String errorCode = info.getResponseInfo().getErrorCode();
                // For error code 4001 on coupons, the stored login status is cleared before the
                // login page opens. For orders, only the login page opens.
                if (errorCode!=null && errorCode.equals("4001")){
                    LoginNavigator.setLoginStatus(false);
                    LoginNavigator.navigateToLogin(mContext);
                }else {
                    if (mView != null) {
                        mView.showCoupons(info);
                    }
                }
                requestNum++;
            }else if(o instanceof OrderAmountInfo){
                OrderAmountInfo info=(OrderAmountInfo)o;
                String errorCode = info.getResponseInfo().getErrorCode();
                if (errorCode!=null && errorCode.equals("4001")){
                    LoginNavigator.navigateToLogin(mContext);
                }else {
                    if (info !=null && mView != null) {
                        mView.showOrderAmount(info);
                    }
                }
                requestNum++;
            }else if(o instanceof UserInfo){
                if (mView !=null) {
                    mView.showUserInfo();
                }
                requestNum++;
            }else {
                if(mView!=null){
                    mView.hideLoading();
                }
                ToastUtil.show(mContext,"获取数据为空，请稍后再试!");
            }

            XiuLogger.debugLogger().log("requestNum:"+requestNum);
            if (requestNum>=2){
                if(mView!=null){
                    mView.hideLoading();
                }
            }
        }else {
            if(mView!=null){
                mView.hideLoading();
            }
        }
    }

    /**
     * Drops the view and the arrays so the page can be collected; itemInfo stays cached.
     */
    public void releaseViewRefs(){
        myXiuItemTvs = null;
        myXiuItemImgs = null;
        mView = null;
    }
}
