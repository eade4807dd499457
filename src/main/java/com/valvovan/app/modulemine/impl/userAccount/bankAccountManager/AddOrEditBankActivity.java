/*
 * Screen for adding a bank account or editing one passed in, with province and city picked from
 * server-loaded dropdowns and the bank name from a resource list. handleIntent reads the account
 * and mode flag, and initView finds the views and prefills them in edit mode. initData then loads
 * bank names and requests the province list. Picking a province requests its cities, and submit
 * validates the fields and posts them. onResult handles both kinds of reply, using paramType to
 * tell whether an address list holds provinces or cities and clearing loading, which otherwise
 * swallows key presses.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.address.bean.AddressGradeInfo;
import com.valvovan.app.modulemine.impl.address.task.GetAddressGradeListTask;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;

/**
 * 添加编辑银行账户
 *
 */
public class AddOrEditBankActivity extends BaseNewActivity implements View.OnClickListener, ResultCallback {

    private BankAccountInfo bankAccountInfo;
    /**
     * Mode from the intent: 0 (the default) adds, 1 prefills from bankAccountInfo;
     * buildRequestParams treats any non-zero value as an edit.
     */
    private int flag;
    private EditText bank_branch_name_edit;
    private EditText bank_number_edit;
    private EditText bank_account_name_edit;
    private EditText bank_phone_number_edit;
    private AutoCompleteTextView bank_province_edit;
    private AutoCompleteTextView bank_city_edit;
    private AutoCompleteTextView bank_name_edit;
    private int paramType = 1; // 1表示获取的是所有省份,2表示获取所有城市

    private int exe = 2;
    private List<AddressGradeInfo> provinceList;
    private List<AddressGradeInfo> cityList;
    /**
     * These name lists are refilled in place by fillNameList, so index i matches provinceList or
     * cityList entry i and the province adapter can keep wrapping the same list object.
     */
    private List<String> provinceData = new ArrayList<String>();
    private List<String> cityData = new ArrayList<String>();
    private List<String> bankData = new ArrayList<String>();

    private SearchAdapter<String> provinceAdapter = null;
    private SearchAdapter<String> cityAdapter = null;
    private SearchAdapter<String> bankAdapter = null;
    /**
     * These are filled only when the user picks from a dropdown. Text prefilled in edit mode does
     * not set them, so until a province is picked an edit sends the account's stored codes.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String province, city, bank_name, branch_name, account_number, phone_number, account_name, bankAcctId;
    /**
     * Counts taps on each dropdown field; the parity decides whether the next tap opens or closes
     * the list.
     */
    private int provinceClickCount, cityClickCount, bankClickCount;
    private boolean loading = false;// 是否正在处于加载中

    /**
     * The account is only read when flag is 1, as the list screen's edit button sends; an add
     * request may leave it null.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        bankAccountInfo = (BankAccountInfo) getIntent().getSerializableExtra("bankAccountInfo");
        flag = getIntent().getIntExtra("flag", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_add_edit_bank_layout;
    }

    @Override
    protected View createCustomView() {
        return null;
    }

    @Override
    protected void beforeSetContent() {

    }

    @Override
    protected void afterSetContent() {

    }

    @Override
    protected void onRefresh() {

    }

    /**
     * initBankAdapter uses bank_name_edit, which is assigned in initView, so that must already
     * have run. The province request has no parameters and relies on paramType still being 1 so
     * its reply is stored as provinces.
     */
    @Override
    protected void initData() {
        initBankAdapter();
        // 直接初始化所有省份
        if (NetworkUtils.isNetworkAvailable(this)) {
            String url = "https://mportal.shop.example/address/initAddAddressRemote.shtml";
            new GetAddressGradeListTask(this, this)
                    .start(new String[]{url, ""});
            // Set only when a request actually starts; with no network nothing is sent and the
            // back key keeps working.
            loading = true;
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.page_title_back_img).setOnClickListener(this);
        ((TextView) findViewById(R.id.page_title_name_text)).setText("添加/编辑银行账户");
        bank_province_edit = (AutoCompleteTextView) findViewById(R.id.bank_province_edit);
        // With no input type the province field cannot be typed into, so its value can only come
        // from the dropdown or the edit-mode prefill.
        bank_province_edit.setInputType(InputType.TYPE_NULL);
        bank_province_edit.setOnClickListener(this);
        bank_province_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From the first pick on, every later address reply is read as a city list;
                // paramType is never set back to 1.
                paramType = 2;
                // Re-picking the same province does nothing, so the chosen city and its list
                // survive. A different one resets the city before its cities are requested.
                if (!provinceCode.equals(provinceList.get(position).getCode())) {
                    // 省份变更后重置已选城市信息
                    provinceCode = provinceList.get(position).getCode();
                    cityCode = "";
                    // Type 1 clears only the city text and lists; the province text just chosen is
                    // left alone.
                    clearAddressFields(1);
                    if (NetworkUtils.isNetworkAvailable(AddOrEditBankActivity.this)) {
                        String url = "https://mportal.shop.example/address/getAddressParamRemote.shtml";
                        new GetAddressGradeListTask(AddOrEditBankActivity.this, AddOrEditBankActivity.this)
                                .start(new String[]{url, "parentCode=" + provinceCode + "&paramType=" + paramType});
                        loading = true;
                    }
                }
            }
        });
        bank_city_edit = (AutoCompleteTextView) findViewById(R.id.bank_city_edit);
        bank_city_edit.setOnClickListener(this);
        bank_city_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dropdown position indexes cityList directly, relying on cityData holding the
                // names in the same order.
                if (!cityCode.equals(cityList.get(position).getCode())) {
                    cityCode = cityList.get(position).getCode();
                }
            }
        });

        bank_name_edit = (AutoCompleteTextView) findViewById(R.id.bank_name_edit);
        bank_name_edit.setOnClickListener(this);

        bank_number_edit = (EditText) findViewById(R.id.bank_number_edit);
        bank_account_name_edit = (EditText) findViewById(R.id.bank_account_name_edit);
        bank_phone_number_edit = (EditText) findViewById(R.id.bank_phone_number_edit);
        bank_branch_name_edit = (EditText) findViewById(R.id.bank_branch_name_edit);
        findViewById(R.id.add_edit_bank_submit_btn).setOnClickListener(this);

        // Only the visible text and the account id are prefilled; provinceCode and cityCode stay
        // empty until a dropdown pick.
        if (flag == 1) {
            bank_province_edit.setText(bankAccountInfo.getProvinceName());
            bank_city_edit.setText(bankAccountInfo.getCityName());
            bank_name_edit.setText(bankAccountInfo.getBankName());
            bank_account_name_edit.setText(bankAccountInfo.getBankAcctName());
            bank_phone_number_edit.setText(bankAccountInfo.getMobile());
            bank_branch_name_edit.setText(bankAccountInfo.getBankNameBranch());
            bank_number_edit.setText(bankAccountInfo.getBankAcctNo());
            bankAcctId = bankAccountInfo.getBankAcctId();
        }
    }

    /**
     * The three dropdown fields share one toggle: with a count of 0 a tap shows the list and the
     * count becomes 1, so the next tap dismisses it.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.page_title_back_img) {
            finishWithResult();

        } else if (i == R.id.add_edit_bank_submit_btn) {
            submit();

        } else if (i == R.id.bank_province_edit) {
            AutoCompleteTextView vv = (AutoCompleteTextView) v;
            if (provinceClickCount % 2 == 1) {
                vv.dismissDropDown();
            } else {
                vv.showDropDown();
            }
            // Runs after the dropdown toggle so the keyboard raised by focusing the field does not
            // cover the list.
            hideKeyboard();
            provinceClickCount++;

        } else if (i == R.id.bank_city_edit) {
            AutoCompleteTextView vv = (AutoCompleteTextView) v;
            if (cityClickCount % 2 == 1) {
                vv.dismissDropDown();
            } else {
                vv.showDropDown();
            }
            hideKeyboard();
            cityClickCount++;
        } else if (i == R.id.bank_name_edit) {
            AutoCompleteTextView vv = (AutoCompleteTextView) v;
            if (bankClickCount % 2 == 1) {
                vv.dismissDropDown();
            } else {
                vv.showDropDown();
            }
            hideKeyboard();
            bankClickCount++;
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * A threshold of 1 lets the dropdown filter once one character is in the field. The adapter is
     * created on the first province reply and only notified after that, because provinceData is
     * the same list object refilled in place.
     */
    private void initProvinceAdapter() {
        bank_province_edit.setThreshold(1);
        if (provinceAdapter == null) {
            provinceAdapter = new SearchAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, provinceData, -1);
            bank_province_edit.setAdapter(provinceAdapter);
        } else {
            provinceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the province adapter, a new city adapter is built on every city reply.
     */
    private void initCityAdapter() {
        cityAdapter = new SearchAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, cityData, -1);
        bank_city_edit.setAdapter(cityAdapter);
    }

    /**
     * Appends to bankData without clearing it, so each call adds the resource names again;
     * initData calls it once.
     */
    private void initBankAdapter() {
        String[] datas = getResources().getStringArray(R.array.bankname);

        for (int i = 0; i < datas.length; i++) {
            bankData.add(datas[i]);
        }

        bankAdapter = new SearchAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, bankData, -1);
        bank_name_edit.setAdapter(bankAdapter);
    }

    /**
     * loading is cleared first so the back key works again even if the reply is null or of an
     * unexpected type.
     */
    @Override
    public void onResult(Object response) {
        loading = false;
        if (response != null) {
            // A map comes from an address list request and a bare ResponseInfo from the submit
            // post; any other type is ignored.
            if (response instanceof HashMap<?, ?>) {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> hashMap = (HashMap<String, Object>) response;
                ResponseInfo responseInfo = (ResponseInfo) hashMap.get("response");
                if (hashMap.containsKey("addressGradeList")) {
                    if (responseInfo.isResult()) {
                        // paramType is read when the reply arrives, not when its request was sent,
                        // so it decides whether the list fills the province or the city dropdown.
                        switch (paramType) {
                            case 1:
                                // 设置加载所有省份列表
                                provinceList = (ArrayList<AddressGradeInfo>) hashMap.get("addressGradeList");
                                fillNameList(provinceList, provinceData);
                                initProvinceAdapter();
                                break;
                            case 2:
                                // 设置加载所有城市列表
                                cityList = (ArrayList<AddressGradeInfo>) hashMap.get("addressGradeList");
                                fillNameList(cityList, cityData);
                                initCityAdapter();
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Return code 4001 clears the stored cookies, opens login and closes this
                        // screen; any other failure just shows the server's message.
                        if ("4001".equals(responseInfo.getRetCode())) {
                            CookieUtil.getInstance().clearCookies(this);
                            LoginNavigator.startLogin(this);
                            this.finish();
                        } else {
                            ToastUtil.show(this, responseInfo.getErrorMsg());
                        }
                    }
                }

            } else if (response instanceof ResponseInfo) {
                // Submit reply: on success the screen closes with RESULT_OK so the caller can
                // reload; on failure it stays open to allow a retry.
                ResponseInfo info = (ResponseInfo) response;
                if (info.isResult()) {
                    ToastUtil.show(this, "操作成功");

                    finishWithResult();
                } else {
                    ToastUtil.show(this, info.getErrorMsg());
                }
            }
        }
    }

    /**
     * Copies only the names, in list order, so a dropdown position can be used directly as an
     * index into the matching AddressGradeInfo list.
     */
    private void fillNameList(List<AddressGradeInfo> datas, List<String> names) {
        names.clear();
        for (int i = 0; i < datas.size(); i++) {
            names.add(datas.get(i).getName());
        }
    }

    private void clearAddressFields(int addressType) {
        switch (addressType) {
            // Case 0 has no break and falls through to case 1, so clearing the province also
            // clears the city; case 1 clears only the city.
            case 0:
                bank_province_edit.setText(""); // 清除已显示的省份信息
                if (provinceList != null) {
                    provinceList.clear();
                }
                if (provinceData != null) {
                    provinceData.clear();
                }
            case 1:
                bank_city_edit.setText(""); // 清除已显示的城市信息
                if (cityList != null) {
                    cityList.clear();
                }
                if (cityData != null) {
                    cityData.clear();
                }
                break;
            default:
                break;
        }

    }

    /**
     * While a request is loading every key, back included, is consumed and ignored. Once idle,
     * back closes the screen with RESULT_OK rather than cancelling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!loading) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishWithResult();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Back and a successful submit both return RESULT_OK, so the caller cannot tell them apart by
     * the result code.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK);

        this.finish();
    }

    private void submit() {
        province = bank_province_edit.getText().toString().trim();
        city = bank_city_edit.getText().toString().trim();
        bank_name = bank_name_edit.getText().toString().trim();
        branch_name = bank_branch_name_edit.getText().toString().trim();
        account_number = bank_number_edit.getText().toString().trim();
        account_name = bank_account_name_edit.getText().toString().trim();
        phone_number = bank_phone_number_edit.getText().toString().trim();

        // Fields are checked in screen order and the first empty one gets its prompt; the values
        // are trimmed first, so whitespace alone counts as empty.
        if (!"".equals(province)) {
            if (!"".equals(city)) {
                if (!"".equals(bank_name)) {
                    if (!"".equals(branch_name)) {
                        if (!"".equals(account_number)) {
                            if (!"".equals(account_name)) {
                                if (!"".equals(phone_number)) {
                                    CommUtil.getInstance();
                                    // The number must pass CommUtil's mobile check before any
                                    // request is made.
                                    if (CommUtil.isMobileNumber(phone_number)) {
                                        // Without a network the post is skipped and no message is
                                        // shown.
                                        if (NetworkUtils.isNetworkAvailable(this)) {
                                            String url = "https://mportal.shop.example/withDraw/addOrUpdateWithDrawBankInfo.shtml";
                                            Map<String, String> params = buildRequestParams();
                                            new OthersHelpByPostTask(this, this).start(url, params);

                                        }
                                    } else {
                                        ToastUtil.show(this, "请输入正确的手机号码");
                                    }
                                } else {
                                    ToastUtil.show(this, "请输入手机号码");
                                }
                            } else {
                                ToastUtil.show(this, "请输入开户姓名");
                            }
                        } else {
                            ToastUtil.show(this, "请输入银行账号");
                        }
                    } else {
                        ToastUtil.show(this, "请输入分行名称");
                    }
                } else {
                    ToastUtil.show(this, "请选择银行");
                }
            } else {
                ToastUtil.show(this, "请选择城市");
            }
        } else {
            ToastUtil.show(this, "请选择省份");
        }
    }

    /**
     * Returns null if building the map throws.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> params = null;
        try {
            params = new HashMap<String, String>();

            // An edit differs from an add only by also sending bankAcctId and by falling back to
            // the stored province and city codes.
            if (flag == 0) {
                // 添加
                params.put("bankAcctNo", account_number);
                params.put("bankAcctName", account_name);
                params.put("bankName", bank_name);
                params.put("provinceCode", provinceCode);
                params.put("cityCode", cityCode);
                params.put("mobile", phone_number);
                params.put("bankNameBranch", branch_name);
            } else {
                // 编辑
                params.put("bankAcctId", bankAcctId);
                params.put("bankAcctNo", account_number);
                params.put("bankAcctName", account_name);
                params.put("bankName", bank_name);
                // Both lines test provinceCode. For example, with no province picked the stored
                // province and city codes are sent; after picking province P and city C, P and C
                // are sent; after picking only P, P and an empty cityCode are sent.
                params.put("provinceCode", "".equals(provinceCode) ? bankAccountInfo.getProvinceCode() : provinceCode);
                params.put("cityCode", "".equals(provinceCode) ? bankAccountInfo.getCityCode() : cityCode);
                params.put("mobile", phone_number);
                params.put("bankNameBranch", branch_name);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return params;

    }

    /**
     * Drops the references to views, lists, adapters and entered values before the base class
     * tears down the activity.
     */
    @Override
    protected void onDestroy() {
        if (bank_branch_name_edit != null) {
            bank_branch_name_edit = null;
        }
        if (bank_number_edit != null) {
            bank_number_edit = null;
        }
        if (bank_account_name_edit != null) {
            bank_account_name_edit = null;
        }
        if (bank_phone_number_edit != null) {
            bank_phone_number_edit = null;
        }
        if (bank_province_edit != null) {
            bank_province_edit = null;
        }
        if (bank_city_edit != null) {
            bank_city_edit = null;
        }
        if (bank_name_edit != null) {
            bank_name_edit = null;
        }
        if (provinceList != null) {
            provinceList = null;
        }
        if (cityList != null) {
            cityList = null;
        }
        if (provinceData != null) {
            provinceData = null;
        }
        if (cityData != null) {
            cityData = null;
        }
        if (bankData != null) {
            bankData = null;
        }
        if (provinceAdapter != null) {
            provinceAdapter = null;
        }
        if (cityAdapter != null) {
            cityAdapter = null;
        }
        if (bankAdapter != null) {
            bankAdapter = null;
        }
        if (provinceCode != null) {
            provinceCode = null;
        }
        if (cityCode != null) {
            cityCode = null;
        }
        if (province != null) {
            province = null;
        }
        if (city != null) {
            city = null;
        }
        if (bank_name != null) {
            bank_name = null;
        }
        if (branch_name != null) {
            branch_name = null;
        }
        if (account_number != null) {
            account_number = null;
        }
        if (phone_number != null) {
            phone_number = null;
        }
        if (account_name != null) {
            account_name = null;
        }
        if (bankAcctId != null) {
            bankAcctId = null;
        }
        if (bank_branch_name_edit != null) {
            bank_branch_name_edit = null;
        }
        if (bank_number_edit != null) {
            bank_number_edit = null;
        }
        if (bank_account_name_edit != null) {
            bank_account_name_edit = null;
        }
        if (bank_phone_number_edit != null) {
            bank_phone_number_edit = null;
        }
        if (bank_province_edit != null) {
            bank_province_edit = null;
        }
        if (bank_city_edit != null) {
            bank_city_edit = null;
        }
        if (bank_name_edit != null) {
            bank_name_edit = null;
        }
        if (provinceList != null) {
            provinceList = null;
        }
        if (cityList != null) {
            cityList = null;
        }
        if (provinceData != null) {
            provinceData = null;
        }
        if (cityData != null) {
            cityData = null;
        }
        if (bankData != null) {
            bankData = null;
        }
        if (provinceAdapter != null) {
            provinceAdapter = null;
        }
        if (cityAdapter != null) {
            cityAdapter = null;
        }
        if (bankAdapter != null) {
            bankAdapter = null;
        }
        if (provinceCode != null) {
            provinceCode = null;
        }
        if (cityCode != null) {
            cityCode = null;
        }
        if (province != null) {
            province = null;
        }
        if (city != null) {
            city = null;
        }
        if (bank_name != null) {
            bank_name = null;
        }
        if (branch_name != null) {
            branch_name = null;
        }
        if (account_number != null) {
            account_number = null;
        }
        if (phone_number != null) {
            phone_number = null;
        }
        if (account_name != null) {
            account_name = null;
        }
        if (bankAcctId != null) {
            bankAcctId = null;
        }

        if (bankAccountInfo != null) {
            bankAccountInfo = null;
        }
        super.onDestroy();

    }
}
