/*
 * Shows the order-success screen, loads red-envelope share data for the order and lets the user
 * share it to WeChat chat or Moments. initView binds the views and injects the share module;
 * initData reads the orderId extra, starts a request that fills in the gift count, and recolors
 * parts of three layout texts. Each share tap builds a signed query and starts the same request,
 * whose callback builds a ShareInfo and passes it to the injected module. canSend drops repeat
 * taps until a result arrives, and Back is swallowed, so the order-detail link is the way off this
 * screen.
 */
package com.valvovan.app.moduleshopping.impl.order.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.RedEnvelopeLinkInfo;
import com.valvovan.app.moduleshopping.impl.order.task.GetPaySuccessRedEnvelopeTask;

import framework.loader.ModuleOperator;

import modules.others.bean.ShareInfo;

import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.SignUtil;
import unnamed.OrderNavigator;
import unnamed.ModuleInject;
import unnamed.ShareModule;
import unnamed.DefaultShareInfoBuilder;

public class PaySuccessActivity extends BaseNewActivity implements
        View.OnClickListener {

    private TextView pay_title;//标题
    private TextView pay_vieworder;//查看订单
    private TextView pay_red_count;
    private ImageView pay_back;
    private String orderId;
    private TextView pay_suc_cash_gift;
    private TextView pay_suc_no_1;
    private TextView pay_suc_no_3;
    private Button bt_wx;
    private PaySuccessActivity mAc;
    /**
     * Filled by ModuleOperator.inject in initView; the request callback shares through it.
     */
    @ModuleInject(name = "other")
    ShareModule otherModule;
    private BaseXiuApplication app;
    /**
     * Request types for requestRedEnvelope: ONLY_GET_INFO shows the gift count without sharing,
     * and the other two share to chat or Moments.
     */
    private static int SEND_TO_WX = 1;
    private static int SEND_TO_WXFRIEND = 2;
    private static int ONLY_GET_INFO = 3;
    private Button bt_wxfriend;
    /**
     * Blocks repeat share taps. It is cleared when a request starts and set again when its
     * result arrives.
     */
    private boolean canSend = true;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        pay_back = (ImageView) this.findViewById(R.id.page_title_back_img);
        pay_back.setVisibility(View.GONE);
        bt_wx = (Button) this.findViewById(R.id.pay_red_envolope_wx);
        bt_wxfriend = (Button) this.findViewById(R.id.pay_red_envolope_wxfriend);
        bt_wx.setOnClickListener(this);
        bt_wxfriend.setOnClickListener(this);
        pay_title = (TextView) this.findViewById(R.id.page_title_text_1);
        pay_title.setText("下单成功");
        pay_vieworder = (TextView) this.findViewById(R.id.pay_vieworder);
        pay_red_count = (TextView)this.findViewById(R.id.pay_red_count);
        pay_vieworder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        pay_vieworder.setOnClickListener(this);
        pay_suc_no_1 = (TextView)this.findViewById(R.id.pay_suc_no_1);
        pay_suc_no_3 = (TextView)this.findViewById(R.id.pay_suc_no_3);
        //消费返现
        pay_suc_cash_gift = (TextView)this.findViewById(R.id.pay_suc_cash_gift);
        ModuleOperator.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_pay_success;
    }

    @Override
    protected void initData() {
        mAc = this;
        app = BaseXiuApplication.getAppInstance();
        orderId = this.getIntent().getStringExtra("orderId");
        requestRedEnvelope(ONLY_GET_INFO);
        highlightAmounts();
    }
    /**
     * Colors fixed character ranges of the layout's preset texts red: indices 5–9 of the cash-gift
     * text, 15–20 of the first note, and 7–8 and 14–15 of the third. Offsets count into the
     * trimmed text, which replaces the view's text, and each text must be at least as long as its
     * end offset or setSpan throws.
     */
    private void highlightAmounts() {
        String str = pay_suc_cash_gift.getText().toString().trim();
        if(!TextUtils.isEmpty(str)){
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(foregroundColorSpan, 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pay_suc_cash_gift.setText(builder);
        }
        String str1 = pay_suc_no_1.getText().toString().trim();
        if(!TextUtils.isEmpty(str1)){
            SpannableStringBuilder builder = new SpannableStringBuilder(str1);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(foregroundColorSpan, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pay_suc_no_1.setText(builder);
        }
        String str3 = pay_suc_no_3.getText().toString().trim();
        if(!TextUtils.isEmpty(str3)){
            SpannableStringBuilder builder = new SpannableStringBuilder(str3);
            builder.setSpan(new ForegroundColorSpan(Color.RED), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.RED), 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pay_suc_no_3.setText(builder);
        }
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both share buttons first check that WeChat can be shared to; the Moments button uses the
        // same check with its own toast.
        if (i == R.id.pay_red_envolope_wx) {
            if(!canSend) {
                return;
            }
            if (CommUtil.getInstance().canShare(this, "微信")) {
                requestRedEnvelope(SEND_TO_WX);
            } else {
                ToastUtil.show(this,"无法分享至微信，请检查后重试");
            }
        } else if (i == R.id.pay_red_envolope_wxfriend) {
            if(!canSend) {
                return;
            }
            if (CommUtil.getInstance().canShare(this, "微信")) {
                requestRedEnvelope(SEND_TO_WXFRIEND);
            } else {
                ToastUtil.show(this,"无法分享至朋友圈，请检查后重试");
            }
        } else if (i == R.id.pay_vieworder || i == R.id.page_title_back_img) {
            OrderNavigator.openOrderDetail(this, orderId);
        }
    }

    /**
     * Builds the query string by hand and hands it to GetPaySuccessRedEnvelopeTask. Only the
     * nickname and face URL are URL-encoded, and the face URL is sent only when non-empty; other
     * values are concatenated as they are, so a null orderId or phone appears as the text null.
     */
    private void requestRedEnvelope(int type) {
        StringBuilder params = new StringBuilder();
        params.append("activityCode=" + "orderActivityCode");
        params.append("&spreadUnionId=" + orderId);
        params.append("&checkLogin=" + false);
        params.append("&xiuUserId=" + app.getUid());
        params.append("&xiuUserName=" + CommUtil.getInstance().encodeUrl(app.getUserNickName()));
        if (!TextUtils.isEmpty(app.getUserFaceUrl())) {
            params.append("&userPhoneUrl=" + CommUtil.getInstance().encodeUrl(app.getUserFaceUrl()));
        }
        // code is a signature over orderId with a fixed suffix appended.
        params.append("&code="
                + SignUtil.sign(orderId
                + "SIGN_SALT_PLACEHOLDER"));
        params.append("&mobile=" + app.getUserPhone());
        params.append("&deviceId=" + CommUtil.getDeviceId((Context) mAc));


        // This also runs for the initial ONLY_GET_INFO request from initData, so share taps are
        // dropped until that first result comes back.
        canSend = false;
        GetPaySuccessRedEnvelopeTask task = new GetPaySuccessRedEnvelopeTask(this,
                new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // Any result, null included, lets later share taps send again.
                        canSend = true;
                        // A null result changes nothing on screen; a non-null one is cast to
                        // RedEnvelopeLinkInfo.
                        if (null != result) {
                            RedEnvelopeLinkInfo info = (RedEnvelopeLinkInfo) result;
                            ResponseInfo responseInfo = info.getResponseInfo();
                            if (responseInfo.isResult()) {
                                // The count is shown only for the initial request. A ShareInfo is
                                // built for every type but is only sent for the two share types.
                                if (type == ONLY_GET_INFO) {
                                    int count = info.getGiftCount();
                                    pay_red_count.setText(formatString(R.string.send_redenvelope_count, count));
                                    pay_red_count.setVisibility(View.VISIBLE);
                                }
                                ShareInfo shareInfo = new ShareInfo();
                                shareInfo.setImgResourceId(R.drawable.shopping_pay_success_red_envolope_thumb);
                                shareInfo.setUrl(info.getShareUrl());
                                shareInfo.setDescription(info.getShareContent());
                                shareInfo.setTitle(info.getShareTitle());
                                if (type == SEND_TO_WX) {
                                    otherModule.shareToWeChat(PaySuccessActivity.this, shareInfo);
                                } else if (type == SEND_TO_WXFRIEND) {
                                    // Moments receives a copy rebuilt by DefaultShareInfoBuilder
                                    // with argument 2, not the ShareInfo sent to chat.
                                    ShareInfo shareInfo2 = new DefaultShareInfoBuilder().build(shareInfo, 2);
                                    otherModule.shareToWeChatMoments(PaySuccessActivity.this, shareInfo2);
                                }
                            } else {
                                // A failed response shows the server's error message instead of
                                // sharing.
                                ToastUtil.show(PaySuccessActivity.this, responseInfo.getErrorMsg());
                            }

                        }
                    }

                }, true);
        task.start(params.toString());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so this screen cannot be closed with the Back key. Other keys go on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Session timing and page tracking are opened here and closed in onPause under the same
        // page name, so the two must stay paired.
        MobclickAgent.onResume(this);//统计时长
        MobclickAgent.onPageStart("PaySuccessActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PaySuccessActivity");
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
    protected void initListener() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void reloadData() {
    }

    /**
     * Returns an empty string when the resource string or args is null, and also when
     * String.format throws, for example when the format has more placeholders than arguments. With
     * a count of 3, send_redenvelope_count comes back with 3 substituted into its placeholder.
     */
    private String formatString(int resid, Object... args) {
        if (mAc.getResources().getString(resid) == null || args == null) {
            return "";
        }
        String result = "";
        try {
            String format = mAc.getResources().getString(resid);
            result = String.format(format, args);
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The view references and orderId are nulled after the base class teardown.
        super.onDestroy();
        pay_title = null;
        pay_vieworder = null;
        pay_back = null;
        orderId = null;
        bt_wx = null;
        bt_wxfriend = null;
    }

    @Override
    protected View getTargetView() {
        return null;
    }



}
