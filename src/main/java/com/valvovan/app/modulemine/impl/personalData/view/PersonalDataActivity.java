/*
 * Shows and edits the signed-in user's profile screen. initView registers a menu receiver, binds
 * row clicks and asks PersonalPresenter to load the user; the presenter reports back through the
 * PersonalDataView callbacks (showUserInfo, showAuthData, handleResponse, handleUploadResult,
 * showProgress). Row clicks open editor screens with startActivityForResult or show PopupWindows
 * dialogs. onActivityResult then routes first by request code (camera, gallery, crop) and then by
 * result code (edited email, phone, password, name, bindings). mUserInfo holds the last loaded
 * info, and several click handlers do nothing or take a default branch until it is set.
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.address.activity.AddressListActivity;
import com.valvovan.app.modulemine.impl.personalData.Bean.NewUploadFileInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;
import com.valvovan.app.modulemine.impl.personalData.Presenter.PersonalPresenter;
import com.valvovan.app.modulemine.impl.personalData.utils.SPUtils;
import com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.view.RealNameIdcardUploadActivity;
import com.valvovan.app.modulemine.impl.realnameAuthentication.realnameReview.RealNameReviewActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.io.File;
import java.util.List;

import unnamed.ClickBinder;
import unnamed.LoginNavigator;
import unnamed.NumberParser;
import unnamed.ToastUtil;
import unnamed.PermissionRequired;
import unnamed.PersonalPresenterContract;
import unnamed.StringUtils;
import unnamed.PersonalDataView;
import unnamed.ActionTrace;
import unnamed.PageTrace;

/**
 * The view half of the presenter pair: PersonalPresenter is built with this instance in initView
 * and calls the overridden PersonalDataView methods below.
 */
public class PersonalDataActivity extends BaseNewActivity implements PersonalDataView {

    @BindView(R.id.page_title_back_rip)
    RippleView page_title_back_rip;
    @BindView(R.id.page_title_text_1)
    TextView page_title_text_1;

    @BindView(R.id.nicknamelayout)
    ItemTwoText nicknamelayout;
    @BindView(R.id.idlayout)
    ItemTwoText idlayout;
    @BindView(R.id.sexlayout)
    ItemTwoText sexlayout;
    @BindView(R.id.birthlayout)
    ItemTwoText birthlayout;

    @BindView(R.id.iv_userImg)
    ImageView iv_userImg;

    @BindView(R.id.personal_item_shrink_text)
    TextView personal_item_shrink_text;

    @BindView(R.id.personal_item_close_layout)
    RelativeLayout personal_item_close_layout;

    @BindView(R.id.personal_item_close_open_arrow)
    ImageView personal_item_close_open_arrow;

    @BindView(R.id.personal_item_qq)
    ImageView personal_item_qq;
    @BindView(R.id.personal_item_wx)
    ImageView personal_item_wx;
    @BindView(R.id.personal_item_alipay)
    ImageView personal_item_alipay;
    @BindView(R.id.personal_item_weibo)
    ImageView personal_item_weibo;

    @BindView(R.id.personaldata_mobile_layout)
    ItemTwoText personaldata_mobile_layout;
    @BindView(R.id.personaldata_mail_layout)
    ItemTwoText personaldata_mail_layout;

    @BindView(R.id.personal_item_open_layout)
    RelativeLayout personal_item_open_layout;
    @BindView(R.id.personal_item_password)
    ItemTwoText personal_item_password;
    @BindView(R.id.personal_item_realname)
    ItemTwoText personal_item_realname;

    @BindView(R.id.personaldata_location_layout)
    RelativeLayout personaldata_location_layout;

    @BindView(R.id.personaldata_img_layout)
    RelativeLayout personaldata_img_layout;

    @BindView(R.id.personal_item_other_bind_layout)
    RelativeLayout personal_item_other_bind_layout;

    @BindView(R.id.personal_data_content_layout)
    LinearLayout personal_data_content_layout;

    //展开与关闭标志，偶数是关闭，奇数是展开
    private int closeAndOpen;
    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired.
     */
    private MenuSelectReceiver sMenuSelectReceiver;

    /**
     * Set to true by the editing click handlers and to false by the head-image viewer click.
     */
    private boolean isOkRequest = true;
    //个人信息
    private UserAllInfo.UserInfo mUserInfo;
    //真实身份信息
    private UserAllInfo.AuthDataEntity myAuthData;

    /**
     * Copied from the loaded info in showUserInfo and forwarded to the ID-card upload screen in
     * clickAuthItem.
     */
    public String custName;
    //个人信息
    private UserAllInfo.UserInfo userInfo = new UserAllInfo.UserInfo();
    /**
     * Created lazily by whichever handler first needs a dialog, then reused for every later
     * dialog.
     */
    private PopupWindows mPopupWindows;
    /**
     * Refreshed from the loaded info on each successful showUserInfo call.
     */
    private boolean mobileBindStatus;

    private static final String TAG = "PersonalDataActivity";

    /**
     * Created in initView before loadUserInfo, because showUserInfo and the other callbacks call
     * back into it.
     */
    private PersonalPresenterContract mPresenter;
    /**
     * Built on the first showProgress(true) and reused afterwards.
     */
    private CustomProgressDialog dialog;
    private String currentSex;
    /**
     * Marks which edit the last server response belongs to: 0 before any edit, 1 after a sex
     * choice, 2 after a birthday choice. handleResponse reads it to pick the row to refresh.
     */
    private int currentClickSexOrBirthday;
    /**
     * Holds the formatted birthday sent to the server; the row shows it only after a successful
     * response.
     */
    private String tempBirthDay;

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_personal_data_layout;
    }

    @Override
    protected void initTheme() {

    }

    @Override
    protected View getTitleBackView() {
        return page_title_back_rip;
    }

    @Override
    protected void initListener() {

    }

    /**
     * The parity of closeAndOpen picks the direction. Starting at 0 (even), a click sets the label
     * to collapse, turns the arrow from 0 to 180 degrees and grows the panel; the counter becomes
     * 1. The next click reverses all three and the counter becomes 2.
     */
    public void toggleExpand(Object view) {
        if ((closeAndOpen % 2) == 0) {
            personal_item_shrink_text.setText("收起");
            rotateArrow(0, 180);
            expandContent();
        } else {
            personal_item_shrink_text.setText("展开");
            rotateArrow(180, 0);
            collapseContent();
        }
        // Incremented after the branch, so the parity always describes the state the panel is now
        // in.
        closeAndOpen++;
    }

    @Override
    protected void initView() {
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        // Paired with unregister in onDestroy.
        sMenuSelectReceiver.register();

        bindClicks();

        page_title_text_1.setText("个人资料");
        // The presenter must exist before loadUserInfo, since its callbacks dereference
        // mPresenter.
        mPresenter = new PersonalPresenter(this);
        mPresenter.loadUserInfo();
    }

    private void bindClicks() {
        ClickBinder.clicks(personal_item_open_layout).subscribe(this::toggleExpand);
        ClickBinder.clicks(personaldata_img_layout).subscribe(this::takePhotoWithPermission);
        ClickBinder.clicks(iv_userImg).subscribe(this::onHeadImageClick);
        ClickBinder.clicks(nicknamelayout).subscribe(this::onNicknameClick);
        ClickBinder.clicks(idlayout).subscribe(this::onUsernameClick);
        ClickBinder.clicks(personaldata_mobile_layout).subscribe(this::onPhoneClick);
        ClickBinder.clicks(personaldata_mail_layout).subscribe(this::onEmailClick);
        ClickBinder.clicks(birthlayout).subscribe(this::onBirthdayClick);
        ClickBinder.clicks(sexlayout).subscribe(this::onSexClick);
        ClickBinder.clicks(personaldata_location_layout).subscribe(this::onAddressManagerClick);
        ClickBinder.clicks(personal_item_other_bind_layout).subscribe(this::onOtherBindClick);
        ClickBinder.clicks(personal_item_password).subscribe(this::onChangePasswordClick);
    }

    @ActionTrace(eventId = "persondata_changepassward")
    private void onChangePasswordClick(Object o) {
        isOkRequest = true;
        if (mUserInfo != null && !mUserInfo.isIsEmptyPassword()) {
            startActivityForResult(new Intent(this, ModifyLoginPasswordActivity.class)
                    .putExtra("flag", "modify"), 0);
        } else {
            startActivityForResult(new Intent(this, ModifyLoginPasswordActivity.class)
                    .putExtra("flag", "setting"), 0);
        }
    }

    /**
     * On its way back, the account-binding screen can return result code 15 with a "bindStatus"
     * bundle, which onActivityResult applies to the icons.
     */
    private void onOtherBindClick(Object o) {
        isOkRequest = true;
        LoginNavigator.toAccountBind(this, 0);
    }

    @ActionTrace(eventId = "persondata_address_manager")
    private void onAddressManagerClick(Object o) {
        startActivity(new Intent(this, AddressListActivity.class));
    }

    @ActionTrace(eventId = "persondata_sex")
    private void onSexClick(Object o) {
        isOkRequest = true;
        if (mPopupWindows == null) {
            mPopupWindows = new PopupWindows(this);
        }
        mPopupWindows.showSexDialog(currentSex -> {
            currentClickSexOrBirthday = 1;
            this.currentSex = currentSex;
            mPresenter.updateSex(currentSex);
        });
    }

    @ActionTrace(eventId = "persondata_birthdaydate")
    private void onBirthdayClick(Object o) {
        isOkRequest = true;
        if (mPopupWindows == null) {
            mPopupWindows = new PopupWindows(this);
        }
        mPopupWindows.showDatePickerDialog(birthlayout.getRightText(), birthday -> {
            if (mUserInfo == null) {
                return;
            }
            currentClickSexOrBirthday = 2;
            // The formatted string is kept so handleResponse shows exactly what was sent.
            tempBirthDay = StringUtils.formatDate(birthday);
            mPresenter.updateBirthday(tempBirthDay, mUserInfo.getUserId());
        });
    }

    @ActionTrace(eventId = "persondata_email")
    private void onEmailClick(Object o) {
        isOkRequest = true;
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getEmail())) {
            startActivityForResult(new Intent(this, ValidateEmailActivity.class), 0);
        } else {
            if (mPopupWindows == null) {
                mPopupWindows = new PopupWindows(this);
            }
            // The popup gets a freshly inflated, detached copy of this page's layout rather than
            // the view on screen.
            mPopupWindows.showBindPhoneDialog("绑定新邮箱"
                    , LayoutInflater.from(this).inflate(R.layout.module_mine_personal_data_layout, null));
        }
    }

    @ActionTrace(eventId = "persondata_phone")
    private void onPhoneClick(Object o) {
        isOkRequest = true;
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getMobile())) {
            startActivityForResult(new Intent(this, ValidateMobileActivity.class), 0);
        } else {
            if (mPopupWindows == null) {
                mPopupWindows = new PopupWindows(this);
            }
            mPopupWindows.showBindPhoneDialog("绑定新手机"
                    , LayoutInflater.from(this).inflate(R.layout.module_mine_personal_data_layout, null));
        }
    }

    @ActionTrace(eventId = "persondata_updateusername")
    private void onUsernameClick(Object o) {
        // This dereferences mUserInfo, so it does nothing until showUserInfo has run with a
        // non-null info.
        if (mUserInfo == null) {
            return;
        }
        // isFirstChangeName true means the user name may still be changed, and the result comes
        // back under request code 11. Once it has been changed, only a toast explains that it can
        // be changed once.
        if (mUserInfo.isFirstChangeName()) {
            isOkRequest = true;
            startActivityForResult(new Intent(this, PersonalDataModifyActivity.class).
                            putExtra("type", 3).putExtra("username", mUserInfo.getLogonName()), 11);
        } else {
            WpToast.makeText(this, "用户名只能修改一次，您已经修改过了", Toast.LENGTH_LONG).show();
        }
    }

    @ActionTrace(eventId = "persondata_nickname")
    private void onNicknameClick(Object o) {
        isOkRequest = true;
        startActivityForResult(new Intent(this, PersonalDataModifyActivity.class).
                putExtra("type", 2).putExtra("nickname", mUserInfo != null ? mUserInfo.getPetName() : null), 12);
    }

    /**
     * Unlike the editing handlers, this sets isOkRequest to false, since it only views the
     * picture.
     */
    public void onHeadImageClick(Object o) {
        isOkRequest = false;
        showHeadImage();
    }

    private void showHeadImage() {
        // Like the other head image paths, this needs mUserInfo to be loaded and does nothing
        // before that.
        if (mUserInfo == null) {
            return;
        }
        // The head portrait value is passed under the key "bitmap".
        startActivity(new Intent(this, ShowImagePageActivity.class).
                putExtra("bitmap", mUserInfo.getHeadPortrait()));
    }

    @PermissionRequired(permission = "android.permission.CAMERA")
    public void takePhotoWithPermission(Object o) {
        if (mPopupWindows == null) {
            mPopupWindows = new PopupWindows(this);
        }
        mPopupWindows.showPhotoPicker(LayoutInflater.from(this)
                .inflate(R.layout.module_mine_personal_data_layout, null), "xiuhead.jpg");
    }

    @Override
    public void showUserInfo(UserAllInfo.UserInfo info) {
        mUserInfo = info;
        custName = info != null ? info.getCustName() : null;
        if (info != null) {
            // Reveals the content block on the first non-null load.
            if (personal_data_content_layout.getVisibility() == View.GONE) {
                personal_data_content_layout.setVisibility(View.VISIBLE);
            }
            if (info.getHeadPortrait() != null) {
                BaseImageLoaderUtils.getInstance().displayImage(this, iv_userImg, info.getHeadPortrait(), R.drawable.xiu_head);
            }
            //是否修改过用户名
            SPUtils.setFirstChangeName(this, info.isFirstChangeName());
            if (info != null) {
                mobileBindStatus = info.isMobileBindStatus();
            }
            // A nickname shows only if it is non-empty and the presenter does not judge it a
            // default name for this user id; otherwise the row shows the placeholder.
            if (!TextUtils.isEmpty(info.getPetName()) && !mPresenter.isDefaultName(info.getPetName(), mUserInfo.getUserId() + "")) {
                nicknamelayout.setRightTextView(info.getPetName());
            } else {
                resetItemText(nicknamelayout);
            }

            // The logon name is shown only after its one allowed change (isFirstChangeName false);
            // before that the row shows the placeholder inviting the change.
            if (!TextUtils.isEmpty(info.getLogonName()) && !info.isFirstChangeName()) {
                idlayout.setRightTextView(info.getLogonName());
            } else {
                resetItemText(idlayout);
            }
            if (!TextUtils.isEmpty(info.getMobile())) {
                String mobile = mPresenter.maskMobile(info.getMobile());
                personaldata_mobile_layout.setRightTextView(mobile);
            } else {
                resetItemText(personaldata_mobile_layout);
            }
            // Birthday, email and sex are overwritten only when non-empty, so an empty value
            // leaves the row's earlier text in place.
            if (!TextUtils.isEmpty(info.getBirthday())) {
                birthlayout.setRightTextView(info.getBirthday());
            }
            if (!TextUtils.isEmpty(info.getEmail())) {
                String emailStr = mPresenter.maskEmail(info.getEmail());
                personaldata_mail_layout.setRightTextView(emailStr);
            }
            if (!TextUtils.isEmpty(info.getSexDesc())) {
                sexlayout.setRightTextView(info.getSexDesc());
            }
            if (info.isIsEmptyPassword()) {
                personal_item_password.setRightTextView("去设置");
            } else {
                personal_item_password.setRightTextView("修改登录密码");
            }
            // When the presenter maps the raw sex code to a description, that text replaces the
            // sexDesc set a few lines above.
            String sex = info.getSex();
            if (sex != null && mPresenter.getSexDesc(sex) != null) {
                sexlayout.setRightTextView(mPresenter.getSexDesc(sex));
            }
            //设置绑定的图标
            updateBindIcons(mPresenter.getBindUserInfoList());
        }
    }

    @Override
    public void handleUploadResult(NewUploadFileInfo result) {
        if (Preconditions.isNull(result)) {
            ToastUtil.show(this, "上传失败,请重试");
        } else {
            if (result.isResult()) {
                userInfo.setHeadPortrait(result.getImgURL());
                UserSharepreference.getInstance().saveHeadPortrait(this, result.getImgURL());
                //获取当前用户等级信息并保存
                if (mUserInfo != null) {
                    UserSharepreference.getInstance().saveUserLevelUrl(this, mUserInfo.getUserLevelUrl());
                    UserSharepreference.getInstance().saveUserLevel(this, mUserInfo.getUserLevel());
                    UserSharepreference.getInstance().saveIsMaker(this, mUserInfo.isIsMaker());
                    mUserInfo.setHeadPortrait(result.getImgURL());
                }
                // Broadcast so that receivers registered for this action can react to the new head
                // image.
                sendBroadcast(new Intent("XIU_CHANGE_USER_FACE"));
            } else {
                if ("4001".equals(result.getErrorCode())) {
                    CookieUtil.getInstance().clearCookie(this);
                    LoginNavigator.toLogin(this);
                    finish();
                } else if ("-1".equals(result.getErrorCode())) {
                    ToastUtil.show(this, result.getErrorMsg());
                } else {
                    ToastUtil.show(this, result.getErrorMsg());
                }
            }
        }
    }

    @Override
    public void handleResponse(ResponseInfo responseInfo) {
        if (responseInfo != null) {
            if (!responseInfo.isResult()) {
                WpToast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentClickSexOrBirthday == 1) {
                sexlayout.setRightTextView(mPresenter.getSexDesc(currentSex));
            } else if (currentClickSexOrBirthday == 2) {
                birthlayout.setRightTextView(tempBirthDay);
            }
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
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

    /**
     * Shows the placeholder label used for values that are empty or not yet set.
     */
    private void resetItemText(ItemTwoText item) {
        item.setRightTextView("去设置");
    }

    /**
     * Only switches matching icons to their highlighted drawable and never back to the normal one,
     * so sources missing from the list keep whatever they showed. A null list or an unknown source
     * changes nothing.
     */
    private void updateBindIcons(List<UserAllInfo.BindUserInfoListEntity> bindUserInfoList) {
        if (bindUserInfoList != null) {
            for (int i = 0; i < bindUserInfoList.size(); i++) {
                String userSource = bindUserInfoList.get(i).getUserSource();
                if (userSource != null && userSource.equals("tencent_qq")) {
                    personal_item_qq.setImageResource(R.drawable.xiu_qq_foc);
                }
                if (userSource != null && userSource.equals("tencent_wechat")) {
                    personal_item_wx.setImageResource(R.drawable.xiu_wechat_foc);
                }
                if (userSource != null && userSource.equals("alipay")) {
                    personal_item_alipay.setImageResource(R.drawable.xiu_zhi_foc);
                }
                if (userSource != null && userSource.equals("sina_weibo")) {
                    personal_item_weibo.setImageResource(R.drawable.xiu_weibo_foc);
                }
            }
        }
    }

    private void expandContent() {
        // Animates the panel height from 0 to 132dp (converted to pixels by CommUtil.dip2px) over
        // 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0, CommUtil.dip2px(this, 132.0F));
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int animatedValue = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = personal_item_close_layout.getLayoutParams();
            layoutParams.height = animatedValue;
            // Setting the params again on every frame makes the layout pick up the new height.
            personal_item_close_layout.setLayoutParams(layoutParams);
        });
        animator.setDuration(200).start();
    }

    private void rotateArrow(float start, float end) {
        // Pivots at the arrow's centre; fillAfter keeps the final angle, so the arrow stays
        // flipped after the animation ends.
        RotateAnimation rotate = new RotateAnimation(start, end,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        personal_item_close_open_arrow.startAnimation(rotate);
    }

    private void collapseContent() {
        // Mirror of expandContent: shrinks the panel from 132dp back to 0 over the same 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(CommUtil.dip2px(this, 132.0F), 0);
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int animatedValue = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = personal_item_close_layout.getLayoutParams();
            layoutParams.height = animatedValue;
            personal_item_close_layout.setLayoutParams(layoutParams);
        });
        animator.setDuration(200).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // From Android N onward the camera file is exposed as a content URI through
                    // the FileProvider authority; earlier versions use a plain file URI to the
                    // same path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                , "xiuhead.jpg");
                        // The parent directory is created before the URI is built for the file.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        Uri uriForFile = FileProvider.getUriForFile(this, "com.valvovan.app.fileprovider", file);
                        startCrop(uriForFile);
                    } else {
                        startCrop(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                , "xiuhead.jpg")));
                    }
                    break;
                case 2:
                    // A gallery pick delivers the chosen image's URI in the result data.
                    startCrop(data.getData());
                    break;
                case 3:
                    // Request code 3 comes from startCrop, so this is the cropped image.
                    handleCropResult(data);
                    break;
                case 11:
                    // Records that the one allowed name change was used, then falls through into
                    // default, which only breaks.
                    mUserInfo.setFirstChangeName(false);
                default:
                    break;
            }
            switch (resultCode) {
                case 3:
                    // Result code 3 carries a verified email: it is masked for display and the
                    // email status is set to "1".
                    String email = data.getStringExtra("email");
                    String emailStr = mPresenter.maskEmail(email);
                    personaldata_mail_layout.setRightTextView(emailStr);
                    mUserInfo.setEmailAuthenStatus("1");
                    break;
                case 4:
                    String phone = data.getStringExtra("phone");
                    // Result code 4 carries a newly bound phone number, which is masked and marked
                    // as bound.
                    String mobile = mPresenter.maskMobile(phone);
                    personaldata_mobile_layout.setRightTextView(mobile);
                    mUserInfo.setMobileBindStatus(true);
                    break;
                case 5:
                    // Result code 5 reloads the user and switches the password row label at once,
                    // without waiting for the reload.
                    mPresenter.loadUserInfo();
                    personal_item_password.setRightTextView("修改登录密码");
                    userInfo.setIsEmptyPassword(false);
                    break;
                case 6:
                    mPresenter.loadUserInfo();
                    break;
                case 11:
                    String id = data.getStringExtra("id");
                    idlayout.setRightTextView(id);
                    // The returned id is shown as is and parsed with NumberParser into userInfo.
                    userInfo.setUserId(NumberParser.parse(id));
                    break;
                case 12:
                    String nickname = data.getStringExtra("nickname");
                    // A default-looking nickname falls back to the placeholder and is not saved to
                    // preferences; any other nickname is shown and saved.
                    if (!mPresenter.isDefaultName(nickname, mUserInfo.getUserId() + "")) {
                        nicknamelayout.setRightTextView(nickname);
                        userInfo.setPetName(nickname);
                        UserSharepreference.getInstance().savePetName(this, nickname);
                    } else {
                        resetItemText(nicknamelayout);
                        userInfo.setPetName(nickname);
                    }
                    break;
                case 13:
                    String name = data.getStringExtra("name");
                    // A null or default name is only stored; otherwise it is also shown in the id
                    // row and the name change is marked as used.
                    if (name == null || mPresenter.isDefaultName(name, mUserInfo.getUserId() + "")) {
                        //设置userinfo
                        userInfo.setPetName(name);
                    } else {
                        idlayout.setRightTextView(name);
                        userInfo.setPetName(name);
                        userInfo.setFirstChangeName(false);
                    }
                    break;
                default:
                    // Of all other result codes, only 15 (returned from account binding) is
                    // handled: it applies the returned icon states and reloads the user.
                    if (resultCode != 15) {
                        break;
                    }
                    restoreBindIcons(data.getBundleExtra("bindStatus"));
                    mPresenter.loadUserInfo();
                    break;
            }
        }
    }

    private void handleCropResult(Intent data) {
        // The path comes from the app files directory and the file name. The presenter writes the
        // crop there and returns a drawable, the upload reads the same path, and the preview is
        // shown without waiting for the upload.
        String authority = getFilesDir().getAbsolutePath() + "xiuHeadImage.png";
        Drawable drawable = mPresenter.saveCropImage(data, authority);
        mPresenter.uploadHeadImage(authority);
        iv_userImg.setImageDrawable(drawable);
    }

    @Override
    public void showAuthData(UserAllInfo.AuthDataEntity authDataEntity) {
        myAuthData = authDataEntity;
        if (authDataEntity == null || authDataEntity.getReviewState() == 2) {
            personal_item_realname.setRightTextView("去认证");

        } else if (authDataEntity.getReviewState() == 1) {
            personal_item_realname.setRightTextView(authDataEntity.getIdName());
        } else if (authDataEntity.getReviewState() == 0) {
            personal_item_realname.setRightTextView("审核中");
        }
    }

    @OnClick(R.id.personal_item_realname)
    void clickAuthItem() {
        if (mPresenter.needUploadIdcard(myAuthData)) {
            Intent intent = new Intent(this, RealNameIdcardUploadActivity.class);
            intent.putExtra("custName", custName);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, RealNameReviewActivity.class).
                    putExtra("authData", myAuthData));
        }
    }

    private void startCrop(Uri uri) {
        // Request code 3 routes the crop result back to handleCropResult.
        startActivityForResult(mPresenter.getCropIntent(uri), 3);
    }

    /**
     * Unlike updateBindIcons, this sets each icon to either its highlighted or its normal state.
     * Keys "qq", "wx", "wb" and "zfb" are read; a missing key reads as false and shows the normal
     * icon. A null bundle changes nothing.
     */
    private void restoreBindIcons(Bundle mBundle) {
        if (mBundle != null) {
            if (mBundle.getBoolean("qq")) {
                personal_item_qq.setImageResource(R.drawable.xiu_qq_foc);
            } else {
                personal_item_qq.setImageResource(R.drawable.xiu_qq_nor);
            }
            if (mBundle.getBoolean("wx")) {
                personal_item_wx.setImageResource(R.drawable.xiu_wechat_foc);
            } else {
                personal_item_wx.setImageResource(R.drawable.xiu_wechat_nor);
            }
            if (mBundle.getBoolean("wb")) {
                personal_item_weibo.setImageResource(R.drawable.xiu_weibo_foc);
            } else {
                personal_item_weibo.setImageResource(R.drawable.xiu_weibo_nor);
            }
            if (mBundle.getBoolean("zfb")) {
                personal_item_alipay.setImageResource(R.drawable.xiu_zhi_foc);
            } else {
                personal_item_alipay.setImageResource(R.drawable.xiu_zhi_nor);
            }
        }
    }

    /**
     * The body is empty; only the PageTrace annotation with TAG as the page name is attached.
     */
    @Override
    @PageTrace(pageName = TAG)
    protected  void onPageLoaded() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initView.
        sMenuSelectReceiver.unregister();
    }

    /**
     * Only adds the PageTrace annotation with the pause state on top of the default behaviour.
     */
    @Override
    @PageTrace(pageName = TAG, state = StateType.PAUSE)
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
