/*
 * Shows recommended users fetched by SGetRecommenedFollowUserListTask and lets the user follow
 * them one at a time or follow all selected ones in a single batch request. When the list arrives,
 * the adapter constructor marks every row checked in isCheckMap. buildSelectedUserMap then
 * unchecks rows whose follow flag is not 0 and puts the ids of the rest into
 * selectCheckedUserBaseInfoList, whose size the batch button shows. Checkbox changes and single
 * follow or unfollow results keep both maps in step. The activity ends with RESULT_OK and a
 * boolean extra refresh_follow_flag, which is true only after a successful batch follow.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;
import com.valvovan.app.moduleshow.show.task.SChangeUserFollowStateTask;
import com.valvovan.app.moduleshow.show.task.SGetAddFollowConcernBatchTask;
import com.valvovan.app.moduleshow.show.task.SGetRecommenedFollowUserListTask;
import com.valvovan.commLib.widget.imgView.RoundImageView;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 推荐关注人列表界面
 */
public class SRecommenedFollowUserListActivity extends Activity implements OnClickListener {
	private ListView follow_userlist;
	private SRecommendFollowUserListAdapter sRecommendFollowUserListAdapter;
	private Button s_jumpover_user,s_all_follow_user;
	/**
	 * Selected user ids, each stored as both key and value. It is created in buildSelectedUserMap,
	 * so it stays null until a non-empty list has been shown; onClick checks for that before using
	 * it.
	 */
	private HashMap<String, String> selectCheckedUserBaseInfoList;
	/**
	 * Activity-owned copy of the loaded users; buildSelectedUserMap indexes it by the same
	 * positions the adapter uses as keys in isCheckMap.
	 */
	private List<SUserBaseInfo> userBaseInfoList;
	// 用于记录每个勾选框是否被选中  
    private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>(); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_show_s_recommened_follow_listview);
		initViews();
	}
	
	private void initViews() {
		follow_userlist = (ListView) findViewById(R.id.s_recommened_follow_show_list);
		s_jumpover_user = (Button) findViewById(R.id.s_jumpover_user);
		s_all_follow_user = (Button) findViewById(R.id.s_all_follow_user);
		s_jumpover_user.setOnClickListener(this);
		s_all_follow_user.setOnClickListener(this);
		loadUserList();
	}
	/**
	 * Fetches the recommendations asynchronously. The list is shown only when the result is an
	 * SUserListInfo whose isResult() is true; otherwise the list stays empty and the selection map
	 * stays null.
	 */
	private void loadUserList() {
		new SGetRecommenedFollowUserListTask(SRecommenedFollowUserListActivity.this,new ResultCallback() {
			@Override
			public void onResult(Object result) {
				if(result instanceof SUserListInfo) {
					SUserListInfo userListInfo = (SUserListInfo) result;
					if(userListInfo.isResult()) {
						showUserList(userListInfo.getUserList());
					}
				}
			}
		},false).executeTask();
	}
	/**
	 * A null or empty list leaves the screen unchanged. The adapter gets a new ArrayList filled by
	 * addAll, so it does not hold the list object returned by the task.
	 */
	private void showUserList(List<SUserBaseInfo> userList) {
		if(null != userList && userList.size()>0) {
			userBaseInfoList = new ArrayList<SUserBaseInfo>();
			userBaseInfoList.addAll(userList);
			sRecommendFollowUserListAdapter = new SRecommendFollowUserListAdapter(this, userBaseInfoList);
			follow_userlist.setAdapter(sRecommendFollowUserListAdapter);
			sRecommendFollowUserListAdapter.notifyDataSetChanged();
			// Must run after userBaseInfoList is set. Every not-yet-followed user with a non-empty
			// id starts selected, and followed or hidden rows start unchecked. With three such
			// users the button reads "一键关注3人".
			updateFollowButton(buildSelectedUserMap());			
		}
	}
	
	@Override
	public void onClick(View v) {
		// Skipping returns refresh_follow_flag false and sends no request.
		if(v.getId() == R.id.s_jumpover_user) {
			setResult(RESULT_OK, new Intent().putExtra("refresh_follow_flag", false));
			finish();
		}else if(v.getId() == R.id.s_all_follow_user) {
			// When the user-info guide is needed, the guide opens instead and this screen stays
			// open with its selection intact.
			if(CommUtil.getInstance().needUserInfoGuide()) {
				startActivity(new Intent(SRecommenedFollowUserListActivity.this,SNewUserInfoGuiderActivity.class));
				return;
			}
			// With nothing selected, or with no list loaded yet, the batch button behaves like the
			// skip button.
			if(null != selectCheckedUserBaseInfoList && selectCheckedUserBaseInfoList.size()>0)
				followSelectedUsers(selectCheckedUserBaseInfoList);		
			else {
				setResult(RESULT_OK, new Intent().putExtra("refresh_follow_flag", false));
				finish();
			}
		}
	}
	
	private void updateFollowButton(HashMap<String, String> selectCheckedUserBaseInfoList) {
		s_all_follow_user.setText("一键关注" + selectCheckedUserBaseInfoList.size() + "人");
	}
	/**
	 * Joins the selected ids with a comma after each one, so ids a and b give "a,b," with a
	 * trailing comma. The order is the HashMap iteration order, which is unspecified.
	 */
	private void followSelectedUsers(
			HashMap<String, String> selectCheckedUserBaseInfoList) {
		StringBuffer buf = new StringBuffer();
		for (String userid : selectCheckedUserBaseInfoList.keySet()) {
			buf.append(selectCheckedUserBaseInfoList.get(userid));
			buf.append(",");
		}
		requestBatchFollow(buf.toString());
	}
	/**
	 * 
	 * @param user 关注的用户id
	 * @param isCheck 勾选状态
	 */
	private void setUserSelected(String user, boolean isCheck) {
		// Keeps the selection map in step with one checkbox. Empty ids are ignored. A checked id
		// is added under its own key, so repeats do not grow the map. An unchecked id is removed.
		// The button count is refreshed for every non-empty id.
		if(TextUtils.isEmpty(user))
			return;
		if(selectCheckedUserBaseInfoList.containsKey(user))
		{
			if(!isCheck) 
				selectCheckedUserBaseInfoList.remove(user);
		}else {
			if(isCheck)
				selectCheckedUserBaseInfoList.put(user, user);
		}
		
		updateFollowButton(selectCheckedUserBaseInfoList);
	}

	/**
	 * On success the screen closes with refresh_follow_flag true. A failed SBean shows its error
	 * message and keeps the screen open for another try. A null or non-SBean result is ignored.
	 */
	private void requestBatchFollow(String userIds) {
		new SGetAddFollowConcernBatchTask(SRecommenedFollowUserListActivity.this, new ResultCallback() {
			@Override
			public void onResult(Object result) {
				if(null == result || !(result instanceof SBean))
					return;
				SBean bean = (SBean) result;
				if(bean.isResult()) {
					setResult(RESULT_OK, new Intent().putExtra("refresh_follow_flag", true));
					finish();
				}else{
					ToastUtil.showToast(SRecommenedFollowUserListActivity.this, bean.getErrorMsg());
				}
			}
		},false).executeTask(userIds);
	}
	/**
	 * 构造默认选中的进行关注推荐的用户
	 */
	private HashMap<String, String> buildSelectedUserMap() {
		// Replaces any earlier selection. Rows with flag 0 keep the true set by the adapter
		// constructor. A flag-0 row with an empty id stays checked in isCheckMap but is not
		// counted. For example, flags 0, 1, 0 with ids a, b, c give the selection {a, c}, and only
		// position 1 is unchecked.
		selectCheckedUserBaseInfoList = new HashMap<String, String>();
		for(int i = 0;i<userBaseInfoList.size();i++) {
			if(userBaseInfoList.get(i).getFollowFlag() != 0)
				isCheckMap.put(i, false);
			else if(!TextUtils.isEmpty(userBaseInfoList.get(i).getUserId()))
				selectCheckedUserBaseInfoList.put(userBaseInfoList.get(i).getUserId(), userBaseInfoList.get(i).getUserId());
		}
		return selectCheckedUserBaseInfoList;
	}
	 //推荐用户列表适配器
	class SRecommendFollowUserListAdapter extends BaseAdapter{
		/**
		 * Holder for the row currently being bound; getView reassigns it on every call. The click
		 * listeners capture the final copy made below so they keep pointing at their own row's
		 * views.
		 */
		ViewHolder viewHolder = null;
		private Context activity;
		private List<SUserBaseInfo> userList;
		private BaseXiuApplication app;
    	
    	public SRecommendFollowUserListAdapter (Context activity, List<SUserBaseInfo> userList){
    		this.activity = activity;
    		this.userList = userList;
    		// The application instance is only read for its login state when a row's follow button
    		// is tapped.
    		app = BaseXiuApplication.getAppInstance();
    		// All rows start checked; buildSelectedUserMap then unchecks followed or hidden rows.
    		setAllChecked(true);
    	}
    	//全部选中或全部取消选中
        public void setAllChecked(boolean isAllCheck){  
            // Gives every position an entry. This is needed because getView unboxes
            // isCheckMap.get(position) into setChecked, so every shown position must have a value.
            for(int i = 0; i < userList.size(); i++) {  
                isCheckMap.put(i, isAllCheck);  
            }
        }
    	@Override
		public int getCount() {
			if(null != userList) {
				return userList.size();
			}else {
				return 0;
			}	
		}
    	@Override
		public Object getItem(int position) {
    		if(null != userList) {
    			return userList.get(position);
    		}else
    			return null;
		}
    	@Override
		public long getItemId(int position) {
			return position;
		}
    	@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so each field below is set again for every position rather than
			// only when the view is first inflated.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.module_show_s_recommened_user_list_item_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.s_brand_follow_user_list_btn = (Button) convertView.findViewById(R.id.s_brand_follow_user_list_btn);
				viewHolder.s_brand_follow_user_list_img = (RoundImageView) convertView.findViewById(R.id.s_brand_follow_user_list_img);
				viewHolder.s_brand_follow_user_list_name = (TextView) convertView.findViewById(R.id.s_brand_follow_user_list_name);
				viewHolder.s_follow_check = (CheckBox) convertView.findViewById(R.id.s_follow_concern_user);
				viewHolder.s_brand_follow_user_list_praisedNum = (TextView) convertView.findViewById(R.id.s_brand_follow_user_list_praisedNum);
				convertView.setTag(viewHolder);
			}else
				viewHolder = (ViewHolder) convertView.getTag(); 
			SUserBaseInfo suserInfo = userList.get(position);
			BaseImageLoaderUtils.getInstance().loadImage(activity, viewHolder.s_brand_follow_user_list_img, suserInfo.getHeadPortrait(), R.drawable.xiu_head);
			viewHolder.s_brand_follow_user_list_name.setText(suserInfo.getPetName());
			viewHolder.s_brand_follow_user_list_praisedNum.setText(suserInfo.getRecommendInfo());
			// Rows with flag -1 show neither the follow button nor the checkbox.
			if (suserInfo.getFollowFlag() == -1) {
				viewHolder.s_brand_follow_user_list_btn.setVisibility(View.GONE);
				viewHolder.s_follow_check.setVisibility(View.GONE);
			}else{
				// The listener is replaced before setChecked below. On a recycled view, any change
				// event that setChecked triggers is then written to this position and this user,
				// not to the row the view showed before.
				viewHolder.s_follow_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						String selectedUserId = userList.get(position).getUserId();
						if(isChecked){  
                            isCheckMap.put(position, true);  
                            setUserSelected(selectedUserId, true);
                        }else{  
                            isCheckMap.put(position, false);  
                            setUserSelected(selectedUserId, false);
                        }
					}
				});
				viewHolder.s_brand_follow_user_list_btn.setVisibility(View.VISIBLE);
				// This may fire the listener above when the recycled checkbox held the other
				// state; the event goes through setUserSelected and refreshes the button count.
				viewHolder.s_follow_check.setChecked(isCheckMap.get(position));
				if(suserInfo.getFollowFlag() == 0) {
					//未关注
					viewHolder.s_brand_follow_user_list_btn.setText("+关注");
					viewHolder.s_brand_follow_user_list_btn.setTextColor(activity.getResources().getColor(R.color.xiu_orange));
					viewHolder.s_brand_follow_user_list_btn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_foc);
					viewHolder.s_follow_check.setEnabled(true);
				}else {
					//已关注
					viewHolder.s_brand_follow_user_list_btn.setText("已关注");
					viewHolder.s_brand_follow_user_list_btn.setTextColor(activity.getResources().getColor(R.color.xiu_grey));
					viewHolder.s_brand_follow_user_list_btn.setBackgroundResource(R.drawable.module_show_s_brand_home_follow_btn_nor);
					// Followed rows keep a visible checkbox, but it cannot be toggled, so they
					// cannot rejoin the batch selection by hand.
					viewHolder.s_follow_check.setEnabled(false);
				}
			}
			final ViewHolder holder = viewHolder;
			viewHolder.s_brand_follow_user_list_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The same guide check as the batch button applies before any single follow or
					// unfollow.
					if(CommUtil.getInstance().needUserInfoGuide()) {
						Intent intent = new Intent(SRecommenedFollowUserListActivity.this,SNewUserInfoGuiderActivity.class);
						startActivity(intent);
						return;
					}
					SUserBaseInfo sUserInfo = userList.get(position);
					// A logged-in user follows a flag-0 row at once and must confirm through a
					// dialog for any other flag. Without login, LoginNavigator opens login with
					// request code 1 and forward_tag follow_focus_user_list.
					if (app.getIsLogin()) {
						//判断是否是关注状态
						if(sUserInfo.getFollowFlag() == 0) {
							//直接调用关注
							changeFollowState(holder,sUserInfo,position);
						}else {
							//弹出取消关注提示
							showUnfollowDialog(holder,sUserInfo,position);
						}
					}else {
						Bundle bundle = new Bundle();
						bundle.putString("forward_tag", "follow_focus_user_list");
						LoginNavigator.startLogin((Activity)activity, 1, bundle);
					}
				}
			});
			return convertView;
		}

		/**
		 * The dialog has a single "取消关注" item. Clicking it runs changeFollowState, which sends the
		 * row's current flag.
		 */
		private void showUnfollowDialog(final ViewHolder holder, final SUserBaseInfo sUserInfo,final int position) {
			CommItemDialog dialog = new CommItemDialog((Activity)activity);
			CommItemDialog.ActionItem actionItem = new CommItemDialog.ActionItem((Activity)activity, "取消关注", 0, "");
			dialog.addItem(actionItem);
			dialog.setItemClickListener(new CommItemDialog.ItemClickListener() {
				@Override
				public void onActionItemClick(CommItemDialog.ActionItem actionItem, int itemId) {
					changeFollowState(holder,sUserInfo,position);
				}
			});
			dialog.showAtLocation(holder.s_brand_follow_user_list_btn,Gravity.BOTTOM, 0, 0);	
		}
		
		/**
		 * 关注/取消关注用户
		 * @param holder
		 * @param sUserInfo
		 * @param inpos
		 */
		public void changeFollowState(final ViewHolder holder,final SUserBaseInfo sUserInfo,final int inpos) {
			// Sends the current flag as a string together with the user id, for example "0" and
			// the id when following. A null result is ignored. On success the local flag flips
			// between 0 and 1. A newly followed user leaves the batch selection and is unchecked;
			// an unfollowed one rejoins it checked. notifyDataSetChanged then redraws the rows.
			new SChangeUserFollowStateTask(activity, new ResultCallback() {
				@Override
				public void onResult(Object result) {
					if (null != result) {
						SBean bean = (SBean) result;
						if (bean.isResult()) {
							if (sUserInfo.getFollowFlag() == 0) {
								sUserInfo.setFollowFlag(1);
								selectCheckedUserBaseInfoList.remove(sUserInfo.getUserId());
								isCheckMap.put(inpos, false);
							}else{
								sUserInfo.setFollowFlag(0);
								selectCheckedUserBaseInfoList.put(sUserInfo.getUserId(),sUserInfo.getUserId());
								isCheckMap.put(inpos, true);
							}
							notifyDataSetChanged();
						}else {
							// Error code 4001 ends the local session: logout, login state set to
							// false and cookies cleared, with no toast. Any other failure shows
							// the server message.
							if("4001".equals(bean.getErrorCode())) {
								LoginNavigator.logout(activity);
								LoginNavigator.setLoginState(false);
								CookieUtil.getInstance().clearCookies(activity);
							}else
								ToastUtil.showToast(activity, bean.getErrorMsg());
						}
					}
				}
				
			}).executeTask(sUserInfo.getFollowFlag() + "",sUserInfo.getUserId());			
		}
    	class ViewHolder {
    		Button s_brand_follow_user_list_btn;
    		RoundImageView s_brand_follow_user_list_img;
			TextView s_brand_follow_user_list_name,s_brand_follow_user_list_praisedNum;
			CheckBox s_follow_check;
    	}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
