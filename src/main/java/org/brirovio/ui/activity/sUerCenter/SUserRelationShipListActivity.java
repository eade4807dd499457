/*
 * Shows a paged list of a user's fans (relationship_type 2, the default) or followed users (type
 * 1), with pull-to-refresh. onCreate registers a receiver for the two menu "go back" actions,
 * reads user_id and the type, and decides whether the list is the signed-in user's own. It then
 * builds the title and menu, wires the listeners and calls loadData. Pages come from
 * SGetUserRelationshipListTask and enter through onPageLoaded, while pageIndex and totalPages,
 * exposed to the static helpers, track paging. A bottom dialog offers unfollow for a row position,
 * and changeFollowState sends a follow-state request for a row.
 */
package org.brirovio.ui.activity.sUerCenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.widget.EmptyInfoLayout;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.List;

import org.brirovio.adapter.SUserRelationshipListAdapter;
import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.common.SActivity;
import org.brirovio.modle.sUerCenter.controller.SUserListPage;
import org.brirovio.modle.sUerCenter.task.SGetUserRelationshipListTask;
import org.brirovio.modle.task.SChangeUserFollowStateTask;
import org.brirovio.ui.view.SShowMenuPopup;
import org.valvovan.i.ITaskCallbackListener;

import unnamed.FollowButtonChangeListener;
import unnamed.LoadPageRunnable;
import unnamed.RefreshListener;
import unnamed.RelationBackListener;
import unnamed.RelationClickListener;
import unnamed.RelationFollowCallback;
import unnamed.RelationItemClickListener;
import unnamed.RelationListCallback;
import unnamed.RelationMenuItemListener;
import unnamed.RelationReceiver;
import unnamed.UnfollowDialogCallback;

public class SUserRelationShipListActivity extends SActivity {

    public static final int REQ_CODE_LOGIN = 100;
    private ImageView backImage;
    private Button menuButton;
    private TextView titleText;
    private PullToRefreshListView listView;
    private EmptyInfoLayout emptyLayout;
    private String userId;
    private int relationshipType;
    private boolean isSelf;
    /**
     * 1-based number of the page to request; loadData resets it to 1 and hasNextPage increments
     * it.
     */
    private int pageIndex = 1;
    /**
     * Set from outside through setTotalPages and compared with pageIndex in hasNextPage; its
     * starting value of 1 allows no second page until a response sets it.
     */
    private int totalPages = 1;
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new RefreshListener(this);
    ITaskCallbackListener taskCallback = new RelationListCallback(this);
    /**
     * The same list instance is given to the adapter, so appending to it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<SUserBaseInfo> users;
    private SUserRelationshipListAdapter adapter;
    SUserRelationshipListAdapter.OnfollowBtnChange followButtonListener = new FollowButtonChangeListener(this);
    View.OnClickListener clickListener = new RelationClickListener(this);
    private Context context;
    private RelationReceiver receiver = new RelationReceiver(this);

    private SShowMenuPopup menuPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("S_MENU_GO_BACK_HOME");
        filter.addAction("S_MENU_GO_BACK_SHOW_HOME");
        registerReceiver(receiver, filter);
        setContentView(R.layout.s_activity_user_relationship_list);
        context = this;
        userId = getIntent().getStringExtra("user_id");
        // A missing extra defaults to 2, the fans list.
        relationshipType = getIntent().getIntExtra("relationship_type", 2);
        // Must run before bindViews, which builds the title from isSelf; the id is compared
        // exactly with the app uid, and an empty id leaves isSelf false.
        if (!TextUtils.isEmpty(userId) && userId.equals(XiuApplication.getAppInstance().getUid())) {
            isSelf = true;
        }
        bindViews();
        bindListeners();
        loadData();
    }

    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.back_image);
        menuButton = (Button) findViewById(R.id.menu_button);
        menuButton.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title_text);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        emptyLayout = (EmptyInfoLayout) findViewById(R.id.empty_layout);

        // Example: isSelf true and type 1 gives "我的关注"; an unknown type leaves only the prefix.
        String selfString = isSelf ? "我的" : "Ta的";
        titleText.setText(selfString + relationshipLabel());
        // Built once here and kept in a field; getMenuPopup exposes it so it can be shown later.
        menuPopup = new SShowMenuPopup(context, -2, -2);
        menuPopup.addActionItem(R.drawable.btn_guest_home, "秀客首页");
        menuPopup.addActionItem(R.drawable.btn_search, "搜索");
        menuPopup.addActionItem(R.drawable.btn_nav_home, "首页");
        menuPopup.setOnShowMenuItemClickListener(new RelationMenuItemListener(this));
    }

    private String relationshipLabel() {
        if (relationshipType == 2) {
            return "粉丝";
        } else if (relationshipType == 1) {
            return "关注";
        }
        return "";
    }

    /**
     * Resets paging so every call starts over from page 1; an empty userId shows the empty layout
     * instead of sending a request.
     */
    public void loadData() {
        pageIndex = 1;
        totalPages = 1;
        if (TextUtils.isEmpty(userId)) {
            setEmptyState(true);
        } else if (!TextUtils.isEmpty(userId)) {
            requestPage();
        }
    }

    private void bindListeners() {
        backImage.setOnClickListener(new RelationBackListener(this));
        listView.setOnItemClickListener(new RelationItemClickListener(this));
        menuButton.setOnClickListener(clickListener);
        listView.setOnRefreshListener(refreshListener);
    }

    public static void updateRefreshLabel(SUserRelationShipListActivity userRelationShipListActivity, PullToRefreshBase refreshView) {
        userRelationShipListActivity.setRefreshTime(refreshView);
    }

    private void setRefreshTime(PullToRefreshBase refreshView) {
        // Formats the current time with date, time and abbreviated names in the device locale,
        // then sets it after a fixed prefix as the pull-to-refresh label.
        String dateText = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + dateText);
    }

    public static void loadPageAgain(SUserRelationShipListActivity userRelationShipListActivity) {
        userRelationShipListActivity.requestPage();
    }

    private void requestPage() {
        // Arguments are passed as strings in the order type, page number, user id.
        new SGetUserRelationshipListTask(taskCallback).execute(String.valueOf(relationshipType), String.valueOf(pageIndex), userId);
    }

    public static void scheduleLoad(SUserRelationShipListActivity relationShipListActivity) {
        relationShipListActivity.postLoad();
    }

    private void postLoad() {
        // new Handler() binds to the calling thread's Looper, so the runnable runs on that thread
        // after the current message finishes rather than immediately.
        new Handler().post(new LoadPageRunnable(this));
    }

    public static void onPageLoaded(SUserRelationShipListActivity relationShipListActivity, SUserListPage data) {
        relationShipListActivity.applyPage(data);
    }

    /**
     * Page 1, or a missing adapter, replaces the list and creates a new adapter; later pages
     * append to the existing list. Example: with pageIndex 2 and 20 rows shown, a 20-user page
     * leaves 40 rows in the same adapter. The empty layout is hidden on every result, even an
     * empty page.
     */
    private void applyPage(SUserListPage data) {
        setEmptyState(false);
        postLoad();

        if (pageIndex == 1 || adapter == null) {
            users = data.getUserList();
            adapter = new SUserRelationshipListAdapter(this, users, followButtonListener);
            listView.setAdapter(adapter);
        } else {
            users.addAll(data.getUserList());
            adapter.notifyDataSetChanged();
        }
    }

    public static boolean moveToNextPage(SUserRelationShipListActivity relationShipListActivity) {
        return relationShipListActivity.hasNextPage();
    }

    // Advances the page index when another page is available.
    private boolean hasNextPage() {
        // Example: pageIndex 1 and totalPages 3 returns true with pageIndex now 2; at 3 of 3 it
        // returns false and leaves the index unchanged.
        boolean hasNext = false;
        if (pageIndex < totalPages) {
            pageIndex = pageIndex + 1;
            hasNext = true;
        } else {
            hasNext = false;
        }
        return hasNext;
    }

    public static void showEmpty(SUserRelationShipListActivity relationShipListActivity, boolean isEmpty) {
        relationShipListActivity.setEmptyState(isEmpty);
    }

    /**
     * After each call exactly one of the list and the empty layout is visible.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * position is passed to the callback so the action applies to the row the dialog was opened
     * for; 80 equals Gravity.BOTTOM.
     */
    private void buildUnfollowDialog(int position) {
        CommItemDialog dialog = new CommItemDialog(this);
        dialog.addAction(new CommItemDialog(this).new ActionItem(this, "取消关注", 0, ""));
        dialog.setItemOnClickListener(new UnfollowDialogCallback(this, position));
        dialog.showAtLocation(listView, 80, 0, 0);
    }

    public static void showUnfollowDialog(SUserRelationShipListActivity userRelationShipListActivity, int position) {
        userRelationShipListActivity.buildUnfollowDialog(position);
    }

    public static void changeFollow(SUserRelationShipListActivity userRelationShipListActivity, SUserBaseInfo userBaseInfo, int position) {
        userRelationShipListActivity.changeFollowState(userBaseInfo, position);
    }

    /**
     * Sends the row's current follow flag and user id; the callback receives the same user object
     * and position.
     */
    private void changeFollowState(SUserBaseInfo userBaseInfo, int position) {
        new SChangeUserFollowStateTask(this, new RelationFollowCallback(this, userBaseInfo, position)).execute(String.valueOf(userBaseInfo.getFollowFlag()), userBaseInfo.getUserId());
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static accessors give code outside the class its private fields; getUsers returns the list
     * object the adapter was built with.
     */
    public static Context getContext(SUserRelationShipListActivity userRelationShipListActivity) {
        return userRelationShipListActivity.context;
    }

    public static PullToRefreshListView getListView(SUserRelationShipListActivity userRelationShipListActivity) {
        return userRelationShipListActivity.listView;
    }

    public static Button getMenuButton(SUserRelationShipListActivity userRelationShipListActivity) {
        return userRelationShipListActivity.menuButton;
    }

    public static int getPageIndex(SUserRelationShipListActivity userRelationShipListActivity) {
        return userRelationShipListActivity.pageIndex;
    }

    public static void setTotalPages(SUserRelationShipListActivity userRelationShipListActivity, int totalPage) {
        userRelationShipListActivity.totalPages = totalPage;
    }

    public static List getUsers(SUserRelationShipListActivity userRelationShipListActivity) {
        return userRelationShipListActivity.users;
    }

    public static SUserRelationshipListAdapter getAdapter(SUserRelationShipListActivity userRelationShipListActivity) {
        return userRelationShipListActivity.adapter;
    }

    public static SShowMenuPopup getMenuPopup(SUserRelationShipListActivity userRelationShipListActivity) {
        return userRelationShipListActivity.menuPopup;
    }
}
