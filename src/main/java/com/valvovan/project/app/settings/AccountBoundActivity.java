/*
 * Shows which third-party logins (QQ, WeChat, Weibo) are linked to the current account, and lets
 * the user link or unlink each one. init reads the cached user info from BaseApplication once,
 * masks the phone number and sets one bound flag per platform. onViewClicked uses those flags to
 * choose between two paths: a confirm dialog followed by an unbind request, or a UMeng
 * getPlatformInfo authorization whose result authListener turns into a bind request. On success
 * both paths update the same flags and row labels, so the screen stays current without re-reading
 * user info, and both post a LoginEvent. onActivityResult forwards to UMShareAPI so that the SDK
 * callbacks reach the listeners.
 */
package com.valvovan.project.app.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.data.LoginData;
import com.valvovan.project.app.account.data.UserInfoData;
import com.valvovan.project.app.account.event.LoginEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.settings.data.BoundAccountBean;
import com.valvovan.project.app.tools.PreferencesUtils;
import com.valvovan.project.app.view.dialog.CustomDiaglog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号绑定页面
 */

public class AccountBoundActivity extends BaseActivity {
    /**
     * Rows and labels are bound by ButterKnife in onCreate; each ll_bound_* row is a click target,
     * and the matching label shows the bound or unbound text.
     */
    @BindView(R.id.tv_bound_phone)
    TextView mTvBoundPhone;
    @BindView(R.id.ll_replace_phone)
    LinearLayout mLlReplacePhone;
    @BindView(R.id.tv_qq_bound)
    TextView mTvBoundQQ;
    @BindView(R.id.ll_bound_qq)
    LinearLayout mLlBoundQQ;
    @BindView(R.id.tv_wx_bound)
    TextView mTvBoundWx;
    @BindView(R.id.ll_bound_wx)
    LinearLayout mLlBoundWx;
    @BindView(R.id.tv_wb_bound)
    TextView mTvBoundWb;
    @BindView(R.id.ll_bound_wb)
    LinearLayout mLlBoundWb;

    /**
     * All flags start false and are set from cached user info in init. The platform flags are then
     * flipped by the bind and unbind callbacks, while isBoundPhone is only ever set in init.
     */
    private boolean isBoundPhone = false;
    private boolean isBoundQq = false;
    private boolean isBoundWx = false;
    private boolean isBoundWb = false;

    /**
     * Only QQ keeps the platform id, because only the QQ unbind request sends a uuid. It is set
     * in init, from the cached user info, and again after a successful QQ bind.
     */
    private String qqUuid = null;

    /**
     * Holds the activity for the anonymous unbind callbacks, which pass it to UMShareAPI.get; it
     * is assigned in onCreate before init runs.
     */
    Context context = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before ButterKnife.bind, and binding must come
        // before init, which writes to the bound labels.
        setContentView(R.layout.activity_account_bound_layout);
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        setBarTitle("账号绑定");
        context = this;
        init();
    }

    /**
     * If no user info or data is cached, it returns without changes, so every flag stays false and
     * every platform row ignores taps. A platform counts as bound when its account field, cast to
     * String, is non-empty.
     */
    private void init() {
        if (BaseApplication.getInstance().getUserInfoData() == null ||
                BaseApplication.getInstance().getUserInfoData().getData() == null) return;
        UserInfoData.DataBean mUserInfoData = BaseApplication.getInstance().getUserInfoData().getData();
        if (mUserInfoData.getPhone() != null) {
            // mask the middle four digits of the phone number
            String bindPhone = BaseApplication.getInstance().getUserInfoData().getData().getPhone()
                    .replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            // For example 13812345678 is shown as 138****5678; the pattern rewrites each run of
            // eleven digits, and text with no such run is shown unchanged.
            mTvBoundPhone.setText(bindPhone);
            // Any non-null phone, even an empty string, sets this flag, and the flag unlocks the
            // three platform rows.
            isBoundPhone = true;
        }
        if (!TextUtils.isEmpty((String) mUserInfoData.getAccountQq())) {
            isBoundQq = true;
            qqUuid = (String) mUserInfoData.getAccountQq();
            mTvBoundQQ.setText("已绑定");
            mTvBoundQQ.setTextColor(getResources().getColor(R.color.c_333333));

        }
        if (!TextUtils.isEmpty((String) mUserInfoData.getAccountWeixin())) {
            isBoundWx = true;
            mTvBoundWx.setText("已绑定");
            mTvBoundWx.setTextColor(getResources().getColor(R.color.c_333333));

        }
        if (!TextUtils.isEmpty((String) mUserInfoData.getAccountWeibo())) {
            isBoundWb = true;
            mTvBoundWb.setText("已绑定");
            mTvBoundWb.setTextColor(getResources().getColor(R.color.c_333333));
        }
    }

    /**
     * The QQ, WeChat and Weibo rows follow one pattern: ignore the tap without a bound phone, ask
     * for confirmation and unbind when the platform is bound, otherwise start UMeng authorization.
     * The replace-phone row only breaks out.
     */
    @OnClick({R.id.ll_replace_phone, R.id.ll_bound_qq, R.id.ll_bound_wx, R.id.ll_bound_wb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_replace_phone:
                break;
            case R.id.ll_bound_qq:
                // The bind request sends the cached phone as mb, so platform rows do nothing until
                // init has found a phone.
                if (!isBoundPhone) return;
                if (isBoundQq) {
                    showAlertDialog("解绑后，将不能在使用QQ登录，要继续解绑吗？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
                        @Override
                        public void OnConfimClick() {
                            Map<String, String> mParamsUnboundQq = new HashMap<>();
                            // Unbind type codes are 2 for QQ, 3 for WeChat and 4 for Weibo,
                            // whereas the bind request in authListener uses 1, 2 and 3 for the
                            // same platforms.
                            mParamsUnboundQq.put("type", "2");
                            mParamsUnboundQq.put("uuid", qqUuid);
                            ServiceManger.getInstance().unboundAccount(mParamsUnboundQq, new BaseRequestCallback<LoginData>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Passes the subscription to the base activity's
                                    // addDisposable, as every request callback in this class does.
                                    addDisposable(d);
                                }

                                @Override
                                public void onSuccess(LoginData loginData) {
                                    // Result code "1" means the server unbound the account; only
                                    // then are the SDK authorization, stored session and row state
                                    // changed.
                                    if (loginData != null && "1".equals(loginData.getResult().getResult())) {
                                        EventBus.getDefault().post(new LoginEvent(true));
                                        // Clears the SDK's stored QQ authorization. On success,
                                        // the toast comes from authUnboundListener when this
                                        // finishes, not from this callback.
                                        UMShareAPI.get(context).deleteOauth(AccountBoundActivity.this, SHARE_MEDIA.QQ, authUnboundListener);
                                        if (loginData.getData() != null && loginData.getData().getSessionId() != null) {
                                            // A session id returned by the unbind replaces the
                                            // stored one; if none comes back, the previous value
                                            // is kept.
                                            PreferencesUtils.getInstance().put("session_id", loginData.getData().getSessionId());
                                        }
                                        PreferencesUtils.getInstance().put("union_login_bind", "YES");

                                        // Flipping the flag makes the next tap on this row start a
                                        // bind instead of another unbind.
                                        isBoundQq = false;
                                        mTvBoundQQ.setText("未绑定");
                                        mTvBoundQQ.setTextColor(getResources().getColor(R.color.c_999999));
                                    } else {
                                        // A null response gets a generic failure toast; otherwise
                                        // the server's own message is shown.
                                        if (loginData == null) {
                                            RxToast.showToast("解绑失败");
                                        } else {
                                            RxToast.showToast(loginData.getResult().getMessage());
                                        }
                                    }
                                }

                            });
                        }

                        @Override
                        public void onCanleClick() {

                        }
                    });
                } else {
                    // Starts UMeng's QQ authorization; the outcome arrives in authListener, which
                    // sends the bind request.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.ll_bound_wx:
                if (!isBoundPhone) return;
                if (isBoundWx) {
                    showAlertDialog("解绑后，将不能在使用微信登录，要继续解绑吗？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
                        @Override
                        public void OnConfimClick() {
                            Map<String, String> mParamsUnboundWx = new HashMap<>();
                            mParamsUnboundWx.put("type", "3");
                            ServiceManger.getInstance().unboundAccount(mParamsUnboundWx, new BaseRequestCallback<LoginData>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    addDisposable(d);
                                }

                                @Override
                                public void onSuccess(LoginData loginData) {
                                    if (loginData != null && "1".equals(loginData.getResult().getResult())) {
                                        EventBus.getDefault().post(new LoginEvent(true));
                                        // Same sequence as the QQ unbind, but it clears the WeChat
                                        // authorization and does not touch qqUuid.
                                        UMShareAPI.get(context).deleteOauth(AccountBoundActivity.this, SHARE_MEDIA.WEIXIN, authUnboundListener);
                                        if (loginData.getData() != null && loginData.getData().getSessionId() != null) {
                                            PreferencesUtils.getInstance().put("session_id", loginData.getData().getSessionId());
                                        }
                                        PreferencesUtils.getInstance().put("union_login_bind", "YES");
                                        isBoundWx = false;
                                        mTvBoundWx.setText("未绑定");
                                        mTvBoundWx.setTextColor(getResources().getColor(R.color.c_999999));
                                    } else {
                                        if (loginData == null) {
                                            RxToast.showToast("解绑失败");
                                        } else {
                                            RxToast.showToast(loginData.getResult().getMessage());
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCanleClick() {

                        }
                    });
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.ll_bound_wb:
                if (!isBoundPhone) return;
                if (isBoundWb) {
                    showAlertDialog("解绑后，将不能在使用新浪微博登录，要继续解绑吗？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
                        @Override
                        public void OnConfimClick() {
                            Map<String, String> mParamsUnboundWb = new HashMap<>();
                            mParamsUnboundWb.put("type", "4");
                            ServiceManger.getInstance().unboundAccount(mParamsUnboundWb, new BaseRequestCallback<LoginData>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    addDisposable(d);
                                }

                                @Override
                                public void onSuccess(LoginData loginData) {
                                    if (loginData != null && "1".equals(loginData.getResult().getResult())) {
                                        EventBus.getDefault().post(new LoginEvent(true));
                                        // Same sequence again for Weibo, which the SDK calls SINA.
                                        UMShareAPI.get(context).deleteOauth(AccountBoundActivity.this, SHARE_MEDIA.SINA, authUnboundListener);
                                        if (loginData.getData() != null && loginData.getData().getSessionId() != null) {
                                            PreferencesUtils.getInstance().put("session_id", loginData.getData().getSessionId());
                                        }
                                        PreferencesUtils.getInstance().put("union_login_bind", "YES");
                                        isBoundWb = false;
                                        mTvBoundWb.setText("未绑定");
                                        mTvBoundWb.setTextColor(getResources().getColor(R.color.c_999999));
                                    } else {
                                        if (loginData == null) {
                                            RxToast.showToast("解绑失败");
                                        } else {
                                            RxToast.showToast(loginData.getResult().getMessage());
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCanleClick() {

                        }
                    });
                } else {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                }
                break;
        }

    }

    /**
     * Receives the outcome of deleteOauth after a server-side unbind and only reports it as a
     * toast. The flag and label have already been reset by the unbind callback, whatever this
     * result is.
     */
    UMAuthListener authUnboundListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            RxToast.showToast("解绑成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            RxToast.showToast("解绑失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    /**
     * Receives the getPlatformInfo result for the platform row that was tapped and, on completion,
     * turns the platform's uid into a bind request for the current phone.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The progress dialog opened here is closed when data is null, and in both onSuccess
            // and onFailed of the bind request.
            mDialog.showProgressDialog("请稍后");
            if (data != null) {
                Map<String, String> paramsBoundByPhone = new HashMap<>();
                // Bind type codes are WeChat 2, QQ 1 and Weibo 3. getPlatformInfo is only called
                // in this class with these three platforms, so type is always set.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    paramsBoundByPhone.put("type", "2");
                } else if (platform == SHARE_MEDIA.QQ) {
                    paramsBoundByPhone.put("type", "1");
                } else if (platform == SHARE_MEDIA.SINA) {
                    paramsBoundByPhone.put("type", "3");
                }
                // uid from the SDK's user data identifies the third-party account; mb is the
                // cached phone, which the isBoundPhone check required to be non-null when init
                // ran.
                paramsBoundByPhone.put("uuid", data.get("uid"));
                paramsBoundByPhone.put("mb", BaseApplication.getInstance().getUserInfoData().getData().getPhone());
                ServiceManger.getInstance().boundAccount(paramsBoundByPhone, new BaseRequestCallback<BoundAccountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(BoundAccountBean boundAccountBean) {
                        if (mDialog != null) {
                            mDialog.dissmissDialog();
                        }
                        // The row is updated only when the result code is "1", but the server
                        // message is toasted for any non-null response, so a refused bind still
                        // shows its reason.
                        if (boundAccountBean != null) {
                            if (TextUtils.equals("1", boundAccountBean.getResult().getResult())) {
                                EventBus.getDefault().post(new LoginEvent(true));
                                if (platform == SHARE_MEDIA.WEIXIN) {
                                    isBoundWx = true;
                                    mTvBoundWx.setText("已绑定");
                                    mTvBoundWx.setTextColor(getResources().getColor(R.color.c_333333));
                                } else if (platform == SHARE_MEDIA.QQ) {
                                    isBoundQq = true;
                                    // Keeping the uid lets a later unbind on this same screen send
                                    // it without re-reading the user info.
                                    qqUuid = data.get("uid");
                                    mTvBoundQQ.setText("已绑定");
                                    mTvBoundQQ.setTextColor(getResources().getColor(R.color.c_333333));
                                } else if (platform == SHARE_MEDIA.SINA) {
                                    isBoundWb = true;
                                    mTvBoundWb.setText("已绑定");
                                    mTvBoundWb.setTextColor(getResources().getColor(R.color.c_333333));
                                }
                            }
                            RxToast.info(boundAccountBean.getResult().getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Runs the base failure handling first, then closes the progress dialog
                        // opened in onComplete.
                        super.onFailed(errorMsg);
                        if (mDialog != null) {
                            mDialog.dissmissDialog();
                        }
                    }
                });
            } else {
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (mDialog != null) {
                mDialog.dissmissDialog();
            }
            // Uses mContext from the base activity and shows the SDK's error message in a long
            // toast.
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled authorization sends no request and only closes the dialog.
            if (mDialog != null) {
                mDialog.dissmissDialog();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to UMShareAPI; the SDK relies on this forwarding to deliver the
        // outcome of getPlatformInfo and deleteOauth to the listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
