/*
 * Lets the user add, edit or delete a shipping address: recipient name, phone, a province, city
 * and district picked from server-supplied lists, postcode, street detail and an optional ID-card
 * number. The intent's exe_flag chooses the mode, and initData starts the first request. Every
 * task reports back through onResult, except deletion, which reports to onDeleteAddr. Province,
 * city and district lookups are chained requests that share the field paramType, the three code
 * strings and the parallel name lists behind one reusable picker dialog. A location screen can
 * prefill the region by turning place names into codes through RegionApi, and saving validates,
 * posts, updates AddressCache and closes through finishWithResult.
 */
package com.valvovan.app.modulemine.impl.address.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.alibaba.fastjson.JSON;
import com.example.activity.baidumapsdk.LocationActivity;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.task.CommResponseTask;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.basexiu.ui.view.ImageBimp;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.address.AddressCache;
import com.valvovan.app.modulemine.impl.address.bean.AddressDetailInfo;
import com.valvovan.app.modulemine.impl.address.bean.AddressGradeInfo;
import com.valvovan.app.modulemine.impl.address.bean.RegionCodeInfo;
import com.valvovan.app.modulemine.impl.address.task.GetAddressDetailTask;
import com.valvovan.app.modulemine.impl.address.task.GetAddressGradeListTask;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.editText.IdNumberEditText;
import com.valvovan.commLib.widget.editText.SDelEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.LoginNavigator;
import unnamed.PermissionRequired;
import unnamed.RegionApi;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 新增/编辑/修改 地址页面
 */
public class AddressAddActivity extends BaseNewActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener, ResultCallback {

    /**
     * Level of the list currently shown in the picker (1 province, 2 city, 3 district). It is kept
     * in a field because the dialog's item listener is created once and must read the latest
     * value.
     */
    private int mType;

    /**
     * Page mode read from the intent: 2 adds, 3 edits an AddressInfo passed in, and 4 edits by
     * address id alone. It decides the title, the first request and which endpoint a save posts
     * to.
     */
    private int exe_flag;

    /**
     * Caller marker. The value 10 hides the delete action and, together with goodAreaType, can
     * make the ID-card row visible.
     */
    private int whereFromFlag;

    /**
     * Read as -1 when absent. Only 0 and 1, combined with whereFromFlag 10, show the ID-card row.
     */
    private int goodAreaType;

    /**
     * When non-empty, a saved address goes into AddressCache.addressInfo only if its id equals
     * this one. When null or empty, every save goes there.
     */
    private String defaultAddressId;
    /**
     * Postcode field. Besides user input, it is filled from the first entry of a paramType 4 reply
     * or from a location lookup, and it is emptied whenever a higher level changes.
     */
    private EditText add_order_postalcode;

    /**
     * Picker dialog, built on first use by showOptionsDialog and reused for all three levels.
     */
    private Dialog dialog;

    /**
     * Backing data of the picker adapter. It is refilled from provinceData, cityData or areaData
     * on each showOptionsDialog call, so the adapter never holds those lists directly.
     */
    private List<String> dialogListData;

    /*** 保存按钮*/
    private Button add_save_address;
    /*** 删除按钮*/
    private TextView add_order_del;
    private SDelEditText add_order_edit_user;
    private SDelEditText add_order_edit_phone;
    private EditText add_order_edit_address;
    private EditText add_address_select_province;
    private EditText add_address_select_city;
    private EditText add_address_select_district;
    private TextView page_title_name_text;
    private RippleView mbackButton;
    private ImageView mLocationButton;


    /**
     * Display names parallel to provinceList, cityList and areaList. copyGradeNames fills them in
     * the same order, so a picker row position indexes both the name list and the info list.
     */
    private List<String> provinceData = new ArrayList<String>();
    private List<String> cityData = new ArrayList<String>();
    private List<String> areaData = new ArrayList<String>();
    /**
     * Code-and-name entries for each level, replaced by list replies or by fillAddressDetail.
     * Picker taps read the chosen code from them by row position.
     */
    private List<AddressGradeInfo> provinceList;
    private List<AddressGradeInfo> cityList;
    private List<AddressGradeInfo> areaList;

    /*** 请求参数类型(默认：1 -查省份列表，2-查城市列表, 3－查地区列表, 4-查邮编列表)*/
    private int paramType = 1;
    /**
     * Operation being sent: 2 add, 3 update, 4 delete, and 0 after a failure. buildSubmitParams,
     * onDeleteAddr and finishWithResult all branch on it, so it must be set before they run.
     */
    private int exe = 0;

    /*** 省Code*/
    private String provinceCode = "";
    /*** 市Code*/
    private String cityCode = "";
    /*** 区Code*/
    private String areaCode = "";

    /**
     * Id sent with updates. It is set in modes 3 and 4 and reused as the id of the edited
     * AddressInfo after success.
     */
    private String addressId;
    /**
     * Flag copied from the loaded address and sent back unchanged on update. It stays "N" until a
     * detail or AddressInfo is loaded.
     */
    private String isMaster = "N";
    private Intent intent;

    /**
     * Address being edited in mode 3. On success it is rebuilt from the form and may be stored in
     * AddressCache. Delete reads its id, so delete only works once it is set.
     */
    private AddressInfo addressInfo;

    /**
     * Server detail for modes 3 and 4, holding the address plus ready-made lists for all three
     * levels.
     */
    private AddressDetailInfo addressDetailInfo;

    private IdNumberEditText add_order_edit_idcard;

    /**
     * Lookup from recipient name to ID number, parsed from the intent's JSON. When the name field
     * loses focus holding a name found here, the ID field is filled.
     */
    private Map<String, String> nameIdMap;

    /**
     * Delete confirmation dialog, kept in a field so its own button listener can dismiss it.
     */
    private CommButtonIOSDlg commButtonIOSDlg;

    /**
     * Image name taken from the loaded detail and sent back on save. It stays empty for a new
     * address, and a null value is sent as an empty string.
     */
    private String idHead = "";

    private String idTails = "";

    /**
     * True while a request is in flight. onKeyDown swallows every key during that time, and each
     * result callback resets it before anything else.
     */
    private boolean loading = false;

    private ArrayList<String> toDelArray = new ArrayList<String>();

    /**
     * After a detail loads, holds idHead and idTails under the keys frontpic and behindpic.
     */
    private HashMap<String, String> imgNameMap = new HashMap<String, String>();

    private LinearLayout ll_inputId;

    /**
     * When true, a successful add or update also broadcasts REFRESH_ORDER_DATA before finishing.
     */
    private boolean isDirect = false;

    /**
     * Unmasked mobile number from the loaded detail. The field only ever shows the masked form,
     * and this value is submitted while the field still contains '*'.
     */
    private String phoneNum = "";

    /**
     * Set on the name field's first focus gain, so that only later focus gains show the clear
     * icon.
     */
    private boolean isFirstLogin;

    /**
     * Set when the passed address already has an ID number. It forces the ID-card row to show
     * regardless of the caller flags.
     */
    private boolean isFromEdit;

    /**
     * Subscription for the location-to-code lookup, disposed in onDestroy.
     */
    private Disposable regionDisposable;

    /**
     * Reads the launch extras. initView and initData both branch on exe_flag, so they rely on this
     * having run first.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.intent = intent;
        exe_flag = intent.getIntExtra("exe_flag", 0); //2：添加，3：编辑，4：按地址ID编辑
        whereFromFlag = intent.getIntExtra("whereFromFlag", 0); //10：订单流程进入
        goodAreaType = intent.getIntExtra("goodAreaType", -1);
        defaultAddressId = intent.getStringExtra("addressId");
        isDirect = intent.getBooleanExtra("isDirect", false);
        String jsonNameIdMap = intent.getStringExtra("jsonNameIdMap");
        // The JSON map is parsed only when the extra is non-empty. Otherwise nameIdMap stays null
        // and the name-to-ID autofill is skipped.
        if (!TextUtils.isEmpty(jsonNameIdMap)) {
            nameIdMap = (Map<String, String>) JSON.parse(intent.getStringExtra("jsonNameIdMap"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_address_add_layout;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void refreshData() {
    }

    /**
     * While a request is pending, every key, including back, is consumed so the page cannot close
     * mid-request. Otherwise back goes through finishWithResult, so a completed operation still
     * reports its result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the first network step for the mode. paramType still holds its default of 1, so the
     * add-mode reply is stored as the province list.
     */
    @Override
    protected void initData() {
        if (exe_flag == 2) {
            add_order_del.setVisibility(View.GONE);
            //异步获取省份列表
            new GetAddressGradeListTask(AddressAddActivity.this, AddressAddActivity.this).start("https://mportal.shop.example/address/initAddAddressRemote.shtml", "");
            loading = true;
        } else if (exe_flag == 3) {
            // Mode 3 shows the passed address's ID number at once and then fetches the full
            // detail. onResult fills the rest through fillAddressDetail.
            addressInfo = (AddressInfo) intent.getSerializableExtra("addressInfo");
            reloadAddressInfo(addressInfo);
            isMaster = addressInfo.getIsMaster();
            new GetAddressDetailTask(this, this).start("addressId=" + addressInfo.getAddressId());
            addressId = addressInfo.getAddressId();
            loading = true;
        } else if (exe_flag == 4) {
            addressId = intent.getStringExtra("addressId");
            new GetAddressDetailTask(this, this).start("addressId=" + addressId);
            loading = true;
        }
        if (whereFromFlag == 10) {//从订单流程进入时隐藏删除
            add_order_del.setVisibility(View.GONE);
        }
        // Empties the static ImageBimp.drr and ImageBimp.bmp collections every time this page
        // initialises.
        ImageBimp.drr.clear();
        ImageBimp.bmp.clear();
        // Called after reloadAddressInfo so that isFromEdit already reflects the passed address.
        judgeSHowOrNot(whereFromFlag, goodAreaType);
    }

    /**
     * Only a non-empty ID number changes anything: it reveals the ID row, fills the field and sets
     * isFromEdit.
     */
    private void reloadAddressInfo(AddressInfo info) {
        if (!TextUtils.isEmpty(info.getIdCard())) {
            ll_inputId.setVisibility(View.VISIBLE);
            add_order_edit_idcard.setRealResult(info.getIdCard());
            isFromEdit = true;
        }
    }

    /**
     * 判断是否显示填写身份证号码
     */
    private void judgeSHowOrNot(int whereFrom, int goodAreaType) {
        // Example: whereFrom 10 with goodAreaType 1 shows the row. whereFrom 10 with the default
        // -1 hides it unless isFromEdit is set.
        if ((whereFrom == 10 && (goodAreaType == 0 || goodAreaType == 1)) || isFromEdit) {
            SHelper.show(ll_inputId);
        } else {
            SHelper.hide(ll_inputId);
        }
    }

    /**
     * Reports page start and resume to the analytics agent, paired with the end and pause calls in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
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
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        // The title depends only on exe_flag: mode 2 reads as adding, and modes 3 and 4 read as
        // editing.
        page_title_name_text = (TextView) findViewById(R.id.page_title_text_1);
        if (exe_flag == 2) {//添加收货地址
            page_title_name_text.setText("添加收货地址");
        } else {//编辑收货地址
            page_title_name_text.setText("编辑收货地址");
        }
        add_save_address = (Button) findViewById(R.id.add_save_address);
        add_save_address.setOnClickListener(this);
        ll_inputId = (LinearLayout) findViewById(R.id.address_input_idcard_layout);
        add_order_edit_phone = (SDelEditText) findViewById(R.id.add_order_editphone);
        // A masked number contains '*'. Focusing the field clears it and switches it back to phone
        // input, so the user types a whole new number instead of editing the mask.
        add_order_edit_phone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && add_order_edit_phone.getText().toString().contains("*")) {
                add_order_edit_phone.setTel(true);
                add_order_edit_phone.setText("");
            }
        });
        add_order_edit_user = (SDelEditText) findViewById(R.id.add_order_edituser);
        mbackButton = (RippleView) findViewById(R.id.page_title_back_rip);
        mbackButton.setOnRippleCompleteListener(this);
        add_order_edit_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the clear icon is hidden. If the typed name is a key of nameIdMap,
                // its ID number is written into the ID field; a missing map or an unknown name
                // leaves the ID field untouched.
                if (!hasFocus) {
                    add_order_edit_user.setClearIconVisible(false); //不显示清除按钮
                    if (add_order_edit_user.getText().toString().length() != 0 && add_order_edit_user.getText().toString() != null) { //用户输入内容后
                        if (nameIdMap == null || !nameIdMap.containsKey(add_order_edit_user.getText().toString())) {
                            return;
                        }
                        add_order_edit_idcard.setRealResult(nameIdMap.get(add_order_edit_user.getText().toString()));
                    }
                } else { //聚焦
                    // The first focus gain only sets isFirstLogin, so the clear icon appears from
                    // the second focus gain onwards.
                    if (!isFirstLogin) { //首次聚焦时不显示清除按钮
                        isFirstLogin = true;
                        return;
                    }
                    add_order_edit_user.setClearIconVisible(true); //显示清除按钮
                }
            }
        });
        add_order_edit_address = (EditText) findViewById(R.id.add_order_detaileditaddress);
        add_order_postalcode = (EditText) findViewById(R.id.add_order_postalcode);

        // The three region fields take no keyboard input. Both a click and a focus gain open the
        // picker with that level's names and hide the soft keyboard.
        add_address_select_province = (EditText) findViewById(R.id.add_order_selectprovince);
        add_address_select_province.setInputType(InputType.TYPE_NULL);
        add_address_select_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province list is empty until the province reply or the detail has arrived;
                // until then the dialog shows no rows.
                showOptionsDialog(provinceData, 1);
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmanger.isActive()) {
                    inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);// 隐藏输入法
                }
            }
        });
        add_address_select_province.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showOptionsDialog(provinceData, 1);
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputmanger.isActive()) {
                        inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);// 隐藏输入法
                    }
                }
            }
        });
        // The city picker uses cityData, which is filled after a province is chosen or from the
        // loaded detail.
        add_address_select_city = (EditText) findViewById(R.id.add_order_selectcity);
        add_address_select_city.setInputType(InputType.TYPE_NULL);
        add_address_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsDialog(cityData, 2);
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmanger.isActive()) {
                    inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);// 隐藏输入法
                }
            }
        });
        add_address_select_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showOptionsDialog(cityData, 2);
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputmanger.isActive()) {
                        inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);// 隐藏输入法
                    }
                }
            }
        });
        // The district picker uses areaData, which is filled after a city reply or from the loaded
        // detail.
        add_address_select_district = (EditText) findViewById(R.id.add_order_selectdistrict);
        add_address_select_district.setInputType(InputType.TYPE_NULL);
        add_address_select_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsDialog(areaData, 3);
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmanger.isActive()) {
                    inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);// 隐藏输入法
                }
            }
        });
        add_address_select_district.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showOptionsDialog(areaData, 3);
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputmanger.isActive()) {
                        inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);// 隐藏输入法
                    }
                }
            }
        });
        // The title bar's right text acts as the delete button. initData hides it in add mode and
        // for callers with whereFromFlag 10.
        add_order_del = (TextView) findViewById(R.id.right_text);
        add_order_del.setText("删除");
        add_order_del.setOnClickListener(this);
        // ID field whose real value, set through setRealResult and read through getRealResult, is
        // what validation and submission use.
        add_order_edit_idcard = (IdNumberEditText) findViewById(R.id.add_order_identity_num);
        mLocationButton = (ImageView) findViewById(R.id.address_add_iv);
        mLocationButton.setOnClickListener(this);
    }

    /**
     * Does nothing when the detail has no address. Otherwise it copies every field and keeps the
     * real phone in phoneNum while showing the masked form. It also loads all three lists from the
     * detail, so the pickers work without further requests.
     */
    private void fillAddressDetail() {
        if (addressDetailInfo.getAddress() != null) {
            add_order_edit_user.setText(addressDetailInfo.getAddress().getRcverName());
            phoneNum = addressDetailInfo.getAddress().getMobile();
            if (!Preconditions.isNullOrEmpty(phoneNum)) {
                String maskPhone = maskPhone(phoneNum);
                add_order_edit_phone.setTel(false);
                add_order_edit_phone.setText(maskPhone);
            }
            add_order_edit_address.setText(addressDetailInfo.getAddress().getAddressInfo());
            isMaster = addressDetailInfo.getAddress().getIsMaster();

            //省代码，市代码，区代码
            add_address_select_province.setText(addressDetailInfo.getAddress().getProvinceCodeDesc()); //省份
            add_order_postalcode.setText(addressDetailInfo.getAddress().getPostCode()); //邮编
            // The server's regionCode holds the city level and its cityCode holds the district
            // level, so they are stored swapped into cityCode and areaCode. buildSubmitParams and
            // onResult map them back the same way.
            provinceCode = addressDetailInfo.getAddress().getProvinceCode();
            cityCode = addressDetailInfo.getAddress().getRegionCode();
            areaCode = addressDetailInfo.getAddress().getCityCode();
            provinceList = addressDetailInfo.getProvinceList();
            copyGradeNames(provinceList, provinceData);

            add_address_select_city.setText(addressDetailInfo.getAddress().getRegionCodeDesc()); //城市
            cityList = addressDetailInfo.getCityList();
            copyGradeNames(cityList, cityData);

            add_address_select_district.setText(addressDetailInfo.getAddress().getCityCodeDesc()); //区县
            areaList = addressDetailInfo.getAreaList();
            copyGradeNames(areaList, areaData);

            //身份证号码
            XiuLogger.getInstance().error("FLAG:" + whereFromFlag + "  GOODAREA:" + goodAreaType);
            // Same visibility rule as judgeSHowOrNot. isFromEdit is already set when mode 3 passed
            // an address with an ID number.
            if ((whereFromFlag == 10 && (goodAreaType == 0 || goodAreaType == 1))|| isFromEdit) {
                if (!TextUtils.isEmpty(addressDetailInfo.getAddress().getIdCard())) {
                    add_order_edit_idcard.setRealResult(addressDetailInfo.getAddress().getIdCard());
                }
                SHelper.show(ll_inputId);
            } else {
                SHelper.hide(ll_inputId);
            }
            // These image names are sent back unchanged by buildSubmitParams.
            idHead = addressDetailInfo.getAddress().getIdHead();
            idTails = addressDetailInfo.getAddress().getIdTails();
            imgNameMap.put("frontpic", idHead);
            imgNameMap.put("behindpic", idTails);
        }
    }

    /**
     * 替换数字为*
     */
    public String maskPhone(String phone) {
        // Keeps the first three characters and everything from index 8, replacing five characters:
        // 13812345678 becomes 138*****678. The input needs at least 8 characters, otherwise
        // substring throws StringIndexOutOfBoundsException.
        return phone.substring(0, 3) + "*****" + phone.substring(8);
    }

    /**
     * 显示省市区选择
     *
     * @param data 数据源
     * @param type 1：省 2：市 3：区县
     */
    private void showOptionsDialog(final List<String> data, int type) {
        // mType must be set before the dialog shows, because the single item listener reads it to
        // know which level was tapped.
        mType = type;
        if (dialogListData == null) {
            dialogListData = new ArrayList<String>();
        } else {
            dialogListData.clear();
        }
        dialogListData.addAll(data);
        // The dialog, list and adapter are created only on the first call. Later calls only refill
        // dialogListData, which the adapter reads through getCount and getView.
        if (Preconditions.isNull(dialog)) {
            dialog = new Dialog(AddressAddActivity.this, R.style.xiu_dialog);
            View v = LayoutInflater.from(AddressAddActivity.this).inflate(R.layout.module_mine_rc_because_dialog_layout, null);
            ListView listView = (ListView) v.findViewById(R.id.because_listview);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row position indexes provinceList, cityList or areaList. This
                    // relies on the name lists having been copied from those lists in the same
                    // order.
                    switch (mType) {
                        case 1://省份
                            paramType = 2;
                            // Picking the province already selected does nothing. A new one resets
                            // the lower levels, postcode and detail address, then requests its
                            // cities with paramType 2.
                            if (!provinceCode.equals(provinceList.get(position).getCode())) {
                                provinceCode = provinceList.get(position).getCode();
                                add_address_select_province.setText(provinceList.get(position).getName());
                                clearAddressFields(1);
                                loadAddressParams(provinceCode, paramType); //根据省份获取城市列表
                                loading = true;
                            }
                            break;
                        case 2://城市
                            paramType = 3;
                            // A new city resets the district and requests its districts with
                            // paramType 3. Picking the same city leaves everything as it is.
                            if ((!Preconditions.isEmpty(cityList) && cityList.size() > position && cityCode == null) || !cityCode.equals(cityList.get(position).getCode())) {
                                cityCode = cityList.get(position).getCode();
                                add_address_select_city.setText(cityList.get(position).getName());
                                clearAddressFields(2);
                                loadAddressParams(cityCode, paramType); //根据城市获取区县列表
                                loading = true;
                            }
                            break;
                        case 3://区县
                            paramType = 4;
                            // A new district requests the postcode list with paramType 4. onResult
                            // then writes the first entry's name into the postcode field.
                            if ((!Preconditions.isEmpty(areaList) && areaList.size() > position && areaCode == null) || !areaCode.equals(areaList.get(position).getCode())) {
                                areaCode = areaList.get(position).getCode();
                                add_address_select_district.setText(areaList.get(position).getName());
                                loadAddressParams(areaCode, paramType); //根据区县选择获取邮编
                                loading = true;
                            }
                            break;
                    }
                    // The dialog closes after any tap, whether or not a request was started.
                    dialog.cancel();
                }
            });
            listView.setAdapter(new BaseAdapter() {

                // Each row is built fresh as a padded text view showing the name at that position;
                // convertView is not reused.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    LinearLayout listLinearLayout = new LinearLayout(AddressAddActivity.this);
                    listLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams listItemLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView listTextView = new TextView(AddressAddActivity.this);
                    listTextView.setTextColor(getResources().getColor(R.color.xiu_black));
                    listLinearLayout.setBackgroundResource(R.drawable.module_mine_rc_because_item_selector);
                    listTextView.setText(dialogListData.get(position));
                    listTextView.setTextSize(16);
                    listItemLayoutParams.leftMargin = 30;
                    listItemLayoutParams.bottomMargin = 20;
                    listItemLayoutParams.topMargin = 20;
                    listLinearLayout.addView(listTextView, listItemLayoutParams);
                    return listLinearLayout;
                }

                // The click listener works from the position alone, so item ids and items are
                // never needed.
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
            // Tapping outside the dialog closes it without making a selection.
            dialog.setContentView(v);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    /**
     * 根据上一级地址再查询下一级地址列表（市-行政区等等）
     *
     * @param addressParentCode 上一级地址
     * @param paramType         查询类型（2-市，3-区县，4-邮编）
     */
    private void loadAddressParams(String addressParentCode, int paramType) {
        // All lower-level lookups go to the same endpoint with parentCode and paramType. The reply
        // arrives in onResult, which decides what the list means from the field paramType, not
        // from this argument.
        new GetAddressGradeListTask(this, this).start("https://mportal.shop.example/address/getAddressParamRemote.shtml", "parentCode=" + addressParentCode + "&paramType=" + paramType);
    }

    /**
     * Routes the save, delete and location buttons.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_save_address) {
            // Edit modes post an update and add mode posts a save, each only after validateForm
            // passes. exe is set before buildSubmitParams runs, because that method picks its
            // parameter set from exe.
            if ((exe_flag == 3 || exe_flag == 4) && validateForm()) {
                exe = 3;
                new OthersHelpByPostTask(this, this).post("https://mportal.shop.example/address/updateAddressRemote.shtml", buildSubmitParams());
                loading = true;
            } else if (exe_flag == 2 && validateForm()) {
                exe = 2;
                new OthersHelpByPostTask(this, this).post("https://mportal.shop.example/address/saveAddressRemote.shtml", buildSubmitParams());
                loading = true;
            }
        } else if (id == R.id.right_text && exe_flag == 3) {
            // Delete is offered only in mode 3, where addressInfo was passed in. The task runs
            // after the confirm button is pressed and reports to onDeleteAddr instead of onResult.
            commButtonIOSDlg = new CommButtonIOSDlg(this, "是否删除此地址？", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commButtonIOSDlg.dismiss();
                    if (v.getId() == R.id.bnConfirm) {
                        new CommResponseTask(AddressAddActivity.this, onDeleteAddr).start("https://mportal.shop.example/address/delAddressRemote.shtml", "addressId=" + addressInfo.getAddressId());
                        exe = 4;
                        loading = true;
                    }
                }
            }, true);
            commButtonIOSDlg.showAtLocation(add_order_del, Gravity.CENTER, 0, 0);
        }
        // Checked outside the chain above, so a tap on the location button always reaches
        // requestLocationPermission.
        if (v.getId() == R.id.address_add_iv) {
            requestLocationPermission();
        }

    }

    /*** 定位权限由切面申请，获得后打开定位页面*/
    @PermissionRequired(permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void requestLocationPermission() {
        // Request code 0 is what onActivityResult matches to handle the picked location.
        startActivityForResult(new Intent(this, LocationActivity.class), 0);
    }

    /**
     * Shared callback for the list, detail and save/update tasks. A HashMap reply carries a
     * ResponseInfo under "response" plus either addressGradeList or addressDetailInfo, while a
     * bare ResponseInfo answers a save or update. loading is cleared first, and a page that is
     * finishing ignores the reply.
     */
    @Override
    public void onResult(Object response) {
        loading = false;
        if (isFinishing()) {
            return;
        }
        if (response != null) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> data = null;
            if (response instanceof HashMap) {
                data = (HashMap<String, Object>) response;
                ResponseInfo ri = (ResponseInfo) data.get("response");
                if (ri == null) {
                    return;
                }
                if (data.containsKey("addressGradeList")) {
                    if (ri.isResult()) {
                        // The list's meaning comes from paramType at the moment the reply arrives,
                        // so it must still hold the value set when the request started.
                        switch (paramType) {
                            case 1 : //省
                                provinceList = (ArrayList<AddressGradeInfo>) data.get("addressGradeList");
                                copyGradeNames(provinceList, provinceData);
                                break;
                            case 2 : //市
                                cityList = (ArrayList<AddressGradeInfo>) data.get("addressGradeList");
                                copyGradeNames(cityList, cityData);
                                // A city list is followed at once by a district request for the
                                // current cityCode. This is how a location prefill, which first
                                // asks for cities, also ends up with the district list.
                                paramType = 3;
                                loadAddressParams(cityCode, paramType);
                                break;
                            case 3 : //区县
                                areaList = (ArrayList<AddressGradeInfo>) data.get("addressGradeList");
                                copyGradeNames(areaList, areaData);
                                break;
                            case 4 : //邮政编码
                                // Only the first postcode entry's name is used. An empty or null
                                // list leaves the field unchanged.
                                @SuppressWarnings("unchecked")
                                List<AddressGradeInfo> postCodeList = (ArrayList<AddressGradeInfo>) data.get("addressGradeList");
                                if (postCodeList != null && postCodeList.size() > 0) {
                                    add_order_postalcode.setText(postCodeList.get(0).getName());
                                }
                                break;
                        }
                    } else {
                        // A retCode of "4001" clears cookies, opens login and closes this page.
                        // Any other failure only shows the server's message.
                        if ("4001".equals(ri.getRetCode())) {
                            CookieUtil.getInstance().clearCookie(this);
                            LoginNavigator.toLogin(this);
                            finish();
                        } else {
                            ToastUtil.show(AddressAddActivity.this, ri.getErrorMsg());
                        }
                    }
                } else if (data.containsKey("addressDetailInfo")) {
                    // A detail reply fills the whole form; a failed one only shows the message.
                    if (ri.isResult()) {
                        addressDetailInfo = (AddressDetailInfo) data.get("addressDetailInfo");
                        fillAddressDetail();

                    } else {
                        ToastUtil.show(AddressAddActivity.this, ri.getErrorMsg());
                    }
                }

            } else if (response instanceof ResponseInfo) {
                ResponseInfo ri = (ResponseInfo) response;
                if (ri.isResult()) {
                    ToastUtil.show(AddressAddActivity.this, "操作成功");
                    // Records the operation in AddressCache. finishWithResult later overwrites an
                    // add (2) with 3.
                    AddressCache.exeAddress = exe; //2:新增地址, 3:修改地址, 4:删除地址.
                    // In mode 4 a successful update only shows the toast: the page stays open and
                    // AddressCache.addressInfo is not touched.
                    if (exe_flag != 4) {
                        if (addressInfo == null) {
                            addressInfo = new AddressInfo();
                        }
                        addressInfo.setRcverName(add_order_edit_user.getText().toString().trim());
                        // The mobile number is read from the field as shown. If it was still
                        // masked, the cached address holds the masked text even though the request
                        // sent phoneNum.
                        addressInfo.setMobile(add_order_edit_phone.getText().toString().replaceAll(" ", ""));
                        addressInfo.setAddressInfo(add_order_edit_address.getText().toString());
                        addressInfo.setProvinceCodeDesc(add_address_select_province.getText().toString());
                        addressInfo.setCityCodeDesc(add_address_select_district.getText().toString());
                        addressInfo.setRegionCodeDesc(add_address_select_city.getText().toString());
                        addressInfo.setAddressPrefix(add_address_select_province.getText() + " " + add_address_select_city.getText() + " " + add_address_select_district.getText() + " ");
                        addressInfo.setProvinceCode(provinceCode);
                        // Same swap as in fillAddressDetail: the district code goes into cityCode
                        // and the city code into regionCode.
                        addressInfo.setCityCode(areaCode);
                        addressInfo.setRegionCode(cityCode);
                        addressInfo.setIdCard(add_order_edit_idcard.getText().toString());
                        // idAuthorized is only set here, to "true", and only when an ID number was
                        // entered.
                        if (add_order_edit_idcard.getText().toString() != null && add_order_edit_idcard.getText().toString().length() != 0) {
                            addressInfo.setIdAuthorized("true");
                        }
                        // An edited address keeps its existing id, while a new one takes the id
                        // returned in the reply.
                        if (exe_flag == 3) {
                            addressInfo.setAddressId(addressId);
                        } else {
                            addressInfo.setAddressId(ri.addressId);;
                        }

                        // Example: a defaultAddressId of "A1" with a saved id of "A2" leaves the
                        // cache alone, whereas an empty defaultAddressId always replaces the
                        // cached address.
                        if (defaultAddressId != null && defaultAddressId.length() != 0) {
                            if (defaultAddressId.equals(addressInfo.getAddressId())) {
                                AddressCache.addressInfo = addressInfo;
                            }
                        } else {
                            AddressCache.addressInfo = addressInfo;
                        }

                        finishWithResult();
                    }

                } else {
                    // exe is reset so a later back press does not report a result for the failed
                    // operation.
                    exe = 0;
                    if ("4001".equals(ri.getRetCode())) {
                        CookieUtil.getInstance().clearCookie(this);
                        LoginNavigator.toLogin(this);
                        finish();
                    } else {
                        ToastUtil.show(AddressAddActivity.this, ri.getErrorMsg());
                    }
                }
            }
        }
    }

    /**
     * Delete callback. On success with exe 4 it clears the form and finishes with RESULT_OK; on
     * failure it follows the same "4001" login rule as onResult.
     */
    private ResultCallback onDeleteAddr = new ResultCallback() {
        @Override
        public void onResult(Object response) {
            loading = false;
            if (isFinishing()) {
                return;
            }
            if (response != null) {
                if (response instanceof BaseResponseInfo) {
                    BaseResponseInfo ri = (BaseResponseInfo) response;
                    if (ri.isResult()) {
                        if (exe == 4) {
                            clearAddressFields(0);
                            finishWithResult();
                        }
                    } else {
                        exe = 0;
                        if ("4001".equals(ri.getRetCode())) {
                            CookieUtil.getInstance().clearCookie(AddressAddActivity.this);
                            LoginNavigator.toLogin(AddressAddActivity.this);
                            finish();
                        } else {
                            ToastUtil.show(AddressAddActivity.this, ri.getErrorMsg());
                        }
                    }
                }
            }
        }
    };

    /**
     * 新增/更新地址请求参数
     */
    private Map<String, String> buildSubmitParams() {
        // Keys use the addressVo.* form. An add (exe 2) omits addressId and isMaster, and any
        // other exe value builds the update set. Any exception yields null instead of a partial
        // map.
        Map<String, String> requestParams = new HashMap<String, String>();
        try {
            if (exe == 2) {
                requestParams.put("addressVo.rcverName", add_order_edit_user.getText().toString().trim());
                //取Code
                requestParams.put("addressVo.provinceCode", provinceCode);
                // The city selection is sent as regionCode and the district as cityCode.
                requestParams.put("addressVo.regionCode", cityCode);
                requestParams.put("addressVo.cityCode", areaCode);
                requestParams.put("addressVo.postCode", add_order_postalcode.getText().toString());
                requestParams.put("addressVo.mobile", add_order_edit_phone.getText().toString().replaceAll(" ", ""));
                requestParams.put("addressVo.addressInfo", add_order_edit_address.getText().toString().trim());
                String realResult = add_order_edit_idcard.getRealResult();
                // The ID field's real value is sent rather than its display text, with null
                // becoming an empty string.
                requestParams.put("addressVo.idCard", realResult == null ? "" : realResult);

                requestParams.put("addressVo.idHead", idHead == null ? "" : idHead);
                requestParams.put("addressVo.idTails", idTails == null ? "" : idTails);
            } else {
                requestParams.put("addressVo.addressId", addressId);
                requestParams.put("addressVo.rcverName", add_order_edit_user.getText().toString().trim());
                //取Code
                requestParams.put("addressVo.provinceCode", provinceCode);
                requestParams.put("addressVo.regionCode", cityCode);
                requestParams.put("addressVo.cityCode", areaCode);
                requestParams.put("addressVo.postCode", add_order_postalcode.getText().toString());
                // A field still showing the mask means the number was not retyped, so the stored
                // full number phoneNum is sent in its place.
                if (add_order_edit_phone.getText().toString().contains("*")) {
                    requestParams.put("addressVo.mobile", phoneNum);
                } else {
                    requestParams.put("addressVo.mobile", add_order_edit_phone.getText().toString().replaceAll(" ", ""));
                }
                requestParams.put("addressVo.addressInfo", add_order_edit_address.getText().toString().trim());
                requestParams.put("addressVo.isMaster", isMaster);
                String realResult = add_order_edit_idcard.getRealResult();
                requestParams.put("addressVo.idCard", realResult == null ? "" : realResult);

                requestParams.put("addressVo.idHead", idHead == null ? "" : idHead);
                requestParams.put("addressVo.idTails", idTails == null ? "" : idTails);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return requestParams;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own message. The
     * order is: name characters, the title-word rule in checkRealName, phone, province, city,
     * district, detail address, and finally the ID number, but only when its row is visible.
     */
    private boolean validateForm() {
        // The name may hold ASCII letters, digits, CJK ideographs from U+4E00 to U+9FA5,
        // whitespace and the middle dot; a name containing "@" fails.
        String regPatten1 = "^[A-Za-z0-9\\u4e00-\\u9fa5\\s·]+$";
        if ("".equals(add_order_edit_user.getText().toString().trim()) || !Pattern.compile(regPatten1).matcher(add_order_edit_user.getText().toString().trim()).matches()) {
            ToastUtil.show(AddressAddActivity.this, "收货人名称不合法");
            return false;
        } else if (checkRealName()) {
            if (isPhoneInvalid()) {
                ToastUtil.show(AddressAddActivity.this, "请输入正确的手机号码");
                return false;
            } else if ("".equals(add_address_select_province.getText().toString())) {
                ToastUtil.show(AddressAddActivity.this, "请选择省份");
                return false;
            } else if ("".equals(add_address_select_city.getText().toString())) {
                ToastUtil.show(AddressAddActivity.this, "请选择市");
                return false;
            } else if ("".equals(add_address_select_district.getText().toString())) {
                ToastUtil.show(AddressAddActivity.this, "请选择区/县");
                return false;
            } else {
                // The detail address additionally allows underscore, hyphen, both tildes,
                // parentheses and the period.
                String regPatten = "^[A-Za-z0-9_\\-\u4e00-\\u9fa5\\s~\uff5e(()).]+$";
                if ("".equals(add_order_edit_address.getText().toString().trim()) || !Pattern.compile(regPatten).matcher(add_order_edit_address.getText().toString().trim()).matches()) {
                    ToastUtil.show(AddressAddActivity.this, "请输入正确的收货地址(收货地址不能包含特殊字符)");
                    return false;
                } else {
                    if (ll_inputId.getVisibility() == View.VISIBLE) {
                        // An empty ID field passes even when the row is visible. A non-empty one
                        // must pass CommUtil's ID-card check on the real value.
                        if (TextUtils.isEmpty(add_order_edit_idcard.getText().toString())) {
                            //如果全为空，允许提交
                            return true;
                        }
                        if (!CommUtil.getInstance().isIdCard(add_order_edit_idcard.getRealResult())) {
                            ToastUtil.show(AddressAddActivity.this, "请输入真实的身份证号码");
                            return false;
                        }
                        else {
                            return true;
                        }
                    } else if (ll_inputId.getVisibility() == View.GONE || ll_inputId.getVisibility() == View.INVISIBLE){
                        return true; //没有身份证填写的话直接提交
                    }
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 姓名不可带 “小姐” “女士” “先生”
     */
    public boolean checkRealName() {
        // Plain substring match anywhere in the name. It shows its own warning, so validateForm's
        // else branch returns false without a further toast.
        String userName = Preconditions.nullToEmpty(add_order_edit_user.getText().toString());
        if (userName.contains("先生") || userName.contains("小姐") || userName.contains("女士")) {
            ToastUtil.showWarning(this, "请填写真实姓名");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 手机号码格式是否正确
     *
     * @return 正确为false, 错误为true
     */
    private boolean isPhoneInvalid() {

        // A masked number counts as valid, because buildSubmitParams will send phoneNum in its
        // place.
        if (add_order_edit_phone.getText().toString().contains("*")) {
            return false;
        }

        // Spaces are stripped before the check, so a number typed with spaces is tested as digits
        // only. An empty field is invalid.
        return ("".equals(add_order_edit_phone.getText().toString().replaceAll(" ", "")) || !CommUtil.isMobile(add_order_edit_phone.getText().toString().replace(" " ,"")));
    }

    /**
     * 获取(省、城市、区)列表后，复制地址名称到对应名称集合
     */
    private void copyGradeNames(List<AddressGradeInfo> oriList, List<String> destList) {
        // The destination is cleared first, so a repeated reply replaces the names rather than
        // appending to them. Order follows oriList so row positions match.
        destList.clear();
        for (int i = 0; i < oriList.size(); i++) {
            destList.add(oriList.get(i).getName());
        }
    }

    /**
     * 清除上级地址列表后，其对应的子级地址，邮编和详细地址总是清除
     *
     * @param type 0：清除全部 1：清除市、区县 2：清除区县
     */
    private void clearAddressFields(int type) {
        // Postcode and detail address are cleared for every type. The switch has no break before
        // case 2, so type 0 falls through cases 1 and 2, type 1 clears city and district, and type
        // 2 clears only the district.
        add_order_postalcode.setText("");
        add_order_edit_address.setText("");
        switch (type) {
            case 0: //清除收货人、电话及省份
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
            case 1: //清除市区列表
                add_address_select_city.setText("");
                if (cityList != null) {
                    cityList.clear();
                }
                if (cityData != null) {
                    cityData.clear();
                }
            case 2: //清除行政区列表
                add_address_select_district.setText("");
                // Only areaCode is reset here; provinceCode and cityCode keep their values after a
                // clear.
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

    /**
     * 设置返回结果并关闭页面
     */
    private void finishWithResult() {
        // RESULT_OK is set when exe is 2, 3 or 4; with 0 the page simply finishes. Add and update
        // both leave AddressCache.exeAddress at 3.
        if (exe == 2 || exe == 3) {
            setResult(RESULT_OK);
            AddressCache.exeAddress = 3;
            if (isDirect)
                sendBroadcast(new Intent("REFRESH_ORDER_DATA"));//订单刷新
        } else if (exe == 4) {
            setResult(RESULT_OK);
            AddressCache.exeAddress = 4;
        }
        XiuLogger.getInstance().info("执行结果响应码：" + exe);
        finish();
    }

    /**
     * The ripple back button ends the page through the same path as the back key, without checking
     * loading.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        finishWithResult();
    }

    /**
     * The location lookup is disposed first, so its callback cannot run after the view fields
     * below have been set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (regionDisposable != null) {
            regionDisposable.dispose();
        }
        add_save_address = null;
        add_order_del = null;
        add_order_edit_user = null;
        add_order_edit_phone = null;
        add_order_edit_address = null;
        add_order_postalcode = null;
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

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 0 from requestLocationPermission, and only when the location
        // screen returned data under address_info_key.
        if (requestCode == 0 && data != null) {
            handleLocationResult(data.getParcelableExtra("address_info_key"));
        }
    }

    /**
     * 处理定位返回结果
     */
    private void handleLocationResult(com.example.activity.baidumapsdk.info.AddressInfo addressInfo) {
        // A missing location result shows a hint to choose the region by hand and stops.
        if(Preconditions.isNull(addressInfo)){//取不到地址信息
            WpToast.makeText(this,"获取省市区信息失败,请手动选择",Toast.LENGTH_SHORT).show();
            return;
        }
        // All three names are needed because they are joined as "province,city,district" for the
        // code lookup.
        if(TextUtils.isEmpty(addressInfo.getProvince()) || TextUtils.isEmpty(addressInfo.getCity()) || TextUtils.isEmpty(addressInfo.getDistrict())){
            WpToast.makeText(this,"获取省市区信息失败,请手动选择",Toast.LENGTH_SHORT).show();
            return;
        }
        // A null service ends the flow without any message.
        RegionApi apiService = new RequestBuilder<RegionApi>(this).service(RegionApi.class).withDefaults().build();
        if(apiService==null)
            return;
        // Runs on an IO thread, delivers on the main thread and fails after 60 seconds. Errors,
        // including the timeout, are only logged and leave the form unchanged.
        regionDisposable = apiService.getRegionCode(addressInfo.getProvince() + "," +
                addressInfo.getCity() + "," + addressInfo.getDistrict())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(60l, TimeUnit.SECONDS)
                .subscribe(regionResult -> {
                    XiuLogger.getInstance().debug("AddressAddActivity: onNext "+ regionResult.toString());
                    applyRegionCodes(regionResult,addressInfo);

                },e -> {
                    XiuLogger.getInstance().debug("AddressAddActivity: onError "+ e.toString());
                });

    }
    /**
     * Walks the returned levels in order, ignoring a null result or a null list. Three entries set
     * provinceCode, cityCode, areaCode and the postcode. Two entries set the province and city and
     * leave areaCode null. A fourth entry nulls all codes and sets paramType to -1, so
     * fillRegionFields changes nothing.
     */
    private void applyRegionCodes(RegionCodeInfo regionResult, com.example.activity.baidumapsdk.info.AddressInfo addressInfo) {
        if(regionResult!=null) {

            if(regionResult.getRegionList() == null){
                return ;
            }
            for (int idx = 0; idx < regionResult.getRegionList().size(); idx++) {
                if (idx == 0) {
                    provinceCode = regionResult.getRegionList().get(idx).getParamCode();
                    paramType = 2;
                    cityCode = null;
                    areaCode = null;
                } else if (idx == 1) {
                    cityCode = regionResult.getRegionList().get(idx).getParamCode();
                    paramType = 3;
                    areaCode = null;
                } else if (idx == 2) {
                    paramType = 4;
                    areaCode = regionResult.getRegionList().get(idx).getParamCode();
                    add_order_postalcode.setText("" + regionResult.getPostCode());
                }else
                {
                    provinceCode = null;
                    cityCode = null;
                    areaCode = null;
                    paramType = -1;
                }
            }

            fillRegionFields(addressInfo);
        }
    }
    /**
     * Chooses the deepest level that has a code. With a district, it writes all four text fields
     * and asks for cities with paramType 2; onResult then requests districts in turn, so both
     * pickers get filled. With only a city, it clears district and detail and asks for districts.
     * With only a province, it clears the rest and asks for cities.
     */
    private void fillRegionFields(com.example.activity.baidumapsdk.info.AddressInfo addressInfo) {
        if (!TextUtils.isEmpty(areaCode)) {
            add_order_edit_address.setText("" + addressInfo.getAddress());
            add_address_select_district.setText("" + addressInfo.getDistrict());
            add_address_select_city.setText("" + addressInfo.getCity());
            add_address_select_province.setText("" + addressInfo.getProvince());
            paramType = 2;
            loadAddressParams(provinceCode, paramType);
        } else if (!TextUtils.isEmpty(cityCode)) {
            add_address_select_province.setText("" + addressInfo.getProvince());
            add_address_select_city.setText("" + addressInfo.getCity());
            add_order_edit_address.setText("");
            add_address_select_district.setText("");
            paramType = 3;
            loadAddressParams(cityCode, paramType);
        } else if (!TextUtils.isEmpty(provinceCode)) {
            add_address_select_province.setText("" + addressInfo.getProvince());
            add_address_select_city.setText("");
            add_order_edit_address.setText("");
            add_address_select_district.setText("");
            paramType = 2;
            loadAddressParams(provinceCode, paramType);
        }
    }
}
