/*
 * Lets the user view and edit cached profile fields (nick name, name, birthday, sex, constellation
 * and head image) and submit them through ServiceManger.modifyUserInfo. initData fills the views
 * and m* fields from BaseApplication's cached user info. The pickers and the image selector then
 * update the views and fields, and modifyInfo turns those fields into request parameters.
 * Confirming a save shows a progress dialog. Without a new image it calls modifyInfo directly;
 * otherwise UploadImgRunnable uploads the file on a worker thread and reports through mHandler,
 * which either calls modifyInfo or closes the dialog with an error toast.
 */
package com.valvovan.project.app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.PutObjectResult;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.UserInfoData;
import com.valvovan.project.app.account.event.LoginEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.view.HeadImgView;
import com.valvovan.project.app.view.dialog.CustomDiaglog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountDataActivity extends BaseActivity{
    @BindView(R.id.ll_user_img)
    LinearLayout llUserImg;
    @BindView(R.id.iv_head_img)
    HeadImgView ivHeadImg;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNikeName;
    @BindView(R.id.ll_user_name)
    LinearLayout llUserName;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_constellation)
    LinearLayout llConstellation;
    @BindView(R.id.et_nick_name)
    EditText mEtNikeName;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.bt_modify)
    Button mBtModify;

    /**
     * Pending request values, where null or -1 means unset; modifyInfo leaves sex and birthday out
     * while they are unset. mSex and mConstellation hold 1-based codes, so code n is the label at
     * position n-1 in sex or constellation.
     */
    String mNikeName = null;
    String mUserName = null;
    String mBirthday = null;
    int mSex = -1;
    int mConstellation = -1;
    /**
     * Id of the cached user, used only in the uploaded image's object key; it stays -1 when no
     * user info is cached.
     */
    int userId =-1;
    /**
     * Non-null only after a successful upload in this activity; modifyInfo then sends it as
     * picUrl.
     */
    String headImgUrl = null;

    /**
     * Picker labels filled by initData; the label at position i stands for server code i+1.
     */
    List<String> constellation = new ArrayList<>();
    List<String> sex = new ArrayList<>();
    Context context;

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_data_layout);
        context = this;
        // Binding must come before initData, because initData writes into the bound views.
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        setBarTitle("个人资料");
        initData();
        // The no-argument Handler is created on the UI thread, so messages sent from the upload
        // thread run here on the main looper. The field is assigned after initData, but it is only
        // used once a save starts an upload.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 101){
                    modifyInfo();
                } else if (msg.what == 102){
                    mDialog.dissmissDialog();
                    RxToast.error("头像上传失败，请重试");
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initData() {
        constellation.add("水瓶座");
        constellation.add("双鱼座");
        constellation.add("白羊座");
        constellation.add("金牛座");
        constellation.add("双子座");
        constellation.add("巨蟹座");
        constellation.add("狮子座");
        constellation.add("处女座");
        constellation.add("天秤座");
        constellation.add("天蝎座");
        constellation.add("射手座");
        constellation.add("魔蝎座");

        sex.add("男");
        sex.add("女");

        // Without cached user info, every field keeps its unset value and the views are left as
        // they are.
        if (BaseApplication.getInstance().getUserInfoData() != null && BaseApplication.getInstance().getUserInfoData().getData() != null){
            userId = BaseApplication.getInstance().getUserInfoData().getData().getId();
            if (BaseApplication.getInstance().getUserInfoData().getData().getPicUrl() != null){
                Glide.with(this).load(BaseApplication.getInstance().getUserInfoData().getData().getPicUrl()).into(ivHeadImg);
            }
            if (BaseApplication.getInstance().getUserInfoData().getData().getNickName() != null){
                mEtNikeName.setText(BaseApplication.getInstance().getUserInfoData().getData().getNickName());
                mNikeName = BaseApplication.getInstance().getUserInfoData().getData().getNickName();
            }
            if (BaseApplication.getInstance().getUserInfoData().getData().getName() != null){
                mEtUserName.setText(BaseApplication.getInstance().getUserInfoData().getData().getName().toString());
                mUserName = BaseApplication.getInstance().getUserInfoData().getData().getName().toString();
            }
            if (BaseApplication.getInstance().getUserInfoData().getData().getBirthday() != null){
                mTvBirthday.setText(BaseApplication.getInstance().getUserInfoData().getData().getBirthday().toString());
                mBirthday = BaseApplication.getInstance().getUserInfoData().getData().getBirthday().toString();
            }
            if (BaseApplication.getInstance().getUserInfoData().getData().getSex() != null) {
                // Only a Double value is shown; a value of any other type leaves the sex view
                // unchanged.
                if (BaseApplication.getInstance().getUserInfoData().getData().getSex() instanceof Double ){
                    // This local hides the field, so the field mSex stays -1 until the picker sets
                    // it. Codes are 1-based: a stored 2.0 becomes 2 and shows sex.get(1), the
                    // second label, while 0 or less shows nothing.
                    int mSex = ((Double) BaseApplication.getInstance().getUserInfoData().getData().getSex()).intValue();
                    if (mSex > 0){
                        mTvSex.setText(sex.get(mSex-1));
                    }
                }

            }
            if (BaseApplication.getInstance().getUserInfoData().getData().getConstellation() != null ){
                if (BaseApplication.getInstance().getUserInfoData().getData().getConstellation() instanceof Double ){
                    // As with sex, the field mConstellation stays -1 here, which is why modifyInfo
                    // works the code out from the displayed label. A stored 3.0 shows
                    // constellation.get(2).
                    int mConstellation = ((Double) BaseApplication.getInstance().getUserInfoData().getData().getConstellation()).intValue();
                    if (mConstellation > 0){
                        mTvConstellation.setText(constellation.get(mConstellation-1));
                    }
                }

            }
        }
    }

    @OnClick({R.id.ll_user_img, R.id.ll_birthday, R.id.ll_sex, R.id.ll_constellation, R.id.bt_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_img:
                // The chosen image comes back in onActivityResult under REQUEST_CODE_CHOOSE.
                // Nothing is uploaded until a save is confirmed.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setCrop(true)
                        .setSingle(true)  //设置是否单选
                        .setViewImage(true) //是否点击放大图片查看
                        .start(this, REQUEST_CODE_CHOOSE); // 打开相册
                break;
            case R.id.ll_birthday:
                showBirthdayPick();
                break;
            case R.id.ll_sex:
                showSexPick();
                break;
            case R.id.ll_constellation:
                showConstellationPick();
                break;
            case R.id.bt_modify:
                // Nothing is sent unless the user confirms; the cancel branch does nothing.
                showAlertDialog("确认修改个人信息？", "修改", "放弃", new CustomDiaglog.OnConfimClickListerner() {
                    @Override
                    public void onCanleClick() {

                    }

                    @Override
                    public void OnConfimClick() {
                        // Dismissed in the request callback's onEnd. With an image, that is only
                        // after the upload thread hands over, or by mHandler if the upload fails.
                        mDialog.showProgressDialog("加载中……");
                        if (headImgPath != null){
                            new Thread(new UploadImgRunnable()).start();
                        }else {
                            modifyInfo();
                        }
                    }
                });
                break;
        }
    }

    private void modifyInfo() {
        // The edit texts are read at send time, so typed changes are included, and nickName and
        // name are always sent, even when empty.
        mUserName = mEtUserName.getText().toString();
        mNikeName = mEtNikeName.getText().toString();
        RxKeyboardTool.hideSoftInput(mContext);
        Map<String, String> params  = new HashMap<>();
        if (headImgUrl != null )
        params.put("picUrl",headImgUrl );
        params.put("nickName", mNikeName);
        params.put("name", mUserName);
        if (mSex != -1)
        params.put("sex", String.valueOf(mSex));
        if (mBirthday != null)
        params.put("birthday", mBirthday);
        // With no picker choice, the code comes from matching the displayed label: if the view
        // shows the third label, the loop sends "3". If no label matches, constellation is left
        // out.
        if (mConstellation == -1){
            for (int i = 0; i < constellation.size() ; i++){
                if (constellation.get(i).equals(mTvConstellation.getText())){
                    params.put("constellation", String.valueOf(i+1));
                    break;
                }
            }
        }else {
            params.put("constellation", String.valueOf(mConstellation));
        }

        ServiceManger.getInstance().modifyUserInfo(params, new BaseRequestCallback<UserInfoData>(){
            @Override
            public void onSuccess(UserInfoData data) {
                // A null response changes nothing here; the dialog is still closed in onEnd.
                if (data != null) {
                    // LoginEvent listeners are notified first, and then the cached user info is
                    // replaced with the returned data, which initData reads the next time the
                    // activity opens.
                    EventBus.getDefault().post(new LoginEvent(true));
                    BaseApplication.getInstance().setUserInfoData(data);
                    RxToast.info(data.getResult().getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Closes the progress dialog opened in OnConfimClick.
                mDialog.dissmissDialog();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

        });
    }

    private void showBirthdayPick() {
        // The selectable range runs from the fixed start date up to the current moment, which is
        // also the first selection, so future dates cannot be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950,Calendar.JANUARY,1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            // The date is formatted as a four-digit year and a two-digit month and day joined by
            // hyphens, and that same string is both shown and sent as birthday.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mTvBirthday.setText(dateFormat.format(date));
            mBirthday = (dateFormat.format(date).toString());
            }
        })
                .isDialog(false)
                .setRangDate(startDate,endDate)
                .setDate(endDate)
                .build();
        pvTime.show();
    }

    private void showConstellationPick() {
        // Only the first column is filled. The chosen position plus one becomes mConstellation, so
        // the first label stores 1, which matches the 1-based codes read in initData.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mConstellation = options1+1;
                mTvConstellation.setText(constellation.get(options1));
            }
        })
                .build();
        // Passing null for the second and third columns gives a single-column picker.
        pvNoLinkOptions.setNPicker(constellation,null,null);
        pvNoLinkOptions.show();
    }

    private void showSexPick() {
        // Works like the constellation picker: the first label stores mSex = 1 and the second
        // stores 2.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mSex = options1+1;
                mTvSex.setText(sex.get(options1));
            }
        })
                .build();
        pvNoLinkOptions.setNPicker(sex,null,null);
        pvNoLinkOptions.show();
    }
    /**
     * Request code used to recognise ImageSelector's result. Its value equals message code 101,
     * but the two travel on separate paths and never meet.
     */
    static int REQUEST_CODE_CHOOSE = 101;

    /**
     * headImgFileInput only serves the preview decode. Once headImgPath is set, every later
     * confirmed save uploads that file first.
     */
    FileInputStream headImgFileInput = null;
    String headImgPath = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            try {
                // The stream is opened before headImgPath is set. A missing file therefore throws
                // FileNotFoundException, which is caught, and the previous path and preview stay
                // in place. Only the first selected path is used.
                headImgFileInput  = new FileInputStream(result.get(0));
                headImgPath = result.get(0);
                ivHeadImg.setImageBitmap(BitmapFactory.decodeStream(headImgFileInput));
                headImgFileInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Assigned in onCreate; UploadImgRunnable checks it for null before sending a message.
     */
    Handler mHandler = null;
    /**
     * Runs on a worker thread and touches no views. The result reaches the UI only through
     * headImgUrl and messages 101 and 102.
     */
    class UploadImgRunnable implements Runnable{

        public UploadImgRunnable() {
        }

        @Override
        public void run() {
            // 创建ObsClient实例
            ObsClient obsClient = null;
            // Becomes true only after putObject returns and the URL is stored; finally turns it
            // into message 101 or 102.
            boolean uploaded = false;
            try {
                // endPoint是访问OBS的域名
                String endPoint = "https://obs.cn-south-1.myhuaweicloud.com";
                String ak = "YOUR_OBS_ACCESS_KEY";
                String sk = "YOUR_OBS_SECRET_KEY";

                // The client is created inside try so that finally can close it even when
                // putObject fails.
                obsClient = new ObsClient(ak, sk, endPoint);
                String bucketName = "xiu-obs";

                // userId and the current time in milliseconds are joined with no separator; for
                // example, userId 42 at time 1234 gives headimg/421234.png.
                String objectKey = "headimg/"+userId + System.currentTimeMillis()+".png";
                File file = new File(headImgPath);
                PutObjectResult result = obsClient.putObject(bucketName,objectKey,file);
                // Written on the worker thread and read by modifyInfo after message 101. When the
                // upload throws, message 102 is sent instead and the profile is not submitted.
                headImgUrl = result.getObjectUrl();
                uploaded = true;
            } catch (ObsException e) {
                e.printStackTrace();
            } finally {
                // 上传成功才继续提交资料，失败则提示用户
                if (mHandler != null)
                    mHandler.sendEmptyMessage(uploaded ? 101 : 102);
                // An IOException from close is ignored and does not change the message already
                // sent.
                if (obsClient != null) {
                    try {
                        obsClient.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
