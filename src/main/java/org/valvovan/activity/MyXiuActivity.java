/*
 * Runs the account hub screen: it shows either a logged-in or a logged-out panel, toggles badge
 * icons on order-status and cart entries, and routes list rows and buttons to other activities.
 * Badge state comes from the shared XiuApplication object and from a cart sum in the local
 * DBHelper database. changeOrderIC runs on resume, on restart when logged in, and on every
 * "XIU_CHANGE_ORDER_AMOUNT" broadcast, through an inner receiver registered in onCreate and
 * unregistered in onDestroy. initViews must run before any refresh, because every refresh writes
 * to the view fields it fills.
 */
package org.valvovan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;

import org.valvovan.adapter.MyXiuListAdapter;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;
import org.valvovan.util.ViewUtils;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.FlowListView;

public class MyXiuActivity extends BaseActivity implements
		OnClickListener 
{

	/*
	 * View components
	 */
	private FlowListView listview;
	private ImageView my_xiu_wait_pay_ic;
	private ImageView my_xiu_wait_send_ic;
	private ImageView my_xiu_wait_take_ic;
	private ImageView my_xiu_wait_comment_ic;
	private RelativeLayout my_xiu_msg_layout;
	private ImageView page_title_back_img;
	private TextView page_title_name_text;
	private RelativeLayout my_xiu_wait_pay_layout;
	private RelativeLayout my_xiu_wait_take_layout;
	private RelativeLayout my_xiu_wait_send_layout;
	private RelativeLayout my_xiu_wait_comment_layout;
	private RelativeLayout my_xiu_all_order_layout;
	private RelativeLayout my_xiu_shopping_cart_layout;
	private TextView xiu_name_text;
	private TextView xiu_account_text;
	private TextView xiu_integral_text;
	private Button my_xiu_login_btn,my_xiu_register_btn;
	private RelativeLayout my_xiu_yes_login_layout,my_xiu_no_login_layout;
	private ImageView my_xiu_shopping_cart_amount_ic;
	/**
	 * Stays registered from onCreate to onDestroy, so order badges are refreshed for the
	 * activity's whole life, not only while it is visible.
	 */
	private ChangeOrderICReceiver receiver;
	
	/**
	 * Holds login state, nickname, order counts and the server-side cart count; every refresh
	 * reads it afresh instead of caching values here.
	 */
	XiuApplication app;
	
	/*
	 * Activity cycle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		app = (XiuApplication)getApplication();
		setContentView(R.layout.my_xiu);
		// No field caching is involved here: the receiver runs onReceive on the main thread, so it
		// cannot fire before onCreate returns and initViews has filled the icon fields.
		receiver = new ChangeOrderICReceiver(this);
		registerReceiver(receiver, new IntentFilter("XIU_CHANGE_ORDER_AMOUNT"));
		initViews();
	}
	
	@Override
	protected void onRestart() 
	{
		
		// Login state may have changed in another screen, so the panels are re-synced here; when
		// logged out, all four order badges are hidden, not only the two that changeOrderIC
		// manages.
		if(app.getIsLogin())
		{
             xiu_name_text.setText(app.getUserNickName());
             my_xiu_yes_login_layout.setVisibility(View.VISIBLE);
     		 my_xiu_no_login_layout.setVisibility(View.GONE);
           
             changeOrderIC();
		}else
		{
			 my_xiu_yes_login_layout.setVisibility(View.GONE);
    		 my_xiu_no_login_layout.setVisibility(View.VISIBLE);
    		 my_xiu_wait_pay_ic.setVisibility(View.GONE);
    		 my_xiu_wait_take_ic.setVisibility(View.GONE);
    		 my_xiu_wait_send_ic.setVisibility(View.GONE);
    		 my_xiu_wait_comment_ic.setVisibility(View.GONE);
		}
		
		// Runs in both branches, because items counted in the local database add to the cart badge
		// even without a login.
		changeShoppingNumStatus();

		
		super.onRestart();
	}
	
	/*
	 * View Methods
	 */
	
	boolean first_load=true;
	BorderScrollView my_xiu_scrollview;
	private void initViews()
	{
		my_xiu_scrollview = (BorderScrollView) findViewById(R.id.my_xiu_scrollview);
		my_xiu_scrollview.setOnScrollListener(new BorderScrollView.OnScrollListener() {
			
			@Override
			public void onScroll(int i) {
				// On the first scroll event the view is snapped back to the top; every later
				// scroll passes through untouched.
				if(first_load)
				{
					my_xiu_scrollview.setScrollY(0);
					first_load=false;
				}
			}
		});
		my_xiu_msg_layout = (RelativeLayout)findViewById(R.id.my_xiu_msg_layout);
		my_xiu_msg_layout.setBackgroundDrawable(ViewUtils.readBitMap8888(this, R.drawable.silde_title_bar));
		page_title_name_text = (TextView)findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("我的走秀");
		page_title_back_img = (ImageView)findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);
		my_xiu_wait_pay_ic = (ImageView)findViewById(R.id.my_xiu_wait_pay_ic);
		my_xiu_wait_take_ic = (ImageView)findViewById(R.id.my_xiu_wait_take_ic);
		my_xiu_wait_send_ic = (ImageView)findViewById(R.id.my_xiu_wait_send_ic);
		my_xiu_wait_comment_ic = (ImageView)findViewById(R.id.my_xiu_wait_comment_ic);
		xiu_name_text = (TextView)findViewById(R.id.xiu_name_text);
		// Set even when logged out; onRestart rewrites it with the current nickname after a login.
		xiu_name_text.setText(app.getUserNickName());
		xiu_account_text = (TextView)findViewById(R.id.xiu_account_text);
		xiu_integral_text = (TextView)findViewById(R.id.xiu_integral_text);
		((ImageView)findViewById(R.id.arrow_to_account_img)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyXiuActivity.this, XiuAccountManagerActivity.class));
			}
		});
		my_xiu_login_btn = (Button)findViewById(R.id.my_xiu_login_btn);
		my_xiu_login_btn.setOnClickListener(this);
		my_xiu_register_btn = (Button)findViewById(R.id.my_xiu_register_btn);
		my_xiu_register_btn.setOnClickListener(this);
		my_xiu_wait_pay_layout = (RelativeLayout)findViewById(R.id.my_xiu_wait_pay_layout);
		my_xiu_wait_pay_layout.setOnClickListener(this);
		my_xiu_wait_take_layout = (RelativeLayout)findViewById(R.id.my_xiu_wait_take_layout);
		my_xiu_wait_take_layout.setOnClickListener(this);
		my_xiu_wait_send_layout = (RelativeLayout)findViewById(R.id.my_xiu_wait_send_layout);
		my_xiu_wait_send_layout.setOnClickListener(this);
		my_xiu_wait_comment_layout = (RelativeLayout)findViewById(R.id.my_xiu_wait_comment_layout);
		my_xiu_wait_comment_layout.setOnClickListener(this);
		my_xiu_all_order_layout = (RelativeLayout)findViewById(R.id.my_xiu_all_order_layout);
		my_xiu_all_order_layout.setOnClickListener(this);
		my_xiu_shopping_cart_layout = (RelativeLayout)findViewById(R.id.my_xiu_shopping_cart_layout);
		my_xiu_shopping_cart_layout.setOnClickListener(this);
		my_xiu_shopping_cart_amount_ic = (ImageView)findViewById(R.id.my_xiu_shopping_cart_amount_ic);
		my_xiu_yes_login_layout = (RelativeLayout)findViewById(R.id.my_xiu_yes_login_layout);
		my_xiu_no_login_layout = (RelativeLayout)findViewById(R.id.my_xiu_no_login_layout);
		
		listview = (FlowListView) findViewById(R.id.my_xiu_list);
		// The case numbers in the switch below are row positions, so they must match the row order
		// MyXiuListAdapter produces; reordering rows means renumbering the cases.
		listview.setAdapter(new MyXiuListAdapter(MyXiuActivity.this));
		listview.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) 
			{
				Intent intent;
				Utils util;
				// Rows 0–5 do nothing when checkNetworkInfo returns false. Rows 0–2, 4 and 5 also
				// send logged-out users to UserLoginActivity; rows 0–2 and 4 attach a row-specific
				// forward_tag.
				switch(position)
				{
				case 0:
					// 我的信息
					util = Utils.getInstance();
					if(util.checkNetworkInfo(MyXiuActivity.this))
					{
						if(!app.getIsLogin())
						{
							// The tag differs per row ("xiu_account", "card_list", "collect_list",
							// "rc_list") so the login screen receives which row was tapped.
							intent = new Intent(MyXiuActivity.this,UserLoginActivity.class).putExtra("forward_tag", "xiu_account");
						}else
						{
							intent = new Intent(MyXiuActivity.this,UserAccountActivity.class);
						}
						startActivity(intent);
					}
					
					break;
				case 1:
					// 我的卡卷
					util = Utils.getInstance();
					if(util.checkNetworkInfo(MyXiuActivity.this))
					{
						if(!app.getIsLogin())
						{
							intent = new Intent(MyXiuActivity.this,UserLoginActivity.class).putExtra("forward_tag", "card_list");
						}else
						{
							intent = new Intent(MyXiuActivity.this,CardManagerActivity.class);
						}
						startActivity(intent);
					}
					break;
				case 2:
					// 我的收藏
					util = Utils.getInstance();
					if(util.checkNetworkInfo(MyXiuActivity.this))
					{
						if(!app.getIsLogin())
						{
							intent = new Intent(MyXiuActivity.this,UserLoginActivity.class).putExtra("forward_tag", "collect_list");
						}else
						{
							intent = new Intent(MyXiuActivity.this,MyXiuCollectionActivity.class);
						}
						startActivity(intent);
					}
					
					break;
				case 3:
					// 浏览记录
					util = Utils.getInstance();
					if(util.checkNetworkInfo(MyXiuActivity.this))
					{
						// Browsing history needs the network but not a login.
						intent = new Intent(MyXiuActivity.this,BrowseGoodsListActivity.class);
						startActivity(intent);
					}
					
					break;
				case 4:
					// 退换货处理
					util = Utils.getInstance();
					if(util.checkNetworkInfo(MyXiuActivity.this))
					{
						if(!app.getIsLogin())
						{
							intent = new Intent(MyXiuActivity.this,UserLoginActivity.class).putExtra("forward_tag", "rc_list");
						}else
						{
							intent = new Intent(MyXiuActivity.this,ReturnChangeListActivity.class);
						}
						startActivity(intent);
					}
					break;
				case 5:
					// 地址簿 
					util = Utils.getInstance();
					if(util.checkNetworkInfo(MyXiuActivity.this))
					{
						if(!app.getIsLogin())
						{
							intent = new Intent(MyXiuActivity.this,UserLoginActivity.class);
						}else
						{
							intent = new Intent(MyXiuActivity.this,AddressListActivity.class);
						}
						startActivity(intent);
					}
					break;
				case 6:
					// 在线客服  
					intent = new Intent(MyXiuActivity.this,OnlineServiceActivity.class);
					startActivity(intent);
					break;
				case 7:
					// 拨打电话   
					intent = new Intent(Intent.ACTION_DIAL);
					// ACTION_DIAL only opens the dialer with the number filled in; the user must
					// still press call, so the intent needs no call permission.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("tel:4001234567"));
					startActivity(intent);
					break;
				case 8:
					// 设置 
					intent = new Intent(MyXiuActivity.this,XiuSettingActivity.class);
					startActivity(intent);
					break;
				// Positions past 8 are ignored.
				default:
					break;
				}
				
			}
		});
	}

	/*
	 * Activity Methods
	 */
	@Override
	public void onClick(View v) 
	{
		
		// Each order-related layout maps to a fixed order_type code: all orders 1, wait-pay 2,
		// wait-take 3, wait-send 5, wait-comment 6.
		switch(v.getId())
		{
		case R.id.page_title_back_img:
			MyXiuActivity.this.finish();
			break; 
		case R.id.my_xiu_login_btn:
			startActivity(new Intent(MyXiuActivity.this,UserLoginActivity.class));
			break;
		case R.id.my_xiu_register_btn:
			startActivity(new Intent(MyXiuActivity.this,RegisterActivity.class));
			break;
		case R.id.my_xiu_shopping_cart_layout:
			startActivity(new Intent(MyXiuActivity.this,ShoppingActivity.class));
			break;
		case R.id.my_xiu_all_order_layout:
			startActivityToOrder(1);
			break;
		case R.id.my_xiu_wait_pay_layout:
			startActivityToOrder(2);
			break;
		case R.id.my_xiu_wait_take_layout:
			startActivityToOrder(3);
			break;
		case R.id.my_xiu_wait_send_layout:
			startActivityToOrder(5);
			break;
		case R.id.my_xiu_wait_comment_layout:
			startActivityToOrder(6);
			break;
			
		}
		
	}
	
	/**
	 * Passes OrderType on unchanged: logged in, it goes to OrderListActivity; otherwise to login
	 * with forward_tag "order_list". For example, tapping wait-pay while logged out sends
	 * order_type 2 to UserLoginActivity.
	 */
	private void startActivityToOrder(int OrderType)
	{
		if(app.getIsLogin())
		{
			startActivity(new Intent(MyXiuActivity.this,OrderListActivity.class).putExtra("order_type",OrderType));
		}else
		{
			startActivity(new Intent(MyXiuActivity.this,UserLoginActivity.class).putExtra("forward_tag","order_list").putExtra("order_type",OrderType));
		}
	}
	
	
	/**
	 * Every matching broadcast triggers changeOrderIC; the intent's extras are not read.
	 */
	class ChangeOrderICReceiver extends BroadcastReceiver
	{

		/**
		 * Calls go through this reference rather than the outer instance; both point to the same
		 * activity.
		 */
		final MyXiuActivity activity;
		
		ChangeOrderICReceiver(MyXiuActivity activity)
		{
			this.activity=activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			activity.changeOrderIC();
		}
		
	}
	
	
	/**
	 * Only the wait-pay and wait-comment badges are toggled here; the send and take badges keep
	 * whatever visibility the layout or onRestart gave them. When getOrderAmountInfo() is null,
	 * nothing changes. Example: 0 delayed-pay orders and 3 awaiting comment hide the pay badge and
	 * show the comment badge.
	 */
	final void changeOrderIC()
	{
		//显示或隐藏 待付款、待点评 Icon
		if(app.getOrderAmountInfo() != null)
		{
			if(app.getOrderAmountInfo().getDelayPayOrder()>0)
			{
				my_xiu_wait_pay_ic.setVisibility(View.VISIBLE);
			}else
			{
				my_xiu_wait_pay_ic.setVisibility(View.GONE);
			}
			if(app.getOrderAmountInfo().getWaitCommentOrdersCount()>0)
			{
				my_xiu_wait_comment_ic.setVisibility(View.VISIBLE);
			}else
			{
				my_xiu_wait_comment_ic.setVisibility(View.GONE);
			}
		}
	}
	
	public void changeShoppingNumStatus() 
	{
		try
		{
			DBHelper helper = new DBHelper(this);
			Cursor cursor = helper.queryShoppingCartSum();
			// Column 0 of the first row is read as the local cart sum.
			cursor.moveToFirst();
			
			// Logged in, the server count and the local sum add up, e.g. 2 + 1 = 3 and the badge
			// shows; logged out, only the local sum counts.
			int num = app.getIsLogin() ? app.getShoppingCartCount()+cursor.getInt(0) : cursor.getInt(0);
			if(num > 0)
			{
				my_xiu_shopping_cart_amount_ic.setVisibility(View.VISIBLE);
			}else
			{
				my_xiu_shopping_cart_amount_ic.setVisibility(View.GONE);
			}
			cursor.close();
			helper.close();
		}catch(Exception ex){}
		
	
		
	}
	
	
	@Override
	public void onResume() 
	{
		// Unlike onRestart, both refreshes run regardless of login state; changeOrderIC then acts
		// only if order info is present.
		changeOrderIC();
		changeShoppingNumStatus();

		
		super.onResume();
		if(app.getIsLogin())
		{
             my_xiu_yes_login_layout.setVisibility(View.VISIBLE);
    		 my_xiu_no_login_layout.setVisibility(View.GONE);
		}else
		{
			 my_xiu_yes_login_layout.setVisibility(View.GONE);
    		 my_xiu_no_login_layout.setVisibility(View.VISIBLE);
		}
		
		 
		// The page name "MyXiuActivity" must match the one passed to onPageEnd in onPause so the
		// analytics calls pair up.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("MyXiuActivity");
	}
	
	@Override
	protected void onDestroy() 
	{
		// Pairs with the registration in onCreate; no other code unregisters this receiver.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("MyXiuActivity");
	}
	
	/* Google Analytics Code */
	@Override
	public void onStop () {
	      super.onStop();
	      // Pairs with activityStart in onStart, so every visible period is reported as one
	      // start–stop span.
	      EasyTracker.getInstance(this).activityStop(this);
	 }

	/* Google Analytics Code */
	@Override
	public void onStart () {
	      super.onStart();
	      EasyTracker.getInstance(this).activityStart(this);
	 }
}
