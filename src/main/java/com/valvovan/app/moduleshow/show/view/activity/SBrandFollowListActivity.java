/*
 * Paged list of users: either those following a brand or those who liked an item in the discovery
 * feed, chosen by the isFromBrand extra. onCreate registers the menu receiver, reads the extras,
 * builds the overflow menu and title, and starts the first SGetBrandFollowUserTask request. The
 * answer comes back through onResult into showFollowUsers. The adapter's load-more callback
 * advances page_num and requests the next page until totalPage is passed. Returning from request
 * code 1 with RESULT_OK reloads from page 1.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SNewBrandFollowUserListAdapter;
import com.valvovan.app.moduleshow.show.bean.SBrandFollowUserBean;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetBrandFollowUserTask;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.OnLoadMoreListener;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 品牌详情中的关注用户列表，也用于显示从发现页跳转过来的点赞用户列表
 */
public class SBrandFollowListActivity extends SActivity implements ResultCallback {
	private SNewBrandFollowUserListAdapter  sBrandFollowUserListAdapter;
	private SBrandFollowUserBean sBrandFollowUserBean;
	private RecyclerView s_brand_follow_list;
	private CommUtil util;
	/**
	 * Replaced in resetShareIndexes by the brandId extra, which is null when the caller did not
	 * supply it.
	 */
	private String brandId = "-1";
	/**
	 * 当前显示的页
	 */
	private int page_num = 1;
	/**
	 * 所有关注用户数据的总页数
	 */
	private int totalPage;
	/**
	 * 所有关注用户listview下底部的footerview
	 */
	private View allFooterView;
	private CommPopupMenuWindow menuPopup;
	/**
	 * 区分是从品牌详情页跳转过来的，还是从发现页跳转过来的<br/>
	 * true :从品牌详情跳转过来的关注用户列表<br/>
	 * false :从发现页跳转过来的点赞用户列表
	 */
	private boolean isFromBrand;
	private MenuSelectReceiver sMenuSelectReceiver;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before anything else and unregistered in onDestroy; the two calls must stay
		// paired.
		sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
		setContentView(R.layout.module_show_s_brand_follow_list_layout);
		util = CommUtil.getInstance();
		// The extras must be read before initMenuPopup, because the menu's first entry and the
		// page title both depend on isFromBrand.
		resetShareIndexes();
		initMenuPopup();
		loadBrandFollowUsers();
	}

	/**
	 * 读取传入的参数
	 */
	private void resetShareIndexes() {
		Intent intent = getIntent();
		brandId = intent.getStringExtra("brandId");
		isFromBrand = intent.getBooleanExtra("isFromBrand", false);
	}

	/**
	 * 加载品牌关注用户数据
	 */
	private void loadBrandFollowUsers() {
		String brandId = this.brandId;
		// The brand id and current page number are sent as strings and isFromBrand goes to the
		// task; results come back through onResult.
		new SGetBrandFollowUserTask(this, this,false,isFromBrand).startTask(new String[] { brandId, page_num + "" });

	}

	private void initMenuPopup() {
		menuPopup = new CommPopupMenuWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if(isFromBrand){//如果从品牌详情跳转，则设置为品牌首页
			menuPopup.addAction(R.drawable.s_show_menu_brand_ic,"品牌首页");
		}else{//否则，设置为发现
			menuPopup.addAction(R.drawable.s_show_menu_xiuke_home_ic,"发现");
		}

		menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
		menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");

		// Position 0 closes this screen when it was opened from a brand and otherwise broadcasts a
		// return to the show home. Position 1 opens search. Any other position broadcasts a return
		// to the main home.
		menuPopup.setMenuItemClickListener((v, position) -> {
			if (position == 0 && isFromBrand) {
				finish();
			} else if (position == 0 && !isFromBrand) {//显示秀客页
				sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
			} else if (position == 1) {
				ActivityLauncher.launch(SBrandFollowListActivity.this, new Intent().setAction("com.valvovan.app.searchactivity"));
			} else {
				sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
			}
		});

		if(isFromBrand){
			super.setPageTitle("关注该品牌的用户");
		}else{
			super.setPageTitle("赞过的用户");
		}
		
		
		Button press_more_btn = (Button) findViewById(R.id.press_more_btn);
		press_more_btn.setVisibility(View.VISIBLE);
		
		press_more_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                menuPopup.showMenu(v);
			}
		});
		
		s_brand_follow_list = (RecyclerView) findViewById(R.id.s_user_list_swipelayout);
		allFooterView = LayoutInflater.from(this).inflate(R.layout.comm_listview_footer, null);
		allFooterView.setVisibility(View.GONE);
	}

	/**
	 * 为列表设置adapter数据适配器
	 */
	private void showFollowUsers(SBrandFollowUserBean sBrandFollowUserBean) {
		// A null bean or an empty user list changes nothing on screen.
		if (sBrandFollowUserBean != null) {
			if (sBrandFollowUserBean.getsUserList() != null && sBrandFollowUserBean.getsUserList().size() != 0) {
				List<SUserBaseInfo> sUserBaseInfoList = sBrandFollowUserBean.getsUserList();
				// The first non-empty page, or page 1 again after a reload, creates the adapter and
				// reads totalPage. Later pages are appended and end the load-more state.
				if (sBrandFollowUserListAdapter == null || page_num == 1) {
					s_brand_follow_list.setVisibility(View.VISIBLE);
					RecycleviewLinearLayoutManager recycleviewLinearLayoutManager = new RecycleviewLinearLayoutManager(this);
					s_brand_follow_list.setLayoutManager(recycleviewLinearLayoutManager);
					sBrandFollowUserListAdapter = new SNewBrandFollowUserListAdapter(this, sUserBaseInfoList, s_brand_follow_list);
					s_brand_follow_list.setAdapter(sBrandFollowUserListAdapter);
					sBrandFollowUserListAdapter.setOnLoadMoreListener(onLoadMoreListener);
					sBrandFollowUserListAdapter.setOnItemClickListener(onItemClickListener);

					// totalPage is read only here, from the page that builds the adapter.
					totalPage = sBrandFollowUserBean.getTotalPage();
					if (totalPage == 1) {// 如果只有一页的数据
						sBrandFollowUserListAdapter.showLoadMoreEnd();// 隐藏更多数据提示界面
					}

				} else {
					sBrandFollowUserListAdapter.addData(sUserBaseInfoList);
					sBrandFollowUserListAdapter.onDataLoaded();
				}

			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);// 如果未处理，在调用父类方法

		// Only request code 1 with RESULT_OK triggers a reload, and only while the network is
		// available; page_num is reset so that showFollowUsers builds a fresh adapter.
		if (requestCode == 1 && resultCode == RESULT_OK && CommUtil.isNetworkAvailable(this)) {
			
			page_num = 1;
			loadBrandFollowUsers();
		}
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {

			sBrandFollowUserBean = (SBrandFollowUserBean) result;
			// A failed response shows the returned error message and keeps the current list.
			if (sBrandFollowUserBean.isResult()) {
				showFollowUsers(sBrandFollowUserBean);
			} else {
				ToastUtil.showMessage(this, sBrandFollowUserBean.getErrorMsg());
			}

		}

	}
    BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {

        }

        @Override
        public void onItemStateChanged(int first, int second, int third) {

        }
    };
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // page_num is incremented first and then compared: with totalPage 3, successive calls
            // load pages 2 and 3, and the third call sees 4 and ends loading instead of making a
            // request.
            page_num += 1;
            if (page_num <= totalPage) {
                loadBrandFollowUsers();
            } else {
                sBrandFollowUserListAdapter.onDataLoaded();
                sBrandFollowUserListAdapter.showLoadMoreEnd();
            }
        }
    };
	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate.
		sMenuSelectReceiver.unregister();
		super.onDestroy();
	}
}
