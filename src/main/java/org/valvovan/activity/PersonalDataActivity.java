/*
 * Shows and edits the signed-in user's profile. On create it fetches the user info and the
 * province list with async tasks, and every task reports back through doTaskComplete, which
 * branches on the runtime type of the result. Id, nickname and name are edited on a separate
 * modify screen and come back through onActivityResult; sex, birthday and address are posted
 * straight to the update endpoint, and modifyFlag plus the temp fields say which label to refresh
 * when the ResponseInfo reply arrives. The address is picked in three dialog steps (province, then
 * city, then area), with paramType shared between the dialog clicks and doTaskComplete so each
 * reply is filed at the right level. A new avatar goes from camera or gallery to the crop screen,
 * then to a 120x120 thumbnail that is saved and uploaded.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.AddressGradeInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UploadFileInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.task.GetAddressGradeListTask;
import org.valvovan.task.GetUserInfoTask;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.task.UploadFileTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import org.valvovan.view.DatePickerDialog;
import org.valvovan.view.DatePickerDialog.OnDateTimeSetListener;
import com.valvovan.commLib.widget.imgView.RoundImageView;

/**
 * 个人资料界面
 * 
 */
public class PersonalDataActivity extends BaseActivity implements OnClickListener, ITaskCallbackListener {

	/**
	 * Tappable profile rows; initView wires each one to onClick, and onDestroy drops the
	 * references.
	 */
	private RelativeLayout imagelayout, idlayout, namelayout, sexlayout, birthlayout, locationlayout, nicknamelayout;
	private LinearLayout locatelayout, personal_data_content_layout;
	private ImageView title_backbutton;
	private RoundImageView iv_userImg;
	private TextView tv_id, tv_nickname, tv_name, tv_sex, tv_birthday, tv_address;
	/**
	 * Values for modifyFlag, set just before an update POST so the shared ResponseInfo success
	 * branch in doTaskComplete knows which label to change.
	 */
	private static final int MODIFY_SEX = 0x01;
	private static final int MODIFY_BIRTHDAY = 0x02;
	private static final int MODIFY_LOC = 0x03;
	/**
	 * Holds the field of the most recent update request; read only when its ResponseInfo reply
	 * arrives.
	 */
	int modifyFlag;
	/**
	 * Pending values that are shown only after the server confirms the update.
	 */
	String tempBirthDay;
	String tempSex;
	/**
	 * Built by joining the chosen province, city and area descriptions with no separator; for
	 * example "A" + "B" + "C" gives "ABC", which is posted as addressInfo.
	 */
	String wholeAddress;

	private GetAddressGradeListTask getAddressGradeListTask;
	private GetUserInfoTask getUserInfoTask;
	private UploadFileTask uploadFileTask;
	OthersHelpByPostTask otherHelpByPostTask;

	UserInfo userInfo;
	Dialog dialog;
	List<String> dialogListData;
	/**
	 * Codes of the chosen levels; each is sent as parentCode when the next level is requested.
	 */
	String provinceCode = "";
	String cityCode = "";
	String areaCode = "";
	/**
	 * Value 1 means province, 2 city and 3 area. It is sent as the paramType query value and also
	 * chooses where doTaskComplete stores an address reply.
	 */
	int paramType;// 地址参数分类标识
	/**
	 * Each *List holds the server entries, and the matching *Data list holds their descriptions in
	 * the same order, so a dialog position indexes both.
	 */
	List<AddressGradeInfo> provinceList;
	List<AddressGradeInfo> cityList;
	List<AddressGradeInfo> areaList;
	private List<String> provinceData = new ArrayList<String>();
	private List<String> cityData = new ArrayList<String>();
	private List<String> areaData = new ArrayList<String>();

	/**
	 * Configured in initBaiduMap but started only when the locate row is tapped.
	 */
	LocationClient mLocClient;
	private MyListener mLocListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_data);
		// Views are looked up before initData starts the tasks, because their callbacks write into
		// these views.
		initView();
		initData();
		initBaiduMap();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result returns here, so the cases below see only completed picks.
		if (resultCode == Activity.RESULT_CANCELED)
			return;
		switch (requestCode) {
		case 1:
			// Camera result: the photo is read back from xiuhead.jpg in the public Pictures
			// directory and sent to the crop screen.
			File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"xiuhead.jpg");
			startPhotoZoom(Uri.fromFile(tempFile));

			break;
		case 2:
			// Gallery result: the picked image's URI is cropped directly.
			startPhotoZoom(data.getData());
			break;
		// Crop result from startPhotoZoom.
		case 3:
			if (data != null) {
				setPicToView(data);
			}
			break;
		case 11:
			// Results of the modify screen (request codes 11–13 from onClick). Both the label and
			// userInfo are updated, so reopening the screen starts from the new value.
			String id = data.getStringExtra("id");
			tv_id.setText(id);
			userInfo.setId(id);
			// Once the id has been changed, its row is locked against further edits.
			lockModifyUserId();
			break;
		case 12:
			String nickname = data.getStringExtra("nickname");
			tv_nickname.setText(nickname);
			userInfo.setNickName(nickname);
			// The nickname is also stored in the application instance, so other screens read the
			// new value.
			XiuApplication.getAppInstance().setUserNickName(nickname);
			break;
		case 13:
			String username = data.getStringExtra("name");
			tv_name.setText(username);
			userInfo.setUserName(username);
			break;
		default:
			break;
		}

	}

	/**
	 * 设置图片到图片框
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The crop intent sets return-data, so the cropped bitmap arrives as the "data"
			// parcelable.
			Bitmap roundbtitmap = extras.getParcelable("data");
			// 压缩图片 界面显示和上传
			roundbtitmap = ThumbnailUtils.extractThumbnail(roundbtitmap, 120, 120);
			BitmapDrawable drawable = new BitmapDrawable(null, roundbtitmap);
			String path = getApplicationContext().getFilesDir().getAbsolutePath() + "xiuHeadImage.png";
			File file = new File(path);
			// An old file is removed so the PNG is written fresh under the same path.
			if (file.exists()) {
				file.delete();
			}
			try {
				FileOutputStream out = new FileOutputStream(file);
				roundbtitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				// The upload runs asynchronously with the saved path; its reply comes to
				// doTaskComplete as an UploadFileInfo.
				uploadFileTask = new UploadFileTask(this, PersonalDataActivity.this);
				uploadFileTask.execute("http://mportal.store.example/user/uploadFile.shtml", path);
			} catch (Exception e) {
				e.printStackTrace();
				// If writing fails, the method returns before the image view changes, so the
				// avatar on screen changes only when an upload was started.
				return;
			}
			// The new avatar is shown at once, before the upload reply arrives.
			iv_userImg.setImageDrawable(drawable);
		}
	}

	/**
	 * 跳转到裁剪界面
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {

		// Asks a crop activity for a square (1:1) 120x120 crop returned inline; the result comes
		// back with request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Only configures the client; scanSpan 1000 asks for a fix every 1000 ms once start() is
	 * called, and address lookup is turned on.
	 */
	private void initBaiduMap() {
		mLocClient = new LocationClient(getApplicationContext());
		mLocListener = new MyListener(this);
		mLocClient.registerLocationListener(mLocListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
	}

	private void initView() {
		personal_data_content_layout = (LinearLayout) findViewById(R.id.personal_data_content_layout);
		imagelayout = (RelativeLayout) findViewById(R.id.personal_data_image_layout);
		idlayout = (RelativeLayout) findViewById(R.id.personl_data_id_layout);
		nicknamelayout = (RelativeLayout) findViewById(R.id.personnal_data_nickame_layout);
		namelayout = (RelativeLayout) findViewById(R.id.personal_data_name_layout);
		sexlayout = (RelativeLayout) findViewById(R.id.personal_data_sex_layout);
		birthlayout = (RelativeLayout) findViewById(R.id.personal_data_birthday_layout);
		locationlayout = (RelativeLayout) findViewById(R.id.personal_data_location_layout);
		locatelayout = (LinearLayout) findViewById(R.id.personal_data_locate_layout);
		imagelayout.setOnClickListener(this);
		idlayout.setOnClickListener(this);
		nicknamelayout.setOnClickListener(this);
		namelayout.setOnClickListener(this);
		sexlayout.setOnClickListener(this);
		birthlayout.setOnClickListener(this);
		locationlayout.setOnClickListener(this);
		locatelayout.setOnClickListener(this);
		title_backbutton = (ImageView) findViewById(R.id.base_back);
		title_backbutton.setOnClickListener(this);
		iv_userImg = (RoundImageView) findViewById(R.id.personal_data_image);
		tv_id = (TextView) findViewById(R.id.personl_data_id);
		tv_nickname = (TextView) findViewById(R.id.personnal_data_nickname);
		tv_name = (TextView) findViewById(R.id.personal_data_name);
		tv_sex = (TextView) findViewById(R.id.personal_data_sex);
		tv_birthday = (TextView) findViewById(R.id.personal_data_birthday);
		tv_address = (TextView) findViewById(R.id.location);
	}

	private void initData() {
		userInfo = new UserInfo();
		// Its reply reaches doTaskComplete as a UserInfo and fills the screen through refreshData.
		getUserInfoTask = new GetUserInfoTask(this, this, false, false, true);
		getUserInfoTask.execute();

		// paramType is set to 1 before the first address request, so the reply is stored as
		// provinceList; the empty second argument sends no query.
		paramType = 1;
		getAddressGradeListTask = new GetAddressGradeListTask(this, this);
		getAddressGradeListTask.execute("http://mportal.store.example/address/initAddAddressRemote.shtml", "");
	}

	@Override
	public void onClick(View v) {
		Intent modifyIntent;
		switch (v.getId()) {
		case R.id.base_back:
			// Back cancels every pending task before finishing the screen.
			if (getAddressGradeListTask != null) {
				getAddressGradeListTask.cancel(true);
			}
			if (getUserInfoTask != null) {
				getUserInfoTask.cancel(true);
			}
			if (uploadFileTask != null) {
				uploadFileTask.cancel(true);
			}
			if (otherHelpByPostTask != null) {
				otherHelpByPostTask.cancel(true);
			}
			finish();
			break;
		case R.id.personal_data_image_layout:
			new PopupWindows(this, this, imagelayout);
			break;
		case R.id.personl_data_id_layout:
			// The modify screen gets a type (1 id, 2 nickname, 3 name) plus the current value;
			// request codes 11–13 route the answer in onActivityResult.
			modifyIntent = new Intent(this, PersonalDataModifyActivity.class).putExtra("type", 1).putExtra("username",
					userInfo.getId());
			startActivityForResult(modifyIntent, 11);
			break;
		case R.id.personnal_data_nickame_layout:
			modifyIntent = new Intent(this, PersonalDataModifyActivity.class).putExtra("type", 2).putExtra("nickname",
					userInfo.getNickName());
			startActivityForResult(modifyIntent, 12);
			break;
		case R.id.personal_data_name_layout:
			modifyIntent = new Intent(this, PersonalDataModifyActivity.class).putExtra("type", 3).putExtra("name",
					userInfo.getUserName());
			startActivityForResult(modifyIntent, 13);
			break;
		case R.id.personal_data_sex_layout:
			showSexDialog();
			break;
		case R.id.personal_data_birthday_layout:
			// The current birthday label is turned into milliseconds to preset the picker.
			TextView item_text = (TextView) birthlayout.findViewById(R.id.personal_data_birthday);
			Utils utils = Utils.getInstance();
			long setTimeVaule = utils.strDate2Mills(item_text.getText().toString().trim());
			DatePickerDialog dateTimePicKDialog = new DatePickerDialog(PersonalDataActivity.this, setTimeVaule);
			dateTimePicKDialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {

				@Override
				public void OnDateTimeSet(AlertDialog dialog, long date) {
					// Only dates before now are accepted; a future pick shows a toast and sends
					// nothing.
					if (date < System.currentTimeMillis()) {
						modifyFlag = MODIFY_BIRTHDAY;
						Utils utils = Utils.getInstance();
						tempBirthDay = utils.formatDate(date);
						List<NameValuePair> postData = new ArrayList<NameValuePair>();
						// The request carries userInfo.getId() as username with the formatted
						// date; the label changes only after a successful reply.
						postData.add(new BasicNameValuePair("username", userInfo.getId()));
						postData.add(new BasicNameValuePair("birthday", tempBirthDay));
						otherHelpByPostTask = new OthersHelpByPostTask(PersonalDataActivity.this,
								PersonalDataActivity.this);
						otherHelpByPostTask.execute("http://mportal.store.example/user/updateInfo.shtml", postData);
					} else {
						Toast.makeText(PersonalDataActivity.this, "设置时间不能大于当前时间", Toast.LENGTH_SHORT).show();
					}
				}
			});
			dateTimePicKDialog.show();
			break;
		case R.id.personal_data_location_layout:
			// Each tap restarts at province level and shows the province names loaded in initData;
			// if that reply has not arrived yet, the list is empty.
			paramType = 1;
			showDialog(provinceData);
			break;
		case R.id.personal_data_locate_layout:
			// Location results go to mLocListener, which is registered in initBaiduMap.
			if (mLocClient != null) {
				mLocClient.start();
				mLocClient.requestLocation();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doTaskComplete(Object obj) {
		// A null result is ignored; otherwise the type of the result chooses the branch.
		if (obj != null) {
			if (obj instanceof HashMap<?, ?>) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> resule = (HashMap<String, Object>) obj;
				ResponseInfo response = (ResponseInfo) resule.get("response");
				// Address replies are recognised by the "addressGradeList" key, and paramType
				// gives their level.
				if (response != null && resule.containsKey("addressGradeList")) {
					if (response.isResult()) {
						switch (paramType) {
						case 1:
							// Provinces are only cached here, because they are shown when the
							// location row is tapped; city and area replies open the next dialog
							// right away.
							provinceList = (ArrayList<AddressGradeInfo>) resule.get("addressGradeList");
							parseGradeData(provinceList, provinceData);
							break;
						case 2:
							cityList = (ArrayList<AddressGradeInfo>) resule.get("addressGradeList");
							parseGradeData(cityList, cityData);
							showDialog(cityData);
							break;
						case 3:
							areaList = (ArrayList<AddressGradeInfo>) resule.get("addressGradeList");
							parseGradeData(areaList, areaData);
							showDialog(areaData);
							break;
						default:
							break;
						}
					} else if ("4001".equals(response.getRetCode())) {
						Intent intent = new Intent(PersonalDataActivity.this, UserLoginActivity.class);
						startActivity(intent);
						CookieUtil.getInstance().clearCookies();
						finish();
					} else {
						Toast.makeText(PersonalDataActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			} else if (obj instanceof UploadFileInfo) {
				UploadFileInfo uploadFile = (UploadFileInfo) obj;
				ResponseInfo response = uploadFile.getResponseInfo();
				if (response.isResult()) {
					// On success the new image URL goes into userInfo and the application, and the
					// "XIU_CHANGE_USER_FACE" broadcast tells other components.
					userInfo.setHeadImg(uploadFile.getImageUrl());
					XiuApplication.getAppInstance().setUserFaceUrl(uploadFile.getImageUrl());
					sendBroadcast(new Intent("XIU_CHANGE_USER_FACE"));
				} else if ("4001".equals(response.getRetCode())) {
					Intent intent = new Intent(PersonalDataActivity.this, UserLoginActivity.class);
					startActivity(intent);
					CookieUtil.getInstance().clearCookies();
					finish();
				} else if ("-1".equals(response.getRetCode())) {
					Toast.makeText(PersonalDataActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PersonalDataActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			} else if (obj instanceof UserInfo) {
				// The fetched object replaces userInfo as a whole, so later edits and modify
				// screens work from the server's values.
				userInfo = (UserInfo) obj;
				ResponseInfo response = userInfo.getResponseInfo();
				if (response.isResult()) {
					refreshData(userInfo);
					boolean isFirstChangeName = userInfo.isFirstChangeName();
					// An id that cannot be changed for the first time any more is locked right
					// away.
					if (!isFirstChangeName) {
						lockModifyUserId();
					}
				} else if ("4001".equals(response.getRetCode())) {
					// Unlike the other "4001" branches, this one also marks the app logged out and
					// passes forward_tag to the login screen.
					XiuApplication.getAppInstance().setIsLogin(false);
					Intent intent = new Intent(PersonalDataActivity.this, UserLoginActivity.class);
					intent.putExtra("forward_tag", "personal_data");
					startActivity(intent);
					CookieUtil.getInstance().clearCookies();
					finish();
				} else if ("-1".equals(response.getRetCode())) {
					Toast.makeText(PersonalDataActivity.this, "读取用户信息失败ErrorMsg:" + response.getErrorMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PersonalDataActivity.this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			} else if (obj instanceof ResponseInfo) {
				// A bare ResponseInfo is the reply to an update POST; modifyFlag says which
				// pending value to show.
				ResponseInfo response = (ResponseInfo) obj;
				if (response.isResult()) {
					Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
					switch (modifyFlag) {
					case PersonalDataActivity.MODIFY_SEX:
						// "sex_01" shows 男, "sex_02" shows 女, and any other code shows 保密.
						if (tempSex.equals("sex_01")) {
							tv_sex.setText("男");
						} else if (tempSex.equals("sex_02")) {
							tv_sex.setText("女");
						} else {
							tv_sex.setText("保密");
						}
						break;
					case PersonalDataActivity.MODIFY_BIRTHDAY:
						tv_birthday.setText(tempBirthDay);
						userInfo.setBirthday(tempBirthDay);
						break;
					case PersonalDataActivity.MODIFY_LOC:
						tv_address.setText(wholeAddress);
						userInfo.setAddress(wholeAddress);
						break;
					default:
						break;
					}
				} else if ("4001".equals(response.getRetCode())) {
					Toast.makeText(this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(PersonalDataActivity.this, UserLoginActivity.class);
					intent.putExtra("forward_tag", "personal_data");
					startActivity(intent);
					CookieUtil.getInstance().clearCookies();
					finish();
				} else {
					Toast.makeText(this, response.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void refreshData(UserInfo userInfo) {
		// The content layout is shown the first time data loads.
		if (personal_data_content_layout.getVisibility() == View.GONE) {
			personal_data_content_layout.setVisibility(View.VISIBLE);
		}
		// A null field keeps whatever its label already shows.
		if (userInfo.getHeadImg() != null) {
			Utils.getInstance().loadUserHeadImage(this, iv_userImg, userInfo.getHeadImg());
		}
		if (userInfo.getId() != null) {
			this.tv_id.setText(userInfo.getId());
		}
		if (userInfo.getNickName() != null) {
			this.tv_nickname.setText(userInfo.getNickName());
		}
		if (userInfo.getUserName() != null) {
			this.tv_name.setText(userInfo.getUserName());
		}
		String sex = userInfo.getSex();
		// A null or unknown sex code both show 保密.
		if (sex != null) {
			if (sex.equals("sex_01")) {
				tv_sex.setText("男");
			} else if (sex.equals("sex_02")) {
				tv_sex.setText("女");
			} else {
				tv_sex.setText("保密");
			}
		} else {
			tv_sex.setText("保密");
		}
		if (userInfo.getBirthday() != null) {
			tv_birthday.setText(userInfo.getBirthday());
		}
		if (userInfo.getAddress() != null) {
			tv_address.setText(userInfo.getAddress());
		}
	}

	private void lockModifyUserId() {
		// Disables the id row and hides its modify marker, so the id cannot be opened for editing
		// again.
		idlayout.setEnabled(false);
		View modify_flag = idlayout.findViewById(R.id.modify_name_flag);
		modify_flag.setVisibility(View.INVISIBLE);
	}

	/**
	 * 以对话窗样式显示所有地址
	 * 
	 * @param locListData
	 */
	private void showDialog(List<String> locListData) {

		// Items are copied into dialogListData, which the adapter below reads; each call replaces
		// its contents.
		if (dialogListData == null) {
			dialogListData = new ArrayList<String>();
		} else {
			dialogListData.clear();
		}
		dialogListData.addAll(locListData);
		// 每次都重新创建对话框
		if (dialog == null || true) {
			// A new dialog and adapter are built on every call.
			dialog = new Dialog(this, R.style.Dialog_radio);
			View view = LayoutInflater.from(this).inflate(R.layout.radio_dialog, null);
			ListView listView = (ListView) view.findViewById(R.id.dialog_list_view);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Each pick moves paramType one level on. For example, a province pick sets
					// paramType to 2, resets wholeAddress, clears cached city and area data and
					// requests cities; that reply arrives with paramType 2 and opens the city
					// dialog.
					switch (paramType) {
					case 1:
						paramType = 2;
						wholeAddress = "";
						provinceCode = provinceList.get(position).getParamCode();
						wholeAddress += provinceList.get(position).getParamDesc();
						clearGradeData(1);
						new GetAddressGradeListTask(PersonalDataActivity.this, PersonalDataActivity.this).execute(
								"http://mportal.store.example/address/getAddressParamRemote.shtml",
								"parentCode=" + provinceCode + "&paramType=" + paramType);
						break;
					case 2:
						paramType = 3;
						cityCode = cityList.get(position).getParamCode();
						wholeAddress += cityList.get(position).getParamDesc();
						clearGradeData(2);
						new GetAddressGradeListTask(PersonalDataActivity.this, PersonalDataActivity.this).execute(
								"http://mportal.store.example/address/getAddressParamRemote.shtml",
								"parentCode=" + cityCode + "&paramType=" + paramType);
						break;
					case 3:
						// The final level posts the joined address; modifyFlag MODIFY_LOC makes
						// doTaskComplete show it once the update succeeds.
						if (!areaCode.equals(areaList.get(position).getParamCode())) {
							areaCode = areaList.get(position).getParamCode();
						}
						wholeAddress += areaList.get(position).getParamDesc();
						modifyFlag = MODIFY_LOC;
						List<NameValuePair> pairs = new ArrayList<NameValuePair>();
						pairs.add(new BasicNameValuePair("addressInfo", wholeAddress));
						otherHelpByPostTask = new OthersHelpByPostTask(PersonalDataActivity.this,
								PersonalDataActivity.this);
						otherHelpByPostTask.execute("http://mportal.store.example/user/updateInfo.shtml", pairs);
						break;
					default:
						break;
					}
					// The dialog always closes after a pick; the next level's dialog opens only
					// when its reply arrives.
					dialog.cancel();
				}
			});
			listView.setAdapter(new BaseAdapter() {

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// Each row is inflated fresh; the first row has its compound drawables
					// cleared.
					View v = LayoutInflater.from(PersonalDataActivity.this).inflate(R.layout.dialog_list_item, null);
					TextView tv = (TextView) v.findViewById(R.id.textview);
					if (position == 0) {
						tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					}
					tv.setText(dialogListData.get(position));
					return v;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public int getCount() {
					return dialogListData.size();
				}

				@Override
				public Object getItem(int position) {
					return dialogListData.get(position);
				}
			});
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.show();
	}

	/**
	 * 清理地址数据缓存
	 * 
	 * @param paramType
	 *            地址分类标识
	 */
	final void clearGradeData(int paramType) {
		// Cases fall through on purpose: 0 clears all three levels, 1 clears city and area, 2
		// clears only area. The dialog calls it with 1 after a province pick and 2 after a city
		// pick.
		switch (paramType) {
		case 0:
			if (provinceList != null) {
				provinceList.clear();
			}
			if (provinceData != null) {
				provinceData.clear();
			}
		case 1:
			if (cityList != null) {
				cityList.clear();
			}
			if (cityData != null) {
				cityData.clear();
			}
		case 2:
			if (areaList != null) {
				areaList.clear();
			}
			if (areaData != null) {
				areaData.clear();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 解析收货地址数据列表
	 * 
	 * @param gradeList
	 *            收货信息列表
	 * @param dataList
	 *            地址名称列表
	 */
	private void parseGradeData(List<AddressGradeInfo> gradeList, List<String> dataList) {
		// Clearing first means repeated replies replace the names instead of adding to them.
		dataList.clear();
		for (int i = 0; i < gradeList.size(); i++) {
			dataList.add(gradeList.get(i).getParamDesc());
		}
	}

	private void showSexDialog() {
		// Position 0 maps to "sex_01" and any other position to "sex_02"; the choice is posted as
		// gender, and the label changes only on a successful reply.
		final Dialog sexSelectDialog = new Dialog(this, R.style.Dialog_radio);
		final List<String> sexItems = new ArrayList<String>();
		sexItems.add("男");
		sexItems.add("女");
		View view = LayoutInflater.from(this).inflate(R.layout.radio_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list_view);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					tempSex = "sex_01";
				} else {
					tempSex = "sex_02";
				}
				modifyFlag = MODIFY_SEX;
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("gender", tempSex));
				otherHelpByPostTask = new OthersHelpByPostTask(PersonalDataActivity.this, PersonalDataActivity.this);
				otherHelpByPostTask.execute("http://mportal.store.example/user/updateInfo.shtml", pairs);
				sexSelectDialog.cancel();

			}
		});
		listView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = LayoutInflater.from(PersonalDataActivity.this).inflate(R.layout.dialog_list_item, null);
				TextView tv = (TextView) v.findViewById(R.id.textview);
				if (position == 0) {
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				tv.setText(sexItems.get(position));
				return v;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return sexItems.size();
			}

			@Override
			public Object getItem(int position) {
				return sexItems.get(position);
			}
		});
		sexSelectDialog.setContentView(view);
		sexSelectDialog.setCanceledOnTouchOutside(true);
		sexSelectDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 记录页面浏览数据
		XiuTrackerAPI.pvTrack(this, "UserInfoPage");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are dropped so the destroyed screen's views and data are not held.
		imagelayout = null;
		idlayout = null;
		nicknamelayout = null;
		namelayout = null;
		sexlayout = null;
		birthlayout = null;
		locationlayout = null;
		locatelayout = null;
		personal_data_content_layout = null;
		title_backbutton = null;
		// Pending tasks are cancelled as well as dropped.
		if (getAddressGradeListTask != null) {
			getAddressGradeListTask.cancel(true);
		}
		if (getUserInfoTask != null) {
			getUserInfoTask.cancel(true);
		}
		if (uploadFileTask != null) {
			uploadFileTask.cancel(true);
		}
		if (otherHelpByPostTask != null) {
			otherHelpByPostTask.cancel(true);
		}
		getAddressGradeListTask = null;
		getUserInfoTask = null;
		uploadFileTask = null;
		otherHelpByPostTask = null;
		userInfo = null;
		iv_userImg = null;
		tv_id = null;
		tv_nickname = null;
		tv_name = null;
		tv_sex = null;
		tv_birthday = null;
		tv_address = null;
		tempBirthDay = null;
		tempSex = null;
		wholeAddress = null;
		dialog = null;
		dialogListData = null;
		provinceCode = null;
		cityCode = null;
		areaCode = null;
		provinceList = null;
		cityList = null;
		areaList = null;
		provinceData = null;
		cityData = null;
		areaData = null;
		// The listener is unregistered and the client stopped before both references are cleared.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(mLocListener);
			mLocClient.stop();
		}
		mLocListener = null;
		mLocClient = null;
	}

}
