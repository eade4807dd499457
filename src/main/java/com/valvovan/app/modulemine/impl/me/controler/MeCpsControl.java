/*
 * Switches the rebate section of a profile page between a logged-in form and a logged-out share
 * entry, based on LoginNavigator.isLogin for the host activity. The constructor stores the share
 * info, activity and root view. updateFanliVisibility applies one of the two states on each call,
 * and clearViews drops the five view references.
 */
package com.valvovan.app.modulemine.impl.me.controler;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareInfo;

import unnamed.LoginNavigator;

public class MeCpsControl {

    private CpsShareInfo mCpsShareInfo;
    private FragmentActivity mAct;
    private View mRootView;

    private View line4;
    private View myxiu_fanlilayout;
    private View my_xiu_fanli_share_tv;
    /**
     * 返利金额.
     */
    private TextView my_xiu_fanli_myreturn;
    /**
     * 待返利金额.
     */
    private TextView my_xiu_fanli_willreturn;

    public MeCpsControl(CpsShareInfo mCpsShareInfo, Context context, View rootView) {
        this.mCpsShareInfo = mCpsShareInfo;
        // The context must be a FragmentActivity; any other Context fails this cast with a
        // ClassCastException at construction time.
        this.mAct = (FragmentActivity) context;
        this.mRootView = rootView;
    }

    /**
     * 切换返利布局与分享入口的显示.
     */
    public void updateFanliVisibility() {
        // Exactly one of the two states is applied on every call, so it can be re-run whenever
        // login status may have changed. Logged in shows the rebate layout and its divider and
        // hides the share entry; logged out does the reverse.
        if (LoginNavigator.isLogin(mAct)) {
            SHelper.visible(myxiu_fanlilayout);
            SHelper.visible(line4);
            SHelper.gone(my_xiu_fanli_share_tv);
        } else {
            SHelper.gone(myxiu_fanlilayout);
            SHelper.gone(line4);
            SHelper.visible(my_xiu_fanli_share_tv);
        }
    }

    /**
     * Sets cps share info.
     *
     * @param cpsShareInfo the cps share info
     */
    public void setCpsShareInfo(CpsShareInfo cpsShareInfo) {
        this.mCpsShareInfo = cpsShareInfo;
    }

    /**
     * 清理view引用.
     */
    public void clearViews() {
        // Only view references are dropped here; the share info, activity and root view fields are
        // kept.
        this.line4 = null;
        this.myxiu_fanlilayout = null;
        this.my_xiu_fanli_share_tv = null;
        this.my_xiu_fanli_myreturn = null;
        this.my_xiu_fanli_willreturn = null;
    }

    /**
     * On resume.
     */
    public void onResume() {
    }
}
