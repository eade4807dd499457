/*
 * Gives every screen that extends it two shared behaviours: closing itself when one of two
 * app-wide menu broadcasts arrives, and a bottom share popup. onCreate registers the broadcast
 * receiver and fetches the share service, and onDestroy unregisters the receiver. The share popup
 * lists only targets whose apps are installed, so each target's row position is worked out while
 * the popup is built and stored in an index field. The click handler then matches the clicked
 * position against those fields. initSharePopup must run before showSharePopup, because the popup
 * field is null until then.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import modules.others.bean.ShareInfo;
import org.valvovan.util.ShareServices;
import org.valvovan.util.Utils;
import org.valvovan.view.ActionItem;
import org.valvovan.view.ShareTitlePopup;
import org.valvovan.view.TitlePopup.OnItemOnClickListener;

public class BaseActivity extends FragmentActivity{
	
	private ShareTitlePopup shareTitlePopup;
	/**
	 * Row position of each share target in the popup. The popup holds at most seven rows, numbered
	 * from 0, so 999 matches no row and a target whose app is missing can never be chosen.
	 */
	int wxIndex = 999;
	int wxfriendsIndex = 999;
	int smsIndex = 999;
	int qqIndex = 999;
	int qzoneIndex = 999;
	int sinaIndex = 999;
	int copyIndex = 999;
	ShareServices shareService;
	/**
	 * Read once, when onCreate passes it to ShareServices.getInstance, so only the value it holds
	 * at that moment reaches the service.
	 */
	public int flag;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);		 
		 // Both actions end the screen. This registration is paired with the unregister call in
		 // onDestroy.
		 IntentFilter sMenuFilter = new IntentFilter();
		 sMenuFilter.addAction("S_MENU_GO_BACK_HOME");
		 sMenuFilter.addAction("S_MENU_GO_BACK_SHOW_HOME");
		 this.registerReceiver(sMenuSelectReceiver, sMenuFilter);
		 shareService = ShareServices.getInstance(this,flag);
	}
	 
	 
	 /**
	  * Created in a field initializer so the receiver already exists when onCreate registers it.
	  */
	 private SMenuSelectReceiver sMenuSelectReceiver = new SMenuSelectReceiver();	 
	 class SMenuSelectReceiver extends BroadcastReceiver{
			 @Override
			public void onReceive(Context context, Intent intent) {			
				// The action is not checked, so either registered action closes the screen.
				finish();
			}
	}
	
	/** The title bar's text; its back arrow closes the screen. */
	public void initTitle(String title) {
		((TextView) findViewById(R.id.tv_titlebar_title)).setText(title);
		findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化分享弹出框
	 */
	protected void initSharePopup(final ShareInfo info){
		shareTitlePopup = new ShareTitlePopup(this);
		Utils util = Utils.getInstance();
		// Counts the rows added so far. Each target's position is stored just before the counter
		// is increased, so it equals the order of its addAction call. For example, with only QQ
		// installed: QQ 0, QQ空间 1, 短信 2, 复制链接 3, and the two WeChat indices stay 999.
		int index = 0;
		// 若有安装“微信”应用
		 if(util.isAppInstalled(this,"微信")){
			wxIndex = index;
			shareTitlePopup.addAction(new ActionItem(this, "微信", R.drawable.share_wxfriend_bg, ""));
			index++;
			wxfriendsIndex = index;//在弹出框中出现的朋友圈位于“微信”往后的一位上（若“微信”存在） 
			shareTitlePopup.addAction(new ActionItem(this, "朋友圈", R.drawable.share_friend_bg, ""));
			index++;
		}
		// 若有安装有 QQ 应用
		if(util.isAppInstalled(this,"QQ")){	
			qqIndex = index;
			shareTitlePopup.addAction(new ActionItem(this, "QQ", R.drawable.share_qq_bg, ""));
			index++;
			qzoneIndex = index;
			shareTitlePopup.addAction(new ActionItem(this, "QQ空间", R.drawable.share_qzone_bg, ""));	
			index++;
		 }
		// 若有安装有 微博 应用
		 if(util.isAppInstalled(this,"微博")){
			sinaIndex = index;
			shareTitlePopup.addAction(new ActionItem(this, "新浪微博", R.drawable.share_sina_bg, ""));
			index++;
		} 
		// SMS and copy-link are added whatever is installed, so the popup always has at least
		// these two rows, and they are always its last two.
		smsIndex= index;
		shareTitlePopup.addAction(new ActionItem(this, "短信", R.drawable.share_sms_bg, ""));
		index++;
		copyIndex = index;
		shareTitlePopup.addAction(new ActionItem(this, "复制链接", R.drawable.share_url_bg, ""));
		index++;
		// The listener captures info, so every click shares the ShareInfo given to this call.
		shareTitlePopup.setItemOnClickListener(new OnItemOnClickListener() {
			@SuppressLint("ShowToast")
			public void onItemClick(ActionItem item, int position) {
				if(position==wxIndex){		
					shareService.shareWXImage(info);
				} else if(position==wxfriendsIndex){
					shareService.shareWXFrendsImage(info);
				} else if(position==qqIndex){
					shareService.shareQQ(5,info);
				} else if(position==qzoneIndex){
					shareService.shareQzone(5,info);
				} else if(position==sinaIndex){
					shareService.shareWB(info);
				} else if(position==smsIndex){
					shareService.shareSMS(info);
				}else if(position==copyIndex){
					 ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					 // The channel parameter is joined with "&", so it is appended as one more
					 // query parameter on the copied URL.
					 ClipData clip = ClipData.newPlainText("shop", info.getUrl()+"&m_cps_from_channel=urlcopy");  
					 clipboard.setPrimaryClip(clip); 
					 Toast.makeText(BaseActivity.this, "已将链接复制到粘贴板", Toast.LENGTH_SHORT).show();
				}				
			}
		});
		
	}
	
	/**
	 * 显示分享框
	 */
	protected void showSharePopup(View contentView){
		// Throws a NullPointerException unless initSharePopup has already built the popup.
		shareTitlePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	 
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, balancing the registration in onCreate.
		this.unregisterReceiver(sMenuSelectReceiver);
		super.onDestroy();
		shareService = null;
		shareTitlePopup = null;
	}

}
