/*
 * Binds a list of SUserBaseInfo rows, each with avatar, talent tag, nickname and a follow button,
 * and routes taps: the button goes to onFollowClick and the row layout opens the user center.
 * onFollowClick sends a logged-out user to login and a user with incomplete info to the guider
 * screen. After those checks it follows at once when the flag is 0, or asks for confirmation in a
 * bottom dialog otherwise. changeFollowState runs SChangeUserFollowStateTask and, on success,
 * flips the flag on the same object and redraws the list. The dialog anchors on the holder saved
 * by the latest onBindData, so at least one row must have been bound first.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart_holder_lib.LazyAdapter;
import com.smart_holder_lib.SmartViewHolder;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.task.SChangeUserFollowStateTask;
import com.valvovan.app.moduleshow.show.view.activity.SNewUserInfoGuiderActivity;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.commLib.widget.imgView.RoundImageView;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * @description 品牌关注/用户 关系列表
 */

public class SUserRelationshipListAdapter extends LazyAdapter<SUserBaseInfo> {

    /**
     * Overwritten on every bind, so it holds the last row bound, not the row tapped; it is null
     * until the first bind and serves only as the dialog's anchor.
     */
    private SmartViewHolder<SUserBaseInfo> viewHolder;
    /**
     * The same Activity passed to the constructor, kept with its type to look up the button text
     * colors.
     */
    private Activity activity;

    public SUserRelationshipListAdapter(Activity mContext, List<SUserBaseInfo> mLists) {
        super(mContext, mLists, R.layout.module_show_s_brand_follow_user_list_item_layout);
        this.activity = mContext;
    }

    @Override
    protected void onBindData(SmartViewHolder<SUserBaseInfo> mHd, SUserBaseInfo info) {
        this.viewHolder = mHd;
        // The two views fetched with getView(..., true) are the ones onViewClick dispatches on;
        // the rest come from findView.
        mHd.getView(R.id.s_brand_follow_main_layout, true);
        RoundImageView userIconView = (RoundImageView) mHd.findView(R.id.s_brand_follow_user_list_img);
        Button followBtn = (Button) mHd.getView(R.id.s_brand_follow_user_list_btn, true);
        TextView nickNameView = (TextView) mHd.findView(R.id.s_brand_follow_user_list_name);
        ImageView userTagView = (ImageView) mHd.findView(R.id.s_addv_iv);
        BaseImageLoaderUtils.getInstance().displayImage(mContext,
                userIconView, info.getHeadPortrait(), R.drawable.xiu_head);
        SHelper.showTalentFlag(info.getTalentFlag(), userTagView);
        nickNameView.setText(info.getPetName());
        // Flag -1 hides the button, so no follow action can start from this row; 0 shows the red
        // +关注 state, and any other value, 1 included, shows the grey 已关注 state.
        if (info.getFollowFlag() == -1) {
            followBtn.setVisibility(View.GONE);
        } else {
            followBtn.setVisibility(View.VISIBLE);
            if (info.getFollowFlag() == 0) {
                followBtn.setText("+关注");
                followBtn.setTextColor(activity.getResources().getColor(R.color.xiu_red));
                followBtn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_foc);
            } else {
                followBtn.setText("已关注");
                followBtn.setTextColor(activity.getResources().getColor(R.color.xiu_grey));
                followBtn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_nor);
            }
        }
    }

    @Override
    protected boolean isClickable() {
        return true;
    }

    @Override
    protected void onViewClick(SmartViewHolder<SUserBaseInfo> mHd, View view, SUserBaseInfo info) {
        // Taps are told apart by view id; a tap reported for any other view does nothing.
        if (view.getId() == R.id.s_brand_follow_user_list_btn) {
            onFollowClick(info);
        } else if (view.getId() == R.id.s_brand_follow_main_layout) {
            openUserCenter(info);
        }
    }

    /** The next page of users, after those shown. */
    public void appendUsers(List<SUserBaseInfo> users) {
        // A null page is ignored; the list is not redrawn here, so the caller must call
        // notifyDataSetChanged after appending.
        if (users != null) {
            mDatas.addAll(users);
        }
    }

    //跳转到用户中心
    private void openUserCenter(SUserBaseInfo sUser) {
        // Without a user id there is nothing to open, so the tap is dropped; the id travels under
        // the user_id extra.
        if (sUser != null
                && !TextUtils.isEmpty(sUser.getUserId())) {
            mContext.startActivity(new Intent(mContext, SUserCenterActivity.class)
                    .putExtra("user_id", sUser.getUserId()));
        }
    }

    /**
     * 切换关注状态
     */
    public void onFollowClick(SUserBaseInfo sUser) {
        // Checks run in this order: login, then complete user info, then a non-null user, so a
        // logged-out user or an unset profile is handled before any follow request is sent.
        if (!BaseXiuApplication.getAppInstance().getIsLogin()) {
            Bundle data = new Bundle();
            data.putString("forward_tag", "show_user_center_relationship");
            LoginNavigator.toLoginForResult(mContext, 100, data);
            return;
        }
        if (CommUtil.getInstance().isUserInfoIncomplete()) {
            // 未设置用户信息，引导其设置用户信息
            Intent intent = new Intent(mContext, SNewUserInfoGuiderActivity.class);
            mContext.startActivity(intent);
            return;
        }
        if (sUser == null) {
            return;
        }
        // 是否登录
        if (BaseXiuApplication.getAppInstance().getIsLogin()) {
            // Only flag 0 follows straight away; every other value goes through the confirmation
            // dialog before the task runs.
            if (sUser.getFollowFlag() == 0) {
                //关注
                changeFollowState(sUser);
            } else {
                //弹出取消关注的提示
                showUnfollowDialog(sUser);
            }
        } else {
            Bundle data = new Bundle();
            data.putString("forward_tag", "s_user_relation_ship_list");
            LoginNavigator.toLoginForResult(mContext, 1, data);
        }
    }

    private void showUnfollowDialog(final SUserBaseInfo sUser) {
        CommItemDialog dialog = new CommItemDialog(mContext);
        dialog.addItem(new CommItemDialog.ActionItem(mContext, "取消关注", 0, ""));
        // The dialog holds a single item, and the listener ignores which item was picked, so any
        // pick runs the task.
        dialog.setItemClickListener((item, position) -> changeFollowState(sUser));
        // Shown at the bottom of the screen, anchored to the view of the last bound row.
        dialog.showAtLocation(viewHolder.getConvertView(),
                Gravity.BOTTOM, 0, 0);
    }

    private void changeFollowState(SUserBaseInfo sUser) {
        //关注or取消关注
        SChangeUserFollowStateTask task = new SChangeUserFollowStateTask(mContext, result -> {
            // On a null result nothing happens: no toast and no change to the flag.
            if (result != null) {
                SBean sBean = (SBean) result;
                // On success the flag flips in place, 0 to 1 and anything else to 0, and the whole
                // list redraws; e.g. a row sent with 0 reads 已关注 afterwards.
                if (sBean.isResult()) {
                    if (sUser.getFollowFlag() == 0) {
                        sUser.setFollowFlag(1);//0未关注 1已关注
                    } else {
                        sUser.setFollowFlag(0);
                    }
                    sUser.setFollowFlag(sUser.getFollowFlag());
                    notifyDataSetChanged();
                } else {
                    // Error code 4001 clears the cookies, shows the server message and opens
                    // login; any other error only shows the message, leaving the flag as it was.
                    if ("4001".equals(sBean.getErrorCode())) {
                        CookieUtil.getInstance().clearCookies(mContext);
                        ToastUtil.show(mContext, sBean.getErrorMsg());
                        LoginNavigator.toLogin(mContext);
                    } else {
                        ToastUtil.show(mContext, sBean.getErrorMsg());
                    }
                }
            }
        });
        // Sends the flag as it stands before the toggle, plus the user id; e.g. a followed user
        // sends {"1", id}. The flag changes only in the callback, after a successful result.
        task.execute(new String[]{sUser.getFollowFlag() + "", sUser.getUserId()});
    }
}
