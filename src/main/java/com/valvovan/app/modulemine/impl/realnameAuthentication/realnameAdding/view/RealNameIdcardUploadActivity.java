/*
 * Collects a real-name verification: name, ID card number, expiry date or long-term flag, and
 * photos of both sides of the card, which submit passes to RealnamePresenter. Tapping a card image
 * builds a join point and hands it, with its CAMERA annotation, to PermissionAspect before the
 * photo picker opens. isIdCardFace records which side is being captured and is read by every later
 * step. Camera or album results arrive in onActivityResult and are loaded and compressed through
 * the presenter. Bitmaps delivered to onBitmapCaptured or onBitmapSelected are watermarked, saved
 * under the app files directory and encoded on a background task into encodeIdCardFacePath or
 * encodeIdCardBackPath.
 */
package com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.KeyValue;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.encryptUtils.AES;
import com.valvovan.app.basexiu.utils.permission.PermissionAspect;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.R2;
import com.valvovan.app.modulemine.impl.personalData.view.PersonalDataActivity;
import com.valvovan.app.modulemine.impl.personalData.view.PopupWindows;
import com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.presenter.RealnamePresenter;
import com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.utils.DateTimePickerUtil;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.BackgroundTaskRunner;
import unnamed.UriPathResolver;
import unnamed.WatermarkUtils;
import unnamed.PermissionRequired;
import unnamed.RealnamePresenterApi;
import unnamed.RealnameView;
import unnamed.IdCardFacePermissionWrapper;
import unnamed.IdCardBackPermissionWrapper;

public class RealNameIdcardUploadActivity extends BaseNewActivity implements View.OnClickListener, RealnameView {

    @BindView(R2.id.rv_realname_back)
    RippleView backView;
    @BindView(R2.id.tv_realname_title)
    TextView mTitle;
    @BindView(R2.id.et_realname_name)
    EditText mEditRealName;
    @BindView(R2.id.et_realname_idcard)
    EditText mEidtIdCardNum;
    @BindView(R2.id.iv_idcard_face)
    ImageView mIvIdcardFace;
    @BindView(R2.id.iv_idcard_back)
    ImageView mIvIdcardBack;
    @BindView(R2.id.iv_idcard_face_demo)
    ImageView mIdcardFaceDemo;
    @BindView(R2.id.iv_idcard_back_demo)
    ImageView mIdcardBackDemo;
    @BindView(R2.id.btn_submit)
    Button mBtSubmit;
    @BindView(R2.id.et_expire_date)
    EditText mEtExpireDate;
    /**
     * Checked means the card has no expiry date; the listener in initView mirrors this into
     * isLongPeriod.
     */
    @BindView(R2.id.cb_long_period)
    CheckBox mCbTime;

    /**
     * Created lazily by showProgress and reused for every later show and dismiss.
     */
    private CustomProgressDialog dialog;

    /**
     * Cached result of the reflective lookup in getIdCardFace, so getDeclaredMethod runs only on
     * the first tap.
     */
    private static Annotation idCardFaceAnnotation;
    /**
     * Filled by initJoinPoints in the static block; the block comes after this declaration, so its
     * value is not reset to null afterwards.
     */
    private static JoinPoint.StaticPart idCardFaceJoinPoint = null;

    /**
     * Size argument handed unchanged to mPresenter.compressBitmap for both camera and album
     * images.
     */
    private final int IMAGE_COMPRESS_SIZE= 500;
    public Bitmap waterMark;
    /**
     * True while the front side is being captured. Set by the two picker bodies and read later in
     * onActivityResult, the bitmap callbacks and the background encode runnables, which read it
     * when they run, not when they are queued.
     */
    boolean isIdCardFace;
    String AES_KEY = "AES_KEY_16_CHARS";
    private RealnamePresenterApi mPresenter;
    private PopupWindows mPopupWindows;
    /**
     * Each file name is used both to load the camera photo and as the name of the watermarked
     * JPEG, so a new capture overwrites the previous file for that side.
     */
    public String idcardFace="idcardFace.jpg";
    public String idcardBack="idcardBack.jpg";
    /**
     * Stay null until the background encode finishes; submit refuses to send while either is
     * empty.
     */
    public String encodeIdCardFacePath;
    public String encodeIdCardBackPath;
    /**
     * Sent to the server as the string "0" or "1"; when "1", an empty expiry date is accepted.
     */
    public String isLongPeriod = "0";
    public boolean isFromAlbum;
    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_realname_add_idcard_layout;
    }

    @Override
    protected void initView() {

        waterMark = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        String custName = getIntent().getStringExtra("custName");
        if (!TextUtils.isEmpty(custName)){
            mEditRealName.setText(custName);
        }
        mPresenter = new RealnamePresenter(this);
        mTitle.setText("实名认证");
        mCbTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A long-term card disables the date field so no expiry date can be entered.
                if(isChecked){
                    isLongPeriod="1";
                    mEtExpireDate.setFocusable(false);
                    mEtExpireDate.setEnabled(false);
                }else{
                    isLongPeriod="0";
                    mEtExpireDate.setFocusable(true);
                    mEtExpireDate.setEnabled(true);
                }
            }
        });
    }
    /**
     * 验证是否为正确的身份证号
     */
    private boolean isValidIdCard(String idCard) {
        // The first alternative takes 15 digits: a non-zero first digit, seven digits, a two-digit
        // month up to 12, a day up to 31 and three digits. The second takes 18 characters: a
        // six-digit prefix, a four-digit year not starting with 0, month, day, three digits and a
        // final digit or X/x.
        Pattern p = Pattern.compile("(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[X|x|\\d]$)");
        Matcher m = p.matcher(idCard);
        return m.matches();
    }
    /**
     * 选择时间
     */
    @OnClick(R2.id.et_expire_date)
    void chooseDate(View view) {
        // The picker writes the chosen date into mEtExpireDate, which submit reads as text.
        new DateTimePickerUtil(this, "").showDatePicker(mEtExpireDate);
    }

    // Body of getIdCardFace, run by the permission aspect once the permission is granted
    public static final void showIdCardFacePicker(RealNameIdcardUploadActivity activity, View view, JoinPoint joinPoint) {
        // Set before the picker opens so the later result is routed to the front-side image and
        // path.
        activity.isIdCardFace = true;
        activity.mPopupWindows.showPhotoPicker(view, activity.idcardFace);
    }

    /**
     * 获取身份证正面
     */
    @PermissionRequired(value = Manifest.permission.CAMERA)
    @OnClick(R2.id.iv_idcard_face)
    void getIdCardFace(View view) {
        try {
            // Pairs the static join point part with this instance and the clicked view so the
            // aspect can proceed into showIdCardFacePicker.
            JoinPoint joinPoint = Factory.makeJP(idCardFaceJoinPoint, this, this, view);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new IdCardFacePermissionWrapper(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = idCardFaceAnnotation;
            if (annotation == null) {
                annotation = RealNameIdcardUploadActivity.class.getDeclaredMethod("getIdCardFace", View.class)
                        .getAnnotation(PermissionRequired.class);
                idCardFaceAnnotation = annotation;
            }
            // Only the aspect decides whether the picker runs; this method never calls
            // showIdCardFacePicker itself.
            aspect.checkPermission(proceedingJoinPoint, (PermissionRequired) annotation);
        } catch (Throwable throwable) {
            // Rethrows whatever checkPermission or the reflective lookup throws, including checked
            // exceptions, without wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    // Body of getIdCardBack, run by the permission aspect once the permission is granted
    public static final void showIdCardBackPicker(RealNameIdcardUploadActivity activity, View view, JoinPoint joinPoint) {
        // False routes the result to the back-side image and path.
        activity.isIdCardFace = false;
        activity.mPopupWindows.showPhotoPicker(view, activity.idcardBack);
    }

    /**
     * 获取身份证反面
     */
    @PermissionRequired(value = Manifest.permission.CAMERA)
    @OnClick(R2.id.iv_idcard_back)
    void getIdCardBack(View view) {
        try {
            // Same flow as getIdCardFace, but with the back-side join point, wrapper and cached
            // annotation.
            JoinPoint joinPoint = Factory.makeJP(idCardBackJoinPoint, this, this, view);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new IdCardBackPermissionWrapper(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = idCardBackAnnotation;
            if (annotation == null) {
                annotation = RealNameIdcardUploadActivity.class.getDeclaredMethod("getIdCardBack", View.class)
                        .getAnnotation(PermissionRequired.class);
                idCardBackAnnotation = annotation;
            }
            aspect.checkPermission(proceedingJoinPoint, (PermissionRequired) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Annotation idCardBackAnnotation;
    private static JoinPoint.StaticPart idCardBackJoinPoint = null;

    static {
        // Must run before any tap, since getIdCardFace and getIdCardBack pass these static parts
        // to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints(){
        // Each static part records a method-execution signature for one of the two annotated click
        // handlers.
        Factory factory=new Factory("RealNameIdcardUploadActivity.java",RealNameIdcardUploadActivity.class);
        idCardFaceJoinPoint=factory.makeSJP("method-execution",
                factory.makeMethodSig("0","getIdCardFace","com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.view.RealNameIdcardUploadActivity","android.view.View","v","","void"),215);
        idCardBackJoinPoint=factory.makeSJP("method-execution",
                factory.makeMethodSig("0","getIdCardBack","com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.view.RealNameIdcardUploadActivity","android.view.View","v","","void"),224);
    }
    /**
     * 身份证查看大图
     */
    @OnClick(R2.id.iv_idcard_face_demo)
    void getIddcardFaceBigImg() {
        // A new dialog is created on every tap; myDialog keeps only the latest so onClick can
        // dismiss it.
        myDialog = new AlertDialog.Builder(RealNameIdcardUploadActivity.this).create();
        myDialog.show();
        LinearLayout view = (LinearLayout) LayoutInflater.from(RealNameIdcardUploadActivity.this).inflate(R.layout.module_mine_idcard_face_bigimg_layout, null);
        // Tapping the enlarged image inside the dialog reaches onClick below and closes it.
        view.findViewById(R.id.iv_idcard_face).setOnClickListener(this);
        myDialog.getWindow().setContentView(view);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.setCancelable(true);
    }
    AlertDialog myDialog;
    /**
     * 身份证反面查看大图
     */
    @OnClick(R2.id.iv_idcard_back_demo)
    void getIddcardBackBigImg() {
        // Same pattern as the front sample, kept in a separate field so both dialogs can be closed
        // independently.
        myIdCardBackDialog = new AlertDialog.Builder(RealNameIdcardUploadActivity.this).create();
        myIdCardBackDialog.show();
        LinearLayout view = (LinearLayout) LayoutInflater.from(RealNameIdcardUploadActivity.this).inflate(R.layout.module_mine_idcard_back_bigimg_layout, null);
        view.findViewById(R.id.iv_idcard_back).setOnClickListener(this);
        myIdCardBackDialog.getWindow().setContentView(view);
        myIdCardBackDialog.setCanceledOnTouchOutside(true);
        myIdCardBackDialog.setCancelable(true);
    }
    AlertDialog myIdCardBackDialog;
    /**
     * 点击关闭大图
     */
    @Override
    public void onClick(View v) {
        // Only the images inside the two sample dialogs register this listener; the page's own
        // card images are handled by the @OnClick methods.
        if (v.getId() == R.id.iv_idcard_face) {
            myDialog.dismiss();
        }
        if (v.getId() == R.id.iv_idcard_back) {
            myIdCardBackDialog.dismiss();
        }
    }
    /**
     * 加载进度条
     */
    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            // One dialog instance is built on first use, so repeated show calls do not stack
            // dialogs.
            if (dialog == null) {
                dialog = new CustomProgressDialog(this, R.drawable.xiu_dialog_frame);
            }
            dialog.show();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onSubmitSuccess() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        // Disabling the button blocks a second submission while the activity is finishing.
        mBtSubmit.setFocusable(false);
        mBtSubmit.setEnabled(false);
        startActivity(new Intent(this,PersonalDataActivity.class));
        finish();
    }

    @Override
    public void onSubmitFailure() {
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 确认提交
     */
    @OnClick(R2.id.btn_submit)
    void submit() {
        String idCardNum = mEidtIdCardNum.getText().toString();
        String idName = mEditRealName.getText().toString().trim();
        // The length is taken before idName is replaced by its ciphertext, so the 20-character
        // limit applies to the plain name.
        int length = idName.length();
        int idCardNumL = idCardNum.length();
        if (TextUtils.isEmpty(idName)) {
            Toast.makeText(this, "请输入正确的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Encrypted with the fixed AES_KEY field; the same key is passed to encodeImage for the
        // images.
        idName = AES.encrypt(idName.getBytes(), AES_KEY);
        if (length > 20){
            Toast.makeText(this, "请输入正确的姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(idCardNum)) {
            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Anything over 18 characters is rejected before the regex runs; shorter strings still
        // have to match one of the two formats.
        if (idCardNumL > 18){
            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isValidIdCard(idCardNum)){
            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only a lowercase trailing x is rewritten, so a number ending in "x" is sent ending in
        // "X"; digits and "X" pass unchanged.
        String substring = idCardNum.substring(idCardNum.length() - 1, idCardNum.length());
        if ("x".equals(substring)){
            idCardNum = idCardNum.substring(0, idCardNum.length() - 1) + substring.toUpperCase();
        }

        idCardNum = AES.encrypt(idCardNum.getBytes(), AES_KEY);
        Log.i("99",idCardNum);
        String expiryDate = mEtExpireDate.getText().toString();


        Map<String, String> parameterMap = new HashMap<>();


        parameterMap.put("idName", idName);
        parameterMap.put("idNumber", idCardNum);
        parameterMap.put("expiryDate", expiryDate);
        parameterMap.put("isLongPeriod", isLongPeriod);
        // Fixed value sent on every submission.
        parameterMap.put("clientInfo", "3");

        // The map is already built, but nothing is sent until both encoded image paths exist;
        // tapping submit before the background encode ends shows this toast.
        if(TextUtils.isEmpty(encodeIdCardFacePath)){
            Toast.makeText(this,"请上传身份证图片",Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(encodeIdCardBackPath)){
            Toast.makeText(this,"请上传身份证图片",Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty date is allowed only when the long-term box is checked.
        if(TextUtils.isEmpty(expiryDate) && "0".equals(isLongPeriod)){
            Toast.makeText(this,"请输入正确的身份证有效期",Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<KeyValue> fileList = new ArrayList<>();
        // The server keys the front image as idHeads and the back as idTails.
        fileList.add(new KeyValue("idHeads", encodeIdCardFacePath));
        fileList.add(new KeyValue("idTails", encodeIdCardBackPath));
          mPresenter.submitRealName(parameterMap, fileList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera or album leaves the previous image and encoded path untouched.
        if (RESULT_CANCELED == resultCode) {
            return;
        }
        switch (requestCode) {
            case 1: // photo taken with the camera
                // Recorded before compressing so the presenter receives the source of the image.
                isFromAlbum = false;
                if (isIdCardFace) {
                    // The camera photo is read back by file name, using the same name passed to
                    // the picker for this side.
                    Bitmap bitmap = mPresenter.loadCameraBitmap(idcardFace);
                    mPresenter.compressBitmap(bitmap, IMAGE_COMPRESS_SIZE, isFromAlbum);
                } else {
                    Bitmap bitmap = mPresenter.loadCameraBitmap(idcardBack);
                    mPresenter.compressBitmap(bitmap, IMAGE_COMPRESS_SIZE, isFromAlbum);
                }
                break;
            case 2: // photo picked from the album
                isFromAlbum = true;
                // Loading and compressing happen inside resolveAlbumFile; a null result means the
                // URI could not be turned into a file.
                File resultFile = resolveAlbumFile(data);
                if (resultFile == null) {
                    return;
                }
                break;
        }
    }

    /**
     * Runs off the main thread; the encoded path field stays empty until this task finishes.
     */
    private void encodeAlbumImage(final File resultFile) {
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (isIdCardFace) {
                    // The album variants use their own output names and pass true where the camera
                    // path passes false.
                    encodeIdCardFacePath = mPresenter.encodeImage("idcardFaceFromablum.jpg", AES_KEY, true, resultFile);
                }else{
                    encodeIdCardBackPath = mPresenter.encodeImage("idcardBackFromablum.jpg", AES_KEY, true, resultFile);
                }
            }
        });
    }

    @NonNull
    private File resolveAlbumFile(Intent data) {
        final Uri currentSelectImageUri = data.getData();
        File resultFile = uriToFile(currentSelectImageUri);
        // Returns before loading the bitmap when no file could be resolved from the URI.
        if (Preconditions.isNull(resultFile)){
            return null;
        }
        if (isIdCardFace) {
            Bitmap bitmap = mPresenter.loadAlbumBitmap(currentSelectImageUri);
            mPresenter.compressBitmap(bitmap, IMAGE_COMPRESS_SIZE, isFromAlbum);
        } else {
            Bitmap bitmap = mPresenter.loadAlbumBitmap(currentSelectImageUri);
            mPresenter.compressBitmap(bitmap, IMAGE_COMPRESS_SIZE, isFromAlbum);
        }
        return resultFile;
    }

    @Override
    public void onBitmapCaptured(Bitmap bitmap) {

        // The watermarked copy is saved and encoded, while the ImageView shows the original
        // bitmap.
        if (isIdCardFace) {
            Bitmap water = WatermarkUtils.addTextWatermark(this, bitmap, "示例商城实名认证专用", 36, getResources().getColor(R.color.xiu_black_0_5));
            mIvIdcardFace.setImageBitmap(bitmap);

            // Saved in the app files directory under the same name used for the camera photo,
            // replacing its contents.
            final File file = saveBitmapToFile(water, idcardFace);

            BackgroundTaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // The runnable captures the saved file; if saving failed, file is null here.
                    encodeIdCardFacePath = mPresenter.encodeImage(idcardFace, AES_KEY, false, file);
                }
            });
        } else {
            Bitmap water = WatermarkUtils.addTextWatermark(this, bitmap, "示例商城实名认证专用", 36, getResources().getColor(R.color.xiu_black_0_5));
            mIvIdcardBack.setImageBitmap(bitmap);
            final File file = saveBitmapToFile(water, idcardBack);

            BackgroundTaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    encodeIdCardBackPath = mPresenter.encodeImage(idcardBack, AES_KEY, false, file);
                }
            });
        }
    }

    @Override
    public void onBitmapSelected(Bitmap bitmap) {
        if (isIdCardFace) {
            Bitmap water = WatermarkUtils.addTextWatermark(this, bitmap, "示例商城实名认证专用", 36, getResources().getColor(R.color.xiu_black_0_5));
            mIvIdcardFace.setImageBitmap(bitmap);
            final File file = saveBitmapToFile(water, idcardFace);
            // The album path encodes the freshly saved watermarked file, not the picked file,
            // through encodeAlbumImage.
            encodeAlbumImage(file);
        } else {
            Bitmap water = WatermarkUtils.addTextWatermark(this, bitmap, "示例商城实名认证专用", 36, getResources().getColor(R.color.xiu_black_0_5));
            mIvIdcardBack.setImageBitmap(bitmap);
            final File file = saveBitmapToFile(water, idcardBack);
            encodeAlbumImage(file);
        }
    }

    @NonNull
    private File uriToFile(Uri currentSelectImageUri) {
        // UriPathResolver turns the content URI into a filesystem path so a File can be built from
        // it.
        String path = UriPathResolver.getPath(this,currentSelectImageUri);
        File file = new File(path);
        return file;
    }

    public File saveBitmapToFile(Bitmap bitmap, String filename) {
        // Written to the app's private files directory; an existing file with the same name is
        // overwritten.
        File file = new File(getFilesDir(), filename);
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps the watermarked image at full JPEG quality before the presenter
            // encodes it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Callers receive null on a write error and pass it on to encodeImage.
            return null;
        }

        return file;
    }

    @Override
    protected View getTitleBackView() {
        return backView;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTheme() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Both objects are created here; the picker bodies rely on mPopupWindows being set before
        // any card image is tapped.
        mPresenter = new RealnamePresenter(this);
        if (mPopupWindows == null) {
            mPopupWindows = new PopupWindows(this);
        }
        mPopupWindows = new PopupWindows(this);
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter T is erased at runtime, so any Throwable leaves
        // unchecked; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
