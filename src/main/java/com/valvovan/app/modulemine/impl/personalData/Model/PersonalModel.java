/*
 * Fetches and updates the user's personal data for a presenter and keeps the last fetched profile
 * in memory. Each network method builds a PersonalDataApi through RequestBuilder, returns quietly
 * if that is null, runs the call on the io scheduler and observes it on the main thread. Successes
 * reach the presenter through small handle methods: profile and auth data, a ResponseInfo for sex
 * or birthday, or the upload result. getBindUserInfoList returns the list kept from the latest
 * successful fetch, and the two mask methods only rewrite strings.
 */
package com.valvovan.app.modulemine.impl.personalData.Model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.impl.personalData.Bean.NewUploadFileInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;
import com.valvovan.app.modulemine.impl.personalData.Presenter.PersonalPresenter;
import com.valvovan.commLib.widget.WpToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.ItemCallback;
import unnamed.ItemFilter;
import unnamed.PersonalDataApi;
import unnamed.PersonalDataModel;
import unnamed.PersonalDataPresenter;

/**
 * Description: 个人信息Model
 */

public class PersonalModel implements PersonalDataModel {
    /**
     * Used to build each PersonalDataApi, to show toasts, and for the content resolver and
     * FileProvider in saveHeadPortrait.
     */
    private Context mContext;
    /**
     * Declared as the interface type but set from a PersonalPresenter in the constructor; all
     * success results and the fetch error are sent here.
     */
    private PersonalDataPresenter mPresenter;
    /**
     * Holds the UserInfo of the latest successful fetch, with isFirstChangeName copied in from the
     * outer response.
     */
    private UserAllInfo.UserInfo mUserInfo;
    /**
     * Null until the first successful requestUserInfo, then replaced, not merged, on each later
     * one.
     */
    private List<UserAllInfo.BindUserInfoListEntity> mBindUserInfoList;
    /**
     * Created lazily by maskEmail and reused across calls; it is emptied before each use, so no
     * stars carry over from an earlier email.
     */
    private StringBuilder maskBuilder;

    /**
     * Only stores the two references; no request starts until a method is called.
     */
    public PersonalModel(Context context, PersonalPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }


    /**
     * 请求用户个人信息的详情 这里使用Rx形式上拉
     */


    @Override
    public void requestUserInfo() {
        // A new API instance for each call; if build() returns null the method ends with no
        // presenter callback, so showUserInfoError is not called either.
        PersonalDataApi api= new RequestBuilder<PersonalDataApi>(mContext).
                service(PersonalDataApi.class).
                prepare().
                build();
        if (api==null){
            return;
        }
        // A null response is dropped by the filter and handleUserInfo does not run; the 60-second
        // timeout turns a silent server into a TimeoutException for the error branch.
        api.getUserAllInfo()
                .subscribeOn(Schedulers.io()) //被观察者线程
                .observeOn(AndroidSchedulers.mainThread()) //主线程 观察者线程
                .filter((ItemFilter<UserAllInfo>) userAllInfo -> userAllInfo != null) //筛选符合的数据
                .timeout(60L, TimeUnit.SECONDS) //设置超时时间
                .subscribe((ItemCallback<UserAllInfo>) userAllInfo -> { //响应
                    handleUserInfo(userAllInfo);
                    XiuLogger.instance().log("##requestDataForPersonal for PersonalModel : onNext##  " + userAllInfo.toString());

                }, (ItemCallback<Throwable>) throwable -> {
                    // An UnknownHostException also shows "连接超时". Any other error is only logged;
                    // every error ends the loading.
                    if (throwable instanceof TimeoutException || throwable instanceof UnknownHostException) {
                        WpToast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
                    }
                    XiuLogger.instance().log("##requestDataForPersonal for PersonalModel : onError##  " + throwable.toString());
                    mPresenter.showUserInfoError();
                });

    }

    /**
     * 解析数据
     * @param userAllInfo
     */
    private void handleUserInfo(UserAllInfo userAllInfo) {
        // Assumes getUserInfo() is non-null: a response without userInfo fails on the next line
        // before anything reaches the presenter.
        mUserInfo = userAllInfo.getUserInfo();
        //包装一下自己的数据
        mUserInfo.setFirstChangeName(userAllInfo.isIsFirstChangeName());
        // Stored before showUserInfo, so a presenter that calls getBindUserInfoList during that
        // call already gets this response's list.
        mBindUserInfoList = userAllInfo.getBindUserInfoList();
        mPresenter.showUserInfo(mUserInfo);
        // Auth data goes to the presenter after the profile and may be null.
        handleAuthData(userAllInfo.getAuthData());
    }

    /**
     * 利用string builder 为邮箱格式进行*号添加
     *
     * @param email  邮箱
     * @return 添加了*号之后的内容
     */
    @Override
    public String maskEmail(String email) {
        if (maskBuilder == null) {
            maskBuilder = new StringBuilder();
        }
        // Without '@' the index is -1, the loop is skipped and email.substring(-1) throws
        // StringIndexOutOfBoundsException; an empty string throws at substring(0, 1), and null
        // throws at indexOf.
        int index = email.indexOf('@');
        if (index < 5) {
            maskBuilder.delete(0, maskBuilder.length());
            for (int i = 0; i < index - 1; i++) {
                maskBuilder.append("*");
            }
            return email.substring(0, 1) + maskBuilder.toString() + email.substring(index);
        } else {
            return email.substring(0, index - 4) + "****" + email.substring(index);
        }
    }


    /**
     * 为手机号进行*号添加
     *
     * @param mobileNum 手机号
     * @return 添加了*号之后的内容
     */
    @Override
    public String maskMobile(String mobileNum) {

        // Keeps characters 0 to 2 and everything from index 8, replacing five characters:
        // "12345678901" becomes "123*****901". Input shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        return mobileNum.substring(0, 3) + "*****" + mobileNum.substring(8);
    }

    /**
     * 返回绑定的第三方账号的信息的列表
     *
     * @return 绑定的第三方账号的信息的List
     */
    @Override
    public List<UserAllInfo.BindUserInfoListEntity> getBindUserInfoList() {
        // Returns the stored reference from the last successful fetch, or null before any.
        return mBindUserInfoList;
    }

    /**
     * 读取图片目录下的头像文件，转存为PNG到filePath并返回对应的Drawable
     */
    @Override
    public Drawable saveHeadPortrait(Intent data, String filePath) {
        Uri imageUri;
        Bitmap bitmap=null;
        // Both branches read the same fixed file in the public Pictures directory: on API 24 and
        // up through a FileProvider content URI, below that through a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File imagePath1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiuheadsmall.jpg");
            // Creates the parent directory if it is missing before the URI is built.
            if (!imagePath1.getParentFile().exists()) {
                imagePath1.getParentFile().mkdirs();
            }
            imageUri = FileProvider.getUriForFile(mContext, "com.valvovan.app.fileprovider", imagePath1);
            // The read-permission flag is added to the caller's Intent, which this method uses for
            // nothing else.
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xiuheadsmall.jpg"));
        }
        if (imageUri != null) {
            // The stream is closed by try-with-resources. A missing file makes the method return
            // null; other IO errors are only printed, and bitmap stays null unless decoding had
            // already finished.
            try (InputStream is = mContext.getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            Drawable drawable = new BitmapDrawable(null, bitmap);
            File imagePath2 = new File(filePath);
            // Any existing file at filePath is removed so the PNG below replaces it completely.
            if (imagePath2.exists()) {
                imagePath2.delete();
            }
            try (FileOutputStream fos = new FileOutputStream(imagePath2)) {
                // PNG is lossless, so the quality value 100 does not change the output; if
                // decoding gave a null bitmap, the exception here is caught below and only
                // printed, and a drawable without an image is still returned.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return drawable;
        } else {
            return null;
        }
    }

    @Override
    public void uploadFile(String headPortrait) {
        // headPortrait is a file path; OkHttp reads the file when the request body is written, not
        // at this point.
        File file = new File(headPortrait);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("application/image"), file);
        // Sent as one multipart part named imgFile, with the file's own name as the filename.
        MultipartBody mMultipartBody = new MultipartBody.Builder().setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("imgFile", file.getName(), photoRequestBody)
                .build();
        // Same API setup as requestUserInfo; a null result skips the upload without telling the
        // presenter.
        PersonalDataApi api= new RequestBuilder<PersonalDataApi>(mContext).
                service(PersonalDataApi.class).
                prepare().
                build();
        if (api==null){
            return;
        }
        // This call has no timeout, unlike requestUserInfo. A failed upload is only logged and
        // never reaches the presenter.
        api.uploadImage(mMultipartBody)
                .subscribeOn(Schedulers.io()) //被观察者线程
                .observeOn(AndroidSchedulers.mainThread()) //主线程 观察者线程
                .subscribe((ItemCallback<NewUploadFileInfo>) newUploadFileInfo -> {
                    handleUploadResponse(newUploadFileInfo);
                    XiuLogger.instance().log("##uploadFile for PersonalModel : onNext##" + newUploadFileInfo.toString());
                }, (ItemCallback<Throwable>) throwable -> {
                    XiuLogger.instance().log("##uploadFile for PersonalModel : onError##" + throwable.toString());
                });
    }

    @Override
    public void requestSexInfo(String sexCode) {

        PersonalDataApi api= new RequestBuilder<PersonalDataApi>(mContext).
                service(PersonalDataApi.class).
                prepare().
                build();
        if (api==null){
            return;
        }
        // sexCode is sent as given; a timeout or any other failure is only logged, so the
        // presenter never hears of a failed sex update.
        api.updateSex(sexCode)
                .subscribeOn(Schedulers.io()) //被观察者线程
                .observeOn(AndroidSchedulers.mainThread()) //主线程 观察者线程
                .timeout(60L, TimeUnit.SECONDS)
                .subscribe((ItemCallback<ResponseInfo>) responseInfo -> {
                    handleSexResponse(responseInfo);
                    XiuLogger.instance().log("##requestSexInfo for PersonalModel : onNext##" + responseInfo.toString());
                }, (ItemCallback<Throwable>) throwable -> {
                    XiuLogger.instance().log("##requestSexInfo for PersonalModel : onError##" + throwable.toString());
                });
    }

    @Override
    public void updateBirthdayInfo(String birthDay, int sexCode) {
        PersonalDataApi api= new RequestBuilder<PersonalDataApi>(mContext).
                service(PersonalDataApi.class).
                prepare().
                build();
        if (api==null){
            return;
        }
        // The int sexCode becomes its decimal string (2 becomes "2") and is sent before the
        // birthday string, in that argument order.
        api.updateBirthday(sexCode+"",birthDay)
                .subscribeOn(Schedulers.io()) //被观察者线程
                .observeOn(AndroidSchedulers.mainThread()) //主线程 观察者线程
                .timeout(60L, TimeUnit.SECONDS)
                .subscribe((ItemCallback<ResponseInfo>) responseInfo -> {
                    // Same presenter callback as the sex update, so showResponse cannot tell the
                    // two apart from the call alone.
                    handleBirthdayResponse(responseInfo);
                    XiuLogger.instance().log( "##updateBirthdayInfo for PersonalModel : onError##" + responseInfo.toString());
                }, (ItemCallback<Throwable>) throwable -> {
                    XiuLogger.instance().log("##updateBirthdayInfo for PersonalModel : onError##" + throwable.toString());
                });
    }

    private void handleBirthdayResponse(ResponseInfo responseInfo) {
        mPresenter.showResponse(responseInfo);
    }


    private void handleSexResponse(ResponseInfo responseInfo) {
        mPresenter.showResponse(responseInfo);
    }


    private void handleUploadResponse(NewUploadFileInfo newUploadFileInfo) {
        mPresenter.showUploadResult(newUploadFileInfo);
    }

    private void handleAuthData(UserAllInfo.AuthDataEntity authData) {
        mPresenter.showAuthData(authData);
    }
}
