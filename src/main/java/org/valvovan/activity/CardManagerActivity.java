/*
 * Shows the user's coupons in two tabs, curr_tab 0 and 1; each is filled by a GetUserCouponsTask
 * whose result arrives in doTaskComplete and is passed to getUserCouponsDate. Tab 0 requests with
 * argument 1 and tab 1 with argument 0, and changeTabStyle restyles the two buttons and starts the
 * new request when the tab changes. The title button opens ActivateCardActivity, and a successful
 * return shows tab 0 and reloads it. A "4001" response marks the user logged out and moves to
 * UserLoginActivity.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.UserCouponsAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserCouponsListInfo;
import org.valvovan.info.UserCouponseInfo;
import org.valvovan.task.GetUserCouponsTask;
import org.valvovan.util.CookieUtil;

/**
 * @Description:激活卡列表
 */
public class CardManagerActivity extends BaseActivity implements
        View.OnClickListener, ITaskCallbackListener {
    private TextView page_title_name_text;
    private ListView user_coupons_listview;
    private ImageView page_title_back;
    private UserCouponsAdapter userCouponsAdapter;
    /**
     * Last coupon response; getUserCouponsDate copies rows from it, and uses its own argument only
     * for the emptiness check.
     */
    private UserCouponsListInfo userCouponsListInfo = null;
    private XiuApplication app;
    /**
     * Rows shared with the adapter; created once, then refilled in place.
     */
    private List<UserCouponseInfo> userCouponsList = null;
    private RelativeLayout user_coupons_background;
    private Button card_manager_has;
    private Button card_manager_no;
    /**
     * Selected tab, 0 or 1; it also picks the adapter's select value, -2 or -3.
     */
    private int curr_tab = 0;
    private Button page_title_menu;
    /**
     * Most recently started task; only this one is cancelled on back or destroy.
     */
    private GetUserCouponsTask getUserCouponsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (XiuApplication) getApplication();
        setContentView(R.layout.card_manager_layout);
        initView();

        getUserCouponsTask = new GetUserCouponsTask(this, this, false);
        // Argument 1 is the same request tab 0 makes, and tab 0 starts selected.
        getUserCouponsTask.execute(1);
    }

    private void initView() {
        page_title_menu = (Button) this.findViewById(R.id.page_title_menu);
        page_title_menu.setText("激活");
        page_title_menu.setVisibility(View.VISIBLE);
        page_title_menu.setOnClickListener(this);

        card_manager_has = (Button) this.findViewById(R.id.card_manager_has);
        card_manager_no = (Button) this.findViewById(R.id.card_manager_no);
        card_manager_has.setOnClickListener(this);
        card_manager_no.setOnClickListener(this);
        // Both selected and pressed are set so the first tab looks chosen at start; changeTabStyle
        // toggles the same two states.
        card_manager_has.setSelected(true);
        card_manager_has.setPressed(true);

        user_coupons_background = (RelativeLayout) this
                .findViewById(R.id.user_coupons_background);
        page_title_back = (ImageView) this.findViewById(R.id.page_title_back);
        page_title_name_text = (TextView) this
                .findViewById(R.id.page_title_name_text);
        page_title_name_text.setText("我的优惠券");

        user_coupons_listview = (ListView) this
                .findViewById(R.id.user_coupons_listview);

        page_title_back.setOnClickListener(this);
    }

    private void getUserCouponsDate(List<UserCouponseInfo> userCouponseList) {
        // A null or empty result hides the list and shows the background placeholder.
        if (userCouponseList != null && userCouponseList.size() > 0) {
            user_coupons_background.setVisibility(View.GONE);
            user_coupons_listview.setVisibility(View.VISIBLE);
            // The first data builds the list and adapter; later results replace the contents and
            // notify the adapter.
            if (userCouponsList == null || userCouponsAdapter == null) {
                userCouponsList = new ArrayList<UserCouponseInfo>();
                userCouponsList.addAll(userCouponsListInfo
                        .getUserCounponseListInfo());
                userCouponsAdapter = new UserCouponsAdapter(this,
                        userCouponsList);
                // The adapter is told which tab is shown: -2 for tab 0, -3 for tab 1.
                userCouponsAdapter.setSelect(curr_tab == 0 ? -2 : -3);
                user_coupons_listview.setAdapter(userCouponsAdapter);
            } else {
                userCouponsList.clear();
                userCouponsList.addAll(userCouponsListInfo
                        .getUserCounponseListInfo());
                userCouponsAdapter.setSelect(curr_tab == 0 ? -2 : -3);
                userCouponsAdapter.notifyDataSetChanged();
            }
        } else {
            user_coupons_background.setVisibility(View.VISIBLE);
            user_coupons_listview.setVisibility(View.GONE);
        }

    }

    @Override
    public void doTaskComplete(Object object) {
        // Only UserCouponsListInfo is handled; null or other results are ignored.
        if (object != null && object instanceof UserCouponsListInfo) {
            userCouponsListInfo = (UserCouponsListInfo) object;
            ResponseInfo dataInfo = userCouponsListInfo.getResponseInfo();
            if (dataInfo.isResult()) {
                getUserCouponsDate(userCouponsListInfo
                        .getUserCounponseListInfo());
            } else {
                // "4001" sets the app to logged out, clears cookies, opens UserLoginActivity and
                // closes this page; any other failure only shows the message.
                if ("4001".equals(dataInfo.getRetCode())) {
                    startActivity(new Intent(this, UserLoginActivity.class));
                    app.setIsLogin(false);
                    CookieUtil.getInstance().clearCookies();
                    finish();
                } else {
                    Toast.makeText(this, dataInfo.getErrorMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_title_back:
                if (getUserCouponsTask != null) {
                    getUserCouponsTask.cancel(true);
                }
                getUserCouponsTask = null;
                finish();
                break;

            case R.id.page_title_menu:
                // Request code 1 is handled in onActivityResult.
                startActivityForResult(new Intent(this,
                        ActivateCardActivity.class), 1);
                break;
            case R.id.card_manager_has:// 我的
                // Tapping the current tab does nothing; a change restyles the buttons and reloads.
                if (curr_tab != 0) {
                    curr_tab = 0;
                    changeTabStyle();
                }
                break;
            case R.id.card_manager_no:// 未激活
                if (curr_tab != 1) {
                    curr_tab = 1;
                    changeTabStyle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description: 激活的确定
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only a successful activation changes anything; tab 0 is then shown and reloaded.
                if (resultCode == RESULT_OK) {
                    if (curr_tab != 0) {
                        curr_tab = 0;
                        changeTabStyle();
                    } else {
                        // 获取焦点
                        user_coupons_listview.requestFocusFromTouch();
                        user_coupons_listview.setSelection(0);
                    }
                    getUserCouponsTask = new GetUserCouponsTask(this, this, false);
                    getUserCouponsTask.execute(1);
                }
                break;
        }
    }

    /**
     * Each case marks one button selected and pressed, clears the other, and replaces
     * getUserCouponsTask with a new request for that tab.
     */
    private void changeTabStyle() {
        switch (curr_tab) {
            case 0:// 我的
                card_manager_has.setSelected(true);
                card_manager_has.setPressed(true);
                card_manager_no.setSelected(false);
                card_manager_no.setPressed(false);
                getUserCouponsTask = new GetUserCouponsTask(this, this, false);
                getUserCouponsTask.execute(1);
                break;
            case 1:// 未激活
                card_manager_no.setSelected(true);
                card_manager_no.setPressed(true);
                card_manager_has.setSelected(false);
                card_manager_has.setPressed(false);
                getUserCouponsTask = new GetUserCouponsTask(this, this, false);
                getUserCouponsTask.execute(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XiuTrackerAPI.pvTrack(CardManagerActivity.this,
                "CardManagerPage");
    }

    @Override
    protected void onDestroy() {
        // Drops view and data references, then cancels any pending task.
        super.onDestroy();
        page_title_name_text = null;
        user_coupons_listview = null;
        page_title_back = null;
        userCouponsAdapter = null;
        userCouponsListInfo = null;
        userCouponsList = null;
        user_coupons_background = null;
        card_manager_has = null;
        card_manager_no = null;
        if (getUserCouponsTask != null) {
            getUserCouponsTask.cancel(true);
        }
        getUserCouponsTask = null;
    }
}
