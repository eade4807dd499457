/*
 * Shows a list of users, each with avatar, nickname, recommendation text and a follow button whose
 * look follows the user's followFlag. A tap on the button first may redirect to the new-user info
 * guide, then checks login. A logged-in user follows straight away when the flag is 0, or confirms
 * an unfollow through a bottom popup otherwise. Both paths end in changeFollowState, which sends
 * the current flag to the server and, on success, flips the flag locally between 0 and 1 and
 * redraws. The unfollow popup casts the context to Activity, so the adapter must be built with an
 * Activity.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.task.SChangeUserFollowStateTask;
import com.valvovan.app.moduleshow.show.view.activity.SNewUserInfoGuiderActivity;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.commLib.widget.imgView.RoundImageView;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class SInterestUserListAdapter extends BaseAdapter {

    private List<SUserBaseInfo> userList;
    private Context activity;
    /**
     * Shared across getView calls and overwritten on each one, so click listeners capture a local
     * copy instead of reading this field.
     */
    ViewHolder viewHolder = null;
    private BaseXiuApplication app;

    public SInterestUserListAdapter(Context activity, List<SUserBaseInfo> userList) {
        this.activity = activity;
        this.userList = userList;
        app = BaseXiuApplication.getAppInstance();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which keeps the ListView from ever calling getView
        // against it.
        if (userList != null) {
            return userList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        if (userList != null) {
            return userList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.module_show_s_user_interset_list_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.s_brand_follow_user_list_btn = (Button) convertView.findViewById(R.id.s_brand_follow_user_list_btn);
            viewHolder.s_brand_follow_user_list_img = (RoundImageView) convertView.findViewById(R.id.s_brand_follow_user_list_img);
            viewHolder.s_brand_follow_user_list_name = (TextView) convertView.findViewById(R.id.s_brand_follow_user_list_name);
            viewHolder.s_brand_follow_user_list_praisedNum = (TextView) convertView.findViewById(R.id.s_brand_follow_user_list_praisedNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row is filled from the item at this position, but the click listener below looks the
        // user up again when it fires, so it acts on whatever the list holds then.
        final SUserBaseInfo sUserInfo = userList.get(position);
        //加载使用者头像
        BaseImageLoaderUtils.getInstance().displayImage(activity, viewHolder.s_brand_follow_user_list_img, sUserInfo.getHeadPortrait(), R.drawable.xiu_head);
        bindAvatarClick(activity, viewHolder.s_brand_follow_user_list_img, sUserInfo);
        viewHolder.s_brand_follow_user_list_name.setText(sUserInfo.getPetName());
        viewHolder.s_brand_follow_user_list_praisedNum.setText(sUserInfo.getRecommendInfo());
        // followFlag -1 hides the button entirely; 0 shows a red "+关注"; any other value shows a
        // grey "已关注". Each branch sets text, colour and background so a recycled row keeps nothing
        // from its previous user.
        if (sUserInfo.getFollowFlag() == -1) {
            viewHolder.s_brand_follow_user_list_btn.setVisibility(View.GONE);
        } else {
            viewHolder.s_brand_follow_user_list_btn.setVisibility(View.VISIBLE);
            if (sUserInfo.getFollowFlag() == 0) {
                viewHolder.s_brand_follow_user_list_btn.setText("+关注");
                viewHolder.s_brand_follow_user_list_btn.setTextColor(activity.getResources().getColor(R.color.xiu_red));
                viewHolder.s_brand_follow_user_list_btn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_foc);
            } else {
                viewHolder.s_brand_follow_user_list_btn.setText("已关注");
                viewHolder.s_brand_follow_user_list_btn.setTextColor(activity.getResources().getColor(R.color.xiu_grey));
                viewHolder.s_brand_follow_user_list_btn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_nor);
            }
        }

        // Copied into a final local so the listener and the dialog keep this row's holder even
        // after later getView calls reassign the viewHolder field.
        final ViewHolder holder = viewHolder;
        viewHolder.s_brand_follow_user_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info guide takes priority over login: while it is needed, the tap only opens
                // the guide and the follow state stays unchanged.
                if (CommUtil.getInstance().needUserInfoGuide() == true) {
                    Intent mIntent = new Intent(activity, SNewUserInfoGuiderActivity.class);
                    activity.startActivity(mIntent);
                    return;
                }
                SUserBaseInfo sUserInfo = userList.get(position);
                if (app.getIsLogin()) {
                    if (sUserInfo.getFollowFlag() == 0) {
                        changeFollowState(holder, sUserInfo, position);
                    } else {
                        showUnfollowDialog(holder, sUserInfo, position);
                    }
                } else {
                    // Login is started from the application context, not the adapter's activity.
                    LoginNavigator.navigateToLogin(app.getApplicationContext());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        RoundImageView s_brand_follow_user_list_img;
        TextView s_brand_follow_user_list_name;
        TextView s_brand_follow_user_list_praisedNum;
        Button s_brand_follow_user_list_btn;
    }

    private void showUnfollowDialog(final ViewHolder holder, final SUserBaseInfo sUserInfo, final int inpos) {
        CommItemDialog dialog = new CommItemDialog((Activity) activity);
        // The popup has a single item, so any item click means confirming the unfollow.
        dialog.addItem(new CommItemDialog.ActionItem((Activity) activity, "取消关注", 0, ""));
        dialog.setItemClickListener(new CommItemDialog.ItemClickListener() {
            @Override
            public void onActionItemClick(CommItemDialog.ActionItem item, int position) {
                changeFollowState(holder, sUserInfo, inpos);
            }
        });
        // The popup is anchored at the bottom, relative to this row's button.
        dialog.showAtLocation(holder.s_brand_follow_user_list_btn, Gravity.BOTTOM, 0, 0);
    }

    /**
     * changeFollowState:(修改关注状态). <br/>
     */
    public void changeFollowState(final ViewHolder holder, final SUserBaseInfo sUserInfo, final int position) {
        // The callback ignores a null result. On success it flips the flag (0 becomes 1, anything
        // else becomes 0) and redraws, so the button text switches. On error code "4001" it opens
        // login and then clears cookies; any other error becomes a toast.
        SChangeUserFollowStateTask task = new SChangeUserFollowStateTask(activity, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (object != null) {
                    SBean map = (SBean) object;
                    if (map.isResult() == true) {
                        if (sUserInfo.getFollowFlag() == 0) {
                            sUserInfo.setFollowFlag(1);
                        } else {
                            sUserInfo.setFollowFlag(0);
                        }
                        notifyDataSetChanged();
                    } else { // 重新登录
                        String errorCode = map.getErrorCode();
                        if ("4001".equals(errorCode)) {
                            LoginNavigator.navigateToLogin(app.getApplicationContext());
                            CookieUtil.getInstance().clearCookies(activity);
                        } else {
                            ToastUtil.showToast(activity, map.getErrorMsg());
                        }
                    }
                }
            }
        });
        // The flag sent is the value from before the change, and the server request is the only
        // thing that acts on it. For example, flag 0 is sent for user X, and only after success
        // does the local flag turn to 1.
        String params[] = new String[]{sUserInfo.getFollowFlag() + "", sUserInfo.getUserId()};
        task.startTask(params);
    }

    private void bindAvatarClick(final Context context, RoundImageView avatarView, final SUserBaseInfo info) {
        // Concatenating an empty string turns the user id into a string extra named "user_id", the
        // same key the message list uses to open the user centre.
        avatarView.setOnClickListener(v -> {
            context.startActivity(new Intent(context, SUserCenterActivity.class)
                    .putExtra("user_id", info.getUserId() + ""));
        });
    }
}
