/*
 * Runs a screen for entering or editing invoice details, either an ordinary invoice (type 1,
 * personal or company title) or a VAT invoice (type 3), then validates them and sends them through
 * ServiceManger.saveInvoice. onCreate binds the views and reads the "invoice_id" extra; when it is
 * present, getData fetches the member's invoices and showView fills the form from the matching
 * one. The toggle handlers in onViewClicked and showView keep eOrTaxInvoice and eInvoiceType in
 * step with the visible panel, and clearInput wipes every field on each switch. Save runs
 * checkInput and then save, which posts an InvoiceSaveEvent with the new id and finishes on
 * success.
 */
package com.valvovan.project.app.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.RxRegTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.order.event.InvoiceSaveEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.LogUtils;
import com.valvovan.project.app.user.data.InvoiceData;
import com.valvovan.project.app.user.data.InvoiceSaveData;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 发票信息
 */
public class InvoiceActivity extends BaseActivity {

    /**
     * ButterKnife fills all of these fields in onCreate, so they are null until bind has run.
     */
    @BindView(R.id.btn_e_invoice)
    Button btnEInvoice;
    @BindView(R.id.btn_zzs_invoice)
    Button btnZzsInvoice;
    @BindView(R.id.ll_invoice_type)
    LinearLayout llInvoiceType;
    @BindView(R.id.btn_personal)
    Button btnPersonal;
    @BindView(R.id.btn_company)
    Button btnCompany;
    @BindView(R.id.tv_spr)
    TextView tvSpr;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_number)
    EditText etCompanyNumber;
    @BindView(R.id.et_spr_mobile)
    EditText etSprMobile;
    @BindView(R.id.et_spr_email)
    EditText etSprEmail;
    @BindView(R.id.ll_e_invoice)
    LinearLayout llEInvoice;
    @BindView(R.id.et_tax_company_name)
    EditText etTaxCompanyName;
    @BindView(R.id.et_tax_company_number)
    EditText etTaxCompanyNumber;
    @BindView(R.id.et_tax_address)
    EditText etTaxAddress;
    @BindView(R.id.et_tax_phone)
    EditText etTaxPhone;
    @BindView(R.id.et_tax_bank)
    EditText etTaxBank;
    @BindView(R.id.et_tax_bank_number)
    EditText etTaxBankNumber;
    @BindView(R.id.ll_tax_invoice)
    LinearLayout llTaxInvoice;
    @BindView(R.id.rb_sport)
    RadioButton rbSport;
    @BindView(R.id.rb_garments)
    RadioButton rbGarments;
    @BindView(R.id.rb_shoe)
    RadioButton rbShoe;
    @BindView(R.id.rb_bag)
    RadioButton rbBag;
    @BindView(R.id.rb_gift)
    RadioButton rbGift;
    @BindView(R.id.rb_detail)
    RadioButton rbDetail;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * The only source of invoiceContent: checking any of its radio buttons fires the listener set
     * up in initView.
     */
    @BindView(R.id.rg_invoice_content)
    RadioGroup rgInvoiceContent;

    /**
     * Invoice to edit. When the extra is missing it is null, and TextUtils.isEmpty treats that
     * like an empty string, so the form starts blank.
     */
    private String invoice_id;
    /**
     * Sent as "invoiceType". The toggles and showView only ever set it to 1 or 3, and 3 selects
     * the VAT branch in both save and checkInput.
     */
    private int eOrTaxInvoice = 1;//发票类型 普通发票 1；增值税发票 3
    /**
     * Sent as "invoiceTitle" with every request. It only decides which fields are sent or checked
     * when eOrTaxInvoice is not 3.
     */
    private int eInvoiceType =1 ;//电子发票类型 个人发票 1；企业发票 2；
    /**
     * -1 means nothing has been picked, and checkInput refuses to save in that state. The listener
     * sets 1 to 6, the same codes that showView maps back to radio buttons.
     */
    private  int invoiceContent =-1;//发票内容

    /**
     * Set only when getData finds an entry whose id equals invoice_id; showView reads it and
     * nothing else.
     */
    private InvoiceData.DataBean  invoiceData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_layout);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        invoice_id = getIntent().getStringExtra("invoice_id");

        // Runs before getData so the radio group listener is in place before showView checks a
        // button. Otherwise the loaded content would never reach invoiceContent.
        initView();

        if(!TextUtils.isEmpty(invoice_id)){
            getData();
        }
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("发票信息");


        // Maps each radio id to a content code: sport 1, garments 2, bag 3, shoe 4, gift 5, detail
        // 6. Bag is 3 and shoe is 4 even though the fields are declared shoe first. Keep this
        // table and the switch in showView identical.
        rgInvoiceContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.rb_sport:// 运动鞋服
                        LogUtils.i("是否选中："+rbSport.isChecked());
                        invoiceContent = 1;
                        break;
                    case R.id.rb_garments:// 服装
                        invoiceContent = 2;
                        break;
                    case R.id.rb_bag:// 箱包
                        invoiceContent = 3;
                        break;
                    case R.id.rb_shoe:// 鞋类
                        invoiceContent = 4;
                        break;
                    case R.id.rb_gift:// 配饰礼品
                        invoiceContent = 5;
                        break;
                    case R.id.rb_detail:// 明细
                        invoiceContent = 6;
                        break;
                }
            }
        });
    }


    /**
     * Builds the form map from the three state fields plus the visible inputs. For example, a
     * personal ordinary invoice with garments content sends invoiceType "1", invoiceTitle "1",
     * invoiceContent "2", memberId, takerMobile and takerEmail.
     */
    private  void save(){
        Map<String,String> map = new HashMap<>();
        map.put("invoiceType",""+eOrTaxInvoice);
        map.put("invoiceTitle",""+eInvoiceType);
        map.put("invoiceContent",""+invoiceContent);
        // The id is read from the user info held by BaseApplication; here it comes from getId().
        map.put("memberId",""+ BaseApplication.getInstance().getUserInfoData().getData().getId());

        // A VAT invoice sends the six tax fields and no taker contact. Any other type sends the
        // mobile and email, plus the company fields for a company title.
        if(eOrTaxInvoice==3){
            map.put("ratepayingCompany",etTaxCompanyName.getText().toString());
            map.put("ratepayingIdentiryNo",etTaxCompanyNumber.getText().toString());
            map.put("ratepayingCompanyAddress",etTaxAddress.getText().toString());
            map.put("ratepayingCompanyPhone",etTaxPhone.getText().toString());
            map.put("ratepayingCompanyBank",etTaxBank.getText().toString());
            map.put("ratepayingCompanyBankAccounts",etTaxBankNumber.getText().toString());
        }else{
            map.put("takerMobile",etSprMobile.getText().toString());
            map.put("takerEmail",etSprEmail.getText().toString());
            // The company title reuses the same ratepayingCompany and ratepayingIdentiryNo keys as
            // the VAT branch, taken from the ordinary panel's inputs.
            if(eInvoiceType==2){
                map.put("ratepayingCompany",etCompanyName.getText().toString());
                map.put("ratepayingIdentiryNo",etCompanyNumber.getText().toString());
            }

        }
        ServiceManger.getInstance()
                .saveInvoice(map, new BaseRequestCallback<InvoiceSaveData>() {
            @Override
            public void onSuccess(InvoiceSaveData data) {
                if(data!=null){
                    // A result string of "1" means success. Any other value shows the server's
                    // message and keeps the screen open so the user can retry.
                    if(TextUtils.equals("1",data.getResult().getResult())){
                        RxToast.showToast("保存成功！");
                        // Listeners get the saved record's memberInvoiceInfoId before finish
                        // closes this screen.
                        EventBus.getDefault().post(new InvoiceSaveEvent(data.getData().getMemberInvoiceInfoId()));
                        finish();
                    }else{
                        RxToast.showToast(data.getResult().getMessage());
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to BaseActivity's addDisposable along with the activity's
                // others.
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog stays up from request start to onEnd, where it is dismissed.
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * 查询用户发票
     */
    private  void getData(){
        Map<String,String> map = new HashMap<>();
        // Here memberId is taken from getMemberIdentity(), not from getId() as in save.
        map.put("memberId",""+BaseApplication.getInstance().getUserInfoData().getData().getMemberIdentity());
        ServiceManger.getInstance()
                .getInvoiceList(map, new BaseRequestCallback<InvoiceData>() {
            @Override
            public void onSuccess(InvoiceData data) {
                if(data!=null){
                    if(TextUtils.equals("1",data.getResult().getResult())){
                        // Scans the whole list and stops at the first match. If nothing matches,
                        // or the result is not "1", the form keeps its defaults and invoiceData
                        // stays null.
                        for (int i = 0; i < data.getData().size(); i++) {
                            // The numeric id is turned into text to compare with the extra, so an
                            // id of 42 matches "42".
                            if(TextUtils.equals(invoice_id,""+data.getData().get(i).getId())){
                                invoiceData = data.getData().get(i);
                                showView();
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * Repeats what the toggle handlers do, but without their "already selected" guards, so the
     * panels and flags are forced to the loaded values whatever the current state. A type other
     * than 1 or 3, or a title other than 1 or 2, leaves that part of the form as it was.
     */
    private void showView() {
        // 普通发票
        if(invoiceData.getInvoiceType()==1){
            eOrTaxInvoice = 1;

            llEInvoice.setVisibility(View.VISIBLE);
            llTaxInvoice.setVisibility(View.GONE);

            btnEInvoice.setBackgroundResource(R.drawable.shape_ffffff_bg_black_solid);
            btnEInvoice.setTextColor(getResources().getColor(R.color.c_333333));

            btnZzsInvoice.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
            btnZzsInvoice.setTextColor(getResources().getColor(R.color.c_666666));


            //个人
            if(invoiceData.getInvoiceTitle()==1){
                eInvoiceType = 1;
                tvSpr.setVisibility(View.VISIBLE);
                etCompanyName.setVisibility(View.GONE);
                etCompanyNumber.setVisibility(View.GONE);

                btnPersonal.setBackgroundResource(R.drawable.shape_ffffff_bg_black_solid);
                btnPersonal.setTextColor(getResources().getColor(R.color.c_333333));

                btnCompany.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
                btnCompany.setTextColor(getResources().getColor(R.color.c_666666));

                // Clears every field before filling, so only the loaded values remain.
                clearInput();

                etSprMobile.setText(invoiceData.getTakerMobile());
                etSprEmail.setText(invoiceData.getTakerEmail());
            }else if(invoiceData.getInvoiceTitle()==2){
                eInvoiceType = 2;
                tvSpr.setVisibility(View.GONE);
                etCompanyName.setVisibility(View.VISIBLE);
                etCompanyNumber.setVisibility(View.VISIBLE);

                btnCompany.setBackgroundResource(R.drawable.shape_ffffff_bg_black_solid);
                btnCompany.setTextColor(getResources().getColor(R.color.c_333333));

                btnPersonal.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
                btnPersonal.setTextColor(getResources().getColor(R.color.c_666666));

                clearInput();
                etSprMobile.setText(invoiceData.getTakerMobile());
                etSprEmail.setText(invoiceData.getTakerEmail());

                etCompanyName.setText(invoiceData.getRatepayingCompany());
                etCompanyNumber.setText(invoiceData.getRatepayingIdentiryNo());
            }

        }else if(invoiceData.getInvoiceType()==3){
            // 增值发票
            eOrTaxInvoice = 3;
            llEInvoice.setVisibility(View.GONE);
            llTaxInvoice.setVisibility(View.VISIBLE);

            btnZzsInvoice.setBackgroundResource(R.drawable.shape_ffffff_bg_black_solid);
            btnZzsInvoice.setTextColor(getResources().getColor(R.color.c_333333));

            btnEInvoice.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
            btnEInvoice.setTextColor(getResources().getColor(R.color.c_666666));

            // The ordinary panel is cleared too, so its hidden fields hold nothing.
            clearInput();

            etTaxCompanyName.setText(invoiceData.getRatepayingCompany());
            etTaxCompanyNumber.setText(invoiceData.getRatepayingIdentiryNo());
            etTaxAddress.setText(invoiceData.getRatepayingCompanyAddress());
            etTaxPhone.setText(invoiceData.getRatepayingCompanyPhone());
            etTaxBank.setText(invoiceData.getRatepayingCompanyBank());
            etTaxBankNumber.setText(invoiceData.getRatepayingCompanyBankAccounts());
        }

        // setChecked fires the group's listener, which sets invoiceContent. That is how loaded
        // content is kept until save. An unknown code leaves it at -1 until the user picks one.
        switch(invoiceData.getInvoiceContent()){

            case 1:
                rbSport.setChecked(true);
                break;
            case 2:
                rbGarments.setChecked(true);
                break;
            case 3:
                rbBag.setChecked(true);
                break;
            case 4:
                rbShoe.setChecked(true);
                break;
            case 5:
                rbGift.setChecked(true);
                break;
            case 6:
                rbDetail.setChecked(true);
                break;
            default:
                break;
        }
    }



    /**
     * Each toggle does nothing when its option is already active, so tapping it again keeps the
     * typed input. A real switch updates the flag, panel visibility and button styles, then clears
     * all inputs.
     */
    @OnClick({R.id.btn_save,R.id.btn_e_invoice, R.id.btn_zzs_invoice, R.id.btn_personal, R.id.btn_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Nothing is sent unless every check passes; checkInput shows its own warning when
                // one fails.
                if (checkInput()) {
                    save();
                }
                break;
            case R.id.btn_e_invoice: // 电子发票
                if (eOrTaxInvoice != 1) {

                    eOrTaxInvoice = 1;
                    llEInvoice.setVisibility(View.VISIBLE);
                    llTaxInvoice.setVisibility(View.GONE);

                    btnEInvoice.setBackgroundResource(R.drawable.shape_ffffff_bg_black_solid);
                    btnEInvoice.setTextColor(getResources().getColor(R.color.c_333333));

                    btnZzsInvoice.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
                    btnZzsInvoice.setTextColor(getResources().getColor(R.color.c_666666));

                    clearInput();
                }
                break;
            case R.id.btn_zzs_invoice: // 增值发票
                if (eOrTaxInvoice != 3) {
                    eOrTaxInvoice = 3;
                    llEInvoice.setVisibility(View.GONE);
                    llTaxInvoice.setVisibility(View.VISIBLE);

                    btnZzsInvoice.setBackgroundResource(R.drawable.shape_ffffff_bg_black_solid);
                    btnZzsInvoice.setTextColor(getResources().getColor(R.color.c_333333));

                    btnEInvoice.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
                    btnEInvoice.setTextColor(getResources().getColor(R.color.c_666666));

                    clearInput();
                }
                break;
            case R.id.btn_personal: // 个人
                // A personal title shows tvSpr and hides the company name and number inputs, which
                // save and checkInput then skip.
                if (eInvoiceType != 1) {
                    eInvoiceType = 1;
                    tvSpr.setVisibility(View.VISIBLE);
                    etCompanyName.setVisibility(View.GONE);
                    etCompanyNumber.setVisibility(View.GONE);

                    btnPersonal.setBackgroundResource(R.drawable.shape_ffffff_bg_black_solid);
                    btnPersonal.setTextColor(getResources().getColor(R.color.c_333333));

                    btnCompany.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
                    btnCompany.setTextColor(getResources().getColor(R.color.c_666666));

                    clearInput();
                }
                break;
            case R.id.btn_company: // 企业
                if (eInvoiceType != 2) {
                    eInvoiceType = 2;
                    tvSpr.setVisibility(View.GONE);
                    etCompanyName.setVisibility(View.VISIBLE);
                    etCompanyNumber.setVisibility(View.VISIBLE);

                    btnCompany.setBackgroundResource(R.drawable.shape_ffffff_bg_black_solid);
                    btnCompany.setTextColor(getResources().getColor(R.color.c_333333));

                    btnPersonal.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
                    btnPersonal.setTextColor(getResources().getColor(R.color.c_666666));
                    clearInput();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Empties all ten inputs in both panels, including the hidden one, so values never carry
     * across a switch. The radio group is left alone, so invoiceContent survives.
     */
    private void clearInput() {
        etCompanyName.setText("");
        etCompanyNumber.setText("");
        etSprMobile.setText("");
        etSprEmail.setText("");

        etTaxCompanyName.setText("");
        etTaxCompanyNumber.setText("");
        etTaxAddress.setText("");
        etTaxPhone.setText("");
        etTaxBank.setText("");
        etTaxBankNumber.setText("");
    }

    /**
     * 检查数据输入
     */
    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first empty or invalid field, so the user
        // sees one warning at a time.
        if (eOrTaxInvoice == 3) {
            if (TextUtils.isEmpty(etTaxCompanyName.getText().toString().trim())) {
                RxToast.warning("请输入纳税单位名称");
                return false;
            } else if (TextUtils.isEmpty(etTaxCompanyNumber.getText().toString().trim())) {
                RxToast.warning("请输入纳税人识别号");
                return false;
            } else if (TextUtils.isEmpty(etTaxAddress.getText().toString().trim())) {
                RxToast.warning("请输入纳税单位注册地址");
                return false;
            } else if (TextUtils.isEmpty(etTaxPhone.getText().toString().trim())) {
                RxToast.warning("请输入纳税单位电话号码");
                return false;
            } else if (TextUtils.isEmpty(etTaxBank.getText().toString().trim())) {
                RxToast.warning("请输入纳税单位开户行名称");
                return false;
            } else if (TextUtils.isEmpty(etTaxBankNumber.getText().toString().trim())) {
                RxToast.warning("请输入纳税单位开户账号");
                return false;
            }
        } else {
            // The number must be eleven digits, a listed prefix plus eight more. For example,
            // "13812345678" passes because "138" fits 13[0-9] and eight digits follow, while
            // "12345678901" fails.
            if (TextUtils.isEmpty(etSprMobile.getText().toString().trim())
                    || !Pattern.matches(
                    "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$",
                    etSprMobile.getText().toString().trim())) {
                RxToast.warning("请输入正确的收票人手机");
                return false;
            } else if (!RxRegTool.isEmail(etSprEmail.getText().toString().trim())) {
                RxToast.warning("请输入正确的收票人邮箱");
                return false;
            }else if(eInvoiceType ==2){
                if(TextUtils.isEmpty(etCompanyName.getText().toString().trim())){
                    RxToast.warning("请输入纳税单位名称");
                    return false;
                }else if(TextUtils.isEmpty(etCompanyNumber.getText().toString().trim())){
                    RxToast.warning("请输入纳税人识别号");
                    return false;
                }
            }
        }

        // Runs only after the type-specific checks pass and applies to both invoice types.
        if(invoiceContent ==-1){
            RxToast.warning("请选择发票内容");
            return false;
        }
        return true;
    }


}
