/*
 * Collects and submits the details of a bank account, either adding a new one or editing one
 * passed in through the intent. The province and city pickers are filled from two address
 * endpoints, and the bank picker is filled from a string-array resource. onCreate requests the
 * province list. Picking a province sets paramType to 2 and requests that province's cities, and
 * doTaskComplete uses paramType to decide which list the reply fills. On submit, excute checks
 * each field in a fixed order and posts name/value pairs built by getSubmitData. The shared fields
 * provinceCode, cityCode, paramType and loading tie these steps together.
 */
package org.valvovan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.AddressGradeInfo;
import org.valvovan.info.BankAccountInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetAddressGradeListTask;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import org.valvovan.view.util.SearchAdapter;

/**
 * 添加银行账号
 */
public class AddOrEditBankActivity extends BaseActivity implements View.OnClickListener,ITaskCallbackListener {

    /**
     * Plain text fields, read and trimmed only when the user submits.
     */
    private EditText bank_branch_name_edit;
    private EditText bank_number_edit;
    private EditText bank_account_name_edit;
    private EditText bank_phone_number_edit;
    /**
     * Dropdown pickers: the adapters built in loadProvinceData and loadCityData feed these two
     * fields.
     */
    private AutoCompleteTextView bank_province_edit;
    private AutoCompleteTextView bank_city_edit;

    private AutoCompleteTextView bank_name_edit;

    /**
     * Server entries for the dropdowns; the item-click handlers index these lists with the clicked
     * position to look up a code.
     */
    List<AddressGradeInfo> provinceList;
    List<AddressGradeInfo> cityList;

    /**
     * Display strings, built by parseGradeData in the same order as provinceList and cityList;
     * provinceAdapter is created once over provinceData and later only notified, so this list must
     * be refilled in place, not replaced.
     */
    private List<String> provinceData = new ArrayList<String>();
    private List<String> cityData = new ArrayList<String>();
    private List<String> bankData = new ArrayList<String>();

    private SearchAdapter<String> provinceAdapter = null;
    private SearchAdapter<String> cityAdapter = null;
    private SearchAdapter<String> bankAdapter = null;

    /**
     * Picks the branch of doTaskComplete that handles an address reply (1 province, 2 city) and is
     * also sent as a query parameter; it starts at 1 for the first request and is set to 2 on the
     * first province pick.
     */
    int paramType = 1;

    /**
     * Codes of the picked province and city, empty until something is picked; in edit mode an
     * empty provinceCode makes getSubmitData send the stored codes instead.
     */
    String provinceCode = "";
    String cityCode = "";

    private int position;
    private String province, city;

	private String phone_number;
	private String account_number;
	private String account_name;
	private String bankAcctId;
	private String branch_name;

	/**
	 * Account passed in the "bankAccountInfo" extra; only the prefill in initView and the
	 * non-zero-flag branch of getSubmitData read it.
	 */
	private BankAccountInfo bankAccountInfo;

	/**
	 * Intent extra "flag", 0 when absent: 1 prefills the form, and any non-zero value makes submit
	 * send bankAcctId.
	 */
	private int flag;

    private int exe = 2;

    private Utils util;
    private String bank_name;
    /**
     * True while an address request is pending; onKeyDown swallows every key until doTaskComplete
     * clears it.
     */
    boolean loading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);

        // The extras must be read before initView, because its prefill depends on flag and
        // bankAccountInfo.
        bankAccountInfo=(BankAccountInfo) getIntent().getSerializableExtra("bankAccountInfo");
        flag=getIntent().getIntExtra("flag", 0);

        util = Utils.getInstance();

        initView();
        // Runs after initView because it attaches its adapter to bank_name_edit, which initView
        // looks up.
        loadBankData();

        // Without a network no province request is made and no message is shown, so the province
        // dropdown stays empty.
        if (Utils.checkNetworkInfo(this)) {

            // paramType is still 1 here, so doTaskComplete stores the reply as the province list.
            new GetAddressGradeListTask(this, this).execute(
                    "https://mportal.shop.example/address/initAddAddressRemote.shtml", "");

            loading=true;

        }

    }

    private void initView() {
        // 左侧返回
        ((ImageView) findViewById(R.id.imv_title_left)).setOnClickListener(this);

        // 标题
        ((TextView) findViewById(R.id.txv_title_title)).setText("添加/编辑银行账户");

        bank_province_edit = (AutoCompleteTextView) findViewById(R.id.bank_province_edit);
        // TYPE_NULL keeps the keyboard from typing into the province field, so a value can only
        // come from the dropdown or the edit prefill.
        bank_province_edit.setInputType(InputType.TYPE_NULL);
        bank_province_edit.setOnClickListener(this);
        bank_province_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                // Set before the request is sent, so that doTaskComplete routes the reply into the
                // city list.
                paramType = 2;

                // 判断 省份是否有变化，有的话 清空市一级的数据
                if(!provinceCode.equals(provinceList.get(position).getParamCode())){

                    provinceCode = provinceList.get(position).getParamCode();

                    // Empties the city text and lists and resets cityCode, so a city from the
                    // previous province cannot be submitted; for example, after switching from one
                    // province to another, the request carries parentCode set to the new code and
                    // paramType=2.
                    clearGradeData(1);
                    cityCode = "";

                    if (Utils.checkNetworkInfo(AddOrEditBankActivity.this)) {

                        new GetAddressGradeListTask(AddOrEditBankActivity.this,
                                AddOrEditBankActivity.this).execute(
                                        "https://mportal.shop.example/address/getAddressParamRemote.shtml",
                                        "parentCode=" + provinceCode + "&"
                                                + "paramType=" + paramType);

                        loading=true;

                    }

                }


            }
        });

        // Clicking opens the full dropdown and hides the soft keyboard, using the focused view's
        // window token.
        bank_province_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AutoCompleteTextView) v).showDropDown();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        bank_city_edit = (AutoCompleteTextView) findViewById(R.id.bank_city_edit);
        bank_city_edit.setOnClickListener(this);
        bank_city_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                // Only cityCode is updated; the city list itself stays as loaded for the current
                // province.
                if(!cityCode.equals(cityList.get(position).getParamCode())){

                    cityCode = cityList.get(position).getParamCode();

                }

            }
        });
        bank_city_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AutoCompleteTextView) v).showDropDown();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Bank names carry no code: the chosen text is submitted as bankName exactly as it
        // appears.
        bank_name_edit = (AutoCompleteTextView) findViewById(R.id.bank_name_edit);
        bank_name_edit.setOnClickListener(this);
        bank_name_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AutoCompleteTextView) v).showDropDown();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        bank_number_edit=(EditText)findViewById(R.id.bank_number_edit);
        bank_account_name_edit=(EditText)findViewById(R.id.bank_account_name_edit);
        bank_phone_number_edit=(EditText)findViewById(R.id.bank_phone_number_edit);
        bank_branch_name_edit=(EditText)findViewById(R.id.bank_branch_name_edit);

        ((Button) findViewById(R.id.submit)).setOnClickListener(this);

        // Edit mode fills in the text only; provinceCode and cityCode stay empty until the user
        // picks again.
        if(flag==1){
        	bank_province_edit.setText(bankAccountInfo.getProvinceName());
        	bank_city_edit.setText(bankAccountInfo.getCityName());
            bank_name_edit.setText(bankAccountInfo.getBankName());
            bank_account_name_edit.setText(bankAccountInfo.getBankAcctName());
            bank_phone_number_edit.setText(bankAccountInfo.getMobile());
            bank_branch_name_edit.setText(bankAccountInfo.getBankNameBranch());
            bank_number_edit.setText(bankAccountInfo.getBankAcctNo());

            // Kept so that getSubmitData can name the account being edited.
            bankAcctId=bankAccountInfo.getBankAcctId();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title-bar back arrow and the submit button.
        switch (v.getId()) {
        case R.id.imv_title_left:
            finishThis();
            break;
        case R.id.bank_province_edit:
            ((AutoCompleteTextView) v).showDropDown();
            break;
        case R.id.bank_city_edit:
            ((AutoCompleteTextView) v).showDropDown();
            break;
        case R.id.bank_name_edit:
            ((AutoCompleteTextView) v).showDropDown();
            break;
        case R.id.submit:
            excute();
            break;

        default:
            break;
        }

    }


    private void loadProvinceData() {

        // With threshold 1, filtering starts after the first typed character; on the first call
        // the adapter is created, and on later calls it is only notified.
        bank_province_edit.setThreshold(1);

        if(provinceAdapter==null){
            provinceAdapter = new SearchAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, provinceData,
                    -1);
            bank_province_edit.setAdapter(provinceAdapter);
        }else{
            provinceAdapter.notifyDataSetChanged();
        }

    }

    private void loadCityData() {

        // Unlike the province adapter, a new adapter is built each time a city list arrives.
        cityAdapter = new SearchAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, cityData,
                -1);

        bank_city_edit.setAdapter(cityAdapter);

    }

    private void loadBankData() {

        // Copies the resource array into bankData in order.
        String[] banks=getResources().getStringArray(R.array.bank);

        for(int i=0;i<banks.length;i++){

        	bankData.add(banks[i]);

        }

        bankAdapter = new SearchAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, bankData,
                -1);

        bank_name_edit.setAdapter(bankAdapter);

    }

    /**
     * One callback serves both tasks: a HashMap reply holding "addressGradeList" is treated as an
     * address list, and a bare ResponseInfo is treated as the result of a submit.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void doTaskComplete(Object result) {
    	// Cleared before any checks, so keys work again even when the result is null or of an
    	// unknown type.
    	loading=false;
        if (result != null) {

            if(result instanceof HashMap<?,?>) {

                @SuppressWarnings("rawtypes")
                HashMap map = (HashMap) result;

                ResponseInfo operaResultInfo = (ResponseInfo) map
                        .get("response");

                // A map without this key is ignored, and no message is shown.
                if(map.containsKey("addressGradeList")){

                    if (operaResultInfo.isResult()) {

                        // paramType reflects the most recent address request, which decides
                        // whether provinces or cities are replaced.
                        switch (paramType) {
                        case 1:

                            provinceList=(ArrayList<AddressGradeInfo>) map.get("addressGradeList");

                            parseGradeData(provinceList,provinceData);

                            loadProvinceData();
                            break;
                        case 2:

                            cityList=(ArrayList<AddressGradeInfo>) map.get("addressGradeList");

                            parseGradeData(cityList,cityData);

                            loadCityData();
                            break;

                        default:
                            break;
                        }

                    } else {
                        // Return code 4001 opens the login screen, clears the stored cookies and
                        // closes this screen; any other failure only shows the server's message.
                        if ("4001".equals(operaResultInfo.getRetCode())) {
                            startActivity(new Intent(this,
                                    UserLoginActivity.class));
                            CookieUtil.getInstance().clearCookies();
                            finish();
                        } else {
                            Toast.makeText(this,
                                    operaResultInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            } else if (result instanceof ResponseInfo) {

                ResponseInfo operaResultInfo = (ResponseInfo) result;

                // On success a toast is shown and the screen closes with RESULT_OK; on failure the
                // form stays open for another try.
                if (operaResultInfo.isResult()) {
                	Toast.makeText(this,"操作成功",1000).show();
                	finishThis();
                } else {
                	Toast.makeText(this,operaResultInfo.getErrorMsg(),1000).show();
                }
            }

        }

    }

    /**
     * Clears the target list and copies each entry's description in order, so index i of data
     * matches index i of list; an empty list leaves data empty.
     */
    private void parseGradeData(List<AddressGradeInfo> list,List<String> data){


        data.clear();
        for(int i=0;i<list.size();i++){

            data.add(list.get(i).getParamDesc());

        }

    }

    /**
     * 1、市， 0、省+市
     */
    final void clearGradeData(int idx) {

        // Case 0 has no break, so it continues into case 1; any other index clears nothing.
        switch (idx) {
        case 0:

            bank_province_edit.setText("");

            if(provinceList!=null){
                // This clears the list object that came in the task reply, not a copy made here.
                provinceList.clear();
            }
            if(provinceData!=null){
                provinceData.clear();
            }
        case 1:
            bank_city_edit.setText("");

            if(cityList!=null){
                cityList.clear();
            }
            if(cityData!=null){
                cityData.clear();
            }

            break;

        default:
            break;
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While loading, every key, including back, is consumed, so the screen cannot be left
        // until the request finishes.
        if(!loading){

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back leaves through finishThis, so the caller receives RESULT_OK.
                finishThis();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }else{

            return true;

        }

    }



    private void finishThis(){

        // Every exit through this method reports RESULT_OK, whether or not anything was saved.
        setResult(RESULT_OK);

        finish();
    }

	private void excute() {
		// Fields are trimmed, so input made only of spaces counts as empty.
		province=bank_province_edit.getText().toString().trim();
		city=bank_city_edit.getText().toString().trim();
		bank_name=bank_name_edit.getText().toString().trim();
		branch_name=bank_branch_name_edit.getText().toString().trim();
		account_number=bank_number_edit.getText().toString().trim();
		account_name=bank_account_name_edit.getText().toString().trim();
		phone_number=bank_phone_number_edit.getText().toString().trim();

		// Checks run in this order: province, city, bank, branch, account number, holder name,
		// phone; the first empty field shows its own toast and stops the submit.
		if(!"".equals(province)){
			if(!"".equals(city)){
				if(!"".equals(bank_name)){
					if(!"".equals(branch_name)){
						if(!"".equals(account_number)){
							if(!"".equals(account_name)){
								if(!"".equals(phone_number)){

									Utils.getInstance();
									// A phone number that is filled in but fails Utils.checkPhone
									// shows the wrong-number toast and sends nothing.
									if(Utils.checkPhone(phone_number)){

										// With no network, the submit is silently skipped.
										if (Utils.checkNetworkInfo(this)) {

											// loading is not set here, so keys stay active while
											// the submit is pending.
											new OthersHelpByPostTask(this, this).execute("https://mportal.shop.example/withDraw/addOrUpdateWithDrawBankInfo.shtml",getSubmitData());

		                                }

									}else{
										Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
									}

								}else{
									Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(this, "请输入开户姓名", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(this, "请输入银行账号", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(this, "请输入分行名称", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the form parameters for the post: seven pairs when flag is 0, and otherwise
	 * bankAcctId first, followed by the same seven.
	 */
	private ArrayList<NameValuePair> getSubmitData() {

        try {

			ArrayList<NameValuePair> cookies = new ArrayList<NameValuePair>();
			NameValuePair param;

			// Add mode sends provinceCode and cityCode as they are, which are empty if no picker
			// selection was made.
			if(flag==0){

				param = new BasicNameValuePair("bankAcctNo",account_number);
	            cookies.add(param);

	            param = new BasicNameValuePair("bankAcctName",account_name);
	            cookies.add(param);

	            param = new BasicNameValuePair("bankName",bank_name);
	            cookies.add(param);

	            param = new BasicNameValuePair("provinceCode",provinceCode);
	            cookies.add(param);

	            param = new BasicNameValuePair("cityCode",cityCode);
	            cookies.add(param);

	            param = new BasicNameValuePair("mobile",phone_number);
	            cookies.add(param);

	            param = new BasicNameValuePair("bankNameBranch",branch_name);
	            cookies.add(param);

			}else{
				// Identifies the stored account to update; it comes from the edit prefill in
				// initView.
				param = new BasicNameValuePair("bankAcctId",bankAcctId);
	            cookies.add(param);

				param = new BasicNameValuePair("bankAcctNo",account_number);
	            cookies.add(param);

	            param = new BasicNameValuePair("bankAcctName",account_name);
	            cookies.add(param);

	            param = new BasicNameValuePair("bankName",bank_name);
	            cookies.add(param);

	            // Until a province is picked, the account keeps its stored province and city.
	            param = new BasicNameValuePair("provinceCode","".equals(provinceCode)?bankAccountInfo.getProvinceCode():provinceCode);
	            cookies.add(param);

	            param = new BasicNameValuePair("cityCode","".equals(provinceCode)?bankAccountInfo.getCityCode():cityCode);
	            cookies.add(param);

	            param = new BasicNameValuePair("mobile",phone_number);
	            cookies.add(param);

	            param = new BasicNameValuePair("bankNameBranch",branch_name);
	            cookies.add(param);
			}

            return cookies;

        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }

	}

    @Override
    protected void onDestroy() {

        // Drops references to views, lists, adapters and form values before the superclass
        // teardown.
        bank_branch_name_edit = null;
        bank_number_edit = null;
        bank_account_name_edit = null;
        bank_phone_number_edit = null;
        bank_province_edit = null;
        bank_city_edit = null;
        bank_name_edit = null;

        provinceList = null;
        cityList = null;

        provinceData = null;
        cityData = null;
        bankData = null;

        provinceAdapter = null;
        cityAdapter = null;
        bankAdapter = null;

        provinceCode = null;
        cityCode = null;
        province = null;
        city = null;
        bank_name = null;
        branch_name = null;
        account_number = null;
        phone_number = null;
        account_name = null;
        bankAcctId = null;

        bank_branch_name_edit = null;
        bank_number_edit = null;
        bank_account_name_edit = null;
        bank_phone_number_edit = null;
        bank_province_edit = null;
        bank_city_edit = null;
        bank_name_edit = null;

        provinceList = null;
        cityList = null;

        provinceData = null;
        cityData = null;
        bankData = null;

        provinceAdapter = null;
        cityAdapter = null;
        bankAdapter = null;

        provinceCode = null;
        cityCode = null;
        province = null;
        city = null;
        bank_name = null;
        branch_name = null;
        account_number = null;
        phone_number = null;
        account_name = null;
        bankAcctId = null;
        bankAccountInfo=null;

        super.onDestroy();
    }

}
