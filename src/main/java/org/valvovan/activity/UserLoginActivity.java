/*
 * Signs a user in by account and password, by SMS verification on a separate screen, or through a
 * QQ, WeChat, Alipay or Weibo account. Password and third-party logins run as background tasks
 * that report to doTaskComplete, which reads callBackFlag, set just before each login starts, to
 * decide how to read the result. Every successful path meets in loginFinalStep, which posts a
 * message to the handler; the handler starts follow-up tasks and then, by the "forward_tag" extra
 * read in onCreate, opens a requested screen, returns RESULT_OK, or simply closes. WeChat results
 * arrive separately through a local broadcast caught by WechatLoginReceiver.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import it.sauronsoftware.base64.Base64;

import org.brirovio.modle.task.SGetNewShowStatusTask;
import org.brirovio.ui.activity.SBuyShopingActivity;
import org.brirovio.ui.activity.SSearchTagActivity;
import org.brirovio.ui.activity.SShowHomeActivity;
import org.brirovio.ui.activity.sUerCenter.SUserCenterActivity;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.task.BindXiuUserToBaiduPushDeviceTask;
import org.valvovan.task.FirstLoginAndStartTask;
import org.valvovan.task.GetOrderListTask;
import org.valvovan.task.GetShoppingNumTask;
import org.valvovan.task.GetUserInfoTask;
import org.valvovan.task.GoodsBrowseSaveTask;
import org.valvovan.task.UserLoginTask;
import org.valvovan.task.UserUnionLoginTask;
import org.valvovan.util.CookieUtil;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.DBHelper;
import org.valvovan.util.LoginServices;
import org.valvovan.util.Utils;

/**
 * 
 * 用户登陆功能的实现
 * 
 */
public class UserLoginActivity extends Activity implements
		View.OnClickListener, ITaskCallbackListener {
	/**
	 * Destination key from the "forward_tag" extra, read once in onCreate and matched against
	 * fixed strings in the handler after a successful login; null or empty means the screen just
	 * closes.
	 */
	String forward;
	/**
	 * Which login is in flight, FLAG_XIU_LOGIN or FLAG_UNION_LOGIN; doTaskComplete casts its
	 * result according to this value, so it must be set before the matching task starts.
	 */
	private int callBackFlag;
	private static final int FLAG_XIU_LOGIN = 1;//走秀登录
	private static final int FLAG_UNION_LOGIN = 2;//联合登录
	private TextView user_login_other_text;//联合登陆title
	private TextView user_login_error_text;//异常提示信息
	private TextView page_title_name_text;//页面title
	private TextView user_login_seek_pwd_text;//忘记密码
	private TextView user_login_withverify_text;//手机验证登录
	private Button user_login_button;//走秀登陆按钮
	private Button user_login_weibo_button;//微博按钮
	private Button user_login_alipay_button;//支付宝按钮
	private Button user_login_qq_button;//qq按钮
	private Button user_login_wx_button;//微信登陆
	private EditText user_login_name_edit;//账号
	private EditText user_login_pwd_edit;//密码
	private ImageView page_title_back_img;//返回按钮
	private LinearLayout regist_layout;//跳到注册的布局
	private Utils util;
	public interface IUpdateFllowState {
		void onUpdateFllowState();
	}
	
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult; REQ_CODE_WEIBO
	 * results go to the application's SSO handler instead of this screen's own login logic.
	 */
	private static final int REQ_CODE_NOBIND = 1;
	private static final int REQ_CODE_LOGIN_WITH_VERIFY = 2;//短信验证登录
	private static final int REQ_CODE_WEIBO = 32973;
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
		app = (XiuApplication) getApplication();
		setContentView(R.layout.user_login);
		util = Utils.getInstance();//获取util对象
		app.wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		app.wxAPI.registerApp("YOUR_WECHAT_APP_ID");
		// order_type defaults to 1 when absent and is only kept when forward is "order_list",
		// since only that handler branch passes it on.
		forward = getIntent().getStringExtra("forward_tag");
		if(forward != null && !"".equals(forward)){//显示订单列表入口
			if("order_list".equals(forward)){
				orderType = getIntent().getIntExtra("order_type", 1);
			}
		}
		// The WeChat flow reports back by broadcast rather than straight to doTaskComplete; this
		// receiver is unregistered in onDestroy.
		wxReceiver = new WechatLoginReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("wechat_login_br");
		// a local broadcast: only this app's own process can send it
		LocalBroadcastManager.getInstance(this).registerReceiver(wxReceiver, filter);
		initViews();
	}
	private EasyTracker easyTracker;//google统计
	/**
	 * Stays 0 unless forward is "order_list", in which case it holds the order_type extra for
	 * OrderListActivity.
	 */
	int orderType;
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	XiuApplication app;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("UserLoginActivity"); //统计页面
		// Rechecked on every resume, so the buttons follow apps installed or removed while the
		// user was on another screen.
		checkIsThildAppInstalled();//判断是否安装
	}
	
	
    /**
     * Shows each third-party login button only if its app is reported installed, counting visible
     * ones in c. When c stays 0 the heading is made INVISIBLE, which keeps its space in the layout
     * rather than collapsing it as GONE would. For example with only WeChat installed, c ends at 1
     * and the heading stays visible above one button.
     */
    private void checkIsThildAppInstalled() {
    	int c = 0;
		Utils instance = Utils.getInstance();
		if(instance.isAppInstalled(this, "QQ")){
			user_login_qq_button.setVisibility(View.VISIBLE);
			c++;
		}else{
			user_login_qq_button.setVisibility(View.GONE);
		}
		if(instance.isAppInstalled(this, "微信")){
			user_login_wx_button.setVisibility(View.VISIBLE);
			c++;
		}else{
			user_login_wx_button.setVisibility(View.GONE);
		}
		if(instance.isAppInstalled(this, "支付宝")){
			user_login_alipay_button.setVisibility(View.VISIBLE);
			c++;
		}else{
			user_login_alipay_button.setVisibility(View.GONE);
		}
		if(instance.isAppInstalled(this, "微博")){
			user_login_weibo_button.setVisibility(View.VISIBLE);
			c++;
		}else{
			user_login_weibo_button.setVisibility(View.GONE);
		}
		if(c == 0){
			user_login_other_text.setVisibility(View.INVISIBLE);
		}else{
			user_login_other_text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		XiuTrackerAPI.pvTrack(this, "LoginPage");
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("UserLoginActivity"); 
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Looks up every view and routes clicks to this activity's onClick; it must run after
	 * setContentView and before onResume, which changes the login buttons' visibility.
	 */
	private void initViews() {
		user_login_other_text = (TextView) findViewById(R.id.user_login_other_text);
		user_login_error_text = (TextView) findViewById(R.id.user_login_error_text);
		user_login_error_text.setVisibility(View.INVISIBLE);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		
		page_title_name_text.setText(R.string.loginxiuxing);
		
		user_login_withverify_text = (TextView)this.findViewById(R.id.user_login_withverify_text);
		user_login_withverify_text.setText("手机验证码登录");
		user_login_withverify_text.setOnClickListener(this);
		// Underline plus anti-aliasing makes the text look like a link; setFlags replaces any
		// paint flags already set on it.
		user_login_withverify_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		
		regist_layout = (LinearLayout) findViewById(R.id.regist_layout);
		TextView regist_text = (TextView) findViewById(R.id.regist_text);
		regist_text.setText("注册");
		regist_layout.setVisibility(View.VISIBLE);
		regist_layout.setOnClickListener(this);
		
		user_login_seek_pwd_text = (TextView) findViewById(R.id.user_login_seek_pwd_text);
		
		user_login_seek_pwd_text.setText(R.string.forgetpwd);
		
		user_login_seek_pwd_text.setOnClickListener(this);
		user_login_seek_pwd_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		user_login_button = (Button) findViewById(R.id.user_login_button);
		user_login_weibo_button = (Button) findViewById(R.id.user_login_weibo_button);
		user_login_alipay_button = (Button) findViewById(R.id.user_login_alipay_button);
		user_login_qq_button = (Button) findViewById(R.id.user_login_qq_button);
		user_login_wx_button = (Button) findViewById(R.id.user_login_wx_button);
		user_login_wx_button.setOnClickListener(this);
		user_login_button.setOnClickListener(this);
		user_login_weibo_button.setOnClickListener(this);
		user_login_alipay_button.setOnClickListener(this);
		user_login_qq_button.setOnClickListener(this);

		user_login_name_edit = (EditText) findViewById(R.id.user_login_name_edit);
		user_login_pwd_edit = (EditText) findViewById(R.id.user_login_pwd_edit);
		// The keyboard's Done action on the password field submits the same way as the login
		// button; other actions return false so default handling still runs.
		user_login_pwd_edit.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					loginFirstStep();
					return true;
				}
				return false;
			}});
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);
	}
	
	private WechatLoginReceiver wxReceiver = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the SMS-verify or bind screens counts as a login; a cancelled screen
		// leaves the user here to try again.
		switch(requestCode){
		case REQ_CODE_LOGIN_WITH_VERIFY:
			if(resultCode == Activity.RESULT_OK){
				loginFinalStep();
			}
			break;
		case REQ_CODE_NOBIND:
			if(resultCode == Activity.RESULT_OK){
				loginFinalStep();
			}
			break;
		// The Weibo result is handed to the SSO handler held by the application, when one exists.
		case REQ_CODE_WEIBO:
			try {
				if (app.mSsoHandler != null) {
					app.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			} catch (Exception e) {
			}
			break;
		}
	}
	/**
	 * Created with this activity, so messages are handled on its UI thread. Message 1, posted by
	 * loginFinalStep, first starts the post-login tasks (rewardFirstLogin request with device id,
	 * platform, channel and version; user info; show status; orders; cart count; browsed goods;
	 * push binding), then routes by forward.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://登录成功后的处理
				FirstLoginAndStartTask task = new FirstLoginAndStartTask();
				task.execute("http://mportal.example/app/rewardFirstLogin", Utils.getDeviceId(UserLoginActivity.this), "android",
						Utils.getChannelCode(UserLoginActivity.this, true),
						Utils.getVersionNames(UserLoginActivity.this));
				new GetUserInfoTask(UserLoginActivity.this, null, true, false).execute();
	    		
	    		//我要晒秀  小红点状态获取
	    		SGetNewShowStatusTask showstaskact  = new SGetNewShowStatusTask();
		    	showstaskact.execute();
		    	new GetOrderListTask(UserLoginActivity.this, null, 0, true).execute(0);
		    	//获取购物车数量
		    	new GetShoppingNumTask(UserLoginActivity.this).execute();
                GoodsBrowseSaveTask goodsBrowseSaveTask = new GoodsBrowseSaveTask(UserLoginActivity.this, null);
                // updateBrowseGoods returns null when nothing was browsed, so in that case the
                // task receives null instead of an array.
                goodsBrowseSaveTask.execute(updateBrowseGoods());
                //保存baidu推送
                new BindXiuUserToBaiduPushDeviceTask(UserLoginActivity.this, 1).execute();
		    	
	    	// Keys naming a screen start it and finish this one; the other listed keys set
	    	// RESULT_OK before finishing, which a caller that started this screen for a result
	    	// receives.
	    	if(forward != null && !"".equals(forward)){
				if("order_list".equals(forward)){
					// Forwards the order type read in onCreate: order_type 3 sent to this screen
					// is passed on as 3, and without the extra it is 1.
					startActivity(new Intent(UserLoginActivity.this, OrderListActivity.class).putExtra("order_type", orderType));
					finish();
				}else if("my_xiu".equals(forward)){
					startActivity(new Intent(UserLoginActivity.this, MyXiuActivity.class));
					finish();
				}else if("submit_order".equals(forward)){//提交订单
					setResult(RESULT_OK);
					finish();
				}else if("feed_back".equals(forward)){//意见反馈
					startActivity(new Intent(UserLoginActivity.this, FeedBackActivity.class));
					finish();
				}else if("collect_list".equals(forward)){
					startActivity(new Intent(UserLoginActivity.this, MyXiuCollectionActivity.class));
					finish();
				}else if("submit_collection".equals(forward)){
					setResult(RESULT_OK);
					finish();
				}else if("home_find".equals(forward)){
					setResult(RESULT_OK);
					finish();
				}else if("rc_list".equals(forward)){//退换货list
					startActivity(new Intent(UserLoginActivity.this, ReturnChangeListActivity.class));
					finish();
				}else if("xiu_account".equals(forward)){
					startActivity(new Intent(UserLoginActivity.this, UserAccountActivity.class));
					finish();
				}else if("card_list".equals(forward)){
					startActivity(new Intent(UserLoginActivity.this, CardManagerActivity.class));
					finish();
				}
				else if("shopping_cart".equals(forward)){
					setResult(RESULT_OK);
					finish();
				}
				else if("shakeAndShake".equals(forward)){
					startActivity(new Intent(UserLoginActivity.this, ShakeAndShakeActivity.class));
					finish();
				}
				//查看浏览商品列表
                else if("browse_goods_list".equals(forward)){
                    startActivity(new Intent(UserLoginActivity.this, BrowseGoodsListActivity.class));
                    finish();
                }
              //上传身份证
                else if("upload_id_card".equals(forward)){
                    startActivity(new Intent(UserLoginActivity.this, UploadIdCardActivity.class));
                    finish();
                }
              //个人资料
                else if("personal_data".equals(forward)){
                	startActivity(new Intent(UserLoginActivity.this, PersonalDataActivity.class));
                	finish();
                }
                else if("ssearch_tag".equals(forward)){
                	startActivity(new Intent(UserLoginActivity.this, SSearchTagActivity.class));
                	finish();
                }
                else if("shome_show".equals(forward)){
                	setResult(RESULT_OK);
                	finish();
                } else if("sbuy_goods".equals(forward)){
                	startActivity(new Intent(UserLoginActivity.this, SBuyShopingActivity.class));
                	finish();
                }else if("sFocus_show".equals(forward)){
                	Intent intent = new Intent(UserLoginActivity.this, SShowHomeActivity.class);
                	intent.putExtra("SHOWFOLLOW", 2);
                	startActivity(intent);
                	finish();
                }else if("brand_show".equals(forward)){
                	setResult(RESULT_OK);
                	finish();  
                } else if ("show_detail".equals(forward)
						|| "s_brand_home".equals(forward)
						|| "brand_show".equals(forward)) {
					setResult(RESULT_OK);
					finish();
				} else if ("show_brandRecommened".equals(forward)) {
					setResult(RESULT_OK);
					finish();
				} else if ("follow_brand_user_list".equals(forward)) {
					setResult(RESULT_OK);
					finish();
				} else if ("follow_focus_user_list".equals(forward)) {
					setResult(RESULT_OK);
					finish();
				} else if ("show_home_user_center".equals(forward)) {	// 跳转到用户个人主页
					// Opens the page of the user who just logged in, using the uid now held by the
					// application.
					startActivity(new Intent(UserLoginActivity.this, SUserCenterActivity.class).putExtra("user_id", app.getUid()));
					finish();
				} else if ("show_user_center".equals(forward)) {	// 跳转到用户个人主页
					// With a user_id extra the login continues to that user's page; without one
					// the caller only gets RESULT_OK.
					if (getIntent().hasExtra("user_id")) {
						String userId = getIntent().getStringExtra("user_id");
						startActivity(new Intent(UserLoginActivity.this, SUserCenterActivity.class).putExtra("user_id", userId));
					} else {// 刷新页面
						setResult(RESULT_OK);
					}
					finish();
				} else if ("show_user_center_relationship".equals(forward)) {
					setResult(RESULT_OK);
					finish();
				}else{
					finish();
				}
			}else{
				finish();
			}
				break;
			}
		};
	};
	
	/**
	 * Each third-party button sets FLAG_UNION_LOGIN before calling LoginServices.doLogin, with 1
	 * for QQ, 2 for Weibo, 3 for Alipay and 4 for WeChat, so the flag is in place when the result
	 * reaches doTaskComplete.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_layout://注册入口
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.page_title_back_img:
			finish();
			break;
		// The WeChat result returns through WechatLoginReceiver, which does not set callBackFlag
		// itself and depends on the value set here.
		case R.id.user_login_wx_button:
			easyTracker.send(MapBuilder.createEvent("联合登录", "微信登录", "微信登录", null).build());
			callBackFlag = FLAG_UNION_LOGIN;
			LoginServices loginServices = new LoginServices(UserLoginActivity.this,
					UserLoginActivity.this, 1);
			loginServices.doLogin(4);
			break;
		case R.id.user_login_button:
			loginFirstStep();
			break;
		case R.id.user_login_withverify_text:
			startActivityForResult(new Intent(UserLoginActivity.this, UserLoginWithVerifyActivity.class), REQ_CODE_LOGIN_WITH_VERIFY);
			break;
		case R.id.user_login_weibo_button: {
			easyTracker.send(MapBuilder.createEvent("联合登录", "微博登录", "微博登录", null).build());
			callBackFlag = FLAG_UNION_LOGIN;
			LoginServices services = new LoginServices(UserLoginActivity.this,
					UserLoginActivity.this, 1);
			services.doLogin(2);
			break;
		}
		case R.id.user_login_alipay_button:{
			easyTracker.send(MapBuilder.createEvent("联合登录", "支付宝登录", "支付宝登录", null).build());
			callBackFlag = FLAG_UNION_LOGIN;
			LoginServices loginServices2 = new LoginServices(UserLoginActivity.this,
					UserLoginActivity.this, 1);
			loginServices2.doLogin(3);
			break;
		}
		case R.id.user_login_seek_pwd_text:
			startActivity(new Intent(UserLoginActivity.this, FindPassWordActivity.class));
			break;
		case R.id.user_login_qq_button:
			easyTracker.send(MapBuilder.createEvent("联合登录", "QQ登录", "QQ登录", null).build());
			callBackFlag = FLAG_UNION_LOGIN;
			LoginServices servicesName = new LoginServices(UserLoginActivity.this,
					UserLoginActivity.this, 1);
			servicesName.doLogin(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks input and starts UserLoginTask, whose result returns to doTaskComplete; without
	 * network only a toast is shown and no task starts.
	 */
	final void loginFirstStep() {
		if (Utils.checkNetworkInfo(this)){
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if(easyTracker != null){
				easyTracker.send(MapBuilder.createEvent("走秀登录", "走秀登录", "走秀登录", null).build());
			}
			callBackFlag = FLAG_XIU_LOGIN;
			// Only the username is trimmed: "  bob " is sent as "bob", while the password is sent
			// exactly as typed.
			String username = user_login_name_edit.getText().toString().trim();
			String password = user_login_pwd_edit.getText().toString();
			// Either field empty at this point shows the error line and starts no task.
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				user_login_error_text.setText(R.string.user_name_password_error);
				user_login_error_text.setVisibility(View.VISIBLE);
			} else {
				user_login_error_text.setVisibility(View.INVISIBLE);
				UserLoginTask loginTask = new UserLoginTask(this, this);
				loginTask.execute(username, password);
			}
		} else {
			Toast.makeText(UserLoginActivity.this, "网络断开", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Called by the login tasks with their result; a null result is ignored. On failure the
	 * server's message is shown and the cookies held by CookieUtil are cleared.
	 */
	@Override
	public void doTaskComplete(Object result) {
		if (result != null) {
			
			// Under FLAG_XIU_LOGIN the result is read as a ResponseInfo, under FLAG_UNION_LOGIN as
			// a UserInfo that carries one.
			switch (callBackFlag) {
			case FLAG_XIU_LOGIN:
				ResponseInfo responseInfo = (ResponseInfo) result;
				if (responseInfo.isResult()) {//认证成功
					loginFinalStep();
				} else {//认证失败
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_LONG).show();
					CookieUtil.getInstance().clearCookies();
				}
				
				break;
			case FLAG_UNION_LOGIN:
				UserInfo unionUser = (UserInfo) result;
				ResponseInfo unionResponseInfo = unionUser.getResponseInfo();
				if (unionResponseInfo.isResult()) {//认证成功
					// A third-party account without a bound account goes to UnionBindActivity
					// first; loginFinalStep runs only when that screen returns RESULT_OK.
					boolean isBind = unionUser.getBindStatus();
					if (isBind) {
						loginFinalStep();
					} else {//第一次联合登录，需要绑定
						Intent bindintent = new Intent(UserLoginActivity.this, UnionBindActivity.class);
						// weChatOpenId is only filled by the WeChat receiver; for other providers
						// it keeps whatever value it held before.
						bindintent.putExtra("weChatOpenId", weChatOpenId);
						startActivityForResult(bindintent, REQ_CODE_NOBIND);
					}
				} else {//认证失败
					Toast.makeText(this, unionResponseInfo.getErrorMsg(), Toast.LENGTH_LONG).show();
					CookieUtil.getInstance().clearCookies();
				}
				
				
				break;
			default:
				break;
			}
		}
	}

	

	/**
	 * Shared end of every successful login; the handler's follow-up runs only when
	 * app.getFirstLogin() returns true, otherwise the screen stays open.
	 */
	private void loginFinalStep() {
		if (app.getFirstLogin()) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	
	/** 
	 * 获取浏览商品信息
	 */
	final GoodsInfo[] updateBrowseGoods(){
        // Reads locally stored browsed goods into an array for upload after login, one GoodsInfo
        // per cursor row, and returns null when the cursor is null or empty; the helper is closed
        // on both paths, and the cursor whenever it exists.
        GoodsInfo info;
	    DBHelper helper = new DBHelper(UserLoginActivity.this);
        Cursor c = helper.queryBrowseGoods();
        if(c != null && c.getCount() > 0){
            GoodsInfo[] goodssn = new GoodsInfo[c.getCount()];
            c.moveToFirst();
            // Columns 1 to 6 are read by position and column 0 is skipped, so the query's column
            // order must match; a cursor of 3 rows yields an array of length 3 filled in row
            // order.
            for(int i = 0; i<c.getCount();i++){
                info = new GoodsInfo();
                info.setGoodsSn(c.getInt(1)+"");
                // Names are stored Base64-encoded and decoded here, while the goods serial is read
                // as an int and turned back into a string.
                info.setGoodsName(Base64.decode(c.getString(2)));
                info.setGoodsImg(c.getString(3));
                info.setZsPrice(c.getString(4));
                info.setTime(c.getString(5));
                info.setStateOnsale(c.getInt(6));
                goodssn[i] = info;
                c.moveToNext();
            }
            c.close();
            helper.close();
            return goodssn;
        }else{
            if(c != null){
                c.close();
            }
            helper.close();
            return null;
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly; the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Drops view references and unregisters the receiver registered in onCreate, so broadcasts no
	 * longer reach this destroyed instance.
	 */
	@Override
	protected void onDestroy() {
		user_login_other_text = null;
		user_login_error_text = null;
		page_title_name_text = null;
		user_login_seek_pwd_text = null;
		user_login_button = null;
		user_login_weibo_button = null;
		user_login_alipay_button = null;
		user_login_qq_button = null;
		user_login_wx_button = null;
		user_login_name_edit = null;
		user_login_pwd_edit = null;
		page_title_back_img = null;
		user_login_withverify_text = null;
		regist_layout = null;
		LocalBroadcastManager.getInstance(this).unregisterReceiver(wxReceiver);
		wxReceiver = null;
		weChatOpenId = null;
		super.onDestroy();
	}

	/**
	 * Receives WeChat profile data by local broadcast and starts the union login with it.
	 */
	class WechatLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// A missing extras bundle or an empty unionid ends handling with no login attempt.
			if(bundle == null || TextUtils.isEmpty(bundle.getString("unionid")))return;
			String userName = bundle.getString("nickname");
			String userType = bundle.getString("unionid");
			weChatOpenId = bundle.getString("openid");
			String icon_url = bundle.getString("headImgUrl");
			// The unionid is stored as the application's open id, while the separate openid is
			// kept in weChatOpenId for a later bind screen; nickname and head image also go to the
			// application.
			app.setOpenId(userType);
			app.setUserThirdName(userName);
			app.setUserThirdHead(icon_url);
			CustomProgressDialog progressDialog = new CustomProgressDialog(UserLoginActivity.this, R.style.xiu_progress_dialog);
			// Sends nickname, the "tencent_wechat" type, openid and head image URL; the task's
			// result comes back to doTaskComplete under the FLAG_UNION_LOGIN set by the WeChat
			// button.
			new UserUnionLoginTask(UserLoginActivity.this, UserLoginActivity.this, progressDialog).execute(
					userName, "tencent_wechat", weChatOpenId, icon_url);
			
			
		}
	}
	/**
	 * WeChat openid from the last broadcast, passed to UnionBindActivity and cleared in onDestroy.
	 */
	String weChatOpenId = "";
}
