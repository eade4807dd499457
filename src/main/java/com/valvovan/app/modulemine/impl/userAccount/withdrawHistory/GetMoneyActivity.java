package com.valvovan.app.modulemine.impl.userAccount.withdrawHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.withdrawApply.ApplyGetActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * Withdrawal history: the user's withdrawals with amount, bank and state, and the way to apply
 * for a new one (shown when the server allows it). The list reloads after an application.
 */
public class GetMoneyActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {
    private static final String URL = "https://mportal.shop.example/withDraw/getWithDrawList.shtml";
    private TextView getMoney_apply;
    private ListView getMoney_listview;
    private View get_money_list_default_layout;
    private final List<JSONObject> withDrawList = new ArrayList<>();
    private WithDrawAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_mine_get_money_layout);
        ((TextView) findViewById(R.id.page_title_text_1)).setText("提现");
        ((RippleView) findViewById(R.id.page_title_back_rip)).setOnRippleCompleteListener(this);
        getMoney_apply = (TextView) findViewById(R.id.getMoney_apply);
        getMoney_listview = (ListView) findViewById(R.id.getMoney_listview);
        get_money_list_default_layout = findViewById(R.id.get_money_list_default_layout);
        adapter = new WithDrawAdapter();
        getMoney_listview.setAdapter(adapter);
        getMoney_apply.setOnClickListener(v -> startActivityForResult(new Intent(this, ApplyGetActivity.class), 1));
        loadWithDrawList();
    }

    private void loadWithDrawList() {
        Observable.fromCallable(() -> new JSONObject(OkHttpUtil.request(URL, "pageNo=1")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWithDrawList, throwable -> ToastUtil.show(this, "网络异常，请稍后再试"));
    }

    private void showWithDrawList(JSONObject json) {
        if (isFinishing()) {
            return;
        }
        if (!json.optBoolean("result")) {
            ToastUtil.show(this, json.optString("errorMsg"));
            if ("4001".equals(json.optString("errorCode"))) {
                LoginNavigator.toLogin(this);
                finish();
            }
            return;
        }
        withDrawList.clear();
        JSONArray array = json.optJSONArray("withDrawList");
        for (int i = 0; array != null && i < array.length(); i++) {
            withDrawList.add(array.optJSONObject(i));
        }
        adapter.notifyDataSetChanged();
        get_money_list_default_layout.setVisibility(withDrawList.isEmpty() ? View.VISIBLE : View.GONE);
        getMoney_listview.setVisibility(withDrawList.isEmpty() ? View.GONE : View.VISIBLE);
        getMoney_apply.setVisibility(json.optBoolean("checkResult") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            loadWithDrawList();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        finish();
    }

    private class WithDrawAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return withDrawList.size();
        }

        @Override
        public Object getItem(int position) {
            return withDrawList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(GetMoneyActivity.this).inflate(R.layout.module_mine_get_money_item_layout, parent, false);
            }
            JSONObject item = withDrawList.get(position);
            ((TextView) convertView.findViewById(R.id.get_money_item_amount)).setText("¥" + item.optString("applyAmount"));
            ((TextView) convertView.findViewById(R.id.get_money_item_bank)).setText(item.optString("bankName") + " " + item.optString("bankAccount"));
            ((TextView) convertView.findViewById(R.id.get_money_item_status)).setText(item.optString("billStatusDesc"));
            ((TextView) convertView.findViewById(R.id.get_money_item_time)).setText(item.optString("gmtCreate"));
            return convertView;
        }
    }
}
