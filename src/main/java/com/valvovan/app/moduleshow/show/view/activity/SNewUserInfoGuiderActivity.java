/*
 * Shows a dialog-styled guide where a signed-in user sets an avatar and a nickname. Tapping the
 * head opens AddUserHeadPopuWindow. Picked or captured images come back through onActivityResult,
 * which sends them to startCrop. startCrop records the crop output URI in uritempFile, and that is
 * the file uploadCroppedHead reads when the crop result arrives. The nickname path validates the
 * input locally, posts it, and finishes the activity on success. Swallowing the back key and
 * ignoring outside touches keep the guide open until the user saves or taps the finish text.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.UploadFileInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.task.UploadFileTask;
import com.valvovan.app.moduleshow.show.utils.SLog;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.AddUserHeadPopuWindow;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 更新头像和昵称的引导页面
 */
public class SNewUserInfoGuiderActivity extends Activity implements View.OnClickListener {
	private RoundImageView s_user_setting_author_head;
	private EditText s_user_setting_nickname_et;
	private TextView bnConfirm;
	private String nickName;
	private Activity mAct;
	private TextView s_user_setting_finish_tv;
	private TextView s_user_setting_title;
	private BaseXiuApplication app;
	/**
	 * Set by startCrop before the crop screen launches and read by uploadCroppedHead when request
	 * code 23 returns; while it is null the upload step does nothing.
	 */
	private Uri uritempFile = null;
	private UpdateUserFaceReceviver mReceviver = new UpdateUserFaceReceviver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the activity open when the user touches outside its window, so it can only be left
		// through the finish text or a successful save.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.module_show_s_setuserinfo_view_alert_dlg);
		mAct = this;
		app = BaseXiuApplication.getAppInstance();
		initView();//初始化控件
	}

	private void initView() {
		s_user_setting_nickname_et = (EditText)findViewById(R.id.s_user_setting_nickname_et);
		s_user_setting_author_head = (RoundImageView)findViewById(R.id.s_user_setting_author_head);
		s_user_setting_author_head.setOnClickListener(this);
		// Loads the stored face URL with the default head as placeholder; when there is no URL,
		// the default drawable is set as the background instead.
		if (!Preconditions.isNullOrEmpty(app.getUserFaceUrl())) {
			BaseImageLoaderUtils.getInstance().displayImage(SNewUserInfoGuiderActivity.this, s_user_setting_author_head, app.getUserFaceUrl(), R.drawable.s_user_setting_head);
		} else {
			s_user_setting_author_head.setBackgroundResource(R.drawable.s_user_setting_head);
		}
		s_user_setting_finish_tv = (TextView)findViewById(R.id.s_user_setting_finish_tv);
		s_user_setting_finish_tv.setVisibility(View.VISIBLE);
		s_user_setting_finish_tv.setOnClickListener(this);
		s_user_setting_title = (TextView)findViewById(R.id.s_user_setting_title);
		//更新资料标题修改
		s_user_setting_title.setText("完善资料,只需2步");
		bnConfirm = (TextView)findViewById(R.id.s_user_setting_btn);
		bnConfirm.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Compares the touch Y position with the root view's top. An ACTION_UP above the root only
		// logs, and returning false leaves the event unconsumed.
		View root = findViewById(R.id.rootView);
		int top = root.getTop();
		root.setFocusable(true);//设置该view获取焦点
		int touchY = (int)event.getY();//点击的y坐标

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (touchY < top) {
				//点击dialog之外的地方,不关闭弹窗
				SLog.d("不finish()");
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.s_user_setting_btn) {//更新昵称
			updateNickName();
		} else if (v.getId() == R.id.s_user_setting_finish_tv) {//退出
			finish();
		} else if (v.getId() == R.id.s_user_setting_author_head) {//编辑头像
			// Opens the avatar popup anchored on the head view and hides the soft keyboard so it
			// does not cover the popup.
			new AddUserHeadPopuWindow(mAct, s_user_setting_author_head);
			SUtil.hideSoftInput(s_user_setting_author_head, mAct);
		}
	}

	/**
	 * 
	 *  方法描述：更新用户昵称
	 */
	private void updateNickName() {
		// Checks run in this order: network, an existing face URL, no spaces, then the pattern and
		// a 4–30 getCharLength range, then the xiu_ prefix. Only when every check passes is the
		// name posted; for example "abcd" is sent.
		if (CommUtil.isNetworkAvailable(mAct)) {//网络检测,有网络
			nickName = s_user_setting_nickname_et.getText().toString();
			boolean isTrue = CommUtil.containsSpace(nickName);//是否使用了空格？
			if (app.getUserFaceUrl() != null && !app.getUserFaceUrl().equals("")) {//是否有头像？
				if (isTrue) {
					//昵称中有空格？
					ToastUtil.showShort(mAct, "昵称不能使用空格");
				} else if (!Pattern.compile("^\\s+$").matcher(nickName).matches() && CommUtil.getCharLength(nickName) <= 30 && CommUtil.getCharLength(nickName) >= 4) {//判断不是空格，长度大于等于4且小于等于30
					if (nickName.startsWith("xiu_")) {//是否xiu_开头？
						ToastUtil.showShort(mAct, "昵称不能使用xiu_开头");
					} else {
						Map params = new HashMap();
						params.put("nickname", nickName);
						// On success the name is stored on the application and the activity
						// finishes. Code 4001 shows the message, starts login and finishes. Any
						// other failure shows a long toast and leaves the guide open.
						new OthersHelpByPostTask(mAct, new ResultCallback() {
							@Override
							public void onResult(Object result) {
								ResponseInfo res = (ResponseInfo)result;
								if (res.isResult()) {
									app.setUserNickName(nickName);
									ToastUtil.showShort(mAct, "更新成功");
									mAct.finish();
								} else {
									if ("4001".equals(res.getRetCode())) {
										ToastUtil.showShort(mAct, res.getErrorMsg());
										LoginNavigator.startLogin(mAct);
										mAct.finish();
									} else {
										String errorMsg = res.getErrorMsg();
										ToastUtil.showLong(mAct, errorMsg);
									}
								}
							}
						}).executeTask("https://mportal.example/user/updateInfo.shtml", params);
					}
				} else {
					//不符合昵称的规则
					if ("".equals(nickName)) {
						ToastUtil.showShort(mAct, "给自己起个拉风的昵称吧!");
					} else if (nickName.length() >= 4 && nickName.length() <= 30) {//长度符合范围
						ToastUtil.showShort(mAct, "格式不符合要求");
					} else {
						ToastUtil.showShort(mAct, "请输入4-30位字符的昵称，不支持空格");
					}
				}
			} else {
				ToastUtil.showShort(mAct, "没有头像不礼貌");
			}
		} else {
			ToastUtil.showShort(mAct, "网络已断开，请稍后再试");
		}
	}

	/**
	 *  activity回调接收
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result returns before the Intent is read, so cancelled picks never reach
		// cropping.
		if (resultCode == RESULT_CANCELED) {
			return;
		} else {
			switch (requestCode) {
			case 22://相册选图
				// The gallery result's data URI is the image handed to the cropper.
				Uri uri = data.getData();
				startCrop(uri);
				break;
			case 21://拍照
				// For a capture, the fixed xiuhead.jpg in the public Pictures directory is
				// cropped; the result Intent's data is not used.
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiuhead.jpg");
				startCrop(Uri.fromFile(file));
				break;
			case 23://裁剪完成
				uploadCroppedHead(data);
				break;
			}
		}
	}

	/**
	 * 
	 *  方法描述：上传裁剪后的头像
	 *  @param data
	 */
	private void uploadCroppedHead(Intent data) {
		if (uritempFile != null) {
			Bitmap image = null;
			// Decodes the cropped file that startCrop asked the cropper to write at uritempFile.
			// If the file is missing, the method returns without uploading.
			try (InputStream in = getContentResolver().openInputStream(uritempFile)) {
				image = BitmapFactory.decodeStream(in);
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
				return;
			} catch (IOException e3) {
				e3.printStackTrace();
			}
			// Any earlier file at this path is deleted, so each upload sends only the newest crop.
			String pngToJpgPath = mAct.getApplicationContext().getFilesDir().getAbsolutePath() + "xiuHeadImage.png";
			File pngFile = new File(pngToJpgPath);
			if (pngFile.exists()) {
				pngFile.delete();
			}
			FileOutputStream bfile = null;
			try {
				bfile = new FileOutputStream(pngFile);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				image.compress(Bitmap.CompressFormat.PNG, 100, bfile);// 把位图输出到指定的文件中
				bfile.flush();
				bfile.close();
				// Uploads the written file. On success the returned image URL becomes the app's
				// face URL and the XIU_CHANGE_USER_FACE action is broadcast. Code 4001 clears
				// cookies and starts login without finishing, and a null result is ignored.
				new UploadFileTask(mAct, new ResultCallback() {

					@Override
					public void onResult(Object result) {
						if (result == null) {
							return;
						}
						UploadFileInfo uploadFileInfo = (UploadFileInfo)result;
						ResponseInfo rfn = uploadFileInfo.getResponseInfo();
						if (rfn.isResult()) {
							BaseXiuApplication.getAppInstance().setUserFaceUrl(uploadFileInfo.getImageUrl());
							sendBroadcast(new Intent("XIU_CHANGE_USER_FACE"));
						} else {
							if ("4001".equals(rfn.getRetCode())) {
								CookieUtil.getInstance().clearCookies(SNewUserInfoGuiderActivity.this);
								LoginNavigator.startLogin(SNewUserInfoGuiderActivity.this);
							} else if ("-1".equals(rfn.getRetCode())) {
								ToastUtil.showShort(mAct, rfn.getErrorMsg());
							} else {
								ToastUtil.showShort(mAct, rfn.getErrorMsg());
							}
						}
					}
				}).executeTask(new String[]{"https://mportal.example/user/uploadFile.shtml", pngToJpgPath});
			} catch (Exception e) {
				e.printStackTrace();
				if (bfile != null) {
					try {
						bfile.close();
					} catch (IOException ignored) {
					}
				}
			}
			// The head view shows the decoded bitmap right away, whatever the upload outcome and
			// even after an exception in the write or upload step.
			s_user_setting_author_head.setImageBitmap(image);
		}
	}

	/**
	 * 
	 *  方法描述：裁剪头像
	 *  参数：@param uri 待裁剪图片的uri
	 */
	private void startCrop(Uri uri) {
		// Requests a square 1:1 crop scaled to 800×800 and written to xiuheadsmall.jpg. Request
		// code 23 routes the result back to uploadCroppedHead.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 800);
		// uritempFile must be assigned before startActivityForResult, so that the result handler
		// reads the same path the cropper wrote.
		uritempFile = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiuheadsmall.jpg"));
		intent.putExtra("output", uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 23);
	}

	/**
	 * 
	 * 
	 *    功能描述： 拦截返回键，使dialog不消失
	 *    参数：@param keyCode
	 *    参数：@param event
	 *    参数：@return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling, so the back key
		// does not close the guide.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 
	 * 功能描述：接受更换头像广播
	 */
	class UpdateUserFaceReceviver extends BroadcastReceiver {
		/**
		 * Reads a Bitmap stored under UserHead_Bundle and center-crops it to 120×120 with
		 * extractThumbnail before showing it. A null Intent or null extras are ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Bitmap b = bundle.getParcelable("UserHead_Bundle");
					Bitmap tempBitmap = ThumbnailUtils.extractThumbnail(b, 120, 120);
					s_user_setting_author_head.setImageBitmap(tempBitmap);
				}
			}
		}
	}
}
