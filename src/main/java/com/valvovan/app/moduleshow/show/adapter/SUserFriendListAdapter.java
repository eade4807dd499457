/*
 * Lays out a found-friends list as one flat list of rows, each marked by an isShow code. Code 2 is
 * the joined header, 3 the not-joined header, 4 a joined friend and 5 a contact who has not
 * joined. bindFriendList appends a batch, adds each header at most once, and stores the list view
 * that getView makes unclickable when it draws a header. For that reason bindFriendList must run
 * before rows are drawn. Joined rows show a follow button that follows at once or confirms
 * unfollowing through a dialog, and changeFollowState flips the local flag after a successful
 * request. Invite rows open the SMS composer.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SUserFindFriendInfo;
import com.valvovan.app.moduleshow.show.task.SChangeUserFollowStateTask;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.commLib.widget.NewGridview;
import com.valvovan.commLib.widget.imgView.RoundImageView;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * 用户好友列表
 */
public class SUserFriendListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Flattened rows: header placeholders and friend entries, built only by bindFriendList.
     */
    private List<SUserFindFriendInfo> userFriendsListInfo;
    /**
     * Replaced by each batch in bindFriendList; getView reads it at position - 1 to find a joined
     * friend's show list.
     */
    private List<SUserFindFriendInfo.SUserFriendListEntity> showerFriends;
    /**
     * Shared field reassigned per row; click handlers capture a copy because later getView calls
     * overwrite it.
     */
    ViewHolder holder = null;
    private CommonHorizontalAdapter showAdapter;
    /**
     * Cleared after the joined header is added, so later batches append friends without a second
     * header.
     */
    private boolean isShowFriendFlag = true;
    /**
     * Same rule for the not-joined header.
     */
    private boolean isNotShowFriendflag = true;
    private FlowListView mRefreshListView;
    private BaseXiuApplication app;
    /**
     * Chooses the label prefix for joined rows: phone contact when true, Weibo friend when false.
     */
    private boolean isFriendFlag;

    public SUserFriendListAdapter(Context context, boolean isfriend) {
        super();
        mContext = context;
        this.isFriendFlag = isfriend;
        this.app = BaseXiuApplication.getAppInstance();
        userFriendsListInfo = new ArrayList<SUserFindFriendInfo>();
        showerFriends = new ArrayList<SUserFindFriendInfo.SUserFriendListEntity>();

    }

    @Override
    public int getCount() {
        return userFriendsListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return userFriendsListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Header rows are inflated fresh each time and never cached. mRefreshListView must already
        // be set, or the setClickable call fails.
        if (2 == userFriendsListInfo.get(position).getIsShow()) {
            View v = View.inflate(mContext, R.layout.module_show_s_user_add_friend_title_item, null);
            TextView title = (TextView) v.findViewById(R.id.s_add_friend_title);
            title.setText("已加入秀客");

            this.mRefreshListView.setClickable(false);

            return v;

        } else if (3 == userFriendsListInfo.get(position).getIsShow()) {
            View v1 = View.inflate(mContext, R.layout.module_show_s_user_add_friend_title_item, null);
            TextView title1 = (TextView) v1.findViewById(R.id.s_add_friend_title);
            title1.setText("未加入秀客");

            this.mRefreshListView.setClickable(false);
            return v1;

        } else {
            final SUserFindFriendInfo info = userFriendsListInfo.get(position);
            // A recycled view is reused only when it is a FrameLayout; anything else, such as a
            // header view, leads to a fresh inflate.
            if (convertView != null && convertView instanceof FrameLayout) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.module_show_s_user_add_friend_item_layout, null);
                holder.s_brand_follow_user_list_btn = (Button) convertView.findViewById(R.id.s_brand_follow_user_list_btn);
                holder.s_brand_follow_user_list_img = (RoundImageView) convertView.findViewById(R.id.s_brand_follow_user_list_img);
                holder.s_brand_follow_user_list_name = (TextView) convertView.findViewById(R.id.s_brand_follow_user_list_name);
                holder.s_not_brand_follow_user_list_name = (TextView) convertView.findViewById(R.id.s_not_brand_follow_user_list_name);
                holder.s_brand_follow_user_list_praisedNum = (TextView) convertView.findViewById(R.id.s_brand_follow_user_list_praisedNum);
                holder.myHorizontalScrollView = (NewGridview) convertView.findViewById(R.id.user_friend_horizontalScrollView);
                holder.s_user_friend_buttom_line = convertView.findViewById(R.id.s_user_friend_buttom_line);
                holder.s_user_friend_center_line = convertView.findViewById(R.id.s_user_friend_center_line);
                convertView.setTag(holder);
            }


            // Joined friend: shows name and source label, loads the avatar, and sets up the show
            // grid and follow button.
            if (4 == userFriendsListInfo.get(position).getIsShow()) {

                SHelper.showViews(new View[]{holder.s_brand_follow_user_list_name, holder.s_brand_follow_user_list_praisedNum});
                SHelper.hideView(holder.s_not_brand_follow_user_list_name);
                BaseImageLoaderUtils.getInstance().loadImage(mContext, holder.s_brand_follow_user_list_img, info.getHeadPortrait(), R.drawable.xiu_head);
                holder.s_brand_follow_user_list_name.setText(info.getShowerName());
                if (isFriendFlag) {
                    holder.s_brand_follow_user_list_praisedNum.setText("手机联系人:" + info.getName());
                } else {
                    holder.s_brand_follow_user_list_praisedNum.setText("微博好友:" + info.getName());
                }

                // Skips the joined header at position 0, so position 1 maps to showerFriends index
                // 0. When the index is out of range, the grid and divider lines keep the recycled
                // view's state.
                int bindPosition = position - 1;
                if (bindPosition < showerFriends.size()) {
                    // Rows with shows display the grid and bottom line; rows without shows hide
                    // both and show the centre line instead.
                    if (showerFriends.get(bindPosition).getShowList() != null && showerFriends.get(bindPosition).getShowList().size() > 0) {
                        //显示
                        SHelper.showViews(new View[]{holder.myHorizontalScrollView});
                        // A new grid adapter is built on every bind of this row.
                        showAdapter = new CommonHorizontalAdapter(mContext, showerFriends.get(bindPosition).getShowList(), 3);
                        holder.myHorizontalScrollView.setAdapter(showAdapter);
                        SHelper.showViews(new View[]{holder.s_user_friend_buttom_line});
                        SHelper.hideView(holder.s_user_friend_center_line);
                    } else {
                        //隐藏
                        SHelper.hideView(holder.myHorizontalScrollView);
                        SHelper.hideView(holder.s_user_friend_buttom_line);
                        SHelper.showViews(new View[]{holder.s_user_friend_center_line});
                    }
                }

                // The current user's own entry hides the follow button; the comparison is between
                // the app's uid string and the decimal string of showerUserId.
                if (app.getUid().equals(String.valueOf(info.getShowerUserId()))) {
                    holder.s_brand_follow_user_list_btn.setVisibility(View.GONE);
                } else {
                    holder.s_brand_follow_user_list_btn.setVisibility(View.VISIBLE);
                    // Follow flag 0 draws a red "+关注" button; any other value draws a grey "已关注"
                    // button.
                    if (info.getFollowFlag() == 0) {
                        holder.s_brand_follow_user_list_btn.setText("+关注");
                        holder.s_brand_follow_user_list_btn.setTextColor(mContext.getResources().getColor(R.color.xiu_red));
                        holder.s_brand_follow_user_list_btn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_foc);
                    } else {
                        holder.s_brand_follow_user_list_btn.setText("已关注");
                        holder.s_brand_follow_user_list_btn.setTextColor(mContext.getResources().getColor(R.color.xiu_grey));
                        holder.s_brand_follow_user_list_btn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_nor);
                    }
                }
                // Captured so the click updates this row's holder even after the shared field has
                // moved on.
                final ViewHolder rowHolder = holder;
                holder.s_brand_follow_user_list_btn.setOnClickListener(v -> {
                    if (app.getIsLogin()) {
                        int p = position - 1;
                        if (p < userFriendsListInfo.size()) {
                            // Not yet followed means follow directly; already followed asks for
                            // confirmation through the unfollow dialog first.
                            if (info.getFollowFlag() == 0) {
                                changeFollowState(rowHolder, info);
                            } else {
                                showUnfollowDialog(rowHolder, info);
                            }
                        }
                    } else {
                        LoginNavigator.navigateToLogin(mContext);
                    }
                });


            } else {
                // Invite row: uses the default avatar and the contact's name, relabels the button
                // "邀请", and hides the joined-only views.
                if (5 == userFriendsListInfo.get(position).getIsShow()) {
                    SHelper.showViews(new View[]{holder.s_not_brand_follow_user_list_name});
                    holder.s_brand_follow_user_list_img.setImageResource(R.drawable.my_xiu_user_default_ic);
                    holder.s_not_brand_follow_user_list_name.setText(info.getName());
                    holder.s_brand_follow_user_list_btn.setText("邀请");
                    //隐藏的内容
                    SHelper.showViews(new View[]{holder.s_user_friend_buttom_line});
                    SHelper.hideView(holder.s_brand_follow_user_list_praisedNum);
                    SHelper.hideView(holder.s_brand_follow_user_list_name);
                    SHelper.hideView(holder.myHorizontalScrollView);

                    holder.s_brand_follow_user_list_btn.setOnClickListener(v -> {

                        //点击邀请按钮，传递手机号
                        Uri uri = Uri.parse("smsto:" + info.getValue());
                        // ACTION_SENDTO with an smsto URI opens the SMS composer addressed to the
                        // stored value, with sms_body prefilled.
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", info.getName() + "，我在潮品商城的时尚社区秀客啦！等你呦！下载地址：http://download.example/app");
                        mContext.startActivity(it);

                    });
                }
            }

            // The avatar click is bound for both joined and invite rows and opens the user centre
            // for showerUserId.
            int userId = info.getShowerUserId();
            bindUserClick(mContext, holder.s_brand_follow_user_list_img, userId);
            return convertView;
        }


    }

    /**
     * Appends one batch to the flattened list and does not refresh the list view; the caller is
     * expected to notify.
     */
    public void bindFriendList(SUserFindFriendInfo userFriendsinfo, FlowListView mRefreshListView) {


        if (userFriendsinfo.getShowerFriends().size() > 0) {
            this.showerFriends = userFriendsinfo.getShowerFriends();

            if (isShowFriendFlag) {
                SUserFindFriendInfo info1 = new SUserFindFriendInfo();
                info1.setIsShow(2);
                userFriendsListInfo.add(info1);
                isShowFriendFlag = false;
            }

            // Copies each joined friend into a new row with code 4; fields not copied here keep
            // the new object's defaults.
            for (int i = 0; i < userFriendsinfo.getShowerFriends().size(); i++) {
                SUserFindFriendInfo info2 = new SUserFindFriendInfo();
                info2.setName(userFriendsinfo.getShowerFriends().get(i).getName());
                info2.setValue(userFriendsinfo.getShowerFriends().get(i).getValue());
                info2.setShowerName(userFriendsinfo.getShowerFriends().get(i).getShowerName());
                info2.setShowerUserId(userFriendsinfo.getShowerFriends().get(i).getShowerUserId());
                info2.setHeadPortrait(userFriendsinfo.getShowerFriends().get(i).getHeadPortrait());
                info2.setIsShow(4);

                userFriendsListInfo.add(info2);

            }
        }
        if (userFriendsinfo.getNotShowerFriends().size() > 0) {

            if (isNotShowFriendflag) {
                SUserFindFriendInfo info3 = new SUserFindFriendInfo();
                info3.setIsShow(3);
                userFriendsListInfo.add(info3);
                isNotShowFriendflag = false;
            }

            // Non-joined contacts carry only name and value, with code 5.
            for (int i = 0; i < userFriendsinfo.getNotShowerFriends().size(); i++) {
                SUserFindFriendInfo info4 = new SUserFindFriendInfo();
                info4.setName(userFriendsinfo.getNotShowerFriends().get(i).getName());
                info4.setValue(userFriendsinfo.getNotShowerFriends().get(i).getValue());
                info4.setIsShow(5);

                userFriendsListInfo.add(info4);
            }

        }

        // Stored after the rows are added; getView relies on it for header rows.
        this.mRefreshListView = mRefreshListView;
    }

    class ViewHolder {
        Button s_brand_follow_user_list_btn;
        RoundImageView s_brand_follow_user_list_img;
        TextView s_brand_follow_user_list_name;
        TextView s_not_brand_follow_user_list_name;
        TextView s_brand_follow_user_list_praisedNum;
        NewGridview myHorizontalScrollView;
        View s_user_friend_buttom_line;
        View s_user_friend_center_line;
    }

    /**
     * 显示取消关注提示框
     */
    private void showUnfollowDialog(final ViewHolder holder, SUserFindFriendInfo item) {
        // Casts the context to Activity, so the adapter must be created with an Activity context
        // before unfollowing.
        CommItemDialog dialog = new CommItemDialog((Activity) mContext);
        dialog.addItem(new CommItemDialog.ActionItem((Activity) mContext,
                "取消关注", 0, ""));
        // The dialog has one item, so any item click unfollows.
        dialog.setItemClickListener((arg0, arg1) -> changeFollowState(holder, item));
        dialog.showAtLocation(holder.s_brand_follow_user_list_btn,
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 改变关注状态
     */
    public void changeFollowState(final ViewHolder holder, final SUserFindFriendInfo info) {
        // Sends the current follow flag and user id as strings. On success it flips the local flag
        // between 0 and 1 and redraws the list. Error code 4001 opens login, any other error shows
        // a toast, and a null result is ignored.
        new SChangeUserFollowStateTask(mContext, result -> {
            if (result != null) {
                SBean resVal = (SBean) result;
                if (resVal.isResult()) {  // 请求成功
                    if (info.getFollowFlag() == 0) {
                        info.setFollowFlag(1);
                    } else {
                        info.setFollowFlag(0);
                    }
                    notifyDataSetChanged();
                } else {
                    if ("4001".equals(resVal.getErrorCode())) {
                        LoginNavigator.navigateToLogin(mContext);
                    } else {
                        ToastUtil.show(mContext, resVal.getErrorMsg());
                    }
                }
            }
        })
                .execute(info.getFollowFlag() + "", info.getShowerUserId() + "");
    }

    /**
     * The int id is passed to the user centre as a string extra named user_id.
     */
    private void bindUserClick(Context context, RoundImageView iv_user, int id) {
        iv_user.setOnClickListener(v -> {
            context.startActivity(new Intent(context, SUserCenterActivity.class).putExtra("user_id", id + ""));
        });

    }


}
