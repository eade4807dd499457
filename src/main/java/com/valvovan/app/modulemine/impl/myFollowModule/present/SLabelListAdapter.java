/*
 * Renders the followed-label list, where each row is either a list-style label or a recommended
 * label, and handles follow and unfollow. Each row hosts a horizontal strip of shows backed by
 * SLabelListItemAdapter. The last tile of that strip is a "see more" tile. The static isWatched
 * map, keyed by label id and shared with that item adapter, decides whether a list-style row shows
 * its "N条更新" badge. Tapping a show, the row or the "see more" tile marks the label as watched, and
 * a data refresh then hides the badge. Follow changes go through the injected show module, flip
 * the row's concern flag on success and rebind the list.
 */
package com.valvovan.app.modulemine.impl.myFollowModule.present;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart_holder_lib.LazyAdapter;
import com.smart_holder_lib.SmartViewHolder;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myFollowModule.ShowLabelBaseBean;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.CommonHorizontalScrollView;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ClickReporter;
import unnamed.EventReporter;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.ShowModule;
import unnamed.SidTracker;
import unnamed.ToastUtil;

/**
 * 标签列表adapter
 */
public class SLabelListAdapter extends LazyAdapter<ShowLabelBaseBean> {
    /**
     * Counts list-style binds since construction and is never reset; any value above zero makes
     * the first recommended row show its divider.
     */
    private int labelshow_list_count = 0;
    /**
     * Static touch state of the horizontal strips: 1 from down or move until up or cancel, then 0,
     * visible to any class.
     */
    public static int state = 0;
    /**
     * Static, so a label's watched mark outlives this adapter; true hides the update badge, and
     * the item adapter writes it too.
     */
    public static SparseBooleanArray isWatched = new SparseBooleanArray();
    /**
     * Overwritten by each bind with the current row's views, so they are valid only during that
     * bind.
     */
    private TextView more_name, more_title;
    /**
     * list_layout and title_line are what setListVisibility changes, so it must run after they are
     * assigned in onBindData.
     */
    private View arrows_right, list_layout, title_line;
    private Activity mAct;
    /**
     * Most recently bound holder; the unfollow dialog anchors to its root view.
     */
    private SmartViewHolder<ShowLabelBaseBean> mHd;
    /**
     * Filled by ModuleOperator.injectFields in the constructor; when it is null, updateConcernFlag
     * sends nothing.
     */
    @ModuleInject(value = "show")
    ShowModule showModule;
    private ArrayList<String> lastSidList;

    public SLabelListAdapter(Activity act, List<ShowLabelBaseBean> data) {
        super(act, data, R.layout.module_mine_s_label_list_item_layout);
        mAct = act;
        lastSidList = SidManager.getInstance().getLastSidList();
        ModuleOperator.injectFields(this,SLabelListAdapter.class);
    }

    @Override
    protected void onBindData(SmartViewHolder<ShowLabelBaseBean> holder, ShowLabelBaseBean info) {
        mHd = holder;
        Button follow_btn = (Button) holder.getViewWithClick(R.id.label_follow_list_btn, true);
        TextView recomm_title = (TextView) holder.getView(R.id.label_follow_title_tv);
        more_name = (TextView) holder.getView(R.id.label_list_more_name_tv);
        more_title = (TextView) holder.getView(R.id.label_list_more_title_tv);
        CommonHorizontalScrollView showitemView = (CommonHorizontalScrollView) holder.getView(R.id.label_item_img_horizontal_view);
        View recomm_layout = holder.getViewWithClick(R.id.label_recomm_layout, true);
        arrows_right = holder.getView(R.id.arrows_right_iv);
        list_layout = holder.getViewWithClick(R.id.label_list_layout, true);
        title_line = holder.getView(R.id.label_title_line);
        final View diver_line = holder.getView(R.id.label_list_diver_line);
        // 记录横向列表的触摸状态
        showitemView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    state = 1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    state = 0;
                    break;
                default:
                    break;
            }
            return false;
        });
        SLabelListItemAdapter mAdapter = null;
        if (!Preconditions.isEmpty(info.getListShow())) {
            //标签下的列表
            mAdapter = new SLabelListItemAdapter(mAct, info.getListShow(), info.getLabelId());
            // Resets the recycled strip to its start before the new show list is attached.
            showitemView.scrollTo(0, 0);
            showitemView.setAdapter(mAdapter);
            showitemView.setOnItemClickListener((v, pos) -> {
                // The item adapter has one extra tile after the shows, which handles its own
                // click; example: with 3 shows, positions 0–2 open a show and position 3 is
                // skipped here.
                if (pos != info.getListShow().size()) {
                    final long showID = info.getListShow().get(pos).getId();
                    // The show id is narrowed from long to int for the extra.
                    ActivityLauncher.start(mContext,new Intent("com.valvovan.app.sdetailactivity")
                            .putExtra("SHOW_ID", (int) showID));
                    isWatched.put(info.getLabelId(), true);
                    SidTracker.trackShowClick(lastSidList, showID + "");
                    ClickReporter.reportShowClick(mContext, "" + showID);
                    // Refreshes only when the row had new shows, so that its badge can now
                    // disappear.
                    if (info.getNewShowCount() > 0) {
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            //此处给没有时，只显示查看更多icon
            mAdapter = new SLabelListItemAdapter(mAct, new ArrayList<>(), info.getLabelId());
            showitemView.scrollTo(0, 0);
            showitemView.setAdapter(mAdapter);
            showitemView.setOnItemClickListener((v, pos) -> {
                if (pos != info.getListShow().size()) {
                    final long showID = info.getListShow().get(pos).getId();
                    ActivityLauncher.start(mContext,new Intent("com.valvovan.app.sdetailactivity")
                            .putExtra("SHOW_ID", (int) showID));
                    isWatched.put(info.getLabelId(), true);
                    SidTracker.trackShowClick(lastSidList, showID + "");
                    ClickReporter.reportShowClick(mContext, "" + showID);
                    if (info.getNewShowCount() > 0) {
                        notifyDataSetChanged();
                    }
                }
            });
        }

        // A list style of 0 is a list-style label; every other value is rendered as a recommended
        // label.
        if (info.getListStyle() == 0) {//列表
            labelshow_list_count++;
            SHelper.gone(recomm_layout);
            list_layout.setVisibility(View.VISIBLE);
            arrows_right.setVisibility(View.VISIBLE);
            // The first time a label with new shows is seen, it is registered as not watched; an
            // existing entry is left as it is.
            if (info.getNewShowCount() > 0 && isWatched.indexOfKey(info.getLabelId()) < 0) {
                isWatched.put(info.getLabelId(), false);
            }
            // Example: newShowCount 5 with no watched mark shows "5条更新" and the list block; after
            // any tap marks the label watched, the badge hides on the next bind.
            if (info.getNewShowCount() > 0 && !isWatched.get(info.getLabelId(), false)) {
                more_name.setVisibility(View.VISIBLE);
                isWatched.put(info.getLabelId(), false);
                more_name.setText(info.getNewShowCount() + "条更新");
                setListVisibility(View.VISIBLE);
            } else {
                more_name.setVisibility(View.GONE);
            }
            more_title.setText(info.getTitle());
            SHelper.gone(diver_line);
        } else {//推荐标签
            SHelper.visible(new View[]{recomm_layout});
            // Only the first recommended row shows the "推荐标签" header and list block; the divider
            // above it appears only if a list-style row was bound earlier.
            if (info.isFirstItem()) {
                more_title.setText("推荐标签");
                if (labelshow_list_count > 0) {
                    SHelper.visible(new View[]{diver_line});
                } else {
                    SHelper.gone(diver_line);
                }
                setListVisibility(View.VISIBLE);
                arrows_right.setVisibility(View.GONE);
                more_name.setVisibility(View.GONE);
            } else {
                SHelper.gone(diver_line);
                setListVisibility(View.GONE);
            }
            recomm_title.setText(info.getTitle());
        }

        //标签关注按钮显示逻辑
        //判定关注状态是否需要显示此按钮
        if (info.getConcernFlag() == -1) {
            follow_btn.setVisibility(View.GONE);
        } else {
            follow_btn.setVisibility(View.VISIBLE);
            if (info.getConcernFlag() == 0) {//未关注
                follow_btn.setText("+关注");
                follow_btn.setTextColor(mAct.getResources().getColor(R.color.xiu_red));
                follow_btn.setBackgroundResource(R.drawable.module_mine_s_brand_home_follow_btn_foc);
            } else {
                follow_btn.setText("已关注");
                follow_btn.setTextColor(mAct.getResources().getColor(R.color.xiu_grey));
                follow_btn.setBackgroundResource(R.drawable.module_mine_s_brand_home_follow_btn_nor);
            }
        }
    }

    @Override
    protected void onViewClick(SmartViewHolder<ShowLabelBaseBean> holder, View view, ShowLabelBaseBean data) {
        int id = view.getId();
        if (id == R.id.label_list_layout) {
            // Taps on the list layout act only for list-style rows.
            if (data.getListStyle() == 0) {//列表
                isWatched.put(data.getLabelId(), true);
                openLabelPage(data);
                if (data.getNewShowCount() > 0) {
                    notifyDataSetChanged();
                }
                EventReporter.onEvent(mContext, "follow_label_labellist");
            }
        } else if (id == R.id.label_follow_list_btn) {
            toggleFollow(view, data);
            EventReporter.onEvent(mContext, "follow_label_follow");
        } else if (id == R.id.label_recomm_layout) {
            openLabelPage(data);//默认按推荐标签跳转处理
            EventReporter.onEvent(mContext, "follow_label_labellist");
        }
    }

    /**
     * 标签关注逻辑
     */
    public void toggleFollow(View followBtnView, ShowLabelBaseBean followSBB) {
        // A user who is not logged in is sent to login, tagged with "collect_list".
        if (!BaseXiuApplication.getAppInstance().getIsLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "collect_list");
            LoginNavigator.toLogin(mAct, bundle);
            return;
        }
        // A logged-in user with incomplete profile info is sent to the profile guide instead of
        // following.
        if (CommUtil.getInstance().isUserInfoIncomplete()) {// 判断是否完善过信息
            ActivityLauncher.start(mContext, new Intent("moduleshow.show.view.activity.SNewUserInfoGuiderActivity"));
            return;
        }
        if (BaseXiuApplication.getAppInstance().getIsLogin()) {//已经登录
            if (followSBB.getConcernFlag() == 0) {
                // The button is disabled until the response or error callback re-enables it, which
                // blocks a second request while one is pending.
                followBtnView.setEnabled(false);
                updateConcernFlag(followBtnView, followSBB);
            } else {//执行取消关注流程弹框
                // Any non-zero flag asks for confirmation before unfollowing.
                showUnfollowDialog(followSBB);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forward_tag", "collect_list");
            LoginNavigator.toLogin(mAct, bundle);
        }
    }

    private void showUnfollowDialog(ShowLabelBaseBean sbb) {
        CommItemDialog cd = new CommItemDialog(mAct);
        cd.addItem(new CommItemDialog.ActionItem(mAct, "取消关注", 0, ""));
        // Any item in the dialog triggers the request; no button view is passed, so none is
        // disabled or re-enabled.
        cd.setItemClickListener((titem, i) -> updateConcernFlag(null, sbb));
        cd.showAtLocation(mHd.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void updateConcernFlag(View followBtnView, ShowLabelBaseBean following) {
        if (showModule != null) {
            // The current flag is sent so the service knows which way to toggle; the label id is
            // sent as a string.
            showModule.changeLabelConcern(mAct, following.getConcernFlag(), false, following.getLabelId() + "")
                    .subscribe(response -> {
                        if (followBtnView != null) {
                            followBtnView.setEnabled(true);
                        }
                        if (response.isResult()) {//请求成功
                            // On success the flag flips, 0 becomes 1 and any other value becomes
                            // 0, and the rebind then redraws the button text and colour.
                            if (following.getConcernFlag() == 0) {//已经关注成功
                                following.setConcernFlag(1);
                            } else {//已经关注取消
                                following.setConcernFlag(0);
                            }
                            following.setConcernFlag(following.getConcernFlag());
                            notifyDataSetChanged();
                        } else {
                            // Error code "4001" clears cookies, shows the server message and opens
                            // the login page; other errors only show the message.
                            if ("4001".equals(response.getErrorCode())) {//sessionid过期处理机制
                                CookieUtil.getInstance().clearCookie(mContext);
                                ToastUtil.showShort(mContext, response.getErrorMsg());
                                LoginNavigator.toLoginPage(mContext);
                            } else {
                                ToastUtil.showShort(mContext, response.getErrorMsg());
                            }
                        }
                    }, e -> {
                        if (followBtnView != null) {
                            followBtnView.setEnabled(true);
                        }
                        // A request failure only re-enables the button and shows a network error
                        // toast; the flag is left unchanged.
                        ToastUtil.showShort(mContext, "网络异常，请稍后重试");
                    });
        }
    }

    /**
     * Acts on the views of the row bound last, because it reads the shared fields set in
     * onBindData.
     */
    private void setListVisibility(int visibility) {
        list_layout.setVisibility(visibility);
        title_line.setVisibility(visibility);
    }

    private void openLabelPage(ShowLabelBaseBean data) {
        // A null label opens nothing; the id is passed as a string under the key "LABLE_ID".
        if (data != null) {
            Intent _labelintent = new Intent("com.valvovan.app.lableactivity")
                    .putExtra("LABLE_ID", data.getLabelId() + "");
            ActivityLauncher.start(mContext, _labelintent);
            SidTracker.trackLabelClick(lastSidList, data.getLabelId() + "");
        }
    }

    @Override
    protected boolean isClickable() {
        return true;
    }
}
