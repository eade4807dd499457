/*
 * Claims a coupon for the logged-in user and reports the outcome in a centred dialog. getCoupon
 * first checks login and sends the user to log in if needed. It then requests the coupon by its
 * rule number. An empty or failed reply re-enables the tapped views, with a toast when the server
 * refuses. A successful reply opens a dialog whose button re-enables the views and may update the
 * coupon's state. The presenter holds at most one dialog at a time.
 */
package com.valvovan.app.basexiu.coupon.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.valvovan.app.basexiu.bean.GetCouponInfo;
import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.basexiu.coupon.view.Coupon1View;
import com.valvovan.app.basexiu.coupon.view.CouponMoreView;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;

import java.util.List;

import unnamed.ApiRequestFactory;
import unnamed.CouponClickCallback;
import unnamed.GetCouponRequest;
import unnamed.LoginNavigator;
import unnamed.RxHelper;
import unnamed.ToastUtil;

/**
 * 控制dialog显示
 */
public class StationCouponDlgPresenter {

    private Context mActivity;
    private CommTextviewIOSDlg dialog;
    /**
     * Optional; only told a rule number when the dialog button confirms a claimed or refused
     * coupon.
     */
    private CouponClickCallback listener;

    public StationCouponDlgPresenter(Context mActivity) {
        this.mActivity = mActivity;
    }

    public void setListener(CouponClickCallback listener) {
        this.listener = listener;
    }

    /**
     * The shorter overloads pass null for the adapter and the second view; the full form treats a
     * null view2 as absent.
     */
    public void getCoupon(final View view, final List<StationCouponInfo> coupons, final int position) {
        getCoupon(view, coupons, position, null, null);
    }

    public void getCoupon(final View view, final List<StationCouponInfo> coupons, final int position, View view2) {
        getCoupon(view, coupons, position, null, view2);
    }

    /**
     * position must be valid in coupons. view is re-enabled on every path, but view2 only once the
     * request has been sent.
     */
    public void getCoupon(final View view, final List<StationCouponInfo> coupons, final int position, final RecyclerView.Adapter adapter, final View view2) {
        if (!checkNetwork(view)) return;

        // The rule number is made non-null before sending; mActivity is cast to
        // RxFragmentActivity, so other contexts throw ClassCastException.
        RxHelper.bind((RxFragmentActivity) mActivity, ApiRequestFactory.create(mActivity, GetCouponRequest.class).getCoupon(Preconditions.nullToEmpty(coupons.get(position).getRuleNumber())))
                .subscribe((couponInfo -> {
                    //领取优惠券信息
                    GetCouponInfo getCouponInfo = couponInfo;
                    if (getCouponInfo == null) {
                        XiuLogger.getInstance().debug("GetCouponInfo is null.");
                        enableViews(view, view2);
                        return;
                    }

                    if (getCouponInfo.isResult())
                        showResultDialog(view, getCouponInfo, coupons, position, adapter, view2);
                    else {
                        enableViews(view, view2);
                        ToastUtil.show(mActivity, Preconditions.nullToEmpty(getCouponInfo.getErrorMsg()));
                    }
                }), throwable -> enableViews(view, view2));
    }

    private void enableViews(View view, View view2) {
        view.setEnabled(true);
        if (view2 != null)
            view2.setEnabled(true);
    }

    /**
     * Checks login state only: when logged out it re-enables view, opens login and stops the
     * claim.
     */
    private boolean checkNetwork(View view) {
        if (!LoginNavigator.isLoggedIn(mActivity)) {
            view.setEnabled(true);
            LoginNavigator.toLogin(mActivity);
            return false;
        }
        return true;
    }

    //点击拉取优惠券信息回调中，筛选服务器返回的信息进行对应操作，失败成功
    private void showResultDialog(final View view, final GetCouponInfo couponInfo, final List<StationCouponInfo> coupons, final int position, final RecyclerView.Adapter adapter, final View view2) {
        // Dismisses any earlier dialog before a new one is made.
        dismissDialog();

        //这里显示提示框
        dialog = new CommTextviewIOSDlg(mActivity, Preconditions.nullToEmpty(couponInfo.getMessage()), Preconditions.nullToEmpty(couponInfo.getCouponMessage()), "好", (view3 -> {
            // The views stay disabled while the dialog is shown and are re-enabled only when its
            // button is pressed.
            view.setEnabled(true);
            if (view2 != null)
                view2.setEnabled(true);
            dialog.dismiss();
            // A claim that went through, or one refused (e.g. already got), triggers the update:
            // the listener is told the rule number, stock state becomes "0" and the view is shown
            // as got.
            if ("领取成功".equals(couponInfo.getMessage()) || "领取失败".equals(couponInfo.getMessage())) {
                if (listener != null) listener.onCouponClick(coupons.get(position).getRuleNumber());
                coupons.get(position).setStockState("0");
                // The view type decides the update: a Coupon1View or CouponMoreView is marked got
                // directly, and any other view falls back to refreshing the adapter if one was
                // passed.
                if (view instanceof Coupon1View)
                    ((Coupon1View) view).setCouponGot(true);
                else if (view instanceof CouponMoreView)
                    ((CouponMoreView) view).setCouponGot(true);
                else if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }), false, false, true);
        // Shown centred over the window that holds view.
        dialog.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void dismissDialog() {
        // Clearing the field as well means a later call does not dismiss the same dialog again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
