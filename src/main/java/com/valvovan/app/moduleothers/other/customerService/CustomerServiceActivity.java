/*
 * Customer service hub screen. initialize builds the views and listeners, injects module fields,
 * then asks a presenter for help categories stamped with the current time. The presenter answers
 * through onQuestionsLoaded, which appends the categories to a shared list and attaches the
 * expandable list adapter on the first success. Tapping a question opens CustomerQuestionActivity
 * with that question. The logistics and return or change rows lead to the order pages when the
 * user is logged in, and otherwise to a login forward page tagged with the destination.
 */
package com.valvovan.app.moduleothers.other.customerService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import org.valvovan.activity.OnlineServiceActivity;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.customerService.bean.CommonQuestionInfo;
import com.valvovan.app.moduleothers.other.customerService.presenter.CustomerServiceAdapter;
import com.valvovan.app.moduleothers.other.customerService.presenter.ICustomerPresenter;
import com.valvovan.app.moduleothers.other.customerService.view.CustomExpandableListView;

import framework.loader.ModuleOperator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.CustomerServiceView;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.ShoppingModule;
import unnamed.StatisticsTracker;

public class CustomerServiceActivity extends BaseNewActivity
    implements CustomerServiceView {
  @BindView(R.id.page_title_back_img) ImageView page_title_back_img;
  @BindView(R.id.page_title_text_1) TextView pageTitleText1;
  @BindView(R.id.customerservice_wuliu_rl) RelativeLayout customerservice_wuliu_rl;
  @BindView(R.id.customerservice_change_rl) RelativeLayout customerservice_change_rl;
  @BindView(R.id.customerservice_connect_phone_rl) RelativeLayout customerservice_connect_phone_rl;
  @BindView(R.id.customerservice_connect_online_rl) RelativeLayout customerservice_connect_online_rl;
  @BindView(R.id.customerservice_common_expandlv) CustomExpandableListView customerservice_common_expandlv;
  /**
   * Created only on the first successful load and reused after that.
   */
  private CustomerServiceAdapter adapter;
  /**
   * Indexed by groupPosition in the child click and tracking code. It is created empty in
   * initViews and filled in onQuestionsLoaded.
   */
  private List<CommonQuestionInfo.HelpQuestionInfo> list;
  private ICustomerPresenter presenter;

  @ModuleInject(value = "Shopping") ShoppingModule shoppingModule;

  @Override protected View getBackView() {
    return page_title_back_img;
  }

  @Override protected int getLayoutId() {
    return R.layout.module_other_activity_customerservice;
  }

  @Override protected void initialize() {
    // initViews has to run before the presenter starts, because it creates the list that
    // onQuestionsLoaded appends to. inject then fills shoppingModule, which is only read later
    // inside a click listener.
    initViews();
    ModuleOperator.inject(this);
    presenter = new ICustomerPresenter(this);
    presenter.loadHelpTypes(getCurrentTime());
  }

  @Override protected void initData() {
  }

  @Override protected void initListener() {
  }

  @Override protected void initOthers() {
  }

  public void initViews() {
    pageTitleText1.setText("联系客服");
    // A logged-in user goes straight to the online order list. Otherwise the login page receives
    // "order_list" as the forward tag, order type 3 and the fromKefu flag, so it can continue
    // there after login.
    customerservice_wuliu_rl.setOnClickListener(view -> {
      //商品物流咨询
      if (LoginNavigator.isLoggedIn(CustomerServiceActivity.this)) {
        shoppingModule.openOnlineOrderList(CustomerServiceActivity.this);
        return;
      } else {
        Bundle bundle = new Bundle();
        bundle.putString("forward_tag", "order_list");
        bundle.putInt("order_type", 3);
        bundle.putBoolean("fromKefu", true);
        LoginNavigator.openForwardPage(CustomerServiceActivity.this, bundle);
        return;
      }
    });
    customerservice_change_rl.setOnClickListener(view -> {
      if (LoginNavigator.isLoggedIn(CustomerServiceActivity.this)) {
        String
            className = "com.valvovan.app.moduleshopping.impl.returnChangeList.view.ReturnChangeApplyListActivity";
        ActivityLauncher.launch(this,
            new Intent(className).putExtra("fromKefu", true));
        return;
      } else {

        Bundle bundle = new Bundle();
        bundle.putString("forward_tag", "returnchange_apply");
        bundle.putBoolean("fromKefu", true);
        LoginNavigator.openForwardPage(CustomerServiceActivity.this,
            bundle);
        return;
      }
    });
    customerservice_connect_online_rl.setOnClickListener(view -> startActivity(
        new Intent(CustomerServiceActivity.this, OnlineServiceActivity.class)));
    customerservice_connect_phone_rl.setOnClickListener(view -> {
      //调出拨号界面
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setData(Uri.parse("tel:" + "4000000000"));
      startActivity(intent);
    });
    // Passing null removes the default expand arrow from the group rows.
    customerservice_common_expandlv.setGroupIndicator(null);
    // The question object itself travels as the "question_des" extra, which
    // CustomerQuestionActivity casts back. Returning true marks the click as handled.
    customerservice_common_expandlv.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
      Intent intent = new Intent(CustomerServiceActivity.this, CustomerQuestionActivity.class);
      intent.putExtra("title", list.get(groupPosition).getTitle());
      intent.putExtra("question_title",
          list.get(groupPosition).getHelps().get(childPosition).getQuation());
      intent.putExtra("question_des", (Serializable) list.get(groupPosition).getHelps().get(childPosition));
      startActivity(intent);
      //打点添加
      trackOtherQuestion(groupPosition);
      return true;
    });
    //实现伸缩列表的单一性
    customerservice_common_expandlv.setOnGroupExpandListener(groupPosition -> {
      int count = customerservice_common_expandlv.getExpandableListAdapter().getGroupCount();
      for (int i = 0; i < count; i++) {
        if (i != groupPosition) {
          customerservice_common_expandlv.collapseGroup(i);
        }
      }
    });
    list = new ArrayList<>();
  }

  private void trackOtherQuestion(int groupPosition) {
    // A null entry or a null typeDesc skips tracking. Only the exact "其他问题" category counts an
    // event.
    if (list.get(groupPosition) == null) return;
    if (list.get(groupPosition).getTypeDesc() == null) return;
    if (list.get(groupPosition).getTypeDesc().equals("其他问题")) {
      //点击其他问题计数
      StatisticsTracker.trackEvent(this, "myzoushow_contactservice_other");
    }
  }

  /**
   * Formats the current time with the default time zone as a 19-character, 24-hour string in
   * "yyyy-MM-dd HH:mm:ss" form.
   */
  public String getCurrentTime() {

    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    final Date currentTime = new Date();

    final String dateString = sdf.format(currentTime);

    return dateString;
  }

  /**
   * A response whose result flag is false changes nothing. Each successful response appends its
   * categories to the list, and the adapter is created only the first time.
   */
  @Override public void onQuestionsLoaded(CommonQuestionInfo commonQuestionInfo) {
    if (commonQuestionInfo.isResult()) {
      list.addAll(commonQuestionInfo.getHelpTypes());
      if (adapter == null) {
        adapter = new CustomerServiceAdapter(list, this);
        customerservice_common_expandlv.setAdapter(adapter);
      }
    }
  }
}
