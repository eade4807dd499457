/*
 * Shows a promotional H5 page in a WebView, chosen from launch extras. With from_flag -1 it loads
 * the raw "url" extra; otherwise it loads the H5 address of the passed SalesInfo. onCreate sets up
 * the views, reads the extras, builds the share popup and then starts the load. A progress dialog
 * stays up until HtmlWebViewClient or the chrome client dismisses it. Every navigation goes
 * through loadUrl, which decides per host whether page script gets the jsAction bridge.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import org.valvovan.i.JSActionInterface;
import org.valvovan.info.SalesInfo;
import org.valvovan.info.ShareInfo;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.XiuLog;

/**
 * POP商城促销html5页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class Html5Activity extends BaseActivity implements OnClickListener {
	
	private TextView tvView;
	private ImageView ivClose;
	private Button btnShare;
	private Button btnRefresh;
	
	WebView webView;
	CustomProgressDialog dialog;
	
	/**
	 * Read from the "saleinfo" extra; loadSharePopup and showWebView read it whenever from_flag is
	 * not -1.
	 */
	private SalesInfo salesInfo;//促销信息对象
	private String url;//URL地址
	/**
	 * Defaults to 0 when the extra is absent. -1 selects the raw url and hides sharing, 1 changes
	 * how the share link is joined, and 0 turns on blank-on-stop and reload-on-restart.
	 */
	private int from_flag= 0;//从哪个页面跳过来的，-1 时直接加载url
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.flag=1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html5);
		
		// Order matters: getDataByBundle writes into tvView and btnShare, so the views must exist
		// first. loadSharePopup and showWebView then read the from_flag and data it set.
		initView();
		getDataByBundle();
		addListener();
		loadSharePopup();
		showWebView();
	}
	
	/**
	 * 显示WebView
	 */
	private void showWebView(){
		// A new dialog is made on each call, including from refresh and onRestart. It is closed by
		// the error branches below, by progress reaching 70, or by HtmlWebViewClient when the page
		// finishes or fails.
		dialog=new CustomProgressDialog(Html5Activity.this,R.style.errorDialog);
		dialog.show();
		// Every flag other than -1, including the default 0, takes the SalesInfo path; a null or
		// empty address shows a toast instead of loading.
		switch(this.from_flag){
			case -1:
				if(this.url!=null&&!"".equals(this.url))
					loadUrl(this.url);//直接加载h5连接
				else{
					dialog.dismiss();
					Toast.makeText(this, "参数有误", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				if(this.salesInfo!=null&&this.salesInfo.getUrlH5()!=null&&!"".equals(this.salesInfo.getUrlH5()))
					loadUrl(this.salesInfo
							.getUrlH5());// 直接加载h5连接
				else{
					dialog.dismiss();
					Toast.makeText(this, "参数有误", Toast.LENGTH_SHORT).show();
				}
		}
	}
	
	/**
	 * Loads url; page script gets the jsAction bridge only on the shop's own hosts.
	 */
	void loadUrl(String url){
		// The host gets a leading "." so the suffix test matches only the host itself or its
		// subdomains. "shop.example" becomes ".shop.example" and matches, and "a.shop.example"
		// matches, but "myshop.example" becomes ".myshop.example" and does not. A URL with no host
		// gives null, and the bridge is removed. HtmlWebViewClient also routes links here, so the
		// choice is made again for each navigation.
		String host=Uri.parse(url).getHost();
		if(host!=null&&(("."+host).endsWith(".shop.example")||("."+host).endsWith(".store.example")))
			this.webView.addJavascriptInterface(new JSActionInterface(this), "jsAction");//对象名称
		else
			this.webView.removeJavascriptInterface("jsAction");
		this.webView.loadUrl(url);
	}
	
	/**
	 * 获取传递过来的数据
	 */
	private void getDataByBundle(){
		Intent intent=getIntent();
		// The saleinfo name sets the title first; a "title" extra, read afterwards, overrides it.
		if(intent.hasExtra("saleinfo")){
			this.salesInfo=(SalesInfo)intent.getSerializableExtra("saleinfo");
			this.tvView.setText(salesInfo.getName());
			
		}
		if(intent.hasExtra("title")){
			this.tvView.setText(intent.getStringExtra("title"));
		}
		if(intent.hasExtra("url")){
			this.url=intent.getStringExtra("url");
			XiuLog.e(this.url);
		}
		
		from_flag= intent.getIntExtra("from_flag",0);
		
		// Matches loadSharePopup, which builds nothing when the flag is -1.
		if(from_flag!=-1)
			this.btnShare.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		this.tvView=(TextView)this.findViewById(R.id.tvTitle);
		this.ivClose=(ImageView)this.findViewById(R.id.ivBack);
		this.btnShare=(Button)this.findViewById(R.id.btnShare);
		this.btnRefresh=(Button)this.findViewById(R.id.btnRemoveLine);
		this.webView = (WebView) this.findViewById(R.id.webView);
		
		this.btnRefresh.setVisibility(View.VISIBLE);
		
		this.webView.setSaveEnabled(true);
		this.webView.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * 添加监听器
	 */
	private void addListener() {
		this.ivClose.setOnClickListener(this);
		this.btnShare.setOnClickListener(this);
		this.btnRefresh.setOnClickListener(this);
		
		this.webView.setWebViewClient(new HtmlWebViewClient(this));
		this.webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

			@Override
			public boolean onCreateWindow(WebView view, boolean dialog,
					boolean userGesture, Message resultMsg) {
				return super.onCreateWindow(view, dialog, userGesture, resultMsg);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url,
					String message, JsResult result) {
				return super.onJsBeforeUnload(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				
				// Closes the dialog at 70 percent progress rather than waiting for onPageFinished;
				// the isShowing check makes repeated calls harmless.
				if(newProgress>=70){
					if(dialog!=null&&dialog.isShowing())
						dialog.dismiss();
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onRequestFocus(WebView view) {
				super.onRequestFocus(view);
			}
			
		});
	}
	
	
	@Override
	protected void onStop() {
		// For flag 0 the page is blanked and the cache, disk files included, is cleared; onRestart
		// reloads it through showWebView for the same flag.
		if(this.from_flag==0){
			this.webView.loadUrl("about:blank");
			this.webView.clearCache(true);
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		if(this.from_flag==0)
			showWebView();
		super.onRestart();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		if(webView!=null){
			// The WebView is detached from its parent before destroy is called.
			ViewGroup parent= (ViewGroup)webView.getParent();
            if(parent!=null)
            	parent.removeView(webView);
            
			webView.removeAllViews();
			webView.destroy();
		}
		webView=null;
		
		tvView=null;
		ivClose=null;
		btnShare=null;
		btnRefresh=null;
		
		salesInfo=null;
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRemoveLine:
			showWebView();
			break;
		case R.id.btnShare:
			super.showSharePopup(view);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载分享页面
	 */
	private void loadSharePopup(){
		if(this.from_flag==-1){
			return;
		}
		
		ShareInfo shareInfo=new ShareInfo();
		shareInfo.setName(salesInfo.getName());
		shareInfo.setTitle("走秀网");
		// With flag 1 the H5 address is treated as already carrying a query, so the parameters are
		// joined with "&" and fromWap=true is appended. Otherwise they start a query with "?". For
		// address U and uid 7, flag 1 gives
		// U&m_cps_from_id=7&m_cps_from_client=android&fromWap=true.
		if(from_flag==1)
			shareInfo.setUrl(salesInfo.getUrlH5()+"&m_cps_from_id="+XiuApplication.getAppInstance().getUid()+"&m_cps_from_client=android&fromWap=true");
		else
			shareInfo.setUrl(salesInfo.getUrlH5()+"?m_cps_from_id="+XiuApplication.getAppInstance().getUid()+"&m_cps_from_client=android");
		shareInfo.setImgUrl(salesInfo.getMobile_pic());
		super.initSharePopup(shareInfo);
	}
}
