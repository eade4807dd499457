/*
 * Chooses how to show a station's coupons by their count and wires each coupon's tap to a claim.
 * After setCoupons, and optionally setListener, showCoupons makes the layout visible and fills it.
 * One coupon becomes a large Coupon1View, two become two CouponMoreView tiles, and three or more
 * become a MoreCouponAdapter list. Every tap disables the tapped view and passes it, the shared
 * coupon list and the index to one StationCouponDlgPresenter, which claims the coupon. The same
 * list object reaches the adapter and the dialog presenter, so stock-state changes made there show
 * up in this list.
 */
package com.valvovan.app.basexiu.coupon.presenter;

import android.content.Context;
import android.view.View;

import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.basexiu.coupon.adapter.MoreCouponAdapter;
import com.valvovan.app.basexiu.coupon.view.Coupon1View;
import com.valvovan.app.basexiu.coupon.view.CouponMoreView;
import com.valvovan.app.basexiu.coupon.view.GetCouponViewLayout;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;

import java.util.List;

import unnamed.CouponClickCallback;

/**
 * 根据优惠券数量加载不同标签
 */
public class StationCouponPresenter {
    private Context mActivity;
    private List<StationCouponInfo> coupons;
    private CouponClickCallback listener;
    /**
     * Created once per presenter, so every coupon shown here shares one dialog presenter and at
     * most one dialog.
     */
    private StationCouponDlgPresenter dlgPresenter;

    public StationCouponPresenter(Context context) {
        this.mActivity = context;
        dlgPresenter = new StationCouponDlgPresenter(mActivity);
    }

    public void setCoupons(List<StationCouponInfo> coupons) {
        this.coupons = coupons;
    }

    public void setListener(CouponClickCallback listener) {
        this.listener = listener;
    }

    /**
     * 根据优惠券数量加载不同标签
     *
     * @param couponsLayout 优惠券标签显示布局类
     */
    public void showCoupons(GetCouponViewLayout couponsLayout) {
        // A null layout or an empty coupon list leaves the layout untouched, including its
        // visibility.
        if (couponsLayout == null) return;

        if (Preconditions.isEmpty(coupons)) return;

        // The listener only reaches the dialog presenter here, so it must be set before
        // showCoupons runs.
        if (listener != null)
            dlgPresenter.setListener(listener);

        couponsLayout.setVisibility(View.VISIBLE);
        //根据优惠券的张数，加载相应的优惠券标签。
        populateLayout(couponsLayout);
    }

    private void populateLayout(GetCouponViewLayout couponsLayout) {
        // For example, 5 coupons fail both size checks and go to the adapter branch; 0 never gets
        // here because of the empty check.
        if (coupons.size() == 1) {//1张优惠券
            addSingleCoupon(couponsLayout);
        } else if (coupons.size() == 2) {//2张优惠券
            addDoubleCoupons(couponsLayout);
        } else {//3张及以上
            addMoreCoupons(couponsLayout);
        }
    }

    //1张优惠券
    private void addSingleCoupon(GetCouponViewLayout couponsLayout) {
        Coupon1View coupon1View = new Coupon1View(mActivity);
        // Only the first entry is read, and a tap claims index 0.
        coupon1View.setCouponGot(coupons.get(0).getCouponState());
        coupon1View.setCouponCondition(coupons.get(0).getUseCondition());
        coupon1View.setCouponLimit(coupons.get(0).getCouponLimit());
        coupon1View.setCouponDate(coupons.get(0).getValidTime());
        coupon1View.setCouponPlatform(coupons.get(0).getTerminal());
        coupon1View.setAstrict(coupons.get(0).getUseScope());
        coupon1View.setRemark(coupons.get(0).getRemark());
        coupon1View.setCouponListener(view -> {
            view.setEnabled(false);
            onCouponClicked(view, coupons, 0);
        });

        couponsLayout.addCouponView(coupon1View);
    }

    //2张优惠券
    private void addDoubleCoupons(GetCouponViewLayout couponsLayout) {
        CouponMoreView couponMoreView = new CouponMoreView(mActivity);
        couponMoreView.setCouponGot(coupons.get(0).getCouponState());
        couponMoreView.setCouponCondition(coupons.get(0).getUseCondition());
        couponMoreView.setCouponLimit(coupons.get(0).getCouponLimit());
        // The two tiles use 147 and 117 dp, wider than the 127 and 97 dp used for adapter rows.
        couponMoreView.setBgWidth(SHelper.dp2px(mActivity, 147.0F));
        couponMoreView.setWordSquareWidth(SHelper.dp2px(mActivity, 117.0F));
        couponMoreView.setOnClickListener(createClickListener(0));

        CouponMoreView couponMoreView1 = new CouponMoreView(mActivity);
        couponMoreView1.setCouponGot(coupons.get(1).getCouponState());
        couponMoreView1.setCouponCondition(coupons.get(1).getUseCondition());
        couponMoreView1.setCouponLimit(coupons.get(1).getCouponLimit());
        couponMoreView1.setBgWidth(SHelper.dp2px(mActivity, 147.0F));
        couponMoreView1.setWordSquareWidth(SHelper.dp2px(mActivity, 117.0F));
        couponMoreView1.setOnClickListener(createClickListener(1));

        couponsLayout.addCouponViews(couponMoreView, couponMoreView1);
    }

    /**
     * The index is captured in each listener so each tile claims its own entry, while the list is
     * read from the field at tap time, so a later setCoupons changes which list is claimed from.
     */
    private View.OnClickListener createClickListener(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                onCouponClicked(view, coupons, index);
            }
        };
    }

    //3+张优惠券
    private void addMoreCoupons(GetCouponViewLayout couponsLayout) {
        // The adapter gets the same list reference, so its rows and the claims index the same
        // entries.
        MoreCouponAdapter moreCouponAdapter = new MoreCouponAdapter(mActivity, coupons);
        moreCouponAdapter.setListener(new MoreCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the holder's layout position, used directly as the index into
                // coupons.
                view.setEnabled(false);
                onCouponClicked(view, coupons, position);
            }
        });
        couponsLayout.setCouponAdapter(moreCouponAdapter);
    }


    private void onCouponClicked(View view, List<StationCouponInfo> coupons, int position) {
        // The claim uses the overload with no adapter or second view, so after a claim only the
        // tapped view itself is updated, and only if it is a Coupon1View or CouponMoreView.
        if (dlgPresenter == null) return;
        //回调中，筛选服务器返回的信息进行对应操作，失败成功。
        dlgPresenter.getCoupon(view, coupons, position);
    }
}
