/*
 * Shows the user's balance figures and one optional banner, and links to the income/expense list
 * and the withdrawal screen. onCreate binds the views, attaches the presenter, sizes the banner,
 * then asks the presenter for the banner and the account info; the presenter replies through
 * showAdv and showUserAccount. Code 4001 in the account reply logs the user out and closes the
 * screen, while other failures show a toast.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.UserAccountInfo;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.presenter.UserAccountPresenterImpl;
import com.valvovan.app.modulemine.impl.userAccount.withdrawHistory.GetMoneyActivity;
import com.valvovan.commLib.R;
import com.valvovan.umeng.sdk.annotation.StateType;

import unnamed.ActionTrace;
import unnamed.LoginNavigator;
import unnamed.PageResumeTracker;
import unnamed.PageTrace;
import unnamed.PriceFormatter;
import unnamed.ToastUtil;
import unnamed.UserAccountView;

/**
 * <p/>
 * 类说明：账户余额
 */

public class UserAccountActivity extends BaseNewBaseActivity implements UserAccountView {

    @BindView(R.id.user_account_amount_txt)
    TextView user_account_amount_txt;
    @BindView(R.id.user_account_yes_get_txt)
    TextView user_account_yes_get_txt;
    @BindView(R.id.user_account_no_get_txt)
    TextView user_account_no_get_txt;
    @BindView(R.id.user_account_blocked_amount_txt)
    TextView user_account_blocked_amount_txt;
    @BindView(R.id.user_account_content_layout)
    LinearLayout user_account_content_layout;
    /**
     * Created in onCreate with this activity attached as its view; it delivers the replies to
     * showAdv and showUserAccount.
     */
    private UserAccountPresenterImpl present;
    @BindView(R.id.account_share_img)
    ImageView account_share_img;
    @BindView(R.id.page_title_name_text)
    TextView page_title_name_text;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valvovan.app.modulemine.R.layout.module_mine_user_account_layout);
         // Must run after setContentView and before any bound field is used, since the bound views
         // come from that layout.
         ButterKnife.bind(this);
        present = new UserAccountPresenterImpl();
        present.attachView(this);
        page_title_name_text.setText("账户余额");
        // Banner height is a fifth of the screen width; for example, a 1080 px wide screen gives a
        // 216 px tall banner.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommUtil.getScreenWidth(this)/5);
        account_share_img.setLayoutParams(layoutParams);

        // Both requests start only after attachView, so the replies have a view to go to.
        present.requestAdv();
        present.requestAccountInfo();

    }

    @Override
    protected void onStart() {
        super.onStart();
        initStatusBar();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
    @OnClick(R.id.account_item_remainder_layout)
    public void getRemainder(){
        startActivity(new Intent(UserAccountActivity.this, RemainDetailListActivity.class));
    }

    @OnClick(R.id.account_item_get_layout)
    public void getGetMoney(){
        openGetMoney();
    }

    /**
     * The event annotation sits on this public method, and the click handler calls it to open the
     * withdrawal screen.
     */
    @ActionTrace(eventId = "money_getmoney")
    public void openGetMoney(){
        startActivity(new Intent(UserAccountActivity.this, GetMoneyActivity.class));
    }

    @OnClick(R.id.page_title_back_img)
    public void backOnClick(){
        finish();
    }

    private void showAccountInfo(UserAccountInfo accountInfo){
        user_account_content_layout.setVisibility(View.VISIBLE);
        // Each of the four labels shows one amount from the reply, formatted by PriceFormatter and
        // prefixed with the yuan sign.
        user_account_amount_txt.setText("¥" + PriceFormatter.format(accountInfo.getTotalMoney()));
        user_account_yes_get_txt.setText("¥" + PriceFormatter.format(accountInfo.getUnableDrawMoney()));
        user_account_no_get_txt.setText("¥" + PriceFormatter.format(accountInfo.getUnableNoDrawMoney()));
        user_account_blocked_amount_txt.setText("¥" + PriceFormatter.format(accountInfo.getFreezeTotalMoney()));
    }


    @Override
    @PageTrace(pageName = "UserAccountActivity")
    public void onResume() {
        super.onResume();
        PageResumeTracker.track(this);
    }

    @PageTrace(pageName = "UserAccountActivity", state = StateType.PAUSE)
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showAdv(AdvInfo obj) {
        // Only the first banner in a successful, non-empty list is used, and the image is shown
        // only when it has a picture path.
        if(obj.isResult() && obj.getAdvList().size()!=0){
            AdvInfo.AdvListEntity  adv = obj.getAdvList().get(0);
            if(null!=adv.getPicPath()&&0!=adv.getPicPath().length()){
                BaseImageLoaderUtils.getInstance().displayImage(this, account_share_img,adv.getPicPath() );
                account_share_img.setVisibility(View.VISIBLE);
                // The in-app link wins over the web link; with neither, the banner shows but does
                // nothing when tapped.
                if(null!=adv.getXiuAppUrl()&&0!=adv.getXiuAppUrl().length()){
                    account_share_img.setOnClickListener(v -> JumpActionReflectUtils.jumpPage(this,adv.getXiuAppUrl() ));
                }else if(null!=adv.getHttpUrl()&&0!=adv.getHttpUrl().length()){
                    account_share_img.setOnClickListener(v -> JumpActionReflectUtils.jumpPage(this,adv.getHttpUrl() ));
                }
            }
        }
    }

    @Override
    public void showUserAccount(UserAccountInfo obj) {
        // A null reply is ignored and the content layout stays as it was.
        if(null!=obj){
            if(obj.isResult()){
                showAccountInfo(obj);
            }else{
                if("4001".equals(obj.getRetCode())){
                    ToastUtil.show(UserAccountActivity.this, obj.getErrorMsg());
                    LoginNavigator.setLoginState(false);
                    CookieUtil.getInstance().clearCookies(UserAccountActivity.this);
                    LoginNavigator.toLogin(UserAccountActivity.this);
                    finish();
                }else{
                    ToastUtil.show(UserAccountActivity.this, obj.getErrorMsg());
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Bound views are cleared before the base class runs its own teardown.
        user_account_amount_txt = null;
        user_account_yes_get_txt = null;
        user_account_no_get_txt = null;
        user_account_blocked_amount_txt = null;
        user_account_content_layout = null;
        account_share_img = null;
        super.onDestroy();
    }

}
