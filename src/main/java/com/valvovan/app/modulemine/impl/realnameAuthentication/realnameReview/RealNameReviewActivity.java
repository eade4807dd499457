/*
 * Shows the result of a real-name check from a serialized record passed under the intent extra
 * "authData". parseIntent reads the record and closes the screen when it is absent, and initView
 * then fills in the title, name and ID number. The review state picks one of two displays: a
 * pending one dated by the creation time, or a passed one dated by the review time. Each display
 * formats a millisecond timestamp string as yyyy-MM-dd.
 */
package com.valvovan.app.modulemine.impl.realnameAuthentication.realnameReview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 实名认证-审核结果
 */
public class RealNameReviewActivity extends BaseNewActivity{

    /**
     * Set only by parseIntent; bindAuthInfo and both display methods dereference it.
     */
    UserAllInfo.AuthDataEntity authInfo;

    @BindView(R.id.page_title_back_rip)
    RippleView backView;
    @BindView(R.id.page_title_text_1)
    TextView page_title_text_1;
    @BindView(R.id.iv_review_status)
    ImageView iv_review_status;
    @BindView(R.id.tv_auth_review_status)
    TextView tv_auth_review_status;

    @BindView(R.id.tv_idcard_name)
    TextView tv_idcard_name;
    @BindView(R.id.tv_idcard_num)
    TextView tv_idcard_num;

    @BindView(R.id.tv_review_date_label)
    TextView tv_review_date_label;
    @BindView(R.id.tv_review_date)
    TextView tv_review_date;

    @Override
    protected View getTitleBackView() {
        return backView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_realname_review_layout;
    }

    /**
     * These three hooks are overridden with empty bodies and no super call, so any base-class work
     * for them is skipped on this screen.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initTheme() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        bindAuthInfo();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void parseIntent(Intent getIntent) {
        super.parseIntent(getIntent);
        authInfo = (UserAllInfo.AuthDataEntity) getIntent.getSerializableExtra("authData");
        if(authInfo==null){
            //参数传入为空，关闭当前页面
            finish();
        }
    }

    //状态：0待审核，1已审核
    private void bindAuthInfo(){
        page_title_text_1.setText("实名认证");
        tv_idcard_name.setText(authInfo.getIdName());
        tv_idcard_num.setText(authInfo.getIdNumber());
        // A state other than 0 or 1 matches neither branch, leaving the status icon, label and
        // date as the layout defines them.
        if(authInfo.getReviewState()==0){
            //待审核
            showSubmittedState();
        }else if(authInfo.getReviewState()==1){
            showReviewedState();
        }
    }

    /**
     * The pending display sets no status text, so tv_auth_review_status keeps its layout text.
     */
    private void showSubmittedState(){
        iv_review_status.setImageResource(R.drawable.module_mine_realname_auth_review_warning);

        tv_review_date_label.setText("提交时间");

        String createTime=authInfo.getCreateTime();
        SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd");
        // createTime must hold a decimal count of milliseconds since the epoch. For example,
        // "86400000" is one day after the epoch and prints as 1970-01-02 when the default time
        // zone is UTC.
        Date resultTime = new Date(new Long(createTime));

        String resuleTimeStr= dateformat.format(resultTime);
        tv_review_date.setText(resuleTimeStr);


    }

    private void showReviewedState(){
        tv_auth_review_status.setText("您已通过实名认证");
        iv_review_status.setImageResource(R.drawable.module_mine_realname_auth_review_pass);

        tv_review_date_label.setText("审核时间");

        // Same conversion as the pending display, but taken from the review time.
        String updateTime=authInfo.getReviewTime();
        SimpleDateFormat dateformat=new SimpleDateFormat("yyyy-MM-dd");
        Date resultTime = new Date(new Long(updateTime));

        String resuleTimeStr= dateformat.format(resultTime);
        tv_review_date.setText(resuleTimeStr);

    }

}
