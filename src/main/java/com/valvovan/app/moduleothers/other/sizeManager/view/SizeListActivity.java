/*
 * Shows the saved sizes in a ListView backed by the sizes list, which the inner adapter reads
 * directly. Loading and deleting go through ISizeListModelImpl, whose callbacks cast the result to
 * the matching info type. A failed call shows a toast and leaves the list unchanged. Rows and the
 * add button start SizeSettingActivity with a sizeId extra, which is null for a new size, and
 * onResume reloads the list so changes made there appear on return.
 */
package com.valvovan.app.moduleothers.other.sizeManager.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.sizeManager.info.SizeDeleteInfo;
import com.valvovan.app.moduleothers.other.sizeManager.info.SizeListInfo;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ISizeListModelImpl;

/**
 * 尺码助手: the sizes the user saved, one row per person. A row opens its editor, its delete
 * button removes it; "添加" opens an empty editor. The list is reloaded each time the page shows.
 */
public class SizeListActivity extends BaseNewActivity {
    private ListView sizeListView;
    private TextView emptyView;
    /**
     * The adapter indexes into this list by position, so it is only changed in loadSizes, always
     * followed by notifyDataSetChanged.
     */
    private final List<SizeListInfo.SizeInfo> sizes = new ArrayList<>();
    private SizeAdapter adapter;
    private ISizeListModelImpl model;

    @Override
    protected int getLayoutId() {
        return R.layout.module_other_size_list_layout;
    }

    @Override
    protected void initView() {
        model = new ISizeListModelImpl();
        initPageTitle("尺码助手");
        sizeListView = (ListView) findViewById(R.id.size_list_lv);
        emptyView = (TextView) findViewById(R.id.size_list_empty_tv);
        adapter = new SizeAdapter();
        sizeListView.setAdapter(adapter);
        sizeListView.setOnItemClickListener((parent, view, position, id) -> openSetting(sizes.get(position).getSizeId()));
        findViewById(R.id.size_list_add_btn).setOnClickListener(v -> openSetting(null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume also follows creation, loading here covers both the first show and
        // every return from the editor.
        loadSizes();
    }

    private void openSetting(String sizeId) {
        startActivity(new Intent(this, SizeSettingActivity.class).putExtra("sizeId", sizeId));
    }

    private void loadSizes() {
        model.loadSizeList(result -> {
            SizeListInfo info = (SizeListInfo) result;
            if (info == null || !info.isResult()) {
                // A null result means the request itself failed; otherwise the server's errorMsg
                // is shown.
                WpToast.makeText(this, info == null ? "请求出错，请稍候再试" : info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing and refilling keeps the same list object the adapter reads. A null sizeList
            // leaves the list empty, so the empty view shows.
            sizes.clear();
            if (info.getSizeList() != null) {
                sizes.addAll(info.getSizeList());
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(sizes.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void deleteSize(SizeListInfo.SizeInfo size) {
        model.deleteSize(size.getSizeId(), result -> {
            SizeDeleteInfo info = (SizeDeleteInfo) result;
            if (info != null && info.isResult()) {
                // On success the whole list is reloaded rather than just the row being removed, so
                // the rows match the server's list afterwards.
                loadSizes();
            } else {
                WpToast.makeText(this, info == null ? "请求出错，请稍候再试" : info.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    class SizeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sizes.size();
        }

        @Override
        public Object getItem(int position) {
            return sizes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SizeListActivity.this, R.layout.module_other_size_list_item, null);
            }
            // The summary reads, for example, "男 170cm 60kg" for sex 1, height "170" and weight
            // "60".
            SizeListInfo.SizeInfo size = sizes.get(position);
            ((TextView) convertView.findViewById(R.id.size_item_name)).setText(size.getName());
            ((TextView) convertView.findViewById(R.id.size_item_summary)).setText(
                    (size.getSex() == 1 ? "男" : "女") + " " + size.getHeight() + "cm " + size.getWeight() + "kg");
            // The listener is set again on every bind, so a reused row deletes the item it shows
            // now, not the first one it was built for.
            convertView.findViewById(R.id.size_item_delete_btn).setOnClickListener(v -> deleteSize(size));
            return convertView;
        }
    }
}
