/*
 * Shows a paged list of account income and expense entries, filtered by a date range and by one of
 * three tabs (all, income, outgoing). initData asks for page 1 with no dates and status "0". Every
 * later request goes through loadAccountList, which reads the shared pageNum, startTime, endTime
 * and rebateStatus fields. Each result arrives in onResult: on success showAccountList appends the
 * rows and advances pageNum, and on failure it ends any pending load-more and shows the error.
 * Reaching the bottom of the scroll view asks for the next page; the find button and the tab
 * buttons reset paging first, so the next result starts a fresh list.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeInfo;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean.AccountChangeTotalInfo;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.model.GetAccountChangeListTask;
import com.valvovan.app.modulemine.impl.userAccount.accountInfo.presenter.AccountChangeAdapter;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.FlowListView;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.LoginNavigator;
import unnamed.NetworkUtils;
import unnamed.PageResumeTracker;
import unnamed.PageTrace;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * <p/>
 * 类说明：收支明细
 */
public class RemainDetailListActivity extends BaseNewActivity implements View.OnClickListener, ResultCallback {

    private LinearLayout remainder_list_layout;
    private LinearLayout get_money_list_default_layout;
    private TextView remainder_start_time_txt;
    private TextView remainder_end_time_txt;
    private Button remainder_find_btn;
    private Button remainder_tab_all_btn;
    private Button remainder_tab_in_btn;
    private Button remainder_tab_out_btn;
    private LinearLayout listview_footer_progressbar;
    private TextView listview_footer_hint_textview;
    private FlowListView remainder_list;
    /**
     * True from a bottom-triggered request until its result or failure arrives; showAccountList
     * and stopLoadingMore clear it and hide the footer.
     */
    private boolean loadingMore = false;
    private BorderScrollView remainder_scrollview;
    /**
     * Read when the picker returns, so the last date label tapped decides which field the chosen
     * date fills.
     */
    private int datetimeTag = 1; // 1:开始时间 2:结束时间
    /**
     * Milliseconds from the date picker, used only for the start-before-end check in onClick; both
     * stay 0 until a date is picked.
     */
    private long startDateTime;
    private long endDateTime;
    private int tabTag = 1; // 1:all 2:in 3:out
    /**
     * The formatted label texts sent with each request; they stay empty until find is pressed with
     * both dates chosen.
     */
    private String startTime = "";
    private String endTime = "";
    private View listFooterView;

    /**
     * Adapter's backing list, appended to page by page; resetPaging sets it to null so the next
     * result builds a new list and adapter.
     */
    private List<AccountChangeInfo> accountChangeList;

    private AccountChangeAdapter accountChangeAdapter;
    /**
     * Next page to request; it starts at 1 and goes up by one after each successful result.
     */
    private int pageNum = 1;
    private String rebateStatus = "0"; // 1:收入 2：支出 0：所有
    /**
     * Latest parsed response; onBottom does nothing until the first one arrives and uses its total
     * page count to decide whether more pages remain.
     */
    private AccountChangeTotalInfo accountChangeTotalInfo;
    private GetAccountChangeListTask getTask;

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    protected void initViews() {
        ((ImageView) findViewById(R.id.page_title_back_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.page_title_name_text)).setText("收支明细");

        remainder_list_layout = (LinearLayout) findViewById(R.id.remainder_list_layout);
        get_money_list_default_layout = (LinearLayout) findViewById(R.id.get_money_list_default_layout);

        remainder_start_time_txt = (TextView) findViewById(R.id.remainder_start_time_txt);
        remainder_end_time_txt = (TextView) findViewById(R.id.remainder_end_time_txt);

        remainder_start_time_txt.setOnClickListener(this);
        remainder_end_time_txt.setOnClickListener(this);

        remainder_find_btn = (Button) findViewById(R.id.remainder_find_btn);
        remainder_tab_all_btn = (Button) findViewById(R.id.remainder_tab_all_btn);
        remainder_tab_all_btn.setPressed(true);
        remainder_tab_all_btn.setSelected(true);
        remainder_tab_in_btn = (Button) findViewById(R.id.remainder_tab_in_btn);
        remainder_tab_out_btn = (Button) findViewById(R.id.remainder_tab_out_btn);

        remainder_find_btn.setOnClickListener(this);
        remainder_tab_all_btn.setOnClickListener(this);
        remainder_tab_in_btn.setOnClickListener(this);
        remainder_tab_out_btn.setOnClickListener(this);

        // The footer's progress bar and end hint start hidden; onBottom later shows one or the
        // other.
        listFooterView = LayoutInflater.from(this).inflate(R.layout.comm_listview_footer, null);
        listview_footer_progressbar = (LinearLayout) listFooterView.findViewById(R.id.listview_footer_progressbar);
        listview_footer_hint_textview = (TextView) listFooterView.findViewById(R.id.listview_footer_hint_textview);
        listview_footer_progressbar.setVisibility(View.GONE);
        listview_footer_hint_textview.setVisibility(View.GONE);
        remainder_list = (FlowListView) findViewById(R.id.remainder_list);
        // Added here, before showAccountList sets any adapter, because older ListView versions
        // only accept footers added before setAdapter.
        remainder_list.addFooterView(listFooterView);
        remainder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row has position equal to the list size, so this bound keeps footer
                // taps from opening a detail page.
                if(accountChangeList != null && position<accountChangeList.size()){
                    startActivity(new Intent(RemainDetailListActivity.this, AccountMoneyDetailActivity.class)
                            .putExtra("accountChangdId", accountChangeList.get(position).getAccountChangeId()));
                    EventTracker.onEvent(RemainDetailListActivity.this, "money_receivepaydetail");
                }
            }
        });

        remainder_scrollview = (BorderScrollView) findViewById(R.id.remainder_scrollview);
        remainder_scrollview.setOnBorderListener(new BorderScrollView.OnBorderListener() {

            // Reaching the bottom loads the next page while more pages remain
            @Override
            public void onBottom() {
                if(accountChangeTotalInfo == null) return;
                // Example with 3 total pages: after pages 1, 2 and 3 arrive, pageNum is 4, 3 >= 4
                // fails, and the end hint is shown instead of a request.
                if(accountChangeTotalInfo.getTotalPage() >= pageNum && accountChangeList != null && accountChangeList.size() > 0){
                    // loadingMore stops repeated bottom events from starting duplicate requests
                    // for the same page. It is cleared when a result or a failure arrives in
                    // onResult.
                    if(!loadingMore && NetworkUtils.isNetworkAvailable(RemainDetailListActivity.this)){
                        listFooterView.setVisibility(View.VISIBLE);
                        listview_footer_hint_textview.setVisibility(View.GONE);
                        listview_footer_progressbar.setVisibility(View.VISIBLE);
                        loadingMore = true;

                        loadAccountList();
                    }
                }else if(accountChangeList != null && accountChangeList.size() == 0){
                    get_money_list_default_layout.setVisibility(View.VISIBLE);
                    remainder_list.setVisibility(View.GONE);
                }else{
                    // No further pages (or no list yet), so the footer shows its end hint and no
                    // progress bar.
                    listview_footer_hint_textview.setVisibility(View.VISIBLE);
                    listview_footer_progressbar.setVisibility(View.GONE);
                    listFooterView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTop() {

            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_account_remainder_detial_list_layout;
    }

    @Override
    protected void initData() {
        // First load: page 1, empty dates and status "0", matching the "all" tab selected in
        // initViews.
        getTask = new GetAccountChangeListTask(this,this);
        getTask.executeTask(String.valueOf(pageNum),"","","0");
    }

    @Override
    protected void initListeners() {
    }

    private void showAccountList(List<AccountChangeInfo> list){
        remainder_list_layout.setVisibility(View.VISIBLE);
        // Adapter and list present means this is a next-page result, so rows are appended to the
        // list the adapter already shows.
        if(accountChangeAdapter != null && accountChangeList != null){
            if(list != null){
                accountChangeList.addAll(list);
            }
            accountChangeAdapter.notifyDataSetChanged();
            // Advanced even when the result carried a null list, so a later bottom event asks for
            // the following page.
            pageNum++;
        }else{
            // First load or after resetPaging: a new adapter replaces the old one, so rows from
            // the previous filter disappear.
            accountChangeList = new ArrayList<>();
            if(list != null){
                accountChangeList.addAll(list);
            }
            accountChangeAdapter = new AccountChangeAdapter(this,accountChangeList);
            remainder_list.setAdapter(accountChangeAdapter);
            pageNum++;
        }

        if(loadingMore){
            loadingMore = false;
            listFooterView.setVisibility(View.GONE);
        }

        // Checked after either branch, so an empty first page shows the empty layout and a later
        // non-empty result brings the list back.
        if(accountChangeList.size() <1){
            get_money_list_default_layout.setVisibility(View.VISIBLE);
            remainder_list.setVisibility(View.GONE);
        }else{
            remainder_list.setVisibility(View.VISIBLE);
            get_money_list_default_layout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initParams() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.remainder_start_time_txt) {
            datetimeTag = 1;
            showDatePicker();
        } else if (id == R.id.remainder_end_time_txt) {
            datetimeTag = 2;
            showDatePicker();
        } else if (id == R.id.remainder_find_btn) {
            startTime = remainder_start_time_txt.getText().toString();
            endTime = remainder_end_time_txt.getText().toString();
            // The labels stay empty until the date picker sets them, so this blocks a search
            // before both dates are chosen.
            if(startTime == null || "".equals(startTime)){
                ToastUtil.show(this,"请选择起始时间");
                return;
            }
            if(endTime == null || "".equals(endTime)){
                ToastUtil.show(this,"请选择结束时间");
                return;
            }

            // Equal values are rejected too, so picking the same moment for both ends shows this
            // toast.
            if(startDateTime>=endDateTime){
                ToastUtil.show(this,"起始时间大于结束时间");
                return;
            }

            // Paging is reset before the request so it asks for page 1 and the result replaces the
            // list instead of appending.
            resetPaging();
            loadAccountList();
        } else if (id == R.id.remainder_tab_all_btn) {
            // Tapping the tab already shown does nothing; switchTab gets the old tag before tabTag
            // is overwritten, which it needs to clear the previous button.
            if(tabTag != 1){
                switchTab(1,tabTag);
                tabTag = 1;
                rebateStatus = "0";
                resetPaging();
                loadAccountList();
                EventTracker.onEvent(this,"money_receivepay_all");
            }
        } else if (id == R.id.remainder_tab_in_btn) {
            if(tabTag != 2){
                switchTab(2,tabTag);
                tabTag = 2;
                rebateStatus = "1";
                resetPaging();
                loadAccountList();
                EventTracker.onEvent(this,"money_receivepay_receive");
            }
        } else if (id == R.id.remainder_tab_out_btn) {
            if(tabTag != 3){
                switchTab(3,tabTag);
                tabTag = 3;
                rebateStatus = "2";
                resetPaging();
                loadAccountList();
                EventTracker.onEvent(this,"money_receivepay_pay");
            }
        } else if (id == R.id.page_title_back_img) {
            if (getTask!=null) getTask.cancelTask(true);
            finish();
        }
    }

    /**
     * Every load cancels the previous task and uses a new one, so only the latest one is kept for
     * cancelling. The request uses the current page, date range and rebateStatus.
     */
    private void loadAccountList(){
        // The earlier task is cancelled first so only the request for the current filter and page
        // stays running.
        if (getTask!=null) getTask.cancelTask(true);
        getTask = new GetAccountChangeListTask(this,this);
        getTask.executeTask(String.valueOf(pageNum),startTime,endTime,rebateStatus);

    }

    @Override
    public void onResult(Object obj) {
        // Null results and results of any other type only end a running load-more.
        if(obj==null || !(obj instanceof AccountChangeTotalInfo)){
            stopLoadingMore();
            return;
        }
        // Stored before the success check, so onBottom's page bound uses the newest response,
        // failed or not.
        accountChangeTotalInfo = (AccountChangeTotalInfo) obj;
        ResponseInfo response = accountChangeTotalInfo.getResponseInfo();
        if(response.isResult()){
            showAccountList(accountChangeTotalInfo.getAccountChangeList());
        }else{
            stopLoadingMore();
            // For code 4001 the screen resets the login state, clears cookies, opens login and
            // closes itself; other failures only show the message.
            if("4001".equals(response.getRetCode())){
                ToastUtil.show(RemainDetailListActivity.this, response.getErrorMsg());
                LoginNavigator.toLogin(RemainDetailListActivity.this);
                LoginNavigator.setLoginState(false);
                CookieUtil.getInstance().clearCookies(RemainDetailListActivity.this);
                finish();
            }else{
                ToastUtil.show(RemainDetailListActivity.this,response.getErrorMsg());
            }
        }
    }

    /**
     * Setting the list to null rather than clearing it sends the next result into
     * showAccountList's new-adapter branch; the old rows stay on screen until then.
     */
    private void resetPaging(){
        pageNum = 1;
        accountChangeList = null;
    }

    /**
     * Only undoes a pending bottom load, so the footer is left alone when a tab change or search
     * fails.
     */
    private void stopLoadingMore(){
        if(loadingMore){
            loadingMore = false;
            listFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * The new tab is marked first, then the old one cleared; callers pass different tags, so the
     * second switch never undoes the first.
     */
    private void switchTab(int tag,int oldTag){
        switch (tag){
            case 1:
                remainder_tab_all_btn.setPressed(true);
                remainder_tab_all_btn.setSelected(true);
                break;
            case 2:
                remainder_tab_in_btn.setPressed(true);
                remainder_tab_in_btn.setSelected(true);
                break;
            case 3:
                remainder_tab_out_btn.setPressed(true);
                remainder_tab_out_btn.setSelected(true);
                break;
        }

        switch (oldTag){
            case 1:
                remainder_tab_all_btn.setPressed(false);
                remainder_tab_all_btn.setSelected(false);
                break;
            case 2:
                remainder_tab_in_btn.setPressed(false);
                remainder_tab_in_btn.setSelected(false);
                break;
            case 3:
                remainder_tab_out_btn.setPressed(false);
                remainder_tab_out_btn.setSelected(false);
                break;
        }
    }


    /**
     * The picker opens at the current time; the listener checks datetimeTag when a date is set, so
     * it fills whichever label was tapped.
     */
    private void showDatePicker() {
        DatePickerDialog dlg = new DatePickerDialog(RemainDetailListActivity.this,System.currentTimeMillis());
        dlg.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(AlertDialog dialog, long dateTime) {
                if (datetimeTag == 1) {
                    startDateTime = dateTime;
                    remainder_start_time_txt.setText(DateUtil.formatDate(dateTime));
                } else {
                    endDateTime = dateTime;
                    remainder_end_time_txt.setText(DateUtil.formatDate(dateTime));
                }
            }
        });
        dlg.show();
    }

    // The page statistic is recorded by the aspect bound to the annotation
    @Override
    @PageTrace(pageName = "RemainDetailListActivity")
    protected void onPageStart() {
    }

    /**
     * Pause counterpart of the page trace on onPageStart, recorded through the annotation.
     */
    @PageTrace(pageName = "RemainDetailListActivity", state = StateType.PAUSE)
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageResumeTracker.track(this);
    }

    @Override
    protected void onDestroy() {
        // Any running request is cancelled before the views and data it would update are set to
        // null.
        if (getTask!=null) getTask.cancelTask(true);
        listview_footer_progressbar = null;
        remainder_list_layout = null;
        get_money_list_default_layout = null;
        remainder_find_btn = null;
        remainder_tab_all_btn = null;
        remainder_tab_in_btn = null;
        remainder_tab_out_btn = null;
        remainder_end_time_txt = null;
        remainder_start_time_txt = null;
        listview_footer_hint_textview = null;
        remainder_list = null;
        remainder_scrollview = null;
        listFooterView = null;
        accountChangeTotalInfo = null;
        accountChangeList = null;
        accountChangeAdapter = null;
        rebateStatus = null;
        startTime = null;
        endTime = null;
        getTask = null;
        super.onDestroy();
    }
}
