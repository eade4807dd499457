/*
 * Edits one profile field, the account, the nickname or the name, chosen by the "type" extra, and
 * posts the new value to the server. onCreate reads the type and the current value, and initview
 * wires the input, the clear icon, the notice line and the back arrow. The commit button checks
 * the network, validates the text with that type's rule and starts an OthersHelpByPostTask with
 * this activity as callback. doTaskComplete then returns the submitted value to the caller, sends
 * the user to login, or shows the server's error. type and defaultInput are the state shared by
 * all these steps.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.util.Utils;

/**
 * 个人资料修改界面
 */
public class PersonalDataModifyActivity extends BaseActivity implements
		ITaskCallbackListener {
	/**
	 * Values of the "type" extra; when the extra is absent, onCreate falls back to TYPE_ID.
	 */
	public static final int TYPE_ID = 0x01;
	public static final int TYPE_NICKNAME = 0x02;
	public static final int TYPE_NAME = 0x03;

	TextView tv_title;
	TextView tv_name;
	TextView tv_hint;
	TextView tv_notice;
	EditText et_input;
	Button bt_commit;
	ImageView iv_back, iv_delete;
	Utils util;

	/**
	 * 0x01 ：账号 0x02 ： 昵称 0x03 ： 姓名
	 */
	int type;

	/**
	 * Starts as the current value from the intent; the commit handler overwrites it with the text
	 * being sent, so doTaskComplete can hand that text back.
	 */
	String defaultInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.personal_modify_info);

		util = Utils.getInstance();

		// A value outside 1 to 3 matches no case below: defaultInput stays null, the labels stay
		// unset and the commit button validates nothing.
		type = getIntent().getIntExtra("type", 0x01);

		switch (type) {
		case TYPE_ID:
			defaultInput = getIntent().getStringExtra("username");
			break;
		case TYPE_NICKNAME:
			defaultInput = getIntent().getStringExtra("nickname");
			break;
		case TYPE_NAME:
			defaultInput = getIntent().getStringExtra("name");
			break;
		}

		initview();
	}

	private void initview() {
		tv_title = (TextView) findViewById(R.id.personal_modify_title);
		tv_name = (TextView) findViewById(R.id.tv_personal_modify_title_String);
		tv_hint = (TextView) findViewById(R.id.personal_modify_hint);
		tv_notice = (TextView) findViewById(R.id.personal_modify_notice);
		bt_commit = (Button) findViewById(R.id.personal_modify_commit);
		et_input = (EditText) findViewById(R.id.ev_personal_modify_input);
		// Null when the extra for this type is missing, leaving the field empty; the selection
		// puts the cursor after the prefilled text.
		if (defaultInput != null) {
			et_input.setText(defaultInput);
			et_input.setSelection(defaultInput.length());
		}
		iv_delete = (ImageView) findViewById(R.id.personal_modify_delete);
		iv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_input.setText("");
				iv_delete.setVisibility(View.GONE);
			}
		});
		// This sets the icon's state only for the prefilled text; from then on afterTextChanged
		// keeps it in step with each edit.
		if (!isEmpty(et_input)) {
			iv_delete.setVisibility(View.VISIBLE);
		}
		et_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit hides the last validation or server message; INVISIBLE keeps its space,
				// so the layout does not shift.
				tv_notice.setVisibility(View.INVISIBLE);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isEmpty(et_input)) {
					iv_delete.setVisibility(View.GONE);
				} else {
					iv_delete.setVisibility(View.VISIBLE);
				}
			}
		});
		iv_back = (ImageView) findViewById(R.id.news_detail_back);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTextView();
		setButtonOnclick();
	}

	/**
	 * 确定键监听事件
	 */
	private void setButtonOnclick() {
		bt_commit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.checkNetworkInfo(PersonalDataModifyActivity.this)) {
					String str = et_input.getText().toString();
					// This is stored before validation, so rejected text also replaces
					// defaultInput; only a successful response reads it.
					defaultInput = str;
					switch (type) {
					case TYPE_ID:
						// A letter followed by 5 to 19 letters, digits or underscores, so 6 to 20
						// characters in all: "a_1234" passes, and "1abcde" fails because it starts
						// with a digit.
						Pattern pattern1 = Pattern
								.compile("^[a-zA-Z][a-zA-Z0-9_]{5,19}$");
						Matcher matcher1 = pattern1.matcher(str);
						if (matcher1.matches()) {
							List<NameValuePair> parms = new ArrayList<NameValuePair>();
							parms.add(new BasicNameValuePair("username", str));
							new OthersHelpByPostTask(
									PersonalDataModifyActivity.this,
									PersonalDataModifyActivity.this).execute(
									"http://mportal.store.example/user/updateInfo.shtml",
									parms);
						} else {
							showNotice("格式不符合要求");
						}
						break;
					case TYPE_NICKNAME:
						// This only catches text made entirely of whitespace; it does not match
						// the empty string, so empty input is stopped by the lower length bound of
						// 4.
						Pattern pattern2 = Pattern.compile("^\\s+$");
						Matcher matcher2 = pattern2.matcher(str);
						if (!matcher2.matches()
								&& util.getLength(str) <= 30
								&& util.getLength(str) >= 4) {
							List<NameValuePair> parms = new ArrayList<NameValuePair>();
							parms.add(new BasicNameValuePair("nickname", str));
							new OthersHelpByPostTask(
									PersonalDataModifyActivity.this,
									PersonalDataModifyActivity.this).execute(
									"http://mportal.store.example/user/updateInfo.shtml",
									parms);
						} else {
							showNotice("格式不符合要求");
						}
						break;
					case TYPE_NAME:
						// Only ideographs in this CJK range, ASCII letters and spaces are allowed,
						// with a util.getLength value of 4 to 20.
						Pattern pattern3 = Pattern
								.compile("^[一-龥A-Za-z ]+$");
						Matcher matcher3 = pattern3.matcher(str);
						if (matcher3.matches()
								&& util.getLength(str) <= 20
								&& util.getLength(str) >= 4) {
							List<NameValuePair> parms = new ArrayList<NameValuePair>();
							parms.add(new BasicNameValuePair("name", str));
							new OthersHelpByPostTask(
									PersonalDataModifyActivity.this,
									PersonalDataModifyActivity.this).execute(
									"http://mportal.store.example/user/updateInfo.shtml",
									parms);
						} else {
							showNotice("格式不符合要求");
						}
						break;
					}

				} else {
					Toast.makeText(PersonalDataModifyActivity.this, "网络已断开，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The fourth argument becomes the notice text; showNotice replaces it with whatever it is
	 * given.
	 */
	private void setTextView() {
		switch (type) {
		case TYPE_ID:
			setTextView("修改账号", "账号：",
					"6-20字符，字母开头，可由字母、数字、下划线组成；帐号只允许修改一次。", "该帐号已被使用");
			break;
		case TYPE_NICKNAME:
			setTextView("修改昵称", "昵称：", "4-30字符，不能全部使用空格", "该昵称已被使用");
			break;
		case TYPE_NAME:
			setTextView("修改姓名", "姓名：", "4-20字符，支持中英文和空格", "");
			break;
		}
	}

	/**
	 * 设置界面信息
	 */
	private void setTextView(String title, String name, String hint,
			String notice) {
		tv_title.setText(title);
		tv_name.setText(name);
		tv_hint.setText(hint);
		tv_notice.setText(notice);
	}

	/**
	 * Only zero characters count as empty; text made only of spaces counts as filled.
	 */
	final boolean isEmpty(EditText et) {
		String str = et.getText().toString();
		if (str.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void doTaskComplete(Object json) {
		// A null response, or one that is not a ResponseInfo, is ignored and the screen stays
		// open.
		if (json != null && json instanceof ResponseInfo) {
			ResponseInfo info = (ResponseInfo) json;
			if (info.isResult()) {
				Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
				// Each type gets its own result code and extra: 11 with "id", 12 with "nickname"
				// and 13 with "name", each holding the submitted text.
				switch (type) {
				case TYPE_ID:
					Intent intent = new Intent(this, PersonalDataActivity.class);
					intent.putExtra("id", defaultInput);
					this.setResult(11, intent);
					finish();
					break;
				case TYPE_NICKNAME:
					Intent intent2 = new Intent(this,
							PersonalDataActivity.class);
					intent2.putExtra("nickname", defaultInput);
					this.setResult(12, intent2);
					finish();
					break;
				case TYPE_NAME:
					Intent intent3 = new Intent(this,
							PersonalDataActivity.class);
					intent3.putExtra("name", defaultInput);
					this.setResult(13, intent3);
					finish();
					break;
				}
			} else {
				// Return code "4001" opens the login screen with forward_tag "personal_data" and
				// closes this one; any other failure shows the server's message under the input.
				if ("4001".equals(info.getRetCode())) {
					Toast.makeText(PersonalDataModifyActivity.this,
							info.getErrorMsg(), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this, UserLoginActivity.class);
					intent.putExtra("forward_tag", "personal_data");
					startActivity(intent);
					finish();
				} else {
					showNotice(info.getErrorMsg());
				}

			}

		}
	}

	/**
	 * The text watcher hides the notice again on the next edit.
	 */
	final void showNotice(String text) {
		tv_notice.setVisibility(View.VISIBLE);
		tv_notice.setText(text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tv_title = null;
		tv_name = null;
		tv_hint = null;
		tv_notice = null;
		et_input = null;
		bt_commit = null;
		iv_back = null;
	}
}
