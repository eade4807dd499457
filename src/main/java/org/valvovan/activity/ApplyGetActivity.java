/*
 * Collects a withdrawal request made up of a bank account, an amount and a mobile number. onCreate
 * fetches the user's bank accounts with GetBankAccountTask when the network is available, and
 * doTaskComplete preselects the first one. The account field takes no typing and opens a picker
 * dialog instead. Submitting runs checkParams, which posts the form through OthersHelpByPostTask
 * only when every check passes. The reply comes back to doTaskComplete, which tells it apart from
 * the account list by its type, and a return code "4001" from either request logs the user out.
 */
package org.valvovan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BankAccountInfo;
import org.valvovan.info.BankAccountListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetBankAccountTask;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;

public class ApplyGetActivity extends BaseActivity implements OnClickListener, ITaskCallbackListener {

	EditText get_bank_account_edit;
	private EditText get_bank_money_edit;
	private EditText get_phone_number_edit;
	private Button apply_get_submit_btn;
	BankAccountListInfo bankAccountInfo;
	/**
	 * The account the request is sent for. It is set from the first fetched account or from the
	 * picker, and checkParams requires it.
	 */
	BankAccountInfo selectBankAccount;
	/**
	 * Shared Utils instance used for the money check.
	 */
	private Utils util;
	private String bankAccountId;

	private XiuApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) this.getApplication();
		setContentView(R.layout.activity_apply_get);
		util = Utils.getInstance();
		initView();
		// Without a connection no accounts are fetched, so the field stays empty and submitting
		// stops at the account check.
		if(org.valvovan.util.Utils.checkNetworkInfo(ApplyGetActivity.this)){
			new GetBankAccountTask(ApplyGetActivity.this, ApplyGetActivity.this).execute();
		}

	}

	private void initView() {
		RelativeLayout linearlayout=(RelativeLayout) findViewById(R.id.apply_get_layout_id);
		linearlayout.setOnClickListener(this);
		ImageView  back_img=(ImageView) findViewById(R.id.xiu_back_id);
		back_img.setOnClickListener(this);
		TextView  title_text=(TextView) findViewById(R.id.xiu_title_id);
		title_text.setText("申请提现");
		apply_get_submit_btn = (Button)findViewById(R.id.apply_get_submit_id);
		apply_get_submit_btn.setOnClickListener(this);
		get_bank_account_edit = (EditText)findViewById(R.id.get_bank_account_id);
		// TYPE_NULL keeps the keyboard from editing the account text, so the value can only come
		// from a fetched account.
		get_bank_account_edit.setInputType(InputType.TYPE_NULL);
		get_bank_account_edit.setOnClickListener(this);
		get_bank_money_edit=(EditText) findViewById(R.id.get_money_edit_id);
		get_phone_number_edit=(EditText) findViewById(R.id.get_phone_number_id);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.apply_get_layout_id:
			// Passes the fetched list, or null if loading has not finished, to the account manager
			// screen.
			startActivity(new Intent(ApplyGetActivity.this, BankAccountManagerActivity.class).putExtra("bank_account_List", bankAccountInfo));
			break;
		case R.id.xiu_back_id:
			finish();
			break;
		case R.id.get_bank_account_id:
			// The picker opens only with a connection; it uses the list that was already fetched
			// and shows nothing when that list is empty or missing.
			if(org.valvovan.util.Utils.checkNetworkInfo(this)){
				getBankAccountDialog();
			}
			break;
		case R.id.apply_get_submit_id:
			checkParams();
			break;
		default:
			break;
		}

	}

	@Override
	public void doTaskComplete(Object object) {
		if (object != null) {
			if (object instanceof BankAccountListInfo) {
				bankAccountInfo = (BankAccountListInfo) object;
				ResponseInfo responseInfo = bankAccountInfo.getResponseInfo();
				// Return code "4001" shows the message, opens UserLoginActivity, marks the app
				// logged out, clears cookies and closes the screen; any other failure only shows
				// the message.
				if(!responseInfo.isResult()){
					if("4001".equals(responseInfo.getRetCode())){
						Toast.makeText(ApplyGetActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
						startActivity(new Intent(this,UserLoginActivity.class));
						app.setIsLogin(false);
						CookieUtil.getInstance().clearCookies();
						finish();
					}else{
						Toast.makeText(ApplyGetActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}else{
					// Only the first account is preselected; an empty list leaves the field blank
					// and selectBankAccount null.
					if(bankAccountInfo.getBankList()!=null&&bankAccountInfo.getBankList().size()>0){
						get_bank_account_edit.setText(bankAccountInfo.getBankList().get(0).getBankName());
						selectBankAccount=bankAccountInfo.getBankList().get(0);
					}
				}
			}else if(object instanceof ResponseInfo){
				ResponseInfo responseInfo = (ResponseInfo) object;
				// A successful post reports RESULT_OK to the caller and closes the form.
				if(responseInfo.isResult()){
					Toast.makeText(ApplyGetActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				}else{
					if("4001".equals(responseInfo.getRetCode())){
						Toast.makeText(ApplyGetActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
						startActivity(new Intent(this,UserLoginActivity.class));
						app.setIsLogin(false);
						CookieUtil.getInstance().clearCookies();
						finish();
					}else{
						Toast.makeText(ApplyGetActivity.this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows one toast and stops: account,
	 * non-empty amount, amount not "0" and accepted by checkMoney, non-empty phone, then
	 * checkPhone. Example: an empty amount gives the amount prompt even when the phone is also
	 * empty, and an amount of "0" is rejected before checkMoney is called.
	 */
	private void checkParams() {
		String bank_account=get_bank_account_edit.getText().toString();
		String bank_money=get_bank_money_edit.getText().toString();
		String phone_number=get_phone_number_edit.getText().toString();
		if (!"".equals(bank_account) && selectBankAccount != null) {
			if (!"".equals(bank_money)) {
				if ("0".equals(bank_money) || !util.checkMoney(bank_money)) {
					Toast.makeText(ApplyGetActivity.this, "请输入正确的取现金额",Toast.LENGTH_SHORT).show();
					return;
				}
				if (!"".equals(phone_number)) {
					Utils utils = Utils.getInstance();
					if (utils.checkPhone(phone_number)) {
						// The posted form fields are withDrawAmount as typed, the bankAcctId of
						// the selected account, and mobile.
						ArrayList<BasicNameValuePair> parmas = new ArrayList<BasicNameValuePair>();
						parmas.add(new BasicNameValuePair("withDrawAmount",bank_money));
						// The field text alone may be restored without an account, so
						// selectBankAccount is checked together with the field above.
						parmas.add(new BasicNameValuePair("bankAcctId",selectBankAccount.getBankAcctId()));//账号ID
						parmas.add(new BasicNameValuePair("mobile",phone_number));
						OthersHelpByPostTask task = new OthersHelpByPostTask(this,this,true);
						task.execute("https://mportal.store.example/withDraw/addWithDrawInfo.shtml", parmas);
					}else {
						Toast.makeText(ApplyGetActivity.this, "请输入正确的手机号码",Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(ApplyGetActivity.this, "请输入手机号码",Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(ApplyGetActivity.this, "请输入提现金额",Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(ApplyGetActivity.this, "请选择银行账户",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a dialog only when accounts were fetched. Each row puts the bank name on the left and
	 * the account number aligned right, and tapping a row selects that account and fills the
	 * field.
	 */
	private void getBankAccountDialog() {
		if(bankAccountInfo!=null&&bankAccountInfo.getBankList()!=null&&bankAccountInfo.getBankList().size()>0){
			final Dialog dialog=new Dialog(ApplyGetActivity.this, R.style.dialog);
			View view = LayoutInflater.from(ApplyGetActivity.this).inflate(R.layout.list_page, null);
			ListView detail_address_list1 = (ListView) view.findViewById(R.id.other_info_list);
			detail_address_list1.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long arg3) {
					// position indexes the same list the adapter reads, so the choice matches the
					// row shown.
					selectBankAccount = bankAccountInfo.getBankList().get(position);
					get_bank_account_edit.setText(selectBankAccount.getBankName());
					dialog.cancel();
				}
			});

			detail_address_list1.setAdapter(new BaseAdapter() {

				@Override
				public int getCount() {
					return bankAccountInfo.getBankList().size();
				}

				@Override
				public Object getItem(int arg0) {
					return bankAccountInfo.getBankList().get(arg0);
				}

				@Override
				public long getItemId(int arg0) {
					return arg0;
				}

				@Override
				public View getView(int position, View arg1, ViewGroup arg2) {
					// Rows are built fresh on each call, ignoring the recycled view.
					RelativeLayout layout = new RelativeLayout(ApplyGetActivity.this);
					layout.setGravity(Gravity.CENTER_VERTICAL);
					layout.setBackgroundResource(R.drawable.list_item);
					LayoutParams param = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					TextView textview = new TextView(ApplyGetActivity.this);
					textview.setTextColor(getResources().getColor(R.color.font_black));
					textview.setText(bankAccountInfo.getBankList().get(position).getBankName());
					textview.setTextSize(16);
					param.leftMargin = 30;
					param.bottomMargin=30;
					param.topMargin=30;
					layout.addView(textview,param);

					LayoutParams param1 = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					TextView textview1 = new TextView(ApplyGetActivity.this);
					textview1.setTextColor(getResources().getColor(R.color.font_black));
					textview1.setText(bankAccountInfo.getBankList().get(position).getBankAcctNo());
					textview1.setTextSize(16);
					param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					param1.rightMargin=30;
					param1.bottomMargin=30;
					param1.topMargin=30;
					layout.addView(textview1,param1);
					return layout;
				}
			});
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}



	@Override
	protected void onDestroy() {
		// Drops references to the fetched data and the views when the screen ends.
		bankAccountInfo=null;
		selectBankAccount=null;
		get_bank_account_edit=null;
		get_bank_money_edit=null;
		get_phone_number_edit=null;
		apply_get_submit_btn=null;
		bankAccountId=null;
		super.onDestroy();
	}


}
