/*
 * Shows a paged list of a user's fans (relationship_type 2, the default) or followed users (type
 * 1), with swipe refresh, load-more paging and a popup menu. onCreate registers a menu receiver
 * and reads user_id and the type. isSelf is set when that id equals the app's current uid, then
 * the views and listeners are built and resetShareIndexes fetches page 1. requestPage runs
 * SGetUserRelationshipListTask with type, page and user id. onShowListComplete either shows the
 * page or, when page 1 is empty, the empty view. Further pages are requested from the adapter's
 * load-more listener through tryAdvancePage. A draft section reads saved upload status and hands
 * it to UpLoadShowService.
 */
package com.valvovan.app.moduleshow.show.view.activity.sUerCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SUserRelationshipListAdapter;
import com.valvovan.app.moduleshow.show.bean.SShowUploadStatusInfo;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.service.UpLoadShowService;
import com.valvovan.app.moduleshow.show.task.SGetUserRelationshipListTask;
import com.valvovan.app.moduleshow.show.task.factory.SUserListPage;
import com.valvovan.app.moduleshow.show.utils.SSPUtil;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.commLib.widget.EmptyInfoLayout;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.FansPageTracker;
import unnamed.FollowPageTracker;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 秀客-个人中心 粉丝与关注
 */

public class SUserRelationShipListActivity extends SActivity {

    private Context mCtx;
    private SUserRelationShipListActivity mAct;
    private ImageView imgBack;
    private TextView txtTile;
    private Button btnMore;
    private SwipeRefreshLayout s_user_list_swipelayout;
    private ListView listView;
    private EmptyInfoLayout emptyPage;
    private CommPopupMenuWindow menuPopup;
    private MenuSelectReceiver sMenuSelectReceiver;

    private SUserRelationshipListAdapter adapter;
    private List<SUserBaseInfo> mUserPageList;

    /**
     * Current 1-based page; each refresh resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Total pages, updated from each non-empty result.
     */
    private int mPageTotal = 1;

    /**
     * 2 means fans and 1 means follows; getRelationLabel returns an empty label for any other
     * value.
     */
    private int relationType;
    private boolean isSelf;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        setContentView(R.layout.module_show_s_user_relationship_list_layout);
        mCtx = this;
        mAct = this;
        mUserId = getIntent().getStringExtra("user_id");
        // When the extra is missing, the type defaults to 2 (fans).
        relationType = getIntent().getIntExtra("relationship_type", 2);

        // isSelf needs a non-empty id equal to the current uid. It changes the title prefix and
        // the empty text, and turns off page tracking in onResume.
        if (!TextUtils.isEmpty(mUserId) && mUserId.equals(BaseXiuApplication.getAppInstance().getUid())) {
            isSelf = true;
        }

        //初始化界面
        initViews();
        //初始化监听
        initListeners();
        //设置页面默认信息
        resetShareIndexes();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        imgBack = (ImageView) findViewById(R.id.page_title_back_img);
        btnMore = (Button) findViewById(R.id.press_more_btn);
        btnMore.setVisibility(View.VISIBLE);
        txtTile = (TextView) findViewById(R.id.page_title_text_1);
        s_user_list_swipelayout = (SwipeRefreshLayout) findViewById(R.id.s_user_list_swipelayout);
        listView = (ListView) findViewById(R.id.s_user_list_view);
        emptyPage = (EmptyInfoLayout) findViewById(R.id.empty);
        emptyPage.setEmptyImg(R.drawable.comm_blank_face);
        String userLabel = isSelf ? "我的" : "Ta的";
        // Only one's own empty fans page offers the publish button; another user's fans page hides
        // it, and the follows list only sets a generic text.
        if (relationType == 2) {
            if (isSelf) {
                emptyPage.setEmptyTxt("居然还没有粉丝，\n发布一条秀，粉丝蹭蹭涨。");
                emptyPage.setEmptyBtnTxtVisi(View.VISIBLE);
                emptyPage.setEmptyBtnTxt("发布秀");
            } else {
                emptyPage.setEmptyBtnTxtVisi(View.GONE);
                emptyPage.setEmptyTxt("Ta还没有粉丝，\n关注TA吧，成为头号粉丝。");
            }
        } else {
            emptyPage.setEmptyTxt("暂无关注的用户");
        }
        // For example, one's own fans page reads "我的粉丝" and another user's follows page reads
        // "Ta的关注".
        txtTile.setText(userLabel + getRelationLabel());
        //菜单项弹出
        menuPopup = new CommPopupMenuWindow(mCtx, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The order of addAction fixes the indices 0, 1 and 2 that the click listener below
        // switches on.
        menuPopup.addAction(R.drawable.s_show_menu_xiuke_home_ic, "发现");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");
        // Items 0 and 2 only send broadcasts for receivers to handle; item 1 starts search by its
        // intent action.
        menuPopup.setMenuItemClickListener((view, index) -> {
            switch (index) {
                case 0://秀客首页
                    sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
                    break;
                case 1://搜索
                    ActivityLauncher.launch(this, new Intent().setAction("com.valvovan.app.searchactivity"));
                    break;
                case 2://首页
                    sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                    break;
            }
        });
    }

    private String getRelationLabel() {
        if (relationType == 2) {
            return "粉丝";
        } else if (relationType == 1) {
            return "关注";
        }
        return "";
    }

    /**
     * 初始化当前页页码，加载列表数据
     **/
    public void resetShareIndexes() {
        // Resetting both counters means tryAdvancePage refuses further pages until a result sets
        // the total.
        mPageNum = 1;
        mPageTotal = 1;
        // Without a user id no request is made and the empty view is shown.
        if (TextUtils.isEmpty(mUserId)) {
            showEmptyView(true);
            return;
        }
        if (!TextUtils.isEmpty(mUserId)) {
            //请求页数据
            requestPage();
        }
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        imgBack.setOnClickListener(v -> finish());
        btnMore.setOnClickListener(onMoreClick);
        //下拉刷新
        initSwipeRefresh();
    }

    /**
     * 初始化下拉刷新
     **/
    private void initSwipeRefresh() {
        // A swipe reloads page 1 only when the network is available; otherwise the spinner is
        // stopped and a toast is shown.
        BaseXiuApplication.getAppInstance().setSwipeRefresh(mAct, (XSwipeRefreshLayout) s_user_list_swipelayout, () -> {
            if (CommUtil.isNetworkAvailable(mAct)) {
                resetShareIndexes();
            } else {
                s_user_list_swipelayout.setRefreshing(false);
                ToastUtil.show(mAct, "网络异常,请检查网络后再试");
            }
        });
    }


    View.OnClickListener onMoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuPopup.showMenu(btnMore);
        }
    };

    private void requestPage() {
        new SGetUserRelationshipListTask(this, onShowListComplete).
                executeTask(new String[]{String.valueOf(relationType), String.valueOf(mPageNum), mUserId});
    }

    /**
     * The result is ignored once the activity is finishing. A non-empty page updates the total and
     * is shown. An empty result, or one that is not a SUserListPage, shows the empty view only on
     * page 1; on later pages the list stays as it is.
     */
    ResultCallback onShowListComplete = o -> {
        if (isFinishing()) {
            return;
        }
        if (o instanceof SUserListPage) {
            SUserListPage userPage = (SUserListPage) o;
            if (userPage.getUserList() != null && !userPage.getUserList().isEmpty()) {
                mPageTotal = userPage.getTotalPage();
                showUserPage(userPage);
                return;
            }
        }
        if (mPageNum == 1) {
            showEmptyView(true);
        }
    };

    private void showUserPage(SUserListPage userPage) {
        showEmptyView(false);
        s_user_list_swipelayout.setRefreshing(false);
        // Pages after the first are appended to the existing adapter. Page 1, as after a refresh,
        // builds a new adapter that replaces the old list.
        if (mPageNum != 1 && adapter != null) {
            adapter.appendUsers(userPage.getUserList());
            adapter.notifyDataSetChanged();
        } else {
            mUserPageList = userPage.getUserList();
            adapter = new SUserRelationshipListAdapter(this, mUserPageList);
            // mPageNum is advanced before requestPage, so the callback sees a page above 1 and
            // appends; when no page is left, the holder is told there is no more.
            adapter.setOnLoadMoreListener(holder -> {
                if (tryAdvancePage()) {
                    requestPage();
                } else {
                    holder.setHasMore(false);
                }
            });
            listView.setAdapter(adapter);
        }
    }

    /**
     * For example, with a total of 3: page 1 becomes 2 and returns true, 2 becomes 3 and returns
     * true, and at 3 it returns false.
     */
    private boolean tryAdvancePage() {
        if (mPageNum < mPageTotal) {
            mPageNum++;
            return true;
        }
        return false;
    }

    /**
     * 显示空数据界面
     *
     * @param visible true 显示
     */
    private void showEmptyView(boolean visible) {
        if (visible) {
            s_user_list_swipelayout.setVisibility(View.GONE);
            emptyPage.setVisibility(View.VISIBLE);
        } else {
            s_user_list_swipelayout.setVisibility(View.VISIBLE);
            emptyPage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, before the superclass teardown.
        sMenuSelectReceiver.unregister();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking runs on each resume, and only when viewing another user's list.
        if (!isSelf) {
            if (relationType == 2) {
                FansPageTracker.track(this);
            } else if (relationType == 1) {
                FollowPageTracker.track(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /********************
     * 草稿箱逻辑 ↓
     ************************/
    private CommButtonIOSDlg alertDlg;

    /**
     * 检测网络后上传草稿
     */
    private void checkNetAndUpload() {
        // When offline, a toast is shown and nothing is uploaded.
        if (!SUtil.isNetworkAvailable(mAct)) {
            WpToast.makeText(mAct, getString(R.string.net_work_error), Toast.LENGTH_SHORT, 3000).show();
        } else {
            uploadDraft();
        }
    }

    /**
     * 开始上传秀草稿
     */
    private void uploadDraft() {
        // If saved status exists, it is passed as JSON to the upload service, a broadcast is sent
        // and this screen closes.
        final SShowUploadStatusInfo statusInfo = SSPUtil.getInstance().getUploadStatusInfo(mAct);
        if (statusInfo != null) {
            Intent intent = new Intent(mAct, UpLoadShowService.class);
            intent.putExtra("show_upload_status_info", JSON.toJSONString(statusInfo));
            mAct.startService(intent);
            mAct.sendBroadcast(new Intent("ADD_UPDATE_SHOW_BROADCAST"));
            mAct.finish();
        } else {
            ToastUtil.show(mAct, "草稿箱为空");
        }
    }

    /**
     * 选择是否续传余下秀
     */
    private View.OnClickListener checkNewShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog closes on either button; only confirm goes on to the upload.
            alertDlg.dismiss();
            if (view.getId() == R.id.bnConfirm) {//续传
                checkNetAndUpload();
            }
        }
    };

    /**
     * 是否删除草稿秀
     */
    private View.OnClickListener checkDeleteShowClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            alertDlg.dismiss();
            // The cancel button deletes the draft by saving a null status; confirm keeps it.
            if (view.getId() == R.id.bnCancel) {//删除
                SSPUtil.getInstance().saveUploadStatusInfo(mAct, (SShowUploadStatusInfo) null);
            }
        }
    };
}
