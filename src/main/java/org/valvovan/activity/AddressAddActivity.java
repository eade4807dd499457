/*
 * Runs the screen for adding, editing and deleting a delivery address, with optional ID-card
 * number and front/back ID photos. onCreate picks a mode from the "exe_flag" extra. Mode 2 loads
 * the province list; modes 3 and 4 load the saved address detail. Province, city and district are
 * chosen through list dialogs, and each choice requests the next level. The district choice
 * requests the postcode. Every network reply comes back through doTaskComplete, which tells them
 * apart by result type and by the shared paramType field. Photos from the camera or an album pass
 * through the static ImageBimp lists, are uploaded, and their returned URLs are kept in
 * idHead/idTails. Those URLs go into the submitted form. finishThis reports the outcome through
 * setResult and Utils.exeAddress.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.R;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.i.ShowIdentityImgCallbackListener;
import org.valvovan.info.AddressDetailInfo;
import org.valvovan.info.AddressGradeInfo;
import org.valvovan.info.AddressInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UploadFileInfo;
import org.valvovan.task.GetAddressDetailTask;
import org.valvovan.task.GetAddressGradeListTask;
import org.valvovan.task.GetIdentityPicTask;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.task.UploadFileTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.ImgUtil;
import org.valvovan.util.ToastMessage;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import com.valvovan.app.basexiu.ui.view.ImageBimp;

/**
 * Acts as click listener for its own buttons, as the callback for every async task it starts
 * (doTaskComplete), and as the receiver of downloaded ID images (showIdentityPic).
 */
public class AddressAddActivity extends BaseActivity implements OnClickListener, ITaskCallbackListener, ShowIdentityImgCallbackListener {

	/**
	 * Comes from the intent in mode 3, or is built after a successful save. It is then published
	 * to Utils.addressInfo.
	 */
	AddressInfo addressInfo;
	/**
	 * Replaced by a new Dialog on every showDialog call.
	 */
	Dialog dialog;

	/**
	 * Path of the file the camera was told to write. getOutFile sets it, and onActivityResult
	 * reads it for request code 2.
	 */
	private String path = "";
	/**
	 * Copy of the list currently shown by the picker dialog; its adapter reads this list, not the
	 * source list.
	 */
	List<String> dialogListData;
	/**
	 * Display names, kept index-parallel to provinceList/cityList/areaList by parseGradeData, so a
	 * dialog position maps straight to a code.
	 */
	List<String> provinceData = new ArrayList<String>();
	List<String> cityData = new ArrayList<String>();
	List<String> areaData = new ArrayList<String>();
	private Button add_order_del, add_save_address;
	EditText add_order_edit_user, add_order_edit_phone;
	private EditText add_order_edit_address;
	private EditText add_order_edit_idcard;
	private EditText add_order_postalcode;
	// 执行任务
	int exe;
	// 参数类型
	int paramType = 1;
	/**
	 * Code/description lists from the server. They are filled from grade-list replies or from the
	 * address detail, and are indexed by the position tapped in the picker dialog.
	 */
	List<AddressGradeInfo> provinceList, cityList, areaList;

	/**
	 * Picker fields with no keyboard; their text is the chosen description, while the matching
	 * code is held in provinceCode/cityCode/areaCode.
	 */
	EditText add_address_select_province, add_address_select_city,
	add_address_select_district;
	// 省
	String provinceCode = "";
	// 市
	String cityCode = "";
	// 区,县
	String areaCode = "";
	// 地址ID
	private String addressId;
	// 地址信息
	private AddressDetailInfo addressDetailInfo;

	// 是否设置默认地址
	private String isMaster = "N";

	/**
	 * Tapping shows the preview screen when a bitmap is already set, otherwise the camera/album
	 * menu.
	 */
	private ImageButton add_order_identity_front;
	private ImageButton add_order_identity_behind;

	/**
	 * Visible only while a photo is shown; clicking it clears that side without the preview
	 * screen.
	 */
	private ImageView identityFrontDelButton;
	private ImageView identityBehindDelButton;

	/**
	 * Clear buttons whose visibility the TextWatchers keep in step with whether the field holds
	 * non-blank text.
	 */
	ImageView add_order_clearphone, add_order_clearuser;
	private ImageView add_order_back;

	/**
	 * Uploaded front-photo URL, from the detail or an upload reply. An empty string means none; it
	 * is sent as addressVo.idHead.
	 */
	private String idHead = "";

	/**
	 * Back-photo counterpart of idHead, sent as addressVo.idTails.
	 */
	private String idTails = "";

	/**
	 * True from the moment a request is started until doTaskComplete runs. While true, onKeyDown
	 * swallows every key, including Back.
	 */
	boolean loading = false;

	/**
	 * Kept so mode 3 and 4 extras can be read in onCreate.
	 */
	private Intent intent;
	// 标题文字
	private TextView page_title_name_text;

	/**
	 * Value 10 hides the delete button regardless of mode.
	 */
	private int flag = 0;
	// 前台删除的队列
	private ArrayList<String> toDelArray = new ArrayList<String>();
	// 存放身份证图片url
	private HashMap<String, String> imgNameMap = new HashMap<String, String>();
	// 控制上传：1 表示身份证正面，2表示身份证反面
	private static final int Identity_Front = 1;
	/**
	 * Request codes for the preview screen are these plus 10, giving 11 for front and 12 for back.
	 */
	private static final int Identity_Behind = 2;

	/**
	 * 2 means add, 3 means edit from a passed AddressInfo, 4 means edit from an address id only.
	 */
	private int exe_flag;
	/**
	 * Side the current capture or upload belongs to. onActivityResult and the upload reply both
	 * read it to choose which ImageButton or URL to update.
	 */
	private int curIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must exist before the mode branch below, since each branch sets the title and may
		// hide the delete button.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_order);
		intent = getIntent();
		// 2-添加、 3-编辑列表进入 、4-编辑详细地址进入
		exe_flag = intent.getIntExtra("exe_flag", 0);
		// Optional extra; only the value 10 is acted on below.
		flag = intent.getIntExtra("flag", 0);
		initView();
		// 表示添加地址
		if (exe_flag == 2) {
			// Adding has nothing to delete. The empty parameter asks for every province, and the
			// reply is stored as provinces because paramType still holds its initial 1.
			add_order_del.setVisibility(View.GONE);
			// 查询全部省，所以paramCode 未传
			new GetAddressGradeListTask(AddressAddActivity.this,
					AddressAddActivity.this)
			.execute(
					"http://m.shop.example/address/initAddAddressRemote.shtml",
					"");
			page_title_name_text.setText("添加地址");
			// 已经执行了查询请求
			loading = true;
		} else if (exe_flag == 3) {// 编辑选择的地址
			// isMaster is copied here so the update form can resend it unchanged.
			addressInfo = (AddressInfo) intent
					.getParcelableExtra("addressInfo");
			isMaster = addressInfo.getIsMaster();
			// 查询详细信息
			new GetAddressDetailTask(this, this).execute("addressId="
					+ addressInfo.getAddressId());
			page_title_name_text.setText("编辑地址");
			addressId = addressInfo.getAddressId();
			loading = true;
			// 表示编辑地址详情 exe_flag==4
		} else if (exe_flag == 4) {
			// Only the id is passed in this mode. The delete button is left visible, but onClick
			// deletes only when exe_flag is 3.
			addressId = intent.getStringExtra("addressId");
			// 查询详细信息
			new GetAddressDetailTask(this, this).execute("addressId="
					+ addressId);
			page_title_name_text.setText("编辑地址");
			loading = true;
		}
		if (flag == 10) {
			// Applied after the mode branch, so it overrides a visible delete button in modes 3
			// and 4.
			add_order_del.setVisibility(View.GONE);
		}
		// ImageBimp lists are static and shared between screens. Clearing them stops an earlier
		// screen's picks from being taken as this screen's photo.
		ImageBimp.drr.clear();
		ImageBimp.bmp.clear();
	}

	// Umeng代码
	@Override
	public void onResume() {

		super.onResume();
		// Umeng session and page timing, paired with the calls in onPause.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("AddressAddActivity");

	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("AddressAddActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Google Analytics activity tracking, paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void initView() {
		// 标题
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		// 保存地址
		add_save_address = (Button) findViewById(R.id.add_save_address);
		// Save runs both identity and address validation before any request is sent; see onClick.
		add_save_address.setOnClickListener(this);

		add_order_edit_phone = (EditText) findViewById(R.id.add_order_edit_phone);
		// 电话后面的清除按钮
		add_order_edit_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Re-reads the whole field on every change and shows the clear button only for
				// non-blank text; whitespace alone counts as empty.
				String phone = add_order_edit_phone.getText().toString()
						.trim();
				if (phone == null || "".equals(phone)) {
					add_order_clearphone.setVisibility(View.GONE);
				} else {
					add_order_clearphone.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		add_order_edit_user = (EditText) findViewById(R.id.add_order_edit_user);
		// 用户名后面的清除按钮
		add_order_edit_user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Same visibility rule as the phone field, for the receiver name.
				String user = add_order_edit_user.getText().toString()
						.trim();
				if (user == null || "".equals(user)) {
					add_order_clearuser.setVisibility(View.GONE);
				} else {
					add_order_clearuser.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		// 电话后面的清除按钮
		add_order_clearphone = (ImageView) findViewById(R.id.add_order_clearphone);
		add_order_clearphone.setOnClickListener(this);
		// 用户名称后面的清除按钮
		add_order_clearuser = (ImageView) findViewById(R.id.add_order_clearuser);
		add_order_clearuser.setOnClickListener(this);

		add_order_edit_address = (EditText) findViewById(R.id.add_order_edit_address);
		add_order_postalcode = (EditText) findViewById(R.id.add_order_postalcode);
		add_address_select_province = (EditText) findViewById(R.id.add_address_select_province);
		// TYPE_NULL keeps the soft keyboard from treating this field as text input, so it only
		// acts as a trigger for the province dialog.
		add_address_select_province.setInputType(InputType.TYPE_NULL);
		// Both a click and a focus listener open the dialog. The first tap on an unfocused field
		// gives it focus, and later taps arrive as clicks.
		add_address_select_province.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(provinceData, 1);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		// Opens the province dialog when focus arrives, then hides any open keyboard through the
		// currently focused view's window token.
		add_address_select_province
		.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showDialog(provinceData, 1);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		});

		// cityData stays empty until a province is picked or the address detail is loaded, so the
		// dialog may open with no rows.
		add_address_select_city = (EditText) findViewById(R.id.add_address_select_city);
		add_address_select_city.setInputType(InputType.TYPE_NULL);
		add_address_select_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(cityData, 2);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		add_address_select_city.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showDialog(cityData, 2);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		});

		// areaData follows the same rule, filled only after a city reply or the detail load.
		add_address_select_district = (EditText) findViewById(R.id.add_address_select_district);
		add_address_select_district.setInputType(InputType.TYPE_NULL);
		add_address_select_district
		.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(areaData, 3);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});

		add_address_select_district
		.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showDialog(areaData, 3);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		});

		// 删除按钮
		add_order_del = (Button) findViewById(R.id.add_order_del);
		// Back arrow shares finishThis with the hardware Back key, so both report the same result.
		add_order_back = (ImageView) findViewById(R.id.back_btn);
		add_order_del.setOnClickListener(this);
		add_order_back.setOnClickListener(this);

		// 身份证号
		add_order_edit_idcard = (EditText) findViewById(R.id.add_order_edit_idcard);
		add_order_identity_front = (ImageButton) findViewById(R.id.add_order_identity_front);
		add_order_identity_behind = (ImageButton) findViewById(R.id.add_order_identity_behind);
		add_order_identity_front.setOnClickListener(this);
		add_order_identity_behind.setOnClickListener(this);

		// Both delete icons are routed through onClick into clearIdentityPic.
		identityFrontDelButton = (ImageView) findViewById(R.id.identityFrontDelButton);
		identityBehindDelButton = (ImageView) findViewById(R.id.identityBehindDelButton);
		identityFrontDelButton.setOnClickListener(this);
		identityBehindDelButton.setOnClickListener(this);
	}

	// 从网络查询到的数据，绑定到页面
	private void initData() {
		// 填充值
		add_order_edit_user.setText(addressDetailInfo.getAddressDetail()
				.getRcverName());
		// Called only after a successful detail reply, when addressDetailInfo is set. It fills
		// every field from getAddressDetail().
		add_order_edit_phone.setText(addressDetailInfo.getAddressDetail()
				.getMobile());
		add_order_edit_address.setText(addressDetailInfo.getAddressDetail()
				.getAddressInfo());
		isMaster = addressDetailInfo.getAddressDetail().getIsMaster();
		add_address_select_province.setText(addressDetailInfo
				.getAddressDetail().getProvinceCodeDesc());
		add_order_postalcode.setText(addressDetailInfo.getAddressDetail()
				.getPostCode());

		// The server's regionCode is stored as cityCode and its cityCode as areaCode.
		// getSubmitData sends them back under the same server names, so the pairing is preserved.
		provinceCode = addressDetailInfo.getAddressDetail().getProvinceCode();
		cityCode = addressDetailInfo.getAddressDetail().getRegionCode();
		areaCode = addressDetailInfo.getAddressDetail().getCityCode();

		// The detail reply carries the sibling lists for all three levels, so the pickers work
		// without a new request.
		provinceList = addressDetailInfo.getProvinceList();
		parseGradeData(provinceList, provinceData);

		add_address_select_city.setText(addressDetailInfo.getAddressDetail()
				.getRegionCodeDesc());
		cityList = addressDetailInfo.getCityList();
		parseGradeData(cityList, cityData);

		add_address_select_district.setText(addressDetailInfo
				.getAddressDetail().getCityCodeDesc());
		areaList = addressDetailInfo.getAreaList();
		parseGradeData(areaList, areaData);

		add_order_edit_idcard.setText(addressDetailInfo.getAddressDetail()
				.getIdCard());
		idHead = addressDetailInfo.getAddressDetail().getIdHead();
		idTails = addressDetailInfo.getAddressDetail().getIdTails();
		// Seeds the map handed to the preview screen with both stored URLs, even when one is
		// empty.
		imgNameMap.put("frontpic", idHead);
		imgNameMap.put("behindpic", idTails);
		// 异步加载身份证信息
		doShowIdentityPic();
	}

	/**
	 * type is 1, 2 or 3 for province, city or district. It is captured by the item listener to
	 * decide which code changes and which level is requested next.
	 */
	private void showDialog(List<String> listData, final int type) {
		if (dialogListData == null) {
			dialogListData = new ArrayList<String>();
		} else {
			dialogListData.clear();
		}

		// dialogListData gets a copy of listData, so clearing the source lists later does not
		// change rows already on screen.
		dialogListData.addAll(listData);

		// adapter is a fresh local set to null, so the else branch runs on every call and builds a
		// new Dialog, ListView and adapter each time.
		BaseAdapter adapter = null;
		View dialogView = null;
		if (dialog != null && adapter != null) {
			// 清空上次的数据
			adapter.notifyDataSetChanged();
		} else {
			dialog = new Dialog(this, R.style.shoppingcart_dialog);
			dialogView = LayoutInflater.from(this).inflate(
					R.layout.confirm_goods, null);
			ListView lv = (ListView) dialogView.findViewById(R.id.shop_car_content);
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 修改对应的数据 1=修改省，2=修改市，3=修改区
					switch (type) {
					// paramType is set before the request so doTaskComplete files the reply as
					// cities. Picking the province already shown sends nothing and only closes the
					// dialog.
					case 1:
						paramType = 2;
						if (!provinceCode.equals(provinceList.get(position).getParamCode())) {
							provinceCode = provinceList.get(position).getParamCode();
							add_address_select_province.setText(provinceList.get(position).getParamDesc());
							// Clears the city and district text and lists, plus the postcode and
							// street address, because they belonged to the old province.
							clearGradeData(1);
							// 查询市
							new GetAddressGradeListTask(AddressAddActivity.this, AddressAddActivity.this).execute("http://m.shop.example/address/getAddressParamRemote.shtml", "parentCode="+ provinceCode + "&paramType=" + paramType);
							loading = true;
						}
						break;
					case 2:
						paramType = 3;
						// paramType 3 makes the reply fill the district list; the code comparison
						// skips re-requesting an unchanged city.
						if (!cityCode.equals(cityList.get(position).getParamCode())) {
							cityCode = cityList.get(position).getParamCode();
							add_address_select_city.setText(cityList.get(position).getParamDesc());
							// clearGradeData(2) clears only the district, areaCode, postcode and
							// street address; the province stays.
							clearGradeData(2);
							// 查询区
							new GetAddressGradeListTask(AddressAddActivity.this, AddressAddActivity.this).execute("http://m.shop.example/address/getAddressParamRemote.shtml", "parentCode=" + cityCode + "&paramType=" + paramType);
							loading = true;
						}
						break;
					case 3:
						// paramType 4 asks for postcodes under the district; doTaskComplete writes
						// the first entry's description into the postcode field.
						paramType = 4;
						if (!areaCode.equals(areaList.get(position).getParamCode())) {
							areaCode = areaList.get(position).getParamCode();
							add_address_select_district.setText(areaList.get(position).getParamDesc());
							// 查询邮政编码
							new GetAddressGradeListTask(AddressAddActivity.this, AddressAddActivity.this).execute("http://m.shop.example/address/getAddressParamRemote.shtml", "parentCode=" + areaCode + "&paramType=" + paramType);
							loading = true;
						}
						break;
					}
					// Runs for every tap, including ones that changed nothing.
					dialog.cancel();
				}
			});

			// Builds a new row for every position with no convertView reuse. getItem and getItemId
			// carry no data because the click listener reads the grade lists by position.
			lv.setAdapter(new BaseAdapter() {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					LinearLayout ll = new LinearLayout(AddressAddActivity.this);
					ll.setGravity(Gravity.CENTER_VERTICAL);
					final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					TextView text = new TextView(AddressAddActivity.this);
					text.setTextColor(getResources().getColor(R.color.black));
					ll.setBackgroundResource(R.drawable.ic_select);
					text.setText(dialogListData.get(position));
					text.setTextSize(16);
					params.leftMargin = 30;
					params.bottomMargin = 20;
					params.topMargin = 20;
					ll.addView(text, params);
					return ll;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				public int getCount() {
					return dialogListData.size();
				}
			});

			dialog.setContentView(dialogView);
			dialog.setCanceledOnTouchOutside(true);
		}
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finishThis();
			break;
		case R.id.add_order_del:
			// Deletion runs only in mode 3, because it reads addressInfo, which is set only there.
			// exe 4 later tells doTaskComplete and finishThis that this was a delete.
			if (exe_flag == 3) {// 删除选择的地址
				new AlertDialog.Builder(this).setMessage("是否删除此地址？").setPositiveButton(
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								new OthersHelpTask(AddressAddActivity.this,
										AddressAddActivity.this)
								.execute(
										"http://m.shop.example/address/delAddressRemote.shtml",
										"addressId="
												+ addressInfo
												.getAddressId());
								exe = 4;
								loading = true;
							}
						}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
			}
			break;
		case R.id.add_save_address:
			// A true result means the ID number and photos are only partly filled; a toast has
			// been shown and nothing is sent.
			if (!checkIdentityInfoEmptyStatus()) {
				// 编辑地址
				if (exe_flag == 3 || exe_flag == 4) {
					if (checkAddressInfo()) {
						// exe must be set before getSubmitData runs. Any value other than 2 builds
						// the update form, which carries addressId and isMaster.
						exe = 3;
						new OthersHelpByPostTask(this, this).execute(
								"http://m.shop.example/address/updateAddressRemote.shtml",
								getSubmitData());
						loading = true;
					}
				} else if (exe_flag == 2) {// 添加地址
					if (checkAddressInfo()) {
						// exe 2 selects the add form in getSubmitData, which has no addressId or
						// isMaster.
						exe = 2;
						new OthersHelpByPostTask(this, this).execute("http://m.shop.example/address/saveAddressRemote.shtml",
								getSubmitData());
						loading = true;
					}
				}
			}
			break;
		case R.id.add_order_clearuser:// 清空用户名
			add_order_edit_user.setText("");
			break;
		case R.id.add_order_clearphone:// 清空电话
			add_order_edit_phone.setText("");
			break;
		// A bitmap already on the button means a photo exists, so the preview screen opens; an
		// empty button opens the source menu instead.
		case R.id.add_order_identity_front:
			curIndex = Identity_Front;
			BitmapDrawable drawable = (BitmapDrawable) add_order_identity_front.getDrawable();
			// 已经上传了身份证正面
			if (drawable != null && drawable.getBitmap() != null) {
				BitmapDrawable drawable2 = (BitmapDrawable) add_order_identity_behind.getDrawable();
				if (drawable2 == null || drawable2.getBitmap() == null) {// 没有上传身份证反面
					// The back entry is removed when no back bitmap is shown, so the preview
					// receives only sides that are on screen.
					imgNameMap.remove("behindpic");
				}
				Intent intent = new Intent(AddressAddActivity.this, IdentityPreviewPhotoActivity.class);
				intent.putExtra("curIndex", curIndex);
				intent.putExtra("namgarray", imgNameMap);
				// Request code 11 here, or 12 for the back side; onActivityResult sends both to
				// clearIdentityPic.
				startActivityForResult(intent, curIndex + 10);
			} else {
				// Constructing the popup also shows it; the reference itself is not needed.
				@SuppressWarnings("unused")
				PopupWindows menuWindow = new PopupWindows(this, add_order_identity_front);
			}
			break;
		case R.id.add_order_identity_behind:
			curIndex = Identity_Behind;
			BitmapDrawable behindDrawable = (BitmapDrawable) add_order_identity_behind.getDrawable();
			// 已经上传了身份证反面
			if (behindDrawable != null && behindDrawable.getBitmap() != null) {
				BitmapDrawable frontDrawable = (BitmapDrawable) add_order_identity_front.getDrawable();
				if (frontDrawable == null || frontDrawable.getBitmap() == null) {// 没有上传身份证正面
					imgNameMap.remove("frontpic");
				}
				Intent intent = new Intent(AddressAddActivity.this, IdentityPreviewPhotoActivity.class);
				intent.putExtra("curIndex", curIndex);
				intent.putExtra("namgarray", imgNameMap);
				startActivityForResult(intent, curIndex + 10);
			} else {
				@SuppressWarnings("unused")
				PopupWindows menuWindow = new PopupWindows(this, add_order_identity_behind);
			}
			break;
		case R.id.identityFrontDelButton:
			// Builds the same extras the preview screen returns (flag 11, delpic "frontpic"), so a
			// direct delete and a delete from the preview share one path.
			Intent intent = new Intent();
			intent.putExtra("flag", Identity_Front + 10);
			intent.putExtra("delpic", "frontpic");
			clearIdentityPic(intent);
			break;
		case R.id.identityBehindDelButton:
			// Back-side version: flag 12 and "behindpic".
			Intent intent2 = new Intent();
			intent2.putExtra("flag", Identity_Behind + 10);
			intent2.putExtra("delpic", "behindpic");
			clearIdentityPic(intent2);
			break;
		default:
			break;
		}
	}

	public boolean photo() {
		// Returns false when no output file could be made; the popup's camera button then shows
		// the no-SD-card message.
		boolean flag = true;
		// 随意图片名
		Uri mOutPutFileUri = getOutFileUri(1);
		if (mOutPutFileUri == null)
			flag = false;
		else {
			Intent intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
			// Request code 2 is handled in onActivityResult. The camera writes to the Uri in
			// EXTRA_OUTPUT, whose path was saved in path.
			startActivityForResult(intent, 2); // 采用ForResult打开
		}
		return flag;
	}

	// 获取拍照输出文件的Uri，失败时返回null
	private Uri getOutFileUri(int fileType) {
		// Any exception while building the Uri is swallowed, and null is returned; photo() relies
		// on this.
		Uri imgFileUri = null;
		try {
			imgFileUri = Uri.fromFile(getOutFile(fileType));
		} catch (Exception e) {
		}
		return imgFileUri;
	}

	private File getOutFile(int fileType) {
		// Returns null when storage is reported removed or the folder cannot be created. Otherwise
		// it returns a File for a new image name, and records that path in the path field.
		File mediaStorageDir = null;
		// 获取sdcard的状态
		String state = Environment.getExternalStorageState();
		// 判断sdcard是否存在
		if (Environment.MEDIA_REMOVED.equals(state)) {
			// Only MEDIA_REMOVED is treated as absent; any other storage state carries on to the
			// Pictures folder.
			Toast.makeText(this, "SD卡不存在", 0).show();
		} else {
			// 创建文件路径
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory
					(Environment.DIRECTORY_PICTURES), "shopapp");
			if (!mediaStorageDir.exists()) {
				// 创建失败
				if (!mediaStorageDir.mkdirs()) {
					XiuLog.i("创建图片存储路径目录失败");
					XiuLog.i("mediaStorageDir : " + mediaStorageDir.getPath());
					mediaStorageDir = null;
				} else {
					// Same naming whether the folder was just made or already existed.
					String uriFilePath = getFilePath(mediaStorageDir, fileType);
					mediaStorageDir = new File(uriFilePath);
					path = mediaStorageDir.getPath();
				}
			} else {
				String uriFilePath = getFilePath(mediaStorageDir, fileType);
				mediaStorageDir = new File(uriFilePath);
				path = mediaStorageDir.getPath();

			}
		}
		return mediaStorageDir;
	}

	@SuppressLint("SimpleDateFormat")
	private String getFilePath(File mediaStorageDir, int fileType) {
		// 定义文件类型和后缀名
		String type = "IMG_";
		String ext = ".png";
		// 定义文件名称
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// 定义文件路径;
		String uriFilePath = mediaStorageDir.getPath() + File.separator;
		uriFilePath += type + timeStamp + ext;
		return uriFilePath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the camera, 6 is the album picker, and 11/12 are the preview screen
		// for front/back.
		switch (requestCode) {
		case 2:// 拍照获取的图片需要压缩
			// The lists are kept only when they hold fewer than 2 entries and the capture returned
			// RESULT_OK; otherwise both are emptied before the new path is added.
			if (ImageBimp.drr.size() < 2 && resultCode == RESULT_OK) {
			} else {
				ImageBimp.bmp.clear();
				ImageBimp.drr.clear();
			}
			ImageBimp.drr.add(path);
			try {
				switch (curIndex) {
				case Identity_Front:
					// Shows the bitmap ImageBimp.revitionImageSize builds from the file, on
					// whichever side curIndex names.
					add_order_identity_front.setImageBitmap(ImageBimp.revitionImageSize(path));
					identityFrontDelButton.setVisibility(View.VISIBLE);
					break;
				case Identity_Behind:
					add_order_identity_behind.setImageBitmap(ImageBimp.revitionImageSize(path));
					identityBehindDelButton.setVisibility(View.VISIBLE);
					
					break;
				}
				// Uploads the last drr entry, which is the path added just above.
				uploadImg();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 6:// 从本地获取的图片
			// resultCode 0 is RESULT_CANCELED. The lists are kept only then, with fewer than 2
			// entries; any other result empties them.
			if (ImageBimp.drr.size() < 2 && resultCode == 0) {
			} else {
				ImageBimp.bmp.clear();
				ImageBimp.drr.clear();
			}
			try {
				switch (curIndex) {
				case Identity_Front:
					// 防止被清空
					if (ImageBimp.drr.size() > 0) {
						add_order_identity_front.setImageBitmap(ImageBimp.revitionImageSize(ImageBimp.drr.get(ImageBimp.drr.size() - 1)));
						identityFrontDelButton.setVisibility(View.VISIBLE);
						uploadImg();
					}
					break;
				case Identity_Behind:
					if (ImageBimp.drr.size() > 0) {
						add_order_identity_behind.setImageBitmap(ImageBimp.revitionImageSize(ImageBimp.drr.get(ImageBimp.drr.size() - 1)));
						identityBehindDelButton.setVisibility(View.VISIBLE);
						uploadImg();
					}
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		// 11 means the front preview returned.
		case Identity_Front + 10:
			clearIdentityPic(data);
			break;
		// Identity_Front + 11 is 12, the same as Identity_Behind + 10, so this handles the back
		// preview's result.
		case Identity_Front + 11:
			clearIdentityPic(data);
			break;
		default:
			break;
		}
	}

	private void clearIdentityPic(Intent data) {
		// Does nothing when the preview returned no data or no flag.
		if (data != null && data.hasExtra("flag")) {
			int flag = data.getIntExtra("flag", -1);
			if (data.hasExtra("delpic")) {
				// Holds exactly one name per call; it is cleared first so names from earlier calls
				// are not acted on again.
				toDelArray.clear();
				toDelArray.add(data.getStringExtra("delpic"));
				for (String del : toDelArray) {
					if (del != null) {
						if ("frontpic".equals(del)) {
							idHead = "";
							// Clearing idHead makes the next save send an empty addressVo.idHead;
							// removing the map key hides that side from the preview.
							imgNameMap.remove("frontpic");
						} else if ("behindpic".equals(del)) {
							idTails = "";
							imgNameMap.remove("behindpic");
						}
					}
				}
			}
			// 删除图片1
			if (flag == Identity_Front + 10) {
				// flag 11 empties the front button and hides its delete icon; flag 12 does the
				// same for the back.
				add_order_identity_front.setImageBitmap(null);
				identityFrontDelButton.setVisibility(View.GONE);
			}// 删除图片2
			else if (flag == Identity_Behind + 10) {
				add_order_identity_behind.setImageBitmap(null);
				identityBehindDelButton.setVisibility(View.GONE);
			}
		}
	}

	// 上传图片到服务器，并返回图片url
	private void uploadImg() {
		// Requires a non-empty drr. The URL comes back in an UploadFileInfo in doTaskComplete,
		// where curIndex decides which side receives it.
		new UploadFileTask(this, this).execute(
				"http://m.shop.example/receiverId/uploadFile.shtml",
				ImageBimp.drr.get(ImageBimp.drr.size() - 1));
	}

	// 1.查询地址返回 2.编辑、添加操作返回 3.身份证上传返回
	@Override
	public void doTaskComplete(Object obj) {
		// Cleared before anything else so the screen takes key presses again even when the reply
		// is an error.
		loading = false;
		if (obj != null) {
			// Three reply shapes: a HashMap for grade lists or address detail, a ResponseInfo for
			// add/update/delete, and an UploadFileInfo for a photo upload.
			if (obj instanceof HashMap<?, ?>) {
				HashMap<?, ?> dataMap = (HashMap<?, ?>) obj;
				ResponseInfo response = (ResponseInfo) dataMap.get("response");
				// A map with this key is always stored by the current paramType, so it goes to the
				// level the last picker request asked for.
				if (dataMap.containsKey("addressGradeList")) {
					if (response.isResult()) {
						// Example: after choosing a province, paramType is 2, so the list lands in
						// cityList and cityData, and the city dialog shows it next.
						switch (paramType) {
						case 1:
							provinceList = (ArrayList<AddressGradeInfo>) dataMap
									.get("addressGradeList");
							parseGradeData(provinceList, provinceData);
							break;
						case 2:
							cityList = (ArrayList<AddressGradeInfo>) dataMap
									.get("addressGradeList");
							parseGradeData(cityList, cityData);
							break;
						case 3:
							areaList = (ArrayList<AddressGradeInfo>) dataMap
									.get("addressGradeList");
							parseGradeData(areaList, areaData);
							break;
						case 4:
							List<AddressGradeInfo> pcList = (ArrayList<AddressGradeInfo>) dataMap
									.get("addressGradeList");
							// An empty postcode list leaves the field as clearGradeData set it,
							// blank.
							if (pcList != null && pcList.size() > 0) {
								add_order_postalcode.setText(pcList
										.get(0).getParamDesc());
							}
							break;
						}
					} else if ("4001".equals(response.getRetCode())) {
						// 未登录
						startActivity(new Intent(AddressAddActivity.this,
								UserLoginActivity.class));
						// Return code 4001 opens the login screen, drops stored cookies and closes
						// this screen.
						CookieUtil.getInstance().clearCookies();
						finish();
					} else {
						Toast.makeText(AddressAddActivity.this,
								response.getErrorMsg(), 0).show();
					}
					// 查询详细地址信息
				} else if (dataMap.containsKey("addressDetailInfo")) {
					// On success the detail fills the form; on failure only the server message is
					// shown, and the form stays empty.
					if (response.isResult()) {
						addressDetailInfo = (AddressDetailInfo) dataMap
								.get("addressDetailInfo");
						initData();
					} else {
						Toast.makeText(AddressAddActivity.this,
								response.getErrorMsg(), 0).show();
					}
				}
				// 添加、编辑返回值
			} else if (obj instanceof ResponseInfo) {
				ResponseInfo response = (ResponseInfo) obj;
				if (response.isResult()) {
					Toast.makeText(AddressAddActivity.this, "操作成功", 0).show();
					// 执行状态值
					Utils.exeAddress = exe;
					// 从详细地址进入时
					if (exe_flag == 4) {
						// In mode 4 both outcomes of the identity check open PaySuccessActivity
						// with checkIdentity set to true and close this screen.
						XiuLog.i("checkIdentityInfoEmptyStatus="
								+ checkIdentityInfoEmptyStatus());
						if (checkIdentityInfoEmptyStatus()) {
							startActivity(new Intent(
									AddressAddActivity.this,
									PaySuccessActivity.class).putExtra(
											"checkIdentity", true));
							finish();
						} else {
							startActivity(new Intent(AddressAddActivity.this,
									PaySuccessActivity.class).putExtra(
											"checkIdentity", true));
							finish();
						}
					} else {
						// 清除掉位置信息
						if (exe == 4) {
							// Type 0 falls through every case of clearGradeData, emptying all
							// address fields and lists before closing.
							clearGradeData(0);
							finishThis();
						} else {
							// After add or update, builds an AddressInfo from the form so other
							// screens can read the new address from Utils.addressInfo.
							if (addressInfo == null) {
								addressInfo = new AddressInfo();
							}
							addressInfo
							.setRcverName(add_order_edit_user
									.getText().toString().trim());
							addressInfo.setMobile(add_order_edit_phone
									.getText().toString());
							addressInfo
							.setAddressInfo(add_order_edit_address
									.getText().toString());
							addressInfo
							.setProvinceCodeDesc(add_address_select_province
									.getText().toString());
							// District text is stored as CityCodeDesc and city text as
							// RegionCodeDesc, matching the code mapping used in initData.
							addressInfo
							.setCityCodeDesc(add_address_select_district
									.getText().toString());
							addressInfo
							.setRegionCodeDesc(add_address_select_city
									.getText().toString());
							// 传递一个默认值作默认地址前缀
							addressInfo
							.setAddressPrefix(add_address_select_province
									.getText()
									+ " "
									+ add_address_select_city
									.getText()
									+ " "
									+ add_address_select_district
									.getText()
									+ " ");
							// 编辑地址操作时
							if (exe_flag == 3) {
								// Mode 3 keeps the edited id. Mode 4 never reaches here, so the
								// else serves only adds, which take the id the server returns.
								addressInfo.setAddressId(addressId);
							} else {
								// 添加操作时
								addressInfo
								.setAddressId(response.addressId);
							}
							// 保存地址更新到内存中
							Utils.addressInfo = addressInfo;
						}
						// finishThis sets RESULT_OK because exe is 2 or 3 here.
						finishThis();
					}
				} else if ("4001".equals(response.getRetCode())) {
					// 未登录
					startActivity(new Intent(AddressAddActivity.this,
							UserLoginActivity.class));
					CookieUtil.getInstance().clearCookies();
					finish();
				} else {
					Toast.makeText(AddressAddActivity.this,
							response.getErrorMsg(), 0).show();
				}
				// 图片上传过程
			} else if (obj instanceof UploadFileInfo) {
				UploadFileInfo fileInfo = (UploadFileInfo) obj;
				ResponseInfo response = fileInfo.getResponseInfo();
				if (response.isResult()) {// 成功
					// Stores the returned URL on the side the upload was started for, in both the
					// field sent on save and the preview map.
					if (curIndex == Identity_Front) {
						idHead = fileInfo.getImageUrl();
						imgNameMap.put("frontpic", idHead);
					} else if (curIndex == Identity_Behind) {
						idTails = fileInfo.getImageUrl();
						imgNameMap.put("behindpic", idTails);
					}
				} else if ("4001".equals(response.getRetCode())) {
					// 未登录
					startActivity(new Intent(AddressAddActivity.this,
							UserLoginActivity.class));
					CookieUtil.getInstance().clearCookies();
					finish();
				} else if ("-1".equals(response.getRetCode())) {// 上传图片失败
					// Return code -1 removes the unsent photo from its button, so the save check
					// no longer counts it as present.
					switch (curIndex) {
					case Identity_Front:
						add_order_identity_front.setImageBitmap(null);
						identityFrontDelButton.setVisibility(View.GONE);
						break;
					case Identity_Behind:
						add_order_identity_behind.setImageBitmap(null);
						identityBehindDelButton.setVisibility(View.GONE);
						break;
					}
					Toast.makeText(AddressAddActivity.this, response.getErrorMsg(), 0).show();
				} else {
					Toast.makeText(AddressAddActivity.this, response.getErrorMsg(), 0).show();
				}
			}
		}
	}

	private ArrayList<NameValuePair> getSubmitData() {
		// Add form (exe 2) has 10 pairs; the update form has 12, adding addressId and isMaster.
		// Any exception makes the method return null instead of a partial list.
		ArrayList<NameValuePair> submitData = new ArrayList<NameValuePair>();
		try {
			// 表示新增地址
			if (exe == 2) {
				submitData.add(new BasicNameValuePair("addressVo.rcverName",
						add_order_edit_user.getText().toString().trim()));
				submitData.add(new BasicNameValuePair(
						"addressVo.provinceCode", provinceCode));
				submitData.add(new BasicNameValuePair("addressVo.regionCode",
						cityCode));
				submitData.add(new BasicNameValuePair("addressVo.cityCode",
						areaCode));
				submitData.add(new BasicNameValuePair("addressVo.postCode",
						add_order_postalcode.getText().toString()));
				submitData.add(new BasicNameValuePair("addressVo.mobile",
						add_order_edit_phone.getText().toString()));
				submitData.add(new BasicNameValuePair("addressVo.addressInfo",
						add_order_edit_address.getText().toString().trim()));
				// 身份证号
				String idCard = add_order_edit_idcard.getText().toString()
						.trim();
				// The null checks turn a null idHead or idTails, for example from an address
				// detail with no photo, into an empty string.
				submitData.add(new BasicNameValuePair("addressVo.idCard",
						idCard == null ? "" : idCard));
				// 身份证正面照
				String top = idHead;
				submitData.add(new BasicNameValuePair("addressVo.idHead",
						top == null ? "" : top));
				// 身份证反面照
				String behind = idTails;
				submitData.add(new BasicNameValuePair("addressVo.idTails",
						behind == null ? "" : behind));
			} else {
				// Update form, used for exe 3. The code pairs carry the same values and names as
				// in the add form.
				submitData.add(new BasicNameValuePair("addressVo.addressId",
						addressId));
				submitData.add(new BasicNameValuePair("addressVo.rcverName",
						add_order_edit_user.getText().toString().trim()));
				// 省
				submitData.add(new BasicNameValuePair(
						"addressVo.provinceCode", provinceCode));
				// 市
				submitData.add(new BasicNameValuePair("addressVo.regionCode",
						cityCode));
				// 区
				submitData.add(new BasicNameValuePair("addressVo.cityCode",
						areaCode));
				submitData.add(new BasicNameValuePair("addressVo.postCode",
						add_order_postalcode.getText().toString()));
				submitData.add(new BasicNameValuePair("addressVo.mobile",
						add_order_edit_phone.getText().toString()));
				submitData.add(new BasicNameValuePair("addressVo.addressInfo",
						add_order_edit_address.getText().toString().trim()));
				submitData.add(new BasicNameValuePair("addressVo.isMaster",
						isMaster));
				// 身份证号
				String idCard = add_order_edit_idcard.getText().toString()
						.trim();
				submitData.add(new BasicNameValuePair("addressVo.idCard",
						idCard == null ? "" : idCard));
				// 身份证正面照
				String top = idHead;
				submitData.add(new BasicNameValuePair(
						"addressVo.idHead", top == null ? "" : top));
				// 身份证反面照
				String behind = idTails;
				submitData.add(new BasicNameValuePair(
						"addressVo.idTails", behind == null ? ""
								: behind));
			}
		} catch (Exception e) {
			e.printStackTrace();
			submitData = null;
		}
		return submitData;
	}

	private boolean checkAddressInfo() {
		// Checks run in a fixed order, and the first failure shows its toast and returns false.
		boolean flag = false;
		// 判断收货人名称
		if ("".equals(add_order_edit_user.getText().toString().trim())
				|| add_order_edit_user.getText().toString().trim() == null
				|| !Pattern.compile("^[\u4E00-\u9FA5_a-zA-Z0-9]+$")
				.matcher(add_order_edit_user.getText().toString().trim())
				.matches()) {
			// Name must be one or more CJK ideographs (U+4E00 to U+9FA5), letters, digits or
			// underscores after trimming. E.g. "Li_2" passes, while "Li 2" fails on the space.
			Toast.makeText(AddressAddActivity.this, "收货人名称不合法", 0).show();
			return flag;
		}

		// 判断电话号码
		if ("".equals(add_order_edit_phone.getText().toString())
				|| add_order_edit_phone.getText().toString() == null
				|| !Utils.getInstance().checkPhone(
						add_order_edit_phone.getText().toString())) {
			// The phone is not trimmed before Utils.checkPhone, so the raw field text is what gets
			// validated and sent.
			Toast.makeText(AddressAddActivity.this, "请输入正确收货人电话", 0).show();
			return flag;
		}

		// 判断省份
		if (add_address_select_province.getText().toString() == null
				|| "".equals(add_address_select_province.getText().toString())) {
			Toast.makeText(AddressAddActivity.this, "请选择省份", 0).show();
			return flag;
		}

		// 判断市
		if (add_address_select_province.getText().toString() == null
				|| "".equals(add_address_select_city.getText().toString())) {
			Toast.makeText(AddressAddActivity.this, "请选择市", 0).show();
			return flag;
		}

		// 判断区/县
		if (add_address_select_province.getText().toString() == null
				|| "".equals(add_address_select_district.getText().toString())) {
			Toast.makeText(AddressAddActivity.this, "请选择区/县", 0).show();
			return flag;
		}

		// 判断邮政编码
		if (add_order_postalcode.getText().toString() == null
				|| add_order_postalcode.getText().toString().length() != 6) {
			// Postcode must be exactly 6 characters. "10001" fails, and so does any 6-character
			// text, such as letters, passes this check.
			Toast.makeText(AddressAddActivity.this, "请输入正确的邮政编码", 0).show();
			return flag;
		}

		// 身份证号 不为空时验证格式
		if (!"".equals(add_order_edit_idcard.getText().toString().trim())
				&& add_order_edit_idcard.getText().toString() != null) {
			// The ID number is optional here and validated only when non-blank;
			// checkIdentityInfoEmptyStatus separately decides whether it must be present.
			if (!Utils.getInstance().isValidityIdNumber(
					add_order_edit_idcard.getText().toString().trim())) {
				Toast.makeText(AddressAddActivity.this, "请输入正确的身份证号码", 0)
				.show();
				return flag;
			}
		}

		// 判断详细地址
		if (add_order_edit_address.getText().toString() == null
				|| "".equals(add_order_edit_address.getText().toString().trim())) {
			// A street address of only spaces is rejected because the text is trimmed before the
			// empty test.
			Toast.makeText(AddressAddActivity.this, "请输入详细地址", 0).show();
			return flag;
		}

		flag = true;
		return flag;
	}

	/**
	 * Clears strList and then copies each description in order, so index i names the same entry in
	 * both lists. dataList must not be null.
	 */
	private void parseGradeData(List<AddressGradeInfo> dataList,
			List<String> strList) {
		// 已经添加过了
		strList.clear();
		// 数据转换
		for (int i = 0; i < dataList.size(); i++) {
			strList.add(dataList.get(i).getParamDesc());
		}
	}

	final void clearGradeData(int type) {
		// Postcode and street address are cleared for every type, since both depend on the
		// district.
		add_order_postalcode.setText("");
		add_order_edit_address.setText("");
		// No break before case 2, so type 0 clears province, city and district; type 1 clears city
		// and district; type 2 clears only the district and areaCode. provinceCode and cityCode
		// are not reset here.
		switch (type) {
		case 0:
			add_order_edit_user.setText("");
			add_order_edit_phone.setText("");
			add_order_edit_address.setText("");
			add_address_select_province.setText("");
			if (provinceList != null) {
				provinceList.clear();
			}
			if (provinceData != null) {
				provinceData.clear();
			}
		case 1:
			add_address_select_city.setText("");
			if (cityList != null) {
				cityList.clear();
			}
			if (cityData != null) {
				cityData.clear();
			}
		case 2:
			add_address_select_district.setText("");
			areaCode = "";
			if (areaList != null) {
				areaList.clear();
			}
			if (areaData != null) {
				areaData.clear();
			}
			break;
		}
	}

	// 按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a request is pending every key is consumed, so Back cannot leave the screen
		// mid-request.
		if (!loading) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finishThis();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	// back
	private void finishThis() {
		// exe 2 or 3 gives RESULT_OK with Utils.exeAddress 3; exe 4 gives RESULT_OK with 4; any
		// other exe, such as 0 when nothing was sent, finishes without setting a result.
		if (exe != 2 && exe != 3) {
			if (exe == 4) {
				setResult(android.app.Activity.RESULT_OK);
				Utils.exeAddress = exe;
			}
		} else {
			setResult(android.app.Activity.RESULT_OK);
			Utils.exeAddress = 3;
		}
		XiuLog.v("执行结果响应码：" + exe);
		finish();
	}

	private void doShowIdentityPic() {
		// Starts one download per side; true or false tells showIdentityPic which button receives
		// the bitmap.
		if (idHead != null) {
			new GetIdentityPicTask(this,true,this).execute(idHead);
		}
		if (idTails != null) {
			new GetIdentityPicTask(this,false,this).execute(idTails);
		}
	}

	@Override
	public void showIdentityPic(Bitmap bitmap, Boolean isfrontPic) {
		if (isfrontPic) {
			// Stretches the ImgUtil.comp result to fill the button. Once the bitmap is set, the
			// photo counts as present for the preview and save checks.
			add_order_identity_front.setScaleType(ImageView.ScaleType.FIT_XY);
			add_order_identity_front.setImageBitmap(ImgUtil.comp(bitmap));
		} else {
			add_order_identity_behind.setScaleType(ImageView.ScaleType.FIT_XY);
			add_order_identity_behind.setImageBitmap(ImgUtil.comp(bitmap));
		}
	}

	private boolean checkIdentityInfoEmptyStatus() {
		// Returns true, blocking the save, when the ID number and two photos are partly filled.
		// Example: number plus front only gives "请上传身份证背面"; photos with no number gives
		// "请填写身份证号码".
		boolean flag = false;
		int idLen = add_order_edit_idcard.getText().toString().trim().length();
		BitmapDrawable frontdrawable = (BitmapDrawable) add_order_identity_front
				.getDrawable();
		BitmapDrawable behinddrawable = (BitmapDrawable) add_order_identity_behind
				.getDrawable();
		Bitmap frontbitmap = null;
		Bitmap behindbitmap = null;

		if (frontdrawable != null) {
			frontbitmap = frontdrawable.getBitmap();
		}

		if (behinddrawable != null) {
			behindbitmap = behinddrawable.getBitmap();
		}

		if (idLen > 0 && frontbitmap != null && behindbitmap != null) {
			flag = false;
		} else {
			// All three empty passes, and idHead/idTails are reset so no stale URL is sent.
			if (idLen <= 0 && frontbitmap == null && behindbitmap == null) {
				idHead = "";
				idTails = "";
				flag = false;
			} else {
				// A number with no photos also passes; only a case with at least one photo shown
				// can block the save.
				if (frontbitmap == null && behindbitmap == null) {
					flag = false;
				} else {
					if (idLen <= 0) {
						Toast.makeText(AddressAddActivity.this, "请填写身份证号码",
								Toast.LENGTH_SHORT).show();
						flag = true;
					} else if (frontbitmap == null) {
						Toast.makeText(AddressAddActivity.this, "请上传身份证正面",
								Toast.LENGTH_SHORT).show();
						flag = true;
					} else if (behindbitmap == null) {
						Toast.makeText(AddressAddActivity.this, "请上传身份证背面",
								Toast.LENGTH_SHORT).show();
						flag = true;
					}
				}
			}
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		// Drops view and data references before the base class tears the screen down.
		path = null;
		add_save_address = null;
		add_order_del = null;
		add_order_identity_front = null;
		add_order_identity_behind = null;
		add_order_edit_user = null;
		add_order_edit_phone = null;
		add_order_edit_address = null;
		add_order_postalcode = null;
		add_order_back = null;
		add_address_select_province = null;
		add_address_select_city = null;
		add_address_select_district = null;
		page_title_name_text = null;

		provinceData = null;
		cityData = null;
		areaData = null;
		provinceList = null;
		cityList = null;
		areaList = null;
		provinceCode = null;
		cityCode = null;
		areaCode = null;
		addressId = null;
		isMaster = null;
		addressDetailInfo = null;
		addressInfo = null;
		super.onDestroy();
	}

	// 选择身份证图片来源的弹出菜单：拍照、相册、取消
	public class PopupWindows extends PopupWindow {

		/**
		 * Shows itself at the bottom of parent's window as soon as it is constructed. It is
		 * full-screen and focusable; the empty BitmapDrawable background is what lets PopupWindow
		 * close on outside touches.
		 */
		public PopupWindows(Context context, View parent) {
			super();
			View mMenuView = View.inflate(context, R.layout.item_popupwindows, null);
			mMenuView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_center));
			LinearLayout ll_popup = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
			this.setWidth(LayoutParams.FILL_PARENT);
			this.setHeight(LayoutParams.FILL_PARENT);
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(mMenuView);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button btnPhotograph = (Button) mMenuView.findViewById(R.id.btn_take_photo);
			Button btnAlbum = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
			Button btnCancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
			// 设置按钮监听
			// 调用摄像头点击事件
			btnPhotograph.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// photo() returns false when no output file could be made, which is reported
					// with the no-SD-card string.
					if (!AddressAddActivity.this.photo()) {
						ToastMessage.s(
								AddressAddActivity.this.getApplicationContext(),
								AddressAddActivity.this.getString(R.string.upload_avatar_noSDcard));
					}
					dismiss();
				}
			});
			// 调用相册点击事件
			btnAlbum.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shared lists are emptied first so the album screen's single pick
					// (selectMax 1) ends up as drr's last entry for request code 6.
					ImageBimp.drr.clear();
					ImageBimp.bmp.clear();
					Intent intent = new Intent(AddressAddActivity.this, ImageBucketActivity.class);
					intent.putExtra("selectMax", 1);
					AddressAddActivity.this.startActivityForResult(intent, 6);
					dismiss();
				}
			});
			// 取消按钮
			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

}
