/*
 * Collects a return or exchange request for one order item and posts it to the server, either as a
 * new application (exeTag 1) or as an edit of an existing RCInfo record (exeTag 2). onCreate reads
 * the intent extras and initView wires and prefills the form. The submit button runs checkParams,
 * which validates the fields and then starts uploadImg. uploadImg uploads the pending photos in
 * the shared ImageBimp.drr list one at a time from the last index, and each result comes back
 * through doTaskComplete, which calls uploadImg again until none remain and submit posts the form.
 * doTaskComplete also handles the post response, and the camera's output path is kept across
 * recreation.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RCInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UploadFileInfo;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.task.UploadFileTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import com.valvovan.app.basexiu.ui.view.ImageBimp;

/**
 * 退换货
 */
public class ReturnChangeActivity extends BaseActivity implements View.OnClickListener, ITaskCallbackListener {

	private Button return_change_submit_btn;

	private Utils util = Utils.getInstance();

	private XiuApplication app;
	private TextView page_title_name_text;

	/**
	 * Request code used by photo and matched in onActivityResult; request code 6 in the same
	 * switch is the result from the image delete screen.
	 */
	private static final int TAKE_PICTURE = 2;// 拍照上传

	/**
	 * Absolute path of the file the camera is asked to write; getOutFile sets it before launch,
	 * onSaveInstanceState keeps it, and a successful capture appends it to ImageBimp.drr.
	 */
	private String path = "";// sd路径

	private String goodsName;// 商品名称
	private String orderCode;
	private String orderId;
	/**
	 * Stays "" only in edit mode; in apply mode the intent extra overwrites it.
	 */
	private String orderDetailId = "";

	private String userName;
	private String userMobile;
	private String userAddress;
	private String userPostCode;

	private RelativeLayout return_chage_layout;
	private ScrollView return_scollview;
	private TextView return_chage_goods_text;
	private TextView return_chage_exchange_text;
	/**
	 * URLs already attached to the record being edited, parsed from its ';'-joined proofImgURL;
	 * entries removed on the delete screen move to delImgUrl.
	 */
	private ArrayList<String> oldImgUrl = new ArrayList<String>();// 信息中已有的图片
	/**
	 * Server URLs returned for photos uploaded in this session, created on the first successful
	 * upload.
	 */
	private ArrayList<String> uploadImgUrl;
	private ArrayList<String> delImgUrl;// 修改信息且图片须删除的

	private Button rc_return_btn;
	private Button rc_change_btn;
	private Button rc_mimus_btn;
	private Button rc_plus_btn;

	EditText rc_count;
	EditText rc_edit_because;
	private TextView rc_edit_because_txt;
	private TextView rc_text;
	private EditText rc_edit_user;
	private EditText rc_edit_mobile;
	private EditText rc_edit_address;
	private EditText rc_edit_postalcode;

	private RCInfo rcInfo;
	/**
	 * Sent as the "type" form field; edit mode replaces it with the record's order type.
	 */
	private String rcType = "1";// 1:退货 2:换货
	/**
	 * Upper bound for the quantity field, from the goodsCount extra with default 1.
	 */
	int max_count = 1;
	private int exeTag = 1;// 1:申请 2:修改
	/**
	 * Index into ImageBimp.drr of the photo being uploaded; -1 means nothing is pending, so
	 * uploadImg goes straight to submit.
	 */
	private int uploadingImgIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera path so a result that arrives after the activity is recreated still
		// adds the right file.
		if (savedInstanceState != null && savedInstanceState.getString("path") != null) {
			path = savedInstanceState.getString("path");
		}
		app = (XiuApplication) getApplication();
		setContentView(R.layout.activity_return_change);
		exeTag = this.getIntent().getIntExtra("exeTag", 1);
		if (exeTag == 1) {
			//申请退换货传入的信息
			orderId = getIntent().getStringExtra("orderId");// 订单
			orderCode = getIntent().getStringExtra("orderCode");// 订单
			orderDetailId = getIntent().getStringExtra("orderDetailId");
			goodsName = getIntent().getStringExtra("goodsName");// 商品名称
			max_count = getIntent().getIntExtra("goodsCount", 1);// 商品数量
			userName = getIntent().getStringExtra("userName");
			userMobile = getIntent().getStringExtra("userMobile");
			userAddress = getIntent().getStringExtra("userAddress");
			userPostCode = getIntent().getStringExtra("userPostCode");

			deliverType = getIntent().getIntExtra("deliverType",0);
		} else {
			deliverType = getIntent().getIntExtra("deliverType",0);
			// In edit mode order and contact data come from the serialized record, so the
			// userName/userMobile style fields stay null.
			rcInfo = (RCInfo) getIntent().getSerializableExtra("rc_info");
			max_count = getIntent().getIntExtra("goodsCount", 1);// 商品数量
			//获得返回申请信息
			formatStringToList(rcInfo.getProofImgURL());
		}
		// Runs after the extras are read because initView branches on exeTag and rcInfo and copies
		// the user fields.
		initView();
	}

	private void initView() {
		ImageView cancel = (ImageView) this.findViewById(R.id.mycart_back_img);
		cancel.setOnClickListener(this);
		page_title_name_text = (TextView) this.findViewById(R.id.page_title_name_text);
		page_title_name_text.setText(exeTag == 2 ? "修改售后服务" : "申请售后服务");
		return_change_submit_btn = (Button)findViewById(R.id.return_change_submit_btn);
		return_change_submit_btn.setOnClickListener(this);
		return_chage_layout = (RelativeLayout)findViewById(R.id.return_chage_layout);
		return_scollview = (ScrollView)findViewById(R.id.return_scollview);
		return_chage_goods_text = (TextView)findViewById(R.id.return_chage_goods_text);
		return_chage_exchange_text = (TextView)findViewById(R.id.return_chage_exchange_text);
		rc_edit_because_txt = (TextView)findViewById(R.id.rc_edit_because_txt);
		rc_text = (TextView) findViewById(R.id.rc_text);

		rc_return_btn = (Button) findViewById(R.id.rc_return_btn);
		rc_return_btn.setOnClickListener(this);
		// Return is the default selection, matching rcType "1"; the type handlers in onClick only
		// act when the tapped button is not already selected.
		rc_return_btn.setSelected(true);

		rc_change_btn = (Button) findViewById(R.id.rc_change_btn);
		rc_change_btn.setOnClickListener(this);

		rc_mimus_btn = (Button) findViewById(R.id.rc_mimus_btn);
		rc_mimus_btn.setOnClickListener(this);
		rc_plus_btn = (Button) findViewById(R.id.rc_plus_btn);
		rc_plus_btn.setOnClickListener(this);

		rc_count = (EditText) findViewById(R.id.rc_count);
		// Clamps typed values above max_count: with max_count 3, typing 5 resets the text to 3 and
		// shows a toast. The reset fires the watcher again, but 3 is not above the limit, so it
		// stops there. Empty text is skipped.
		rc_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String countStr = rc_count.getText().toString();
				if (countStr != null && !"".equals(countStr)) {
					if (Integer.parseInt(rc_count.getText().toString()) > max_count) {
						rc_count.setText(max_count + "");
						Toast.makeText(ReturnChangeActivity.this,
								"您最多有" + max_count + "件商品可退换", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		rc_edit_because = (EditText) findViewById(R.id.rc_edit_because);
		// TYPE_NULL keeps the keyboard from editing the reason; the text is only set by the picker
		// dialog opened from onClick.
		rc_edit_because.setInputType(InputType.TYPE_NULL);// 禁止输入
		rc_edit_because.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) { // 装载焦点改变的时候回调函数
				if (hasFocus) { // 获得焦点
					// On focus, hides any soft keyboard so the field behaves as a selector rather
					// than a text box.
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), 2); // 强制隐藏键盘
				}
			}
		});
		rc_edit_because.setOnClickListener(this);
		rc_edit_user = (EditText) findViewById(R.id.rc_edit_user);
		rc_edit_mobile = (EditText) findViewById(R.id.rc_edit_mobile);
		rc_edit_address = (EditText) findViewById(R.id.rc_edit_address);
		rc_edit_postalcode = (EditText) findViewById(R.id.rc_edit_postalcode);
		// Edit mode prefills from the record and disables the quantity field and both step
		// buttons, so the original quantity is sent unchanged.
		if (exeTag == 2 && rcInfo != null) {
			rc_edit_because.setText(rcInfo.getRefundReason());
			rc_edit_user.setText(rcInfo.getContactInfo().getContactName());
			rc_edit_mobile.setText(rcInfo.getContactInfo().getContactMobile());
			rc_edit_address.setText(rcInfo.getContactInfo()
					.getReceiverAddress());
			rc_edit_postalcode.setText(rcInfo.getContactInfo()
					.getReceiverPostCode());
			rc_count.setText(rcInfo.getRcGoodsInfo().getOrginalNumber() + "");
			rc_count.setEnabled(false);
			rc_mimus_btn.setEnabled(false);
			rc_plus_btn.setEnabled(false);
			// The order type is turned into a string. For "2", the exchange button's click is run
			// directly; it is not yet selected, so the labels, hint and rcType switch to exchange.
			rcType = rcInfo.getOrderType()+"";
			if ("2".equals(rcType)) {
				onClick(rc_change_btn);
			}
		} else {
			// Apply mode prefills the contact fields from the intent extras.
			rc_edit_user.setText(userName);
			rc_edit_mobile.setText(userMobile);
			rc_edit_address.setText(userAddress);
			rc_edit_postalcode.setText(userPostCode);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate.
		outState.putString("path", path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:// 拍照上传
			// -1 is Activity.RESULT_OK. The captured file is added only while the list holds fewer
			// than nine entries, so at most nine photos are queued.
			if (ImageBimp.drr.size() < 9 && resultCode == -1) {
				ImageBimp.drr.add(path);
			}
			break;
		case 6: // 从删除页面跳转回来
			// Only in edit mode with existing images. Each delList entry is matched by value
			// against oldImgUrl, and only entries actually removed are queued in delImgUrl, so an
			// unknown or repeated entry is not queued twice.
			if (exeTag == 2 && oldImgUrl != null && oldImgUrl.size() > 0
					&& resultCode == RESULT_OK) {
				ArrayList<String> delPosition = data
						.getStringArrayListExtra("delList");
				if (delImgUrl == null) {
					delImgUrl = new ArrayList<String>();
				}
				for (int i = 0; i < delPosition.size(); i++) {
					if (oldImgUrl.remove(delPosition.get(i))) {
						delImgUrl.add(delPosition.get(i));
					}
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycart_back_img:
			// Closes with RESULT_OK, as the hardware back key does in onKeyDown.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.rc_return_btn:
			if (!rc_return_btn.isSelected()) {
				// The selected type button always gets rc_type_right and the other rc_type_left,
				// and the reason label and hint switch to match.
				rc_return_btn.setBackgroundResource(R.drawable.rc_type_right);
				rc_return_btn.setSelected(true);// 退款
				rcType = "1";
				rc_change_btn.setBackgroundResource(R.drawable.rc_type_left);
				rc_change_btn.setSelected(false);
				rc_text.setText("申请数量:");
				rc_edit_because_txt.setText("退货原因：");
				rc_edit_because.setHint("请选择退货原因");
			}
			break;
		case R.id.rc_change_btn:
			if (!rc_change_btn.isSelected()) {
				rc_return_btn.setBackgroundResource(R.drawable.rc_type_left);
				rc_return_btn.setSelected(false);
				rcType = "2";
				rc_change_btn.setBackgroundResource(R.drawable.rc_type_right);
				rc_change_btn.setSelected(true);// 换货
				rc_text.setText("申请数量:");
				rc_edit_because_txt.setText("换货原因：");
				rc_edit_because.setHint("请选择换货原因");
			}
			break;
		case R.id.rc_mimus_btn:
			// A blank field resets to max_count and a value of 1 stays with a toast; otherwise the
			// value drops by one, e.g. 3 becomes 2.
			String countStr = rc_count.getText().toString();
			if (countStr != null && !"".equals(countStr)) {
				if (Integer.parseInt(rc_count.getText().toString()) == 1) {
					Toast.makeText(ReturnChangeActivity.this, "商品数量最少为1",
							Toast.LENGTH_SHORT).show();
				} else {
					rc_count.setText((Integer.parseInt(rc_count.getText()
							.toString()) - 1)
							+ "");
				}
			} else {
				rc_count.setText(max_count + "");
			}
			break;
		case R.id.rc_plus_btn:
			// Mirror of minus: with max_count 3, a value of 3 stays with a toast and 2 becomes 3;
			// a blank field resets to max_count.
			String countStr2 = rc_count.getText().toString();
			if (countStr2 != null && !"".equals(countStr2)) {
				if (Integer.parseInt(rc_count.getText().toString()) == max_count) {
					Toast.makeText(ReturnChangeActivity.this,
							"您最多有" + max_count + "件商品可退换", Toast.LENGTH_SHORT)
							.show();
				} else {
					rc_count.setText((Integer.parseInt(rc_count.getText()
							.toString()) + 1)
							+ "");
				}
			} else {
				rc_count.setText(max_count + "");
			}
			break;
		case R.id.rc_edit_because:
			getBecauseDialog();
			break;
		case R.id.return_change_submit_btn:
			// Nothing is sent unless checkParams passes; it then starts the upload chain that ends
			// in submit.
			checkParams();
			break;
		default:
			break;
		}
	}

	/**
	 * 校验参数
	 */
	private void checkParams() {
		// A blank quantity stops here before any other check.
		if (rc_count.getText() == null
				|| "".equals(rc_count.getText().toString())) {
			Toast.makeText(ReturnChangeActivity.this, "商品数量不正确",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The checks run in order and the first failure shows its toast; nothing is uploaded or
		// posted in that case. The mobile number must also pass Utils.checkPhone.
		if ("".equals(rc_edit_because.getText().toString())) {
			Toast.makeText(ReturnChangeActivity.this, "请选择退换货原因",Toast.LENGTH_SHORT).show();
		} else if ("".equals(rc_edit_user.getText().toString())) {
			Toast.makeText(ReturnChangeActivity.this, "请输入联系人",Toast.LENGTH_SHORT).show();
		} else if ("".equals(rc_edit_mobile.getText().toString())) {
			Toast.makeText(ReturnChangeActivity.this, "请输手机号码", Toast.LENGTH_SHORT).show();
		} else if (!Utils.checkPhone(rc_edit_mobile.getText()
				.toString())) {
			Toast.makeText(ReturnChangeActivity.this, "手机号码输入有误",Toast.LENGTH_SHORT).show();
		} else if ("".equals(rc_edit_address.getText().toString())) {
			Toast.makeText(ReturnChangeActivity.this, "请输入收货地址",Toast.LENGTH_SHORT).show();
		} else if ("".equals(rc_edit_postalcode.getText().toString())) {
			Toast.makeText(ReturnChangeActivity.this, "请输入邮编", Toast.LENGTH_SHORT).show();
		} else {
			// 删除修改信息时须删除的图片
			if (exeTag == 2 && delImgUrl != null && delImgUrl.size() > 0) {
				new OthersHelpTask(ReturnChangeActivity.this, null, true)
						.execute(
								"https://mportal.example/goodsRefund/deleteImg.shtml",
								"imgURL=" + getUploadImgUrl(delImgUrl));
			}
			// 从上传列表的最后一个开始上传
			if (ImageBimp.max > 0) {
				uploadingImgIndex = ImageBimp.max - 1;
			}
			uploadImg();
		}
	}

	/**
	 * 上传参数
	 */
	private void submit() {
		// Apply mode sends the order identifiers from the intent; edit mode sends the record's own
		// ids.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (exeTag == 1) {
			params.add(new BasicNameValuePair("orderCode", orderCode));
			params.add(new BasicNameValuePair("orderId", orderId));
			params.add(new BasicNameValuePair("orderDetailId", orderDetailId));
			params.add(new BasicNameValuePair("goodsName", goodsName));
		}
		if (exeTag == 2) {
			params.add(new BasicNameValuePair("id",rcInfo.getId()));// 售后信息ID
			params.add(new BasicNameValuePair("code",rcInfo.getCode()));// 售后信息代码
			params.add(new BasicNameValuePair("orderId",rcInfo.getOrderId()));// 售后信息所属订单ID
			params.add(new BasicNameValuePair("detailId",rcInfo.getDetailId()));
			params.add(new BasicNameValuePair("orderDetailId",rcInfo.getOrderDetailId()));// 退换货明细项ID
		}
		// Name, post code and address are trimmed; the mobile number is sent exactly as checked.
		params.add(new BasicNameValuePair("contactName", rc_edit_user.getText()
				.toString().trim()));// 收货人

		params.add(new BasicNameValuePair("contactPostCode", rc_edit_postalcode
				.getText().toString().trim()));// 邮编

		params.add(new BasicNameValuePair("contactMobile", rc_edit_mobile.getText()
				.toString()));// 收货电话

		// contactPhone is always sent empty.
		params.add(new BasicNameValuePair("contactPhone", ""));// 收货电话

		params.add(new BasicNameValuePair("contactAddress", rc_edit_address
				.getText().toString().trim()));// 收货地址
		params.add(new BasicNameValuePair("type", rcType));// 退货货换货 1:退货 2
															// 换货
		params.add(new BasicNameValuePair("number",rc_count.getText().toString()));// 退换货数量
																		// 最少为1
		
		params.add(new BasicNameValuePair("reason", rc_edit_because.getText()
				.toString().trim()));// 退换货原因
		// 图片url以;分隔

		if (exeTag == 1) {
			// Apply mode adds proofImgURL only when at least one photo was uploaded.
			if (uploadImgUrl != null && uploadImgUrl.size() > 0) {
				params.add(new BasicNameValuePair("proofImgURL",
						getUploadImgUrl(uploadImgUrl)));
			}
		} else {
			// Edit mode merges old and new URLs. Old [a,b] and new [c] give "a;b;c"; only one side
			// present gives just that side. With neither, the field is still sent as an empty
			// string.
			if (oldImgUrl != null && oldImgUrl.size() > 0
					&& (uploadImgUrl != null && uploadImgUrl.size() > 0)) {
				params.add(new BasicNameValuePair("proofImgURL",
						getUploadImgUrl(oldImgUrl) + ";"
								+ getUploadImgUrl(uploadImgUrl)));
			} else if ((oldImgUrl == null || oldImgUrl.size() < 1)
					&& (uploadImgUrl != null && uploadImgUrl.size() > 0)) {
				params.add(new BasicNameValuePair("proofImgURL",getUploadImgUrl(uploadImgUrl)));
			} else if ((oldImgUrl != null && oldImgUrl.size() > 0)
					&& (uploadImgUrl == null || uploadImgUrl.size() < 1)) {
				params.add(new BasicNameValuePair("proofImgURL",getUploadImgUrl(oldImgUrl)));
			} else {
				params.add(new BasicNameValuePair("proofImgURL",""));
			}
		}

		if (exeTag == 1) {
			// The endpoint depends on exeTag. The activity is passed as listener, and
			// doTaskComplete handles the ResponseInfo case.
			new OthersHelpByPostTask(ReturnChangeActivity.this,
					ReturnChangeActivity.this, true).execute(
					"https://mportal.example/goodsRefund/refundApply", params);
		} else {
			new OthersHelpByPostTask(ReturnChangeActivity.this,
					ReturnChangeActivity.this, true).execute(
					"https://mportal.example/goodsRefund/refundReplace.shtml", params);
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadImg() {
		// Uploads drr[uploadingImgIndex] while the list is non-empty and the index is at least 0,
		// otherwise submits. doTaskComplete calls back here after each successful upload; a failed
		// upload shows a toast there and nothing is submitted.
		if (ImageBimp.drr.size() > 0) {
			if (uploadingImgIndex > -1) {// 有图片需要上传
				new UploadFileTask(ReturnChangeActivity.this,
						ReturnChangeActivity.this).execute(
						"https://mportal.example/goodsRefund/uploadImg.shtml",
						ImageBimp.drr.get(uploadingImgIndex));
			} else {
				submit();
			}
		} else {
			submit();
		}
	}

	/**
	 * 获取上传格式
	 */
	private String getUploadImgUrl(List<String> mydrr) {
		// Joins with ';' and cuts the trailing separator: [a,b] builds "a;b;" and returns "a;b".
		// Null or empty input gives "".
		if (mydrr != null && mydrr.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (String string : mydrr) {
				sb.append(string + ";");
			}
			return sb.toString().substring(0, sb.length() - 1);
		}
		return "";
	}

	/**
	 * 将返回的图片转为一个list
	 * 
	 * @param str
	 */
	private void formatStringToList(String str) {
		// Null or empty input leaves oldImgUrl and ImageBimp.oldMax unchanged.
		if (str == null || "".equals(str)) {
			return;
		}
		// String.split drops trailing empty strings, so "a;b;" yields two entries, while "a;;b"
		// keeps an empty middle one.
		String[] images = str.split(";");
		if (oldImgUrl == null) {
			oldImgUrl = new ArrayList<String>();
		}
		for (int i = 0; i < images.length; i++) {
			oldImgUrl.add(images[i]);
		}
		// Shares the count of existing images through the static ImageBimp holder.
		ImageBimp.oldMax = oldImgUrl.size();
		XiuLog.i("就图片有几个：" + oldImgUrl.size());
	}

	private int deliverType;

	@Override
	public void doTaskComplete(Object task) {
		// A null result only shows a generic error toast.
		if (task != null) {
			if (task instanceof ResponseInfo) {
				ResponseInfo response = (ResponseInfo) task;
				if (response.isResult()) {
					// On success the form and submit button are hidden and the confirmation panel
					// is shown; only its second notice differs between return and exchange.
					if(rcType.equals("1")){
						return_chage_layout.setVisibility(View.VISIBLE);
						return_scollview.setVisibility(View.GONE);
						return_change_submit_btn.setVisibility(View.GONE);
						return_chage_goods_text.setText("*申请提交后我们将24小时内审核并短信通知您审核结果");
						return_chage_exchange_text.setText("*我们在收到寄回的商品后24小时内为您办理完毕");
						page_title_name_text.setText("提交成功");
					}else if(rcType.equals("2")){
						return_chage_layout.setVisibility(View.VISIBLE);
						return_scollview.setVisibility(View.GONE);
						return_change_submit_btn.setVisibility(View.GONE);
						return_chage_goods_text.setText("*申请提交后我们将24小时内审核并短信通知您审核结果");
						return_chage_exchange_text.setText("*换货申请可能出现库存不足无法换货的情况,请您谅解");
						page_title_name_text.setText("提交成功");
					}
				} else {
					// Return code "4001" opens the login screen, marks the app logged out and
					// clears cookies; any other failure shows the server's message.
					if ("4001".equals(response.getRetCode())) {
						Intent intent = new Intent(ReturnChangeActivity.this,
								UserLoginActivity.class);
						startActivity(intent);
						app.setIsLogin(false);
						CookieUtil.getInstance().clearCookies();
					} else {
						Toast.makeText(ReturnChangeActivity.this,
								response.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
			} else if (task instanceof UploadFileInfo) {
				// A successful upload stores the returned URL and removes the bitmap and path at
				// the same index. It then lowers max and the index by one and continues, e.g.
				// index 1 finished leads to index 0.
				UploadFileInfo fileInfo = (UploadFileInfo) task;
				if (fileInfo.getResponseInfo().isResult()) {
					if (uploadImgUrl == null) {
						uploadImgUrl = new ArrayList<String>();
					}
					uploadImgUrl.add(fileInfo.getImageUrl());
					ImageBimp.bmp.remove(uploadingImgIndex);
					ImageBimp.drr.remove(uploadingImgIndex);
					ImageBimp.max -= 1;
					uploadingImgIndex -= 1;
					uploadImg();
				} else {
					// A failed upload stops the chain; the index still points at the failed photo.
					Toast.makeText(ReturnChangeActivity.this, "图片上传失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(ReturnChangeActivity.this, "系统出错", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 退货原因
	 */
	private void getBecauseDialog() {
		// Reason picker with nine fixed reasons. Tapping a row copies list.get(position) into the
		// reason field and cancels the dialog, so getItem and getItemId are not needed for
		// selection.
		final Dialog dialog = new Dialog(ReturnChangeActivity.this,
				R.style.mystyle);
		final List<String> list = new ArrayList<String>();
		list.add("不喜欢/不想要");
		list.add("尺码偏大");
		list.add("尺码偏小");
		list.add("款式和想象有差异");
		list.add("材质和想象有差异");
		list.add("质量和想象有差异");
		list.add("收货实物与网站描述不一致");
		list.add("尚未收到商品");
		list.add("其他原因");
		View view = LayoutInflater.from(ReturnChangeActivity.this).inflate(
				R.layout.order_select_tracknumber_info_dialog, null);
		ListView selectList = (ListView) view
				.findViewById(R.id.tracknumber_listview);
		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				rc_edit_because.setText(list.get(position));
				dialog.cancel();
			}
		});
		BaseAdapter adapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each row is built fresh: a text view with left margin 30 and top and bottom
				// margins 20, inside a layout with the selector background; convertView is not
				// reused.
				LinearLayout sortLy = new LinearLayout(
						ReturnChangeActivity.this);
				sortLy.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams sortLyParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView text = new TextView(ReturnChangeActivity.this);
				text.setTextColor(getResources().getColor(
						R.color.basehomepage_color41));
				sortLy.setBackgroundResource(R.drawable.selector);
				text.setText(list.get(position));
				text.setTextSize(16);
				sortLyParams.leftMargin = 30;
				sortLyParams.bottomMargin = 20;
				sortLyParams.topMargin = 20;
				sortLy.addView(text, sortLyParams);
				return sortLy;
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
				return list.size();
			}
		};
		selectList.setAdapter(adapter);
		dialog.setContentView(view);
		// Touching outside closes the dialog without changing the reason.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 拍照
	 */
	public void photo() {
		// getOutFileUri returns null when the card is removed or the folder cannot be made, and
		// then the camera is not launched. As a side effect it sets path, which onActivityResult
		// later adds to the queue.
		Uri fileUri = getOutFileUri(1);
		if (fileUri == null) {
			return;
		}
		Intent cameraintent = new Intent();
		cameraintent.setAction("android.media.action.IMAGE_CAPTURE");
		cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(cameraintent, TAKE_PICTURE);
	}

	/**
	 * 图片保存之后的位置
	 */
	private Uri getOutFileUri(int type) {
		File outFile = getOutFile(type);
		return outFile == null ? null : Uri.fromFile(outFile);
	}

	private File getOutFile(int type) {
		File mediaFile = null;
		// Only the MEDIA_REMOVED state is rejected; any other state goes on to use the public
		// Pictures folder.
		if (Environment.MEDIA_REMOVED.equals(Environment
				.getExternalStorageState())) {
			Toast.makeText(ReturnChangeActivity.this, "SD卡不存在",
					Toast.LENGTH_SHORT).show();
		} else {
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"shopapp");
			// Creates Pictures/shopapp when it is missing; if mkdirs fails, null is returned and
			// path keeps its old value.
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					XiuLog.i("创建图片存储路径目录失败");
					XiuLog.i("mediaStorageDir : " + mediaStorageDir.getPath());
					return mediaFile;
				}
			}
			mediaFile = new File(getFilePath(mediaStorageDir, type));
			path = mediaFile.getPath();
		}
		return mediaFile;
	}

	@SuppressLint("SimpleDateFormat")
	private String getFilePath(File mediaStorageDir, int type) {
		// The file name depends only on the current time, IMG_yyyyMMdd_HHmmss.jpg; the type
		// argument does not affect it.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String path = mediaStorageDir.getPath() + File.separator;
		path += "IMG_" + timeStamp + ".jpg";
		return path;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with RESULT_OK before the event is passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// Drops the view and record references before the base class tears down.
		rc_count = null;
		rc_edit_because = null;
		rc_edit_user = null;
		rc_edit_mobile = null;
		rc_edit_address = null;
		rc_edit_postalcode = null;
		rc_return_btn = null;
		rc_change_btn = null;
		rc_mimus_btn = null;
		rc_plus_btn = null;
		rc_edit_because_txt = null;
		rc_text = null;
		rcInfo = null;
		super.onDestroy();
	}
}
