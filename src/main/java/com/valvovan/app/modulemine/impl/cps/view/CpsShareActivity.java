/*
 * Shows the share-for-cashback page for a logged-in user: a ranking list, a rules link, a wallet
 * button and an entry into sharing goods. A CpsSharePresenter is built with this activity and
 * asked for the user's phone and the share ranking; the results arrive through onUserPhoneResult
 * and onShareRankResult. The stored phone number is the shared state that onClick checks before
 * letting the user join sharing. onResume asks for the phone again, so a number bound on the
 * validation screen is seen when the user returns here.
 */
package com.valvovan.app.modulemine.impl.cps.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.cps.adapter.CpsShareRankAdapter;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareRankInfo;
import com.valvovan.app.modulemine.impl.cps.bean.UserPhoneNumInfo;
import com.valvovan.app.modulemine.impl.cps.presenter.CpsSharePresenter;
import com.valvovan.app.modulemine.impl.personalData.view.ValidateMobileActivity;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;
import com.valvovan.umeng.sdk.annotation.StateType;

import unnamed.ActionTrace;
import unnamed.CpsShareView;
import unnamed.LoginNavigator;
import unnamed.PageTrace;
import unnamed.XiuStat;

import org.valvovan.activity.RebateActivity;

public class CpsShareActivity extends BaseNewBaseActivity implements View.OnClickListener,RippleView.OnRippleCompleteListener,CpsShareView {

    private RippleView mBackButton;
    private TextView page_title_name_text;
    private Button cps_share_account_btn;
    private ImageView cps_look_rule_iv;
    private TextView cps_join_share_tv;
    private BorderScrollView my_xiu_scrollview;
    private LinearLayout cps_share_rank_ll;
    private ExtenableListView cps_money_ranking_list_lv;
    private CpsShareRankAdapter cpsShareRankAdapter;
    private CpsSharePresenter presenter;

    /**
     * Holds the bound phone number and stays null until a successful phone result arrives; a
     * result that is null or not successful leaves the earlier value in place.
     */
    private String GetUserMobile;

    /**
     * Kept as a field so that onResume can close the bind-phone dialog after the user comes back
     * from binding.
     */
    private CommTextviewIOSDlg commTextviewIOSDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_mine_cps_share_layout);

        // Views must exist before the presenter starts, because its results write into them.
        initViews();
        initPresenter();

        // A logged-out user gets no page here: the activity finishes itself and opens login,
        // though the two requests in initPresenter have already been sent.
        if(!LoginNavigator.isLogin(CpsShareActivity.this)){
            finish();
            //未登录
            LoginNavigator.toLogin(CpsShareActivity.this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    @Override
    @PageTrace(pageName = "CpsShareActivity")
    protected void onResume() {
        super.onResume();
        XiuStat.onResume(this);
        // This runs after onCreate, so on first launch the phone is requested twice, once here and
        // once from initPresenter.
        if(presenter != null){
            presenter.requestUserPhone();
        }
        // A dialog still open from before the user left for binding is closed on return, so it
        // does not cover the page.
        if(commTextviewIOSDlg != null){
            if(commTextviewIOSDlg.isShowing()){
                commTextviewIOSDlg.dismiss();
            }
        }
    }



    @Override
    @PageTrace(pageName = "CpsShareActivity", state = StateType.PAUSE)
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化view
     */
    private void initViews(){
        page_title_name_text = (TextView) findViewById(R.id.page_title_text_1);
        page_title_name_text.setText("分享返现");

        cps_share_account_btn = (Button) findViewById(R.id.right_button);
        // The shared title bar's right button is restyled as the wallet entry, and its click goes
        // to openBackMoney.
        cps_share_account_btn.setBackgroundResource(R.drawable.cps_share_wallet_button_selector);
        cps_share_account_btn.setOnClickListener(this);

        mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);

        cps_look_rule_iv = (ImageView) findViewById(R.id.cps_look_rule_iv);
        cps_look_rule_iv.setOnClickListener(this);


        cps_join_share_tv = (TextView) findViewById(R.id.cps_join_share_tv);
        cps_join_share_tv.setOnClickListener(this);

        my_xiu_scrollview = (BorderScrollView) findViewById(R.id.my_xiu_scrollview);

        cps_share_rank_ll = (LinearLayout) findViewById(R.id.cps_share_rank_ll);
        cps_money_ranking_list_lv = (ExtenableListView) findViewById(R.id.cps_money_ranking_list_lv);
    }

    private void initPresenter(){
        presenter = new CpsSharePresenter(this);
        presenter.requestUserPhone();
        presenter.requestShareRank();
    }

    @Override
    public void onClick(View v) {
        // The three clickable views are told apart by id: the rules image, the wallet button and
        // the join text.
        if(v.getId() == R.id.cps_look_rule_iv){
            //规则
            startActivity(new Intent(CpsShareActivity.this, CpsH5DetailActivity.class));
        } else if(v.getId() == R.id.right_button){
            openBackMoney();
        } else if(v.getId() == R.id.cps_join_share_tv){
            //参与分享
            if(!TextUtils.isEmpty(GetUserMobile)){
                startActivity(new Intent(CpsShareActivity.this,CpsShareGoodsActivity.class));
            } else {
                showBindMobileDialog();
            }
        }
    }

    @ActionTrace(eventId = "sharegetmoney_fanxian")
    private void openBackMoney(){
        startActivity(new Intent(CpsShareActivity.this, RebateActivity.class));
    }

    //显示绑定手机弹框
    private void showBindMobileDialog(){
        // The dialog is given a null title and a single confirm button that opens phone
        // validation; the dialog stays open until onResume closes it.
        commTextviewIOSDlg = new CommTextviewIOSDlg(CpsShareActivity.this, null, "绑定手机才能参与哦!", "好", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //好
                startActivity(new Intent(CpsShareActivity.this, ValidateMobileActivity.class));
            }
        },true,false);

        // The join text is only used as the anchor view, and the popup is centred on the window.
        commTextviewIOSDlg.showAtLocation(cps_join_share_tv,Gravity.CENTER,0,0);
    }

    /**
     * The back control finishes the page only once its ripple animation has completed.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        //返回
        finish();
    }

    @Override
    public void onShareRankResult(CpsShareRankInfo cpsShareRankInfo) {
        // The ranking section stays hidden unless the result is present and marked successful.
        if(cpsShareRankInfo != null){
            if(cpsShareRankInfo.isResult()){
                //显示列表
                cps_share_rank_ll.setVisibility(View.VISIBLE);

                //拼装列表
                cpsShareRankAdapter = new CpsShareRankAdapter(cpsShareRankInfo.getRankingList(),CpsShareActivity.this);
                cps_money_ranking_list_lv.setAdapter(cpsShareRankAdapter);
                // Setting the adapter can change the content height, so the scroll view is moved
                // back to the top afterwards.
                my_xiu_scrollview.scrollTo(0,0);
            }
        }
    }

    @Override
    public void onUserPhoneResult(UserPhoneNumInfo userPhoneNumInfo) {
        if(userPhoneNumInfo != null){
            //判断是否绑定手机号
            if(userPhoneNumInfo.isResult()){
                GetUserMobile = userPhoneNumInfo.getPhone();
            }
        }
    }
}
