/*
 * Shows the credited-points total and one record list, and switches between credited and pending
 * records with two tabs. Each tab tap starts a fresh first-page request. The field pending marks
 * the tab chosen last, and a reply is shown only while it still matches that tab. Replies refill
 * the shared records list, which the inner adapter reads directly.
 */
package com.valvovan.app.modulemine.impl.creditModule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.creditModule.model.CreditInfos;
import com.valvovan.app.modulemine.impl.creditModule.model.GetRxCreditInfosTask;
import com.valvovan.app.modulemine.impl.creditModule.model.GetRxUnCreditInfosTask;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 我的积分: the points credited so far, and the point records, credited ("已到账") or still to
 * be credited ("待到账"), first page of each.
 */
public class CreditActivity extends BaseNewActivity implements View.OnClickListener {
    private TextView totalView, creditedTab, pendingTab, emptyView;
    private ListView listView;
    private final List<CreditInfos.CreditInfo> records = new ArrayList<>();
    private CreditAdapter adapter;
    /**
     * Tab chosen by the last loadRecords call; read when replies arrive and by showRecords to pick
     * the empty text.
     */
    private boolean pending;

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_credit_layout;
    }

    @Override
    protected void initView() {
        initPageTitle("我的积分");
        totalView = (TextView) findViewById(R.id.credit_total_tv);
        creditedTab = (TextView) findViewById(R.id.credit_tab_credited);
        pendingTab = (TextView) findViewById(R.id.credit_tab_pending);
        emptyView = (TextView) findViewById(R.id.credit_empty_tv);
        listView = (ListView) findViewById(R.id.credit_list_lv);
        adapter = new CreditAdapter();
        listView.setAdapter(adapter);
        creditedTab.setOnClickListener(this);
        pendingTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadRecords(false);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs use this listener, so any id other than the pending tab means the
        // credited tab.
        loadRecords(v.getId() == R.id.credit_tab_pending);
    }

    private void loadRecords(boolean pendingOnes) {
        pending = pendingOnes;
        creditedTab.setSelected(!pendingOnes);
        pendingTab.setSelected(pendingOnes);
        // Only page 1 is requested, so records beyond the first page are not listed.
        Observable<CreditInfos> request = pendingOnes ? new GetRxUnCreditInfosTask(1).createObservable()
                : new GetRxCreditInfosTask(1).createObservable();
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
                    // Drops stale replies. If the user taps 待到账 and then 已到账 before the first
                    // reply comes, the pending reply arrives with pending false and pendingOnes
                    // true and is ignored. Two taps on the same tab show both replies, and
                    // whichever arrives last stays.
                    if (pending == pendingOnes) {
                        showRecords(info);
                    }
                },
                e -> WpToast.makeText(this, "请求出错，请稍候再试", Toast.LENGTH_SHORT).show());
    }

    private void showRecords(CreditInfos info) {
        // A reply without result shows the server message when there is one and keeps the previous
        // total and list.
        if (!info.isResult()) {
            WpToast.makeText(this, info.getErrorMsg() == null ? "请求出错，请稍候再试" : info.getErrorMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        totalView.setText(String.valueOf(info.getTotalCredit()));
        // Cleared before adding, so switching tabs replaces the list rather than appending; a null
        // list leaves it empty and shows the empty text.
        records.clear();
        if (info.getCreditList() != null) {
            records.addAll(info.getCreditList());
        }
        adapter.notifyDataSetChanged();
        emptyView.setText(pending ? "暂无待到账积分" : "暂无积分记录");
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class CreditAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, so the layout params on the row's root in XML are not
                // applied.
                convertView = View.inflate(CreditActivity.this, R.layout.module_mine_credit_item, null);
            }
            CreditInfos.CreditInfo record = records.get(position);
            ((TextView) convertView.findViewById(R.id.credit_item_desc)).setText(record.getDesc());
            ((TextView) convertView.findViewById(R.id.credit_item_time)).setText(record.getTime());
            ((TextView) convertView.findViewById(R.id.credit_item_amount)).setText("+" + record.getCredit());
            return convertView;
        }
    }
}
