/*
 * Shows the user's coupons in a list and lets the user pick one to apply, either against a cart's
 * goods or against one goods item and a number. On create it starts a GetUserCouponsTask whose
 * reply reaches doTaskComplete, which fills the adapter and highlights the coupon whose id came in
 * the intent. A tap selects or clears a row and starts a validation task whose reply passes
 * through checkListener, and doTaskComplete tells reply kinds apart by their runtime type. The tap
 * handler and the callback share index, cardId, newCardId, tag and choose. When started with
 * from_flag 10, leaving returns a card id as the result.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.adapter.UserCouponsAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShoppingCartListInfo;
import org.valvovan.info.UserCouponsListInfo;
import org.valvovan.info.UserCouponseInfo;
import org.valvovan.task.GetCardCouponTask;
import org.valvovan.task.GetShoppingListByPostTask;
import org.valvovan.task.GetUserCouponsTask;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

public class UserCouponsActivity extends Activity implements View.OnClickListener,AbsListView.OnScrollListener,ITaskCallbackListener{

	private TextView page_title_name_text;
	private Button page_title_menu;
	
	/**
	 * cardId is the row most recently tapped; newCardId starts as the caller's card id, is cleared
	 * on deselect, and is what the back paths return.
	 */
	String cardId;
	String newCardId;
	String number;
	String goodsSn;
	/**
	 * Last tapped row; checkListener compares replies against it and the success branches read the
	 * coupon at this position.
	 */
	int index;
	
	private ListView user_coupons_listview;
	private ImageView page_title_back;
	UserCouponsAdapter userCouponsAdapter;
	private UserCouponsListInfo userCouponsListInfo=null;
	List<UserCouponseInfo> userCouponsList = null;
	private UserCouponseInfo userCouponseInfo;
	private RelativeLayout user_coupons_background;
	/**
	 * Read from "from_flag" with default 0; only 10 makes the activity return a card id through
	 * setResult.
	 */
	int flag;
	/**
	 * A non-null goods value switches taps to the cart validation request instead of
	 * GetCardCouponTask.
	 */
	String goods;
	/**
	 * Picks how a ResponseInfo reply is read; taps that start GetCardCouponTask set it to 2.
	 */
	int tag = 0;
	ArrayList<NameValuePair> param;
	/**
	 * Set true whenever a tap starts a check and false when the selection is cleared.
	 */
	boolean choose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_coupons_activity);

		number = getIntent().getStringExtra("number");
		newCardId = getIntent().getStringExtra("cardId");
		goodsSn = getIntent().getStringExtra("goodsSn");
		flag = getIntent().getIntExtra("from_flag", 0);
		goods=getIntent().getStringExtra("goods");
		initView();
		// The reply comes back to doTaskComplete on this activity as a UserCouponsListInfo.
		new GetUserCouponsTask(UserCouponsActivity.this,this,false).execute(1);
	}

	private void initView() {
		user_coupons_background=(RelativeLayout)findViewById(R.id.user_coupons_background);
		page_title_back = (ImageView)findViewById(R.id.page_title_back);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("使用优惠券");
		page_title_menu = (Button)findViewById(R.id.page_title_menu);
		page_title_menu.setBackgroundResource(R.drawable.user_goods_handler_bg);
		page_title_menu.setText("激活");
		page_title_menu.setVisibility(View.VISIBLE);
		page_title_menu.setOnClickListener(this);
		
		user_coupons_listview = (ListView)findViewById(R.id.user_coupons_listview);
		user_coupons_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Three paths: with goods, each tap toggles and validates against the cart; with a
				// known card id, tapping the selected row clears it and any other row is checked;
				// with neither, a tap is checked only while choose is false.
				if(goods!=null){
					if(position!=userCouponsAdapter.getSelect()){
						index = position;
						userCouponsAdapter.setSelect(index);
						userCouponsAdapter.notifyDataSetChanged();
						// The tapped row's id is read before the request is built; for example,
						// tapping row 3 sets index 3 and sends that row's card code.
						cardId = userCouponsList.get(position).getCardId().toString();
						param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("cardCode",cardId));
						param.add(new BasicNameValuePair("goods",goods));
						// Binding the listener to index drops a slower reply for an earlier tap,
						// so only the newest tap can select a coupon.
						new GetShoppingListByPostTask(UserCouponsActivity.this, checkListener(index)).execute("http://mportal.example/shoppingCart/validateCardCoupon",param,null);
						choose = true;
					}else {
						// Tapping the already selected row clears the highlight and both ids, so
						// back navigation then returns no card id.
						userCouponsAdapter.setSelect(-1);
						userCouponsAdapter.notifyDataSetChanged();
						newCardId=null;
						cardId=null;
						choose = false;
					}
				}else {
					if(newCardId!=null||cardId!=null){
						if(position!=userCouponsAdapter.getSelect()){
							index = position;
							userCouponsAdapter.setSelect(index);
							userCouponsAdapter.notifyDataSetChanged();
							cardId = userCouponsList.get(position).getCardId().toString();
							new GetCardCouponTask(UserCouponsActivity.this,checkListener(index)).execute(cardId,goodsSn,number);
							tag = 2;
							choose = true;
						}else {
							userCouponsAdapter.setSelect(-1);
							userCouponsAdapter.notifyDataSetChanged();
							newCardId=null;
							cardId=null;
							choose = false;
						}
					}else {
						// With no ids set this branch only selects; it never clears a row.
						if(choose==false){
							index = position;
							userCouponsAdapter.setSelect(index);
							userCouponsAdapter.notifyDataSetChanged();
							cardId = userCouponsList.get(position).getCardId().toString();
							new GetCardCouponTask(UserCouponsActivity.this,checkListener(index)).execute(cardId,goodsSn,number);
							tag = 2;
							choose = true;
						}
					}
				}
			}
			
		});
		
		page_title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (flag == 10) {
					// The value -1 equals RESULT_OK; newCardId is null when the user cleared the
					// selection.
					setResult(-1,new Intent().putExtra("cardId", newCardId));
				}
				finish();
			}
		});
	}
	
	private void getUserCouponsDate() {
			// The list shows when the new list has items or an adapter already exists; each call
			// builds a new adapter from userCouponsListInfo, so doTaskComplete sets the selection
			// again afterwards.
			if (userCouponsList.size() != 0 || userCouponsAdapter != null) {
				user_coupons_listview.setVisibility(View.VISIBLE);
				user_coupons_background.setVisibility(View.GONE);
				userCouponsList = userCouponsListInfo.getUserCounponseListInfo();
				XiuLog.v("有多少券：" + userCouponsList.size());
				userCouponsAdapter = new UserCouponsAdapter(this, userCouponsList);
				user_coupons_listview.setAdapter(userCouponsAdapter);
			}else {
				user_coupons_background.setVisibility(View.VISIBLE);
				user_coupons_listview.setVisibility(View.GONE);
			}
	}

	/**
	 * Passes a coupon check reply on only while its row is still the last tapped one.
	 */
	private ITaskCallbackListener checkListener(final int position) {
		// Example: tapping row 2 then row 5 before row 2's reply arrives makes index 5, so row 2's
		// reply is ignored.
		return new ITaskCallbackListener() {
			@Override
			public void doTaskComplete(Object result) {
				if (position == index) {
					UserCouponsActivity.this.doTaskComplete(result);
				}
			}
		};
	}

	@Override
	public void doTaskComplete(Object result) {
		// After onDestroy the list view is null, so replies arriving late are dropped here.
		if (result != null && user_coupons_listview != null) {
			if (result instanceof UserCouponsListInfo) {
				userCouponsListInfo = (UserCouponsListInfo)result;
				ResponseInfo responseInfo = userCouponsListInfo.getResponseInfo();
				if (responseInfo != null&&responseInfo.isResult()) {
					userCouponsList = userCouponsListInfo.getUserCounponseListInfo();
					getUserCouponsDate();
					// Restores the caller's coupon; if newCardId matches the card at position 2
					// the adapter selects 2, and with no match the selection is left as is.
					if (newCardId!= null) {
						for (int j = 0; j < userCouponsList.size(); j++) {
							if (newCardId.equals(userCouponsList.get(j).getCardId())){
								userCouponsAdapter.setSelect(j);
								userCouponsAdapter.notifyDataSetChanged();
							}
						}
					} else {
						if (userCouponsAdapter != null) {
							userCouponsAdapter.setSelect(-1);
							userCouponsAdapter.notifyDataSetChanged();
						}
					}
				}
			}else if (result instanceof ResponseInfo) {
				ResponseInfo responseinfo = (ResponseInfo)result;
				if (responseinfo.isResult()) {
					if (tag == 1) {
						Toast.makeText(UserCouponsActivity.this, "激活成功", Toast.LENGTH_SHORT).show();
						// After a successful activation the coupon list is loaded again.
						new GetUserCouponsTask(UserCouponsActivity.this,this,false).execute(1);
					}else if (tag == 2) {
						Toast.makeText(UserCouponsActivity.this, "优惠劵可用", Toast.LENGTH_SHORT).show();
						// The validated coupon is kept in the shared Utils field; with flag 10 its
						// id is returned at once and the screen closes.
						userCouponseInfo = userCouponsList.get(index);
						Utils.userCouponseInfo = userCouponseInfo;
						if (flag == 10) {
							setResult(-1,new Intent().putExtra("cardId", userCouponseInfo.getCardId()));
							finish();
						}
					}
				}else {
					if (tag == 1) {
						Toast.makeText(UserCouponsActivity.this, responseinfo.getMessage(), Toast.LENGTH_SHORT).show();
					} else if (tag == 2) {
						// With a message present, the highlight moves back to the caller's coupon,
						// or to none, and the message is shown.
						if (!"".equals(responseinfo.getMessage())&&responseinfo.getMessage() != null) {
							if (newCardId!= null) {
								for (int j = 0; j < userCouponsList.size(); j++) {
									if (newCardId.equals(userCouponsList.get(j).getCardId())){
										userCouponsAdapter.setSelect(j);
										userCouponsAdapter.notifyDataSetChanged();
									}
								}
							} else {
								if (userCouponsAdapter != null) {
									userCouponsAdapter.setSelect(-1);
									userCouponsAdapter.notifyDataSetChanged();
								}
							}
							Toast.makeText(this, responseinfo.getMessage(), Toast.LENGTH_SHORT).show();
						}else {
							// Without a message the text comes from getErrorMsg and the highlight
							// is cleared.
							Toast.makeText(this, responseinfo.getErrorMsg(),Toast.LENGTH_SHORT).show();
							userCouponsAdapter.setSelect(-1);
							userCouponsAdapter.notifyDataSetChanged();
						}
					}
				}
			}else if (result instanceof ShoppingCartListInfo) {
				// Cart path reply: success acts like the tag 2 success; failure only shows the
				// message and leaves the tapped row highlighted.
				ShoppingCartListInfo cartListInfo = (ShoppingCartListInfo)result;
				ResponseInfo info = cartListInfo.getResponseInfo();
				if (info.isResult()) {
					Toast.makeText(this, "优惠劵可用", Toast.LENGTH_SHORT).show();
					userCouponseInfo = userCouponsList.get(index);
					Utils.userCouponseInfo = userCouponseInfo;
					if (flag == 10) {
						setResult(-1,new Intent().putExtra("cardId", userCouponseInfo.getCardId()));
						finish();
					}
				}else {
					Toast.makeText(this, info.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Both scroll callbacks do nothing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The page name given here pairs with the same name ended in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("UserCouponActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("UserCouponActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics start here pairs with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.page_title_menu) {
			Intent intent = new Intent(UserCouponsActivity.this, ActivateCardActivity.class);
			// Request code 1 is the one onActivityResult checks.
			startActivityForResult(intent, 1);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// A confirmed activation scrolls the list to the top and reloads the coupons.
			user_coupons_listview.requestFocusFromTouch();//置顶Listview
			user_coupons_listview.setSelection(0);
			new GetUserCouponsTask(UserCouponsActivity.this,this,false).execute(1);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key; back with flag 10 returns newCardId like the title back
		// button.
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK && flag == 10) {
			setResult(-1,new Intent().putExtra("cardId", newCardId));
			finish();
		}
		return true;
	}
	@Override
	protected void onDestroy() {
		// Cleared references make any late task reply stop at the null check in doTaskComplete.
		page_title_name_text = null;
		user_coupons_listview = null;
		page_title_back = null;
		userCouponsAdapter = null;
		userCouponsListInfo = null;
		userCouponsList = null;
		userCouponseInfo = null;
		user_coupons_background = null;
		goodsSn = null;
		cardId =null;
		newCardId = null;
		number = null;
		super.onDestroy();
	}
}
