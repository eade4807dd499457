/*
 * Presenter for the personal data screen. It forwards user actions to PersonalModel, such as
 * loading the profile, saving and uploading a cropped head image, and updating sex or birthday,
 * then relays the model's results back to PersonalDataView. A few helpers work locally without the
 * model: default-name detection, sex-code lookup, the ID-card upload decision and building the
 * system crop intent. The model is built in the constructor from the view's activity context, so
 * the view must be able to supply that context when the presenter is created.
 */
package com.valvovan.app.modulemine.impl.personalData.Presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.NewUploadFileInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;
import com.valvovan.app.modulemine.impl.personalData.Model.PersonalModel;

import java.io.File;
import java.util.List;

import unnamed.PersonalDataModel;
import unnamed.PersonalDataPresenter;
import unnamed.PersonalDataView;
import unnamed.PersonalPresenterContract;

public class PersonalPresenter implements PersonalPresenterContract, PersonalDataPresenter {
    private PersonalDataModel mPersonalModel;
    private PersonalDataView mPersonalView;

    public PersonalPresenter(PersonalDataView personalView) {
        mPersonalView = personalView;
        mPersonalModel = new PersonalModel(mPersonalView.getActivityContext(), this);
    }

    @Override
    public void loadUserInfo() {
        // The progress indicator shown here is cleared by showUserInfo or showUserInfoError,
        // whichever the model calls back.
        mPersonalView.showProgress(true);
        mPersonalModel.requestUserInfo();
    }

    @Override
    public void showUserInfo(UserAllInfo.UserInfo userInfo) {
        mPersonalView.showProgress(false);
        mPersonalView.showUserInfo(userInfo);
    }

    @Override
    public void showUserInfoError() {
        mPersonalView.showProgress(false);
    }

    @Override
    public String maskMobile(String field) {
        return mPersonalModel.maskMobile(field);
    }

    @Override
    public String maskEmail(String field) {
        return mPersonalModel.maskEmail(field);
    }

    @Override
    public boolean isDefaultName(String userName, String account) {
        String TAG = "xiu_";
        // True when userName begins with "xiu_" followed by the account. For example, account
        // "abc" matches "xiu_abc" and "xiu_abc9" but not "abc". userName must be non-null.
        return userName.startsWith(TAG + account);
    }

    @Override
    public List<UserAllInfo.BindUserInfoListEntity> getBindUserInfoList() {
        return mPersonalModel.getBindUserInfoList();
    }

    @Override
    public Intent getCropIntent(Uri uri) {
        // Builds an intent for the system crop action. It asks for a square 800x800 JPEG written
        // to xiuheadsmall.jpg in the public Pictures directory, rather than bitmap data returned
        // in the result.
        Intent intent = new Intent("com.android.camera.action.CROP");

        Uri UriTempFile;
        // Both branches target the same file. Only on API 24 and above is the Pictures directory
        // created if absent, and the read-URI grant plus the return-data false and noFaceDetection
        // extras added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiuheadsmall.jpg");// 随意命名即可
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            UriTempFile = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiuheadsmall.jpg"));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);//去除人脸识别
        } else {
            UriTempFile = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiuheadsmall.jpg"));
        }


        // Data and type are set together because Intent.setData and setType each clear the other.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //设置剪切框比例为1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置大小为压缩后大小
        int WIDTH = 800;
        int HEIGHT = 800;
        intent.putExtra("outputX", WIDTH);
        intent.putExtra("outputY", HEIGHT);

        //裁剪完的图片Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriTempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    @Override
    public Drawable saveCropImage(Intent data, String field) {
        return mPersonalModel.saveHeadPortrait(data, field);
    }

    @Override
    public void uploadHeadImage(String imgPath) {
        mPersonalModel.uploadFile(imgPath);
    }

    @Override
    public void showUploadResult(NewUploadFileInfo result) {
        mPersonalView.handleUploadResult(result);
    }

    @Override
    public void updateSex(String field) {
        mPersonalModel.requestSexInfo(field);
    }

    @Override
    public void showResponse(ResponseInfo result) {
        mPersonalView.handleResponse(result);
    }

    @Override
    public String getSexDesc(String value) {
        // Maps "sex_01" and "sex_02" to their display text and any other code to null. value must
        // be non-null, since equals is called on it.
        if (value.equals("sex_01")) {
            return "男";
        } else if (value.equals("sex_02")) {
            return "女";
        } else {
            return null;
        }
    }

    @Override
    public void updateBirthday(String field, int flag) {
        mPersonalModel.updateBirthdayInfo(field, flag);
    }

    @Override
    public void showAuthData(UserAllInfo.AuthDataEntity authData) {
        mPersonalView.showAuthData(authData);
    }

    @Override
    public boolean needUploadIdcard(UserAllInfo.AuthDataEntity AuthData) {
        // No auth record means an ID card is needed. Otherwise only a review state of exactly 2
        // asks for one.
        if (AuthData == null) {
            return true;
        } else {
            return AuthData.getReviewState() == 2;
        }

    }
}
