/*
 * Lets the user create a new delivery address or edit an existing one, including ID-card details
 * and photos of both sides of the card. The intent extra "is_add" chooses the mode. In edit mode,
 * the serialized "address_data" entry pre-fills the fields, the picker defaults and both photos.
 * Area codes come from the city wheel, and card photos come from ImageSelector through
 * onActivityResult. On save, the fields are validated, newly picked photos are uploaded to OBS on
 * worker threads, and mHandler chains the uploads into saveAddress. saveAddress calls the add or
 * edit endpoint, posts an EventBus event on success and finishes the activity.
 */
package com.valvovan.project.app.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.PutObjectResult;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.order.event.EditAddressEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.LogUtils;
import com.valvovan.project.app.user.data.AddAddressData;
import com.valvovan.project.app.user.data.AddressData;
import com.valvovan.project.app.user.event.AddressSaveEvent;
import com.valvovan.project.app.view.NiceImageView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by ButterKnife in onCreate, so none of the annotated fields can be used before
 * that call.
 */
public class AddressEditActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;

    @BindView(R.id.tv_area)
    TextView tvArea;


    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.btn_save_address)
    Button btnSaveAddress;
    @BindView(R.id.et_postal_code)
    EditText etPostalCode;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.iv_id_z)
    NiceImageView ivIdZ;
    @BindView(R.id.iv_id_b)
    NiceImageView ivIdB;
    @BindView(R.id.et_id_card_name)
    EditText etIdCardName;
    /**
     * Chooses between the add and edit flows. When it is false, dataBean must be set, because
     * initView and saveAddress both read it without a null check.
     */
    private boolean isAdd = true;

    /**
     * Only the value "confirmOrder" changes behaviour: a successful edit then posts
     * EditAddressEvent with the address id instead of AddressSaveEvent.
     */
    private String fromPage = "";


    /**
     * Stay empty in add mode. In edit mode they hold the stored names and are passed to the picker
     * config as its starting selection.
     */
    String defaultProvinceName = "";
    String defaultCityName = "";
    String defaultDistrict = "";
    private CityPickerView mCityPickerView = new CityPickerView();
    private CityConfig cityConfig;

    /**
     * Request codes passed to ImageSelector; onActivityResult compares against them to tell which
     * card side a picked image belongs to.
     */
    private int REQUEST_CODE_CHOOSE_Z = 101;
    private int REQUEST_CODE_CHOOSE_B = 102;
    /**
     * Opened only to decode the preview bitmap for the picked file, then closed.
     */
    private FileInputStream headImgFileInputZ = null;
    /**
     * A non-empty path means a new front photo was picked on this screen. It decides whether the
     * save uploads that side and which URL saveAddress sends.
     */
    private String headImgPathZ = null;
    private FileInputStream headImgFileInputB = null;
    private String headImgPathB = null;
    /**
     * Written by the upload runnables on worker threads and read by saveAddress only after the
     * matching handler message arrives on the main thread.
     */
    private String headImgUrlZ = null;
    private String headImgUrlB = null;

    /**
     * Set only in edit mode, from the "address_data" extra.
     */
    private AddressData.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit_layout);
        ButterKnife.bind(this);
        // A missing extra means add mode.
        isAdd = getIntent().getBooleanExtra("is_add", true);
        if (getIntent().hasExtra("from_page")) {
            fromPage = getIntent().getStringExtra("from_page");
        }
        // The picker needs the activity as its context before wheel can show it.
        mCityPickerView.init(this);
        initView();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        // Add mode builds a config with no default province, city or district names.
        if (isAdd) {
            setBarTitle("新建收货地址");
            cityConfig = new CityConfig.Builder().title("选择省市区")
                    .visibleItemsCount(5) //显示条目数
                    .provinceCyclic(false) //省份滚轮是否可以循环滚动
                    .cityCyclic(false) //城市滚轮是否可以循环滚动
                    .districtCyclic(false) //区县滚轮是否循环滚动
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                    .setShowGAT(false)
                    .build();
        } else {
            setBarTitle("编辑收货地址");
            // The stored address is copied into the fields. Its province, city and area codes go
            // straight into provinceId, cityId and areaId, so the save validation passes without
            // reopening the picker.
            dataBean = (AddressData.DataBean) getIntent().getSerializableExtra("address_data");

            defaultProvinceName = dataBean.getProvinceName();
            defaultCityName = dataBean.getCityName();
            defaultDistrict = dataBean.getAreaName();

            etMobile.setText(dataBean.getDeliveryPhone());
            etName.setText(dataBean.getDeliveryName());
            etDetail.setText(dataBean.getAddress());

            cityConfig = new CityConfig.Builder().title("选择省市区")
                    .visibleItemsCount(5) //显示条目数
                    .province(defaultProvinceName) //默认省份
                    .city(defaultCityName) //默认城市
                    .district(defaultDistrict) //默认地区
                    .provinceCode("") ///默认省份id
                    .cityCode("") ///默认城市id
                    .districtCode("") ///默认地区id
                    .provinceCyclic(false) //省份滚轮是否可以循环滚动
                    .cityCyclic(false) //城市滚轮是否可以循环滚动
                    .districtCyclic(false) //区县滚轮是否循环滚动
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                    .setShowGAT(false)
                    .build();

            provinceId = dataBean.getProvince();
            cityId = dataBean.getCity();
            areaId = dataBean.getArea();

            // Names are joined with no separator; for example, "A", "B" and "C" show as "ABC", the
            // same format the picker writes.
            tvArea.setText(dataBean.getProvinceName() + dataBean.getCityName() + dataBean.getAreaName());

            etPostalCode.setText(dataBean.getPostcode());
            etIdCard.setText(dataBean.getDeliveryIdcard());
            etIdCardName.setText(dataBean.getDeliveryIdcardName());

            LogUtils.v("加载图片地址：" + dataBean.getDeliveryIdcardImg01());
            // 111 and 222 are the handler codes that route each downloaded bitmap to the front or
            // back view.
            setImageURL(dataBean.getDeliveryIdcardImg01(), 111);
            setImageURL(dataBean.getDeliveryIdcardImg02(), 222);


        }


    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    Bitmap bitmap1 = (Bitmap) msg.obj;
                    ivIdZ.setImageBitmap(bitmap1);
                    break;
                case 222:
                    Bitmap bitmap2 = (Bitmap) msg.obj;
                    ivIdB.setImageBitmap(bitmap2);
                    break;
            }
        }
    };

    /**
     * Downloads one image on a new thread with a GET and a 10-second connect timeout. On HTTP 200
     * it decodes the body and posts the bitmap with what set to index. Any other status posts
     * index with no object, so the view's image is set to null. An IOException, including a
     * malformed URL, posts 333, which handleMessage has no case for, so the view keeps its current
     * content.
     */
    public void setImageURL(String path, int index) {
        new Thread() {
            public void run() {

                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10 * 1000);
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        Message msg = Message.obtain();
                        msg.obj = bitmap;
                        msg.what = index;
                        handler.sendMessage(msg);
                        inputStream.close();
                    } else {
                        handler.sendEmptyMessage(index);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(333);
                }

            }
        }.start();
    }

    /**
     * One handler serves the area label, the save button and both photo views, dispatched by view
     * id.
     */
    @OnClick({R.id.tv_area, R.id.btn_save_address, R.id.iv_id_z, R.id.iv_id_b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                // Closes the soft keyboard before the wheel opens over the screen.
                hideInput(AddressEditActivity.this, view);
                wheel();
                break;
            case R.id.btn_save_address:
                hideInput(AddressEditActivity.this, view);
                // Checks run in this order. The first failure shows a warning and returns before
                // the progress dialog opens, so nothing is uploaded or sent.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    RxToast.warning("请输入收货人姓名");
                    return;
                }

                // Requires exactly 11 digits: a listed three-digit prefix followed by 8 digits.
                // For example, "13812345678" passes, "12812345678" fails because 12 is not a
                // listed prefix, and a 10-digit number fails on length.
                if (TextUtils.isEmpty(etMobile.getText().toString()) || !Pattern.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$", etMobile.getText().toString())) {
                    RxToast.warning("请输入正确的手机号码");
                    return;
                }

                // These codes are set only by a picker selection or by the edit-mode prefill.
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(areaId)) {
                    RxToast.warning("请选择省市区");
                    return;
                }

                if (TextUtils.isEmpty(etDetail.getText().toString())) {
                    RxToast.warning("请输入详细地址");
                    return;
                }

                // The save chain runs as front upload, then back upload, then saveAddress,
                // skipping any side with no newly picked image; with neither picked the save runs
                // at once. This dialog stays up until the request's onEnd, or a failed upload,
                // dismisses it.
                mDialog.showProgressDialog("加载中……");
                if (TextUtils.isEmpty(headImgPathZ)) {
                    if (TextUtils.isEmpty(headImgPathB)) {
                        saveAddress();
                    } else {
                        new Thread(new UploadImgRunnableB()).start();
                    }
                } else {
                    new Thread(new UploadImgRunnableZ()).start();
                }
                break;
            // Single-pick with camera and cropping enabled; the chosen path comes back through
            // onActivityResult with REQUEST_CODE_CHOOSE_Z.
            case R.id.iv_id_z:
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setCrop(true)  // 设置是否使用图片剪切功能。
                        .setSingle(true)  //设置是否单选
                        .setViewImage(true) //是否点击放大图片查看
                        .start(this, REQUEST_CODE_CHOOSE_Z); // 打开相册
                break;
            case R.id.iv_id_b:
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setCrop(true)  // 设置是否使用图片剪切功能。
                        .setSingle(true)  //设置是否单选
                        .setViewImage(true) //是否点击放大图片查看
                        .start(this, REQUEST_CODE_CHOOSE_B); // 打开相册

                break;
        }
    }

    /**
     * Uploads the front photo to the "xiu-obs" bucket. The object key is "headimg/" followed by
     * the user id, the current milliseconds and ".png"; for example, user id 42 at time 1000 gives
     * "headimg/421000.png". Only ObsException is caught here.
     */
    class UploadImgRunnableZ implements Runnable {

        @Override
        public void run() {
            LogUtils.v("上传身份证正面照片！！！");

            ObsClient obsClient = null;
            boolean uploaded = false;

            try {
                // 创建ObsClient实例
                obsClient = new ObsClient("YOUR_OBS_ACCESS_KEY", "YOUR_OBS_SECRET_KEY", "https://obs.cn-south-1.myhuaweicloud.com");
                // 上传文件
                PutObjectResult result = obsClient.putObject("xiu-obs", "headimg/" + BaseApplication.getInstance().getUserInfoData().getData().getId() + System.currentTimeMillis() + ".png", new File(headImgPathZ));
                // 返回上传结果
                headImgUrlZ = result.getObjectUrl();
                uploaded = true;
                LogUtils.w("上传身份证正面照片完成，地址：" + headImgUrlZ);
            } catch (ObsException e) {
                e.printStackTrace();
            } finally {
                // Sent from finally, so a failed upload ends the chain with 103 instead of saving.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(uploaded ? 101 : 103);
                }
                // 关闭ObsClient实例
                if (obsClient != null) {
                    try {
                        // A failure while closing is ignored, because the result message has
                        // already been sent.
                        obsClient.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Mirrors the front-side upload for headImgPathB, writing headImgUrlB and reporting with 102.
     */
    class UploadImgRunnableB implements Runnable {
        @Override
        public void run() {
            LogUtils.v("上传身份证反面照片！！！");
            ObsClient obsClient = null;
            boolean uploaded = false;

            try {
                // 创建ObsClient实例
                obsClient = new ObsClient("YOUR_OBS_ACCESS_KEY", "YOUR_OBS_SECRET_KEY", "https://obs.cn-south-1.myhuaweicloud.com");
                // 上传文件
                PutObjectResult result = obsClient.putObject("xiu-obs", "headimg/" + BaseApplication.getInstance().getUserInfoData().getData().getId() + System.currentTimeMillis() + ".png", new File(headImgPathB));
                // 返回上传结果
                headImgUrlB = result.getObjectUrl();
                uploaded = true;
                LogUtils.w("上传身份证反面照片完成，地址：" + headImgUrlB);
            } catch (ObsException e) {
                e.printStackTrace();
            } finally {
                // Same as the front side: a failed upload ends the chain with 103 instead of saving.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(uploaded ? 102 : 103);
                }
                // 关闭ObsClient实例
                if (obsClient != null) {
                    try {
                        obsClient.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Drives the upload chain on the main thread. 101 arrives after the front upload and starts
     * the back upload, or saves if no back image was picked; 102 arrives after the back upload and
     * always saves; 103 arrives instead when an upload fails and ends the chain unsaved. These 101
     * and 102 are message codes only and play no part in the request codes of the same value.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    if (TextUtils.isEmpty(headImgPathB)) {
                        saveAddress();
                    } else {
                        new Thread(new UploadImgRunnableB()).start();
                    }
                    break;
                case 102:
                    saveAddress();
                    break;
                case 103:
                    mDialog.dissmissDialog();
                    RxToast.warning("图片上传失败，请重试");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the form as string pairs and sends it to the add or edit endpoint. For each card
     * image, a newly picked file sends its uploaded URL. In edit mode with no new pick, the stored
     * URL is sent again. In add mode with no new pick, the key is left out.
     */
    private void saveAddress() {
        Map map = new HashMap();
        map.put("deliveryName", etName.getText().toString());
        map.put("deliveryPhone", etMobile.getText().toString());
        map.put("province", provinceId);
        map.put("city", cityId);
        map.put("area", areaId);
        map.put("address", etDetail.getText().toString());
        map.put("deliveryIdcard", etIdCard.getText().toString());
        if (!TextUtils.isEmpty(headImgPathZ)) {
            map.put("deliveryIdcardImg01", headImgUrlZ);
        } else {
            if (!isAdd) {
                map.put("deliveryIdcardImg01", dataBean.getDeliveryIdcardImg01());
            }
        }
        if (!TextUtils.isEmpty(headImgPathB)) {
            map.put("deliveryIdcardImg02", headImgUrlB);
        } else {
            if (!isAdd) {
                map.put("deliveryIdcardImg02", dataBean.getDeliveryIdcardImg02());
            }
        }
        // Postcode and ID-card name are sent as typed, even when empty; only the earlier checked
        // fields are required.
        map.put("postcode", etPostalCode.getText().toString());
        map.put("deliveryIdcardName", etIdCardName.getText().toString());

        // Only the edit request carries "id", turned into a string by concatenating it with "".
        if (!isAdd) {
            map.put("id", dataBean.getId() + "");
            ServiceManger.getInstance().editAddress(map, new BaseRequestCallback<AddAddressData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(AddAddressData data) {
                    if (data != null) {
                        // Only a result code of "1" counts as success. Any other code shows the
                        // server's message and leaves the screen open for another try. A null
                        // response shows nothing, and onEnd still closes the dialog.
                        if (TextUtils.equals("1", data.getResult().getResult())) {

                            if (TextUtils.equals(fromPage, "confirmOrder")) {
                                EventBus.getDefault().post(new EditAddressEvent(dataBean.getId() + ""));
                            } else {
                                EventBus.getDefault().post(new AddressSaveEvent());
                            }
                            finish();
                        } else {
                            RxToast.info(data.getResult().getMessage());
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // The click handler has normally opened the dialog already; this covers a save
                    // that reaches the request without it.
                    if (!mDialog.isShow()) {
                        mDialog.showProgressDialog("加载中……");
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // Closes the dialog opened when save was tapped, whatever the outcome, ending
                    // the chain described there.
                    mDialog.dissmissDialog();
                }
            });
        } else {
            ServiceManger.getInstance().addAddress(map, new BaseRequestCallback<AddAddressData>() {
                @Override
                public void onSuccess(AddAddressData data) {
                    if (data != null) {
                        if (TextUtils.equals("1", data.getResult().getResult())) {
                            EventBus.getDefault().post(new AddressSaveEvent());
                            finish();
                        } else {
                            RxToast.info(data.getResult().getMessage());
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (!mDialog.isShow()) {
                        mDialog.showProgressDialog("加载中……");
                    }
                    mDialog.showProgressDialog("加载中……");
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mDialog.dissmissDialog();
                }
            });
        }


    }

    /**
     * Only RESULT_OK results are handled, and only the first returned path is used. The stream is
     * opened before the path field is assigned, so a file that cannot be opened leaves the
     * previous pick in place. Picking the same side again replaces its path, and the next save
     * uploads the new file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE_Z && resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra(
                    ImageSelector.SELECT_RESULT);
            try {
                headImgFileInputZ = new FileInputStream(images.get(0));
                headImgPathZ = images.get(0);
                ivIdZ.setImageBitmap(BitmapFactory.decodeStream(headImgFileInputZ));
                headImgFileInputZ.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == REQUEST_CODE_CHOOSE_B && resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra(
                    ImageSelector.SELECT_RESULT);
            try {
                headImgFileInputB = new FileInputStream(images.get(0));
                headImgPathB = images.get(0);
                ivIdB.setImageBitmap(BitmapFactory.decodeStream(headImgFileInputB));
                headImgFileInputB.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Area codes sent to the server. They stay null until the picker reports a selection or edit
     * mode copies them from dataBean, and save refuses to run while any of them is empty.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    /**
     * Applies the config and a fresh listener each time, then opens the wheel. A confirmed pick
     * overwrites the codes and the label.
     */
    private void wheel() {
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city,
                                   DistrictBean district) {
                // Builds the label in province, city, district order, skipping any part the picker
                // passes as null.
                StringBuilder sb = new StringBuilder();
                //非空判断，|省份|城市|区县|

                if (null != province) {
                    sb.append(province.getName());
                }
                if (null != city) {
                    sb.append(city.getName());
                }
                if (null != district) {
                    sb.append(district.getName());
                }

                LogUtils.i(province.getCode() + "," + city.getCode() + "," + district.getCode());
                // The codes, not the displayed names, are what saveAddress sends.
                provinceId = province.getCode();
                cityId = city.getCode();
                areaId = district.getCode();

                tvArea.setText("" + sb.toString());
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the previous codes and label as they were.
                ToastUtils.showLongToast(AddressEditActivity.this, "已取消");
            }
        });

        //显示

        mCityPickerView.showCityPicker();
    }


    /**
     * Closes the soft keyboard attached to the clicked view's window, using no extra flags.
     */
    private void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
