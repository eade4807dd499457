/*
 * Lets a user enter a receiver's ID number and photograph or pick the front and back of the ID
 * card, then posts them for one address. onCreate requests the receiver's details by addressId,
 * and every task result comes back to doTaskComplete, which acts on the result's type. Tapping an
 * empty image slot opens PopupWindows for the camera or the album, and onActivityResult shows the
 * chosen image and calls uploadImg at once. The returned URL is kept as idHead or idTails for
 * submit. curIndex, uploadIndex and the shared ImageBimp lists tie each camera, album and upload
 * result to its side.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.R;
import org.valvovan.i.IDialogCancelListener;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShareInfo;
import org.valvovan.info.UploadFileInfo;
import org.valvovan.info.UploadIdInfo;
import org.valvovan.task.GetUploadIdInfoTask;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.task.UploadFileTask;
import org.valvovan.union.pay.wechat.WXUtil;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.ShareServices;
import org.valvovan.util.Utils;
import org.valvovan.util.ViewUtils;
import org.valvovan.util.XiuLog;
import org.valvovan.view.FindShareDialog;
import com.valvovan.app.basexiu.ui.view.ImageBimp;

/**
 * 关于上传身份证信息界面
 */
public class UploadIdCardActivity extends BaseActivity implements OnClickListener, ITaskCallbackListener {
	
	private Button upload_id_card_submit_btn; // 提交按钮
	private Button upload_id_card_forward_btn; // 转发
	private TextView upload_id_card_msg_txt;  // 提示信息
	private TextView upload_id_card_name_txt; // 收货人
	private EditText upload_id_card_id_edit; // 身份证输入
	
	private ImageButton upload_id_card_right_img, upload_id_card_wrong_img; // 身份证图片
	private ImageView upload_id_card_right_del_img, upload_id_card_wrong_del_img; // 身份证图片删除按钮
	
	/**
	 * Empty means that side has no uploaded image. Each is set from the upload's image URL in
	 * doTaskComplete and reset to empty by clearIdentityPic. Submit accepts both set or both
	 * empty; for example idHead set and idTails empty only shows a toast.
	 */
	private String idHead = "", idTails = ""; // 身份证图片路径(正面,背面)
	/**
	 * Comes from the launching intent. When it is null or empty, no info request is made and
	 * submit stays disabled.
	 */
	private String addressId; // 收货人的id
	
	/**
	 * Set in getOutFile for each camera capture and read when the camera returns. It is kept in
	 * the saved state, so it survives the activity being recreated while the camera is open.
	 */
	private String path = ""; // 获取图片的路径
	// 拍照获取图片标识
	private static final int Identity_Front = 1; // 身份证正面
	/**
	 * The side ids also give the preview request codes: Identity_Front + 10 = 11 and
	 * Identity_Behind + 10 = 12. These match the flag values 11 and 12 that the delete buttons
	 * send to clearIdentityPic.
	 */
	private static final int Identity_Behind = 2; // 身份证背面
	/**
	 * Set by the last image tap. It decides which side a camera or album result belongs to. Kept
	 * in the saved state with path.
	 */
	private int curIndex; // 当前操作图片的唯一标识
	/** The side of the image last sent by uploadImg; its upload result belongs to that side. */
	private int uploadIndex;
	/**
	 * Defaults to 1 when the intent has no "from_tag" extra. On a successful submit, 1 shows the
	 * success dialog; any other value returns result code 100 and closes the screen.
	 */
	private int from_tag = 1; // 来源标识
	/**
	 * Holds "frontpic" or "behindpic" keys queued by clearIdentityPic, which applies them and
	 * empties the list each time.
	 */
	private ArrayList<String> toDelArray = new ArrayList<String>(); // 需要删除的图片数组
	/**
	 * Maps "frontpic" and "behindpic" to uploaded image URLs. It is passed to the preview screen
	 * as the "namgarray" extra.
	 */
	private HashMap<String, String> imgNameMap = new HashMap<String, String>();
	
	private ScrollView upload_id_content_scrollview; // 内容滑动区域
	/**
	 * Static, replaced on every showShareDialog call and cleared in onDestroy.
	 */
	private static FindShareDialog forwardDialog; // 转发窗口
	/**
	 * Assigned in showShareDialog, before any share option can reach forward.
	 */
	private ShareServices shareService = null; // 分享服务
	/**
	 * Set from the info request. It supplies uId for submit and the share URL for forwarding.
	 */
	private UploadIdInfo uploadIdInfo; // 上传身份证信息对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// path and curIndex come back before the layout is built, so a camera result that arrives
		// after the activity was recreated still finds its file and its side.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path", path);
			curIndex = savedInstanceState.getInt("curIndex", curIndex);
		}
		setContentView(R.layout.upload_id_card);
        addressId = getIntent().getStringExtra("addressId");
        from_tag = getIntent().getIntExtra("from_tag", from_tag);
        
        TextView tiTxt = (TextView) findViewById(R.id.title_text_tv);
        tiTxt.setText("上传身份证");
        
        findViewById(R.id.title_left_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
  
        initView();
        
        //若未获取到地址id不请求接口
        if(addressId == null || "".equals(addressId)) {
        	// loadViewData is the only place that enables submit, so without an addressId the
        	// button stays off for the life of the screen.
        	upload_id_card_submit_btn.setEnabled(false);
        } else {
        	GetUploadIdInfoTask uploadIdCardInfoTask = new GetUploadIdInfoTask(UploadIdCardActivity.this, this, false);
        	// The result returns to doTaskComplete as an UploadIdInfo. The argument is a
        	// query-string fragment.
        	uploadIdCardInfoTask.execute("addressId=" + addressId);
        }
	}

	/**
	 * 实例化组件
	 */
	private void initView(){
		// Every button and image slot routes its clicks to this activity's onClick, which tells
		// them apart by view id. The EditText has no listener and is read only on submit.
		upload_id_content_scrollview = (ScrollView) findViewById(R.id.upload_id_content_scrollview);
		upload_id_card_msg_txt = (TextView) findViewById(R.id.upload_id_card_msg_txt);
		upload_id_card_name_txt = (TextView) findViewById(R.id.upload_id_card_name_txt);
		upload_id_card_submit_btn = (Button) findViewById(R.id.upload_id_card_submit_btn);
		upload_id_card_submit_btn.setOnClickListener(this);
		upload_id_card_forward_btn = (Button) findViewById(R.id.upload_id_card_forward_btn);
		upload_id_card_forward_btn.setOnClickListener(this);
		
		upload_id_card_right_img = (ImageButton) findViewById(R.id.upload_id_card_right_img);
		upload_id_card_right_img.setOnClickListener(this);
		upload_id_card_wrong_img = (ImageButton) findViewById(R.id.upload_id_card_wrong_img);
		upload_id_card_wrong_img.setOnClickListener(this);
		
		upload_id_card_right_del_img = (ImageView) findViewById(R.id.upload_id_card_right_del_img);
		upload_id_card_right_del_img.setOnClickListener(this);
		upload_id_card_wrong_del_img = (ImageView) findViewById(R.id.upload_id_card_wrong_del_img);
		upload_id_card_wrong_del_img.setOnClickListener(this);
		
		upload_id_card_id_edit = (EditText) findViewById(R.id.upload_id_card_id_edit);
	}
	
	/**
	 * 加载界面数据
	 */
	private void loadViewData() {
		// Runs only after a successful UploadIdInfo result, because it reads the receiver name and
		// reward text from uploadIdInfo.
		upload_id_content_scrollview.setVisibility(View.VISIBLE);
		upload_id_card_submit_btn.setEnabled(true);
		upload_id_card_name_txt.setText("收货人：" + uploadIdInfo.getReceiverName());
		upload_id_card_msg_txt.setText(uploadIdInfo.getReward());
	}
	
	/**
	 *点击事件监听
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			// 提交
			case R.id.upload_id_card_submit_btn:
				// The number must pass isValidityIdNumber and be non-empty before any image check
				// or request.
				if(Utils.getInstance().isValidityIdNumber(upload_id_card_id_edit.getText().toString())
						&& !"".equals(upload_id_card_id_edit.getText().toString())){
					ArrayList<NameValuePair> nameValueList = new ArrayList<NameValuePair>();
					nameValueList.add(new BasicNameValuePair("addressId", addressId));
					nameValueList.add(new BasicNameValuePair("uId", uploadIdInfo.getuId()));
					nameValueList.add(new BasicNameValuePair("idCard", upload_id_card_id_edit.getText().toString()));

					if(!"".equals(idHead) && !"".equals(idTails)) {
						nameValueList.add(new BasicNameValuePair("idHead", idHead));
						nameValueList.add(new BasicNameValuePair("idTails", idTails));
						OthersHelpByPostTask othersAddTast = new OthersHelpByPostTask(UploadIdCardActivity.this, this);
						// The outcome returns to doTaskComplete as a ResponseInfo.
						othersAddTast.execute("https://mportal.shop.example/receiverId/updateAddress.shtml",nameValueList);
					}else if("".equals(idHead) && "".equals(idTails)){
						// With neither image uploaded, the same request is sent with only
						// addressId, uId and idCard.
						OthersHelpByPostTask othersAddTast = new OthersHelpByPostTask(UploadIdCardActivity.this, this);
						othersAddTast.execute("https://mportal.shop.example/receiverId/updateAddress.shtml",nameValueList);
					}else if("".equals(idHead)){
						// Reached when only the back has an uploaded URL.
						Toast.makeText(this, "请上传身份证正面", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, "请上传身份证背面", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.upload_id_card_forward_btn: // 转发
				showShareDialog(uploadIdInfo.getUrl());
				break;
			case R.id.upload_id_card_right_img: // 身份证正面
				// 隐藏软键盘
				ViewUtils.hideSoftInput(UploadIdCardActivity.this);      
				// curIndex is set before both the preview and the popup, so whichever result comes
				// back is applied to the front.
				curIndex = Identity_Front;
				BitmapDrawable frontDrawable = (BitmapDrawable) upload_id_card_right_img.getDrawable();
				// A bitmap already in the slot means it holds an image, so a tap opens the preview
				// instead of the picker.
				if(frontDrawable != null && (frontDrawable.getBitmap() != null)){
					//判断反面是否有图片
					BitmapDrawable behindDrawable = (BitmapDrawable) upload_id_card_wrong_img.getDrawable();
					// When the back slot is empty, its URL entry is removed so the preview
					// receives only images that are on screen.
					if(behindDrawable == null || behindDrawable.getBitmap() == null){
						imgNameMap.remove("behindpic");
					}
					Intent intent = new Intent(UploadIdCardActivity.this, IdentityPreviewPhotoActivity.class);
					intent.putExtra("curIndex", curIndex);
				    intent.putExtra("namgarray", imgNameMap); 
				    // Request code 11. onActivityResult passes the preview's reply to
				    // clearIdentityPic.
				    UploadIdCardActivity.this.startActivityForResult(intent, curIndex + 10);
				}else {
					new PopupWindows(UploadIdCardActivity.this, upload_id_card_right_img);
				}
				break;
			case R.id.upload_id_card_right_del_img: // 删除身份证正面图片
				// Builds the same extras a preview reply carries, flag 11 and delpic "frontpic",
				// so deleting directly and deleting from the preview share one path.
				Intent frontIntent = new Intent();
				frontIntent.putExtra("flag", 11);
				frontIntent.putExtra("delpic", "frontpic");
				clearIdentityPic(frontIntent);
				break;
			case R.id.upload_id_card_wrong_img: // 身份证反面
				// 隐藏软键盘
				ViewUtils.hideSoftInput(UploadIdCardActivity.this);      
				// Mirrors the front case with curIndex 2, the "frontpic" key and request code 12.
				curIndex = Identity_Behind;
				BitmapDrawable wrongDrawable = (BitmapDrawable) upload_id_card_wrong_img.getDrawable();
				if(wrongDrawable != null && (wrongDrawable.getBitmap() != null)){
					//判断正面是否有图片
					BitmapDrawable rightDrawable = (BitmapDrawable) upload_id_card_right_img.getDrawable();
					if(rightDrawable == null || rightDrawable.getBitmap() == null){
						imgNameMap.remove("frontpic");
					}
					Intent intent = new Intent(UploadIdCardActivity.this, IdentityPreviewPhotoActivity.class);
					intent.putExtra("curIndex", curIndex);
				    intent.putExtra("namgarray", imgNameMap); 
				    UploadIdCardActivity.this.startActivityForResult(intent, curIndex + 10);
				}else {
					new PopupWindows(UploadIdCardActivity.this, upload_id_card_wrong_img);
				}
				break;
			case R.id.upload_id_card_wrong_del_img: // 删除身份证背面图片
				// Flag 12 with the "behindpic" key clears the back slot and its URL.
				Intent tailsIntent = new Intent();
				tailsIntent.putExtra("flag", 12);
				tailsIntent.putExtra("delpic", "behindpic");
				clearIdentityPic(tailsIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * 数据接口返回的结果
	 */
	@Override
	public void doTaskComplete(Object object) {
		// A null result is ignored. Otherwise the runtime type selects the info, submit or upload
		// handling.
		if (object != null) {
			try {
				if(object instanceof UploadIdInfo) {// 获取信息
					uploadIdInfo = (UploadIdInfo) object;
					if (uploadIdInfo.isResult()) { // 如果请求成功
						loadViewData();
					} else {
						// 登录失效，重新登录
						if ("4001".equals(uploadIdInfo.getRetCode())) {
							Toast.makeText(UploadIdCardActivity.this, uploadIdInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
							// On retCode "4001" the user is sent to login with a forward_tag,
							// cookies are cleared and this screen closes.
							startActivity(new Intent(UploadIdCardActivity.this, UserLoginActivity.class).putExtra("forward_tag", "upload_id_card"));
							CookieUtil.getInstance().clearCookies();
							finish();
						} else {
							Toast.makeText(this, uploadIdInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				} else if(object instanceof ResponseInfo) { // 提交
					ResponseInfo responseInfo = (ResponseInfo) object;
					if (responseInfo.isResult()) { // 如果请求成功
						// Success on submit: from_tag decides between the dialog and returning to
						// the caller.
						if(from_tag == 1){ // 正常来源
							dialogView(); // 上传成功dialog显示
						}else{
							Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
							// Result code 100 tells the caller the upload succeeded before this
							// screen closes.
							UploadIdCardActivity.this.setResult(100);
							UploadIdCardActivity.this.finish();
						}
			        } else {
			        	// 登录失效，重新登录
			    		if ("4001".equals(responseInfo.getRetCode()) ) {
			    			// Unlike the info and upload branches, this one opens login without a
			    			// forward_tag and leaves this screen open.
			    			Toast.makeText(UploadIdCardActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
			    			startActivity(new Intent(UploadIdCardActivity.this, UserLoginActivity.class));
			    			CookieUtil.getInstance().clearCookies();
			    		} else {
			    			Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
			    		}
			        }	
				} else if(object instanceof UploadFileInfo) { // 上传图片
					UploadFileInfo uploadFileInfo = (UploadFileInfo) object;
					ResponseInfo responseInfo = uploadFileInfo.getResponseInfo();
			        if(responseInfo.isResult()){ // 如果请求成功
			        	// The side is the one the image was sent for (uploadIndex), even if another
			        	// image was tapped since.
			        	if(uploadIndex == Identity_Front){
			        		idHead = uploadFileInfo.getImageUrl();
			        		imgNameMap.put("frontpic", idHead);
			        	}else if(uploadIndex == Identity_Behind){
			        		idTails = uploadFileInfo.getImageUrl();
			        		imgNameMap.put("behindpic", idTails);
			        	}

			        }else {
			        	// 登录失效，重新登录
			    		if ("4001".equals(responseInfo.getRetCode())) {
			    			Toast.makeText(UploadIdCardActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
			    			startActivity(new Intent(UploadIdCardActivity.this, UserLoginActivity.class).putExtra("forward_tag", 
			    					"upload_id_card"));
			    			CookieUtil.getInstance().clearCookies();
			    			finish();
			    		} else if ("-1".equals(responseInfo.getRetCode())) { // 上传失败，清除图片
			    			// On retCode "-1" only the slot image and its delete button are reset
			    			// for the side that was sent. idHead and idTails keep their previous
			    			// values.
			    			if(uploadIndex == Identity_Front){
				        		upload_id_card_right_img.setImageBitmap(null);
			    				upload_id_card_right_del_img.setVisibility(View.GONE);
				        	}else if(uploadIndex == Identity_Behind){
				        		upload_id_card_wrong_img.setImageBitmap(null);
			    				upload_id_card_wrong_del_img.setVisibility(View.GONE);
				        	}
			    			Toast.makeText(UploadIdCardActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
			    		} else {
			    			Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
			    		}
			        }
				}
			} catch (Exception e) {
				// Any exception while handling a result is printed and handling of that result
				// stops.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 转发窗口
	 * 
	 * @param shareUrl
	 */
	private void showShareDialog(final String shareUrl) {
		// Fetched here so forward has a service to use once the user picks a channel.
		shareService = ShareServices.getInstance(UploadIdCardActivity.this, 5);
		// The dialog reports the chosen channel as a flag. Each choice builds a new ShareInfo with
		// a fixed title and the given URL, then passes it to forward.
		forwardDialog = new FindShareDialog(this, new IDialogCancelListener() {
			@Override
			public void onDialogCancel(int flag) {
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setTitle("示例商城");
				shareInfo.setUrl(shareUrl);
				forward(flag, shareInfo);
			}
		}, 1);
		// Returning false leaves every key to the dialog's default handling.
		forwardDialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {		
				return false;
			}
		});
		forwardDialog.show();
	}

	/**
	 * Flags 0 to 3 select a share channel; any other value does nothing.
	 */
	final void forward(int forwardFlag, ShareInfo shareInfo) {
		switch (forwardFlag) {
		case 0: // 微信
			// The page share goes out only when WXUtil reports the client installed and supported;
			// otherwise a toast is shown.
			if (WXUtil.isWXAppInstalledAndSupported()) {
				shareInfo.setUrl(shareInfo.getUrl());
				shareService.shareWXWebPage(shareInfo);
			} else {
				Toast.makeText(UploadIdCardActivity.this, "微信客户端未安装", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1: // QQ
			shareService.shareQQForText(1, shareInfo);
			break;
		case 2: // 短信
			shareInfo.setUrl(shareInfo.getUrl());
			shareService.shareSMS(shareInfo);
			break;
		case 3: // 粘贴
			// Copies only the URL as plain text with the label "shop".
			ClipboardManager shareBoard = (ClipboardManager) UploadIdCardActivity.this.getSystemService(UploadIdCardActivity.this.CLIPBOARD_SERVICE);
			shareBoard.setPrimaryClip(ClipData.newPlainText("shop", shareInfo.getUrl()));
			Toast.makeText(UploadIdCardActivity.this, "已将链接复制到粘贴板", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * 上传身份证成功dialog显示
	 */
	private void dialogView(){
		// Shown after a successful submit when from_tag is 1.
		final Dialog confirmDialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.deliver_product_dialog, null);
		Button confirmBtn = (Button) contentView.findViewById(R.id.product_deliver_dialog_confirm_btn);
		Button cancelBtn = (Button) contentView.findViewById(R.id.product_deliver_dialog_cancel_btn);
		confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.cancel();
				// Opens the order list with order_type 1 in a new task, then closes this screen.
				startActivity(new Intent(UploadIdCardActivity.this, OrderListActivity.class).
						putExtra("order_type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				UploadIdCardActivity.this.finish();
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.cancel();
				UploadIdCardActivity.this.finish();
			}
		});
		// The dialog cannot be dismissed with back, so the user must press one of the two buttons,
		// and both close this screen.
		confirmDialog.setCancelable(false);
		confirmDialog.setContentView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		confirmDialog.show();
	}
	
	/**
	 * 拍照
	 */
	final void photo() {
		// No camera is launched when the output file cannot be prepared.
		Uri imageUri = getOutFileUri(1);
		if (imageUri == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the image to this URI instead of returning it in the result intent, so
		// onActivityResult reads the file through path.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 2 is the camera case in onActivityResult.
		startActivityForResult(intent, 2); // 在onActivityResult中处理拍照返回的数据
	}
	private Uri getOutFileUri(int type)
	{
		File outFile = getOutFile(type);
		// The authority string must match the FileProvider declared for the app, or getUriForFile
		// fails.
		return outFile == null ? null : FileProvider.getUriForFile(this, "com.valvovan.app.fileprovider", outFile);
	}
	private File getOutFile(int type)
	{
		File mediaStorageDir = null;
		// Shows a toast and returns null when external storage is reported removed. Otherwise the
		// file goes in a "shop" folder under the app's internal files directory, which is created
		// if needed.
		if (Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState()))
		{
			Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
			return null;
		} else
		{
			mediaStorageDir = new File(getFilesDir(), "shop");
			if (!mediaStorageDir.exists())
			{
				if (!mediaStorageDir.mkdirs())
				{
					XiuLog.i("创建图片存储路径目录失败");
					XiuLog.i("mediaStorageDir : " + mediaStorageDir.getPath());
					return null;
				}
			}
		}
		File mediaFile = new File(getFilePath(mediaStorageDir, type));
		// path is stored before the camera starts, which is how the camera result later finds the
		// photo.
		path = mediaFile.getPath();
		return mediaFile;
	}
	/**
	 * The stamp has second precision, so two captures within the same second get the same file
	 * name.
	 */
	@SuppressLint("SimpleDateFormat") private String getFilePath(File mediaStorageDir, int type)
	{
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());		//获取当前时间
		String path = mediaStorageDir.getPath() + File.separator;
			path += "IMG_" + timeStamp + ".png";
		return path;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys match the ones onCreate reads back.
		outState.putString("path", path);
		outState.putInt("curIndex", curIndex);
	}

	/**
	 * 跳转到系统照相机或者相册后返回的操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2: // 调用系统相机返回
				// ImageBimp.drr holds at most two paths here. With fewer than two and an OK
				// result, path is appended; otherwise both lists are reset to just path. For
				// example, drr with 2 entries becomes [path].
				if (ImageBimp.drr.size() < 2 && resultCode == RESULT_OK) {
					ImageBimp.drr.add(path);
				}else{
					ImageBimp.bmp.clear();
					ImageBimp.drr.clear();
					ImageBimp.drr.add(path);
				}
				
				try {
					// 身份证正面
					if(curIndex == Identity_Front){
						Bitmap bitmap = ImageBimp.revitionImageSize(path);
						upload_id_card_right_img.setImageBitmap(bitmap);
						upload_id_card_right_del_img.setVisibility(View.VISIBLE);
					}else if(curIndex == Identity_Behind){ // 身份证反面
						Bitmap bitmap = ImageBimp.revitionImageSize(path);
						upload_id_card_wrong_img.setImageBitmap(bitmap);
						upload_id_card_wrong_del_img.setVisibility(View.VISIBLE);
					}
					// uploadImg sends the last drr entry, which is the path just added.
					uploadImg();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				break;
			case 6: // 相册返回
				if (ImageBimp.drr.size() < 2 && resultCode == 0) {
					
				}else {
					ImageBimp.bmp.clear();
					ImageBimp.drr.clear();
				}
				try {
					if (curIndex ==  Identity_Front) {
						// Only a non-empty drr leads to showing its last path and uploading it.
						if(ImageBimp.drr.size() > 0) {
							upload_id_card_right_img.setImageBitmap(ImageBimp.revitionImageSize(ImageBimp.drr.get(ImageBimp.drr.size() -1)));
							upload_id_card_right_del_img.setVisibility(View.VISIBLE);
							uploadImg();
						}
					} else if(curIndex == Identity_Behind) {
						if(ImageBimp.drr.size() > 0) {
							upload_id_card_wrong_img.setImageBitmap(ImageBimp.revitionImageSize(ImageBimp.drr.get(ImageBimp.drr.size() -1)));
							upload_id_card_wrong_del_img.setVisibility(View.VISIBLE);
							uploadImg();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case Identity_Front + 10:
			case Identity_Behind + 10 :
				// Preview replies for both sides go to clearIdentityPic, which ignores a null
				// intent, such as when the preview closes without a result.
				clearIdentityPic(data);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 清除身份证照片
	 */
	private void clearIdentityPic(Intent data) {
		// Does nothing unless the intent exists and carries "flag".
		if(data != null
				&& data.hasExtra("flag")){
			 int flag = data.getIntExtra("flag", -1);
			 if(data.hasExtra("delpic")){
				 toDelArray.add(data.getStringExtra("delpic"));
				 // The keys in toDelArray are applied, then the list is emptied, so a side deleted
				 // earlier is not cleared again after a new image is uploaded for it.
				 for(String picKey : toDelArray){
					 if(picKey != null){
						 if("frontpic".equals(picKey)){
							 idHead = "";
							 imgNameMap.remove("frontpic");
						 }else if("behindpic".equals(picKey)){
							 idTails = "";
							 imgNameMap.remove("behindpic");
						 }
					 }
				 }
				 toDelArray.clear();
			 }
			 
			 // The flag alone decides which slot view is cleared, apart from the delpic key. 11
			 // clears the front, 12 the back, and any other value leaves the views as they are.
			 if(flag == 11){ // 删除身份证正面
				 upload_id_card_right_img.setImageBitmap(null);
				 upload_id_card_right_del_img.setVisibility(View.GONE);
			 }else if(flag == 12){ // 删除身份证反面
				 upload_id_card_wrong_img.setImageBitmap(null);
				 upload_id_card_wrong_del_img.setVisibility(View.GONE);
			 }
		}
	}
	
	/**
	 * 上传图片
	 */
	private void uploadImg() {
		// Records the side at send time so the asynchronous result updates that side, even if
		// curIndex changes before it returns.
		uploadIndex = curIndex;
		UploadFileTask uploadFileTask = new UploadFileTask(UploadIdCardActivity.this, this);
		// Needs at least one entry in drr; both callers ensure it. The result returns to
		// doTaskComplete as an UploadFileInfo.
		uploadFileTask.execute("https://mportal.shop.example/receiverId/uploadFile.shtml", ImageBimp.drr.get(ImageBimp.drr.size() -1));
	}
	
	
	/**
	 * A full-screen popup anchored at the bottom that shows itself from its constructor and offers
	 * camera, album or cancel.
	 */
	class PopupWindows extends PopupWindow{

		public PopupWindows(Context context, View parent) {
			super();
			View view2 = View.inflate(context, R.layout.item_popupwindows, null);
			view2.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view2.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context,R.anim.push_bottom_in_1));  
			
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// An empty background drawable together with outside touchability lets a touch outside
			// the content dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view2);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			
			Button bt1 = (Button) view2.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view2.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view2.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// photo stores the new file path and launches the camera before the popup
					// closes.
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The shared lists are cleared before the album opens, so drr afterwards holds
					// only this pick. selectMax limits it to one image, and request code 6 routes
					// the result.
					ImageBimp.drr.clear();
					ImageBimp.bmp.clear();
					Intent intent = new Intent(UploadIdCardActivity.this,ImageBucketActivity.class);
					intent.putExtra("selectMax", 1);
					UploadIdCardActivity.this.startActivityForResult(intent, 6);
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the onPause call.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Drops view and data references before the base teardown.
		upload_id_card_msg_txt = null;
		upload_id_card_name_txt = null;
		upload_id_card_submit_btn = null;
		upload_id_card_forward_btn = null;
		upload_id_card_id_edit = null;
		
		upload_id_card_right_img = null;
		upload_id_card_wrong_img = null;
		upload_id_card_right_del_img = null;
		upload_id_card_wrong_del_img = null;
		
		idHead = null;
		idTails = null;
		path = null;
		toDelArray = null;
		imgNameMap = null;
		
		upload_id_content_scrollview = null;
		// forwardDialog is static, so clearing it stops the dialog, and the activity it was built
		// with, from being held after this screen is destroyed.
		forwardDialog = null;
		uploadIdInfo = null;
		super.onDestroy();
	}
}
