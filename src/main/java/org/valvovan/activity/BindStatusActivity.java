/*
 * Manages the screen where the user binds or unbinds QQ, WeChat, Alipay and Weibo accounts. On
 * creation it starts two tasks, one loading the current bindings and one loading the user's id,
 * and registers a receiver for WeChat login results. Every task result comes back through
 * doTaskComplete, which branches on the result's runtime type. A binding list fills the four
 * status fields, a BindStatusInfo records a new binding, a ResponseInfo records an unbinding, and
 * a UserInfo supplies the id shown in the unbind dialog. The four status fields are shared state,
 * where null means unbound, and refreshView redraws all four rows from them. taskFlag is set
 * before each bind or unbind starts, so doTaskComplete knows which field the result belongs to.
 */
package org.valvovan.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.util.List;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BindStatusInfo;
import org.valvovan.info.BindStatusListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.task.BindUnionUserTask;
import org.valvovan.task.GetBindStatusTask;
import org.valvovan.task.GetUserInfoTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.LoginServices;
import org.valvovan.util.Utils;

public class BindStatusActivity extends BaseActivity implements View.OnClickListener,ITaskCallbackListener {
	/**
	 * Bind flags run from 1 to 4 and their unbind counterparts from 11 to 14, so the two groups
	 * never overlap in the switch statements of doTaskComplete.
	 */
	private static final int TASKFLAG_BIND_QQ = 1;
	private static final int TASKFLAG_BIND_WX = 2;
	private static final int TASKFLAG_BIND_ALIPAY = 3;
	private static final int TASKFLAG_BIND_WEIBO = 4;
	private static final int TASKFLAG_UNBIND_QQ = 11;
	private static final int TASKFLAG_UNBIND_WX = 12;
	private static final int TASKFLAG_UNBIND_ALIPAY = 13;
	private static final int TASKFLAG_UNBIND_WEIBO  = 14;
	/**
	 * Request code that onActivityResult passes on to the Weibo SSO handler.
	 */
	private static final int REQ_CODE_WEIBO = 32973;
	
	private TextView tv_name_qq,tv_name_sina;
	private TextView tv_name_alipay,tv_name_wx;
	private Button bt_qq,bt_alipay,bt_sina,bt_wx;
	
	/**
	 * One status record per service; null means that service is unbound, and refreshView draws
	 * each row from its field.
	 */
	private BindStatusInfo qqStatusInfo,wxStatusInfo,alipayStatusInfo,weiboStatusInfo;
	/**
	 * Holds only the most recently started action; each button click overwrites it before its task
	 * runs.
	 */
	private int taskFlag;
	private GetBindStatusTask getBindStatusTask;
	private GetUserInfoTask getUserInfoTask;
	private WechatBindReceiver wxReceiver;
	private Utils util;
	/**
	 * Set from UserInfo.getId when the user info task returns, and shown in the unbind
	 * confirmation.
	 */
	private String userName;
	private XiuApplication app;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_status);
		util = Utils.getInstance();
		app = XiuApplication.getAppInstance();
		initView();
		// initView must come first, because results from the tasks started in initData call
		// refreshView, which uses the views.
		initData();
	}

	private void initView(){
		tv_name_qq = (TextView)findViewById(R.id.tv_qq_name);
		tv_name_sina = (TextView)findViewById(R.id.tv_sina_name);
		tv_name_alipay = (TextView)findViewById(R.id.tv_alipay_name);
		tv_name_wx = (TextView) findViewById(R.id.tv_wx_name);
		bt_qq = (Button)findViewById(R.id.bt_qq);
		bt_alipay = (Button)findViewById(R.id.bt_alipay);
		bt_sina = (Button)findViewById(R.id.bt_sina);
		bt_wx = (Button) findViewById(R.id.bt_wx);

		bt_wx.setOnClickListener(this);
		bt_qq.setOnClickListener(this);
		bt_alipay.setOnClickListener(this);
		bt_sina.setOnClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("第三方账号绑定");
	}
	
	private void initData(){
		//register wechat binded receiver
		wxReceiver = new WechatBindReceiver();
		IntentFilter filter = new IntentFilter("wechat_bind_br");
		// From API level 33, a receiver registered at runtime must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within this app.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			registerReceiver(wxReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			registerReceiver(wxReceiver, filter);
		}
		
		//加载绑定列表
		getBindStatusTask = new GetBindStatusTask(this, this);
		getBindStatusTask.execute();
		//加载用户名称
		getUserInfoTask = new GetUserInfoTask(this, this,false,false,true);
		getUserInfoTask.execute();		
	}
	
	/**
	 * Redraws all four rows the same way. A null record hides the name and shows an orange "绑定"
	 * button. A non-null record shows the third-party name only when it is non-empty, and shows a
	 * grey "解绑" button.
	 */
	private void refreshView(){
		//QQ
		if(qqStatusInfo == null){
			tv_name_qq.setVisibility(View.GONE);
			bt_qq.setText("绑定");
			bt_qq.setTextColor(getResources().getColor(R.color.orange_al_common));
			bt_qq.setBackgroundResource(R.drawable.bt_bind_border);
		}else{
			if(TextUtils.isEmpty(qqStatusInfo.getThirdName())){
				tv_name_qq.setVisibility(View.GONE);
			}else{
				tv_name_qq.setVisibility(View.VISIBLE);
				tv_name_qq.setText(qqStatusInfo.getThirdName());
			}
			bt_qq.setText("解绑");
			bt_qq.setTextColor(getResources().getColor(R.color.gray_deep));
			bt_qq.setBackgroundResource(R.drawable.bt_unbind_bg);
		}
		
		//wechat
		if(wxStatusInfo == null){
			tv_name_wx.setVisibility(View.GONE);
			bt_wx.setText("绑定");
			bt_wx.setTextColor(getResources().getColor(R.color.orange_al_common));
			bt_wx.setBackgroundResource(R.drawable.bt_bind_border);
		}else{
			if(TextUtils.isEmpty(wxStatusInfo.getThirdName())){
				tv_name_wx.setVisibility(View.GONE);
			}else{
				tv_name_wx.setVisibility(View.VISIBLE);
				tv_name_wx.setText(wxStatusInfo.getThirdName());
			}
			bt_wx.setText("解绑");
			bt_wx.setTextColor(getResources().getColor(R.color.gray_deep));
			bt_wx.setBackgroundResource(R.drawable.bt_unbind_bg);
		}
		
		//alipay
		if(alipayStatusInfo == null){
			tv_name_alipay.setVisibility(View.GONE);
			bt_alipay.setText("绑定");
			bt_alipay.setTextColor(getResources().getColor(R.color.orange_al_common));
			bt_alipay.setBackgroundResource(R.drawable.bt_bind_border);
		}else{
			if(TextUtils.isEmpty(alipayStatusInfo.getThirdName())){
				tv_name_alipay.setVisibility(View.GONE);
			}else{
				tv_name_alipay.setVisibility(View.VISIBLE);
				tv_name_alipay.setText(alipayStatusInfo.getThirdName());
			}
			bt_alipay.setText("解绑");
			bt_alipay.setTextColor(getResources().getColor(R.color.gray_deep));
			bt_alipay.setBackgroundResource(R.drawable.bt_unbind_bg);
		}
		
		//weibo
		if(weiboStatusInfo == null){
			tv_name_sina.setVisibility(View.GONE);
			bt_sina.setText("绑定");
			bt_sina.setTextColor(getResources().getColor(R.color.orange_al_common));
			bt_sina.setBackgroundResource(R.drawable.bt_bind_border);
		}else{
			if(TextUtils.isEmpty(weiboStatusInfo.getThirdName())){
				tv_name_sina.setVisibility(View.GONE);
			}else{
				tv_name_sina.setVisibility(View.VISIBLE);
				tv_name_sina.setText(weiboStatusInfo.getThirdName());
			}						
			bt_sina.setText("解绑");
			bt_sina.setTextColor(getResources().getColor(R.color.gray_deep));
			bt_sina.setBackgroundResource(R.drawable.bt_unbind_bg);
		}
	}
	
	//解绑的参数
	final String getUnBindParams(BindStatusInfo info) {
		//微信账号有openId时需带上weChatOpenId
		if(info.getUserSource().equals("tencent_wechat")&&info.getWechatOpenId()!=null){
			return "userSource=" + info.getUserSource() + "&loginChannel="
					+ "android" + "&partnerId=" + info.getPartnerId() + "&weChatOpenId=" + info.getWechatOpenId();
		}
		return "userSource=" + info.getUserSource() + "&loginChannel="
					+ "android" + "&partnerId=" + info.getPartnerId();
	}

	@Override
	public void onClick(View v) {
		// Each service button works the same way. When the service is unbound, it checks that the
		// app is installed, sets the bind flag and starts a login. When it is bound, it sets the
		// unbind flag and asks for confirmation; the unbind request is sent only if the user
		// confirms.
		switch (v.getId()) {
		case R.id.bt_qq:{
			if(qqStatusInfo == null){
				if(util.isAppInstalled(this, "QQ")){
					taskFlag = TASKFLAG_BIND_QQ;
					// This activity is passed as both the context and the callback argument.
					LoginServices loginServices = new LoginServices(this, this, 2);
					loginServices.doLogin(1);
				}else{
					Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
				}
				
			}else{
				taskFlag = TASKFLAG_UNBIND_QQ;
				showEnsureUnbindDialog(qqStatusInfo);
			}
		}
			break;
		case R.id.bt_sina:{
			if(weiboStatusInfo == null){
				if(util.isAppInstalled(this, "微博")){
					taskFlag = TASKFLAG_BIND_WEIBO;
					LoginServices loginServices = new LoginServices(this, this, 2);
					loginServices.doLogin(2);
				}else{
					Toast.makeText(this, "未安装微博", Toast.LENGTH_SHORT).show();
				}
			}else{
				taskFlag = TASKFLAG_UNBIND_WEIBO;
				showEnsureUnbindDialog(weiboStatusInfo);
			}
		}
			
			break;	
		case R.id.bt_alipay:{
			if(alipayStatusInfo == null){
				if(util.isAppInstalled(this, "支付宝")){
					taskFlag = TASKFLAG_BIND_ALIPAY;
					LoginServices loginServices = new LoginServices(this, this, 2);
					loginServices.doLogin(3);
				}else{
					Toast.makeText(this, "未安装快捷支付", Toast.LENGTH_SHORT).show();
				}
				
			}else{
				taskFlag = TASKFLAG_UNBIND_ALIPAY;
				showEnsureUnbindDialog(alipayStatusInfo);
			}
		}
			
			break;
		case R.id.bt_wx:{
			if(wxStatusInfo == null){
				if(util.isAppInstalled(this, "微信")){
					taskFlag = TASKFLAG_BIND_WX;
					LoginServices loginServices = new LoginServices(this, this, 2);
					loginServices.doLogin(4);
				}else{
					Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
				}
				
			}else{
				taskFlag = TASKFLAG_UNBIND_WX;
				showEnsureUnbindDialog(wxStatusInfo);
			}
		}
			
			break;			
		case R.id.bt_back:{
			// Both loading tasks are cancelled before the screen closes; onDestroy cancels them
			// again.
			if(getBindStatusTask != null){
				getBindStatusTask.cancel(false);
			}
			if(getUserInfoTask != null){
				getUserInfoTask.cancel(false);
			}
			finish();
		}
			break;

		default:
			break;
		}		
	}

	@Override
	public void doTaskComplete(Object result) {
		// A null result is ignored. Any other type not tested below also falls through with no
		// effect.
		if(result == null)return;
		if(result instanceof BindStatusListInfo){
			BindStatusListInfo listInfo = (BindStatusListInfo)result;
			if(listInfo.getResponseInfo() != null){
				if(listInfo.getResponseInfo().isResult()){
					
					List<BindStatusInfo> infos = listInfo.getBindList();
					
					// Each record is sent to a field by its userSource, and sources other than the
					// four listed are skipped. Fields are not cleared first, so a service missing
					// from the list keeps its earlier value. userSource must be non-null.
					for(BindStatusInfo info:infos){
						String userSource = info.getUserSource();
						if(userSource.equals("tencent_qq")){
							qqStatusInfo = info;
						}else if(userSource.equals("tencent_wechat")){
							wxStatusInfo = info;
						}else if(userSource.equals("alipay")){
							alipayStatusInfo = info;
						}else if(userSource.equals("sina_weibo")){
							weiboStatusInfo = info;
						}
					}
					
					refreshView();
					
					// The container is made visible here, only after a successful list load.
					findViewById(R.id.ll_container).setVisibility(View.VISIBLE);
					
				}else{
					//4001需重新登录
					if(listInfo.getResponseInfo().getRetCode().equals("4001")){
						//更新登陆状态
						XiuApplication.getAppInstance().setIsLogin(false);
						//清除Cookies
						CookieUtil.getInstance().clearCookies();
						//跳转到登录页
						Intent intent = new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity");
						// The forward_tag extra is passed to the login screen along with the
						// intent.
						startActivity(intent.putExtra("forward_tag", "bind_status"));
					}else{
						Toast.makeText(this, listInfo.getResponseInfo().getErrorMsg(),Toast.LENGTH_SHORT).show();
					}
				}
			}
		}else if(result instanceof BindStatusInfo){
			BindStatusInfo info = (BindStatusInfo)result;
			ResponseInfo responseInfo = info.getResponeseInfo();
			// A successful bind is stored in the field chosen by taskFlag. If the flag is an
			// unbind flag, no case matches and nothing is stored, although the success toast is
			// still shown.
			if(responseInfo.isResult()){
				Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
				switch (taskFlag) {
				case TASKFLAG_BIND_QQ:
					qqStatusInfo = info;
					break;
				case TASKFLAG_BIND_WX:
					wxStatusInfo = info;
					break;
				case TASKFLAG_BIND_ALIPAY:
					alipayStatusInfo = info;
					break;
				case TASKFLAG_BIND_WEIBO:
					weiboStatusInfo = info;
					break;
				}
				refreshView();
			}else{
				//4001需重新登录
				if(responseInfo.getRetCode().equals("4001")){
					//更新登陆状态
					XiuApplication.getAppInstance().setIsLogin(false);
					//清除Cookies
					CookieUtil.getInstance().clearCookies();
					//跳转到登录页
					Intent intent = new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity");
					startActivity(intent.putExtra("forward_tag", "bind_status"));
				}else{
					Toast.makeText(this, responseInfo.getErrorMsg(),Toast.LENGTH_SHORT).show();
				}
			}
		}else if(result instanceof ResponseInfo){
			ResponseInfo responseInfo = (ResponseInfo)result;
			if(responseInfo.isResult()){
				// A successful unbind sets the chosen field back to null, and refreshView then
				// shows that row as unbound again.
				switch (taskFlag) {
				case TASKFLAG_UNBIND_QQ:
					qqStatusInfo = null;
					break;
				case TASKFLAG_UNBIND_WX:
					wxStatusInfo = null;
					break;
				case TASKFLAG_UNBIND_ALIPAY:
					alipayStatusInfo = null;
					break;
				case TASKFLAG_UNBIND_WEIBO:
					weiboStatusInfo = null;
					break;
				}
			    refreshView();
			}else{
				//4001需重新登录
				if(responseInfo.getRetCode().equals("4001")){
					//更新登陆状态
					XiuApplication.getAppInstance().setIsLogin(false);
					//清除Cookies
					CookieUtil.getInstance().clearCookies();
					//跳转到登录页
					Intent intent = new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity");
					startActivity(intent.putExtra("forward_tag", "bind_status"));
				}else if(responseInfo.getRetCode().equals("2017")){//没有密码
					// Instead of a plain error toast, this offers to set a password.
					showSetPasswordDialog();
				}else{
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}else if(result instanceof UserInfo){
			UserInfo userInfo = (UserInfo)result;
			// Only the id is kept; the unbind dialog needs nothing else.
			userName = userInfo.getId();
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_WEIBO:{
			//是否是微博，SSO授权校验
			if(app.mSsoHandler!=null) {
				app.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}	
			break;

		default:
			break;
		}
	}

	/**
	 * Receives WeChat login data from inside the app. A missing bundle or an empty "unionid" ends
	 * handling. Otherwise the union id, open id, nickname and image URL go to BindUnionUserTask
	 * under the source "tencent_wechat", with this activity as its listener.
	 */
	class WechatBindReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if(bundle == null || TextUtils.isEmpty(bundle.getString("unionid")))return;
			String unionId = bundle.getString("unionid");
			String weChatOpenId = bundle.getString("openid");
			String nickName = bundle.getString("nickname");
			String headImageUrl = bundle.getString("imgUrl");
			BindUnionUserTask unionUserTask = new BindUnionUserTask(BindStatusActivity.this, BindStatusActivity.this);
			unionUserTask.execute("tencent_wechat",unionId,nickName,headImageUrl,weChatOpenId);
		}
		
	}
	
	/**
	 * The negative button, labelled "去设置", opens the password page with isEmptyPassword set to
	 * true. The positive button has a null listener and only closes the dialog.
	 */
	private void showSetPasswordDialog(){
		new AlertDialog.Builder(this)
		.setTitle("该账号没有登录密码")
		.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(BindStatusActivity.this, ChangeAccountPwdActivity.class);
				startActivity(intent.putExtra("isEmptyPassword", true));
			}
		})
		.setPositiveButton("取消", null)
		.show();
	}
	
	/**
	 * userName is joined into the message as a string, so if user info has not arrived yet the
	 * message shows "null".
	 */
	private void showEnsureUnbindDialog(final BindStatusInfo info){
		new AlertDialog.Builder(this)
		.setTitle("确认要解除绑定？")
		.setMessage("解绑后可通过账号+密码的方式登录，你的账号为："+userName)
		.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				OthersHelpTask othersHelpTask = new OthersHelpTask(BindStatusActivity.this, BindStatusActivity.this);
				// The unbind parameters come from the record the confirmed button belonged to.
				othersHelpTask.execute("http://mportal.example//loginReg/unBindUser.shtml",getUnBindParams(info));
			}
		})
		.setPositiveButton("取消", null)
		.show();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the WeChat receiver registered in initData, cancels both loading tasks, and
		// drops the view and status references.
		super.onDestroy();
		unregisterReceiver(wxReceiver);
		wxReceiver = null;
		tv_name_qq = null;
		tv_name_sina = null;
		tv_name_alipay = null;
		tv_name_wx = null;
		if(getBindStatusTask != null){
			getBindStatusTask.cancel(false);
		}
		if(getUserInfoTask != null){
			getUserInfoTask.cancel(false);
		}
		
		bt_qq = null;
		bt_sina = null;
		bt_alipay = null;
		bt_wx = null;
		
		qqStatusInfo = null;
		wxStatusInfo = null;
		alipayStatusInfo = null;
		weiboStatusInfo = null;
		userName = null;
	}

}
