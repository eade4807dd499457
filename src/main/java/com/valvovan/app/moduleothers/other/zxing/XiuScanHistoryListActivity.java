/*
 * Shows the locally stored scan history as a list grouped by creation day, newest day first.
 * onCreate reads every record through XiuScanSaveHistoryImpl and hands it to showGoodsList, which
 * builds the adapter on the first call and otherwise refills it. groupByCreateDay turns the raw
 * records in goodsList into newGoodsMap (day to records) and then into newGoodsList, the flat
 * adapter rows of a day string followed by that day's records. A long press deletes one record
 * from the store and from the in-memory lists, and the title button clears the whole table after
 * confirmation. Pull-to-refresh reloads everything through the all_refresh flag, and the sid list
 * captured in onCreate is restored in onResume, including goods ids appended on item clicks.
 */
package com.valvovan.app.moduleothers.other.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.db.DBHelper;
import com.valvovan.app.moduleothers.other.db.dao.impl.XiuScanSaveHistoryImpl;
import com.valvovan.app.moduleothers.other.zxing.adapter.XiuScanHistoryListAdapter;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import org.valvovan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.ModuleInject;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.ShoppingModule;

public class XiuScanHistoryListActivity extends BaseNewBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {

    private XiuScanHistoryListAdapter adapter;

    private XListView goodslist;
    private View goodsFootView;
    private LinearLayout goods_foot;
    private TextView listview_footer_hint_textview;

    private LinearLayout list_void_show_layout;

    private TextView list_void_txt;
    private XiuScanHistoryListActivity mAc;
    /**
     * Incremented once per showGoodsList call that received a non-empty list.
     */
    private int goodsNum = 0;

    /**
     * The delete button is relabelled as the clear-all button once records exist and is hidden
     * whenever the list becomes empty.
     */
    private Button page_title_del_button, xiu_browse_go;

    private XiuScanSaveHistoryImpl history;

    /**
     * Raw records in load order, the source that groupByCreateDay regroups; it is created on the
     * first non-empty load.
     */
    private List<GoodsInfo> goodsList;

    /**
     * Guards onLoadMore; showGoodsList hides the footer and resets it when it is set.
     */
    private boolean goods_more_bool = false;

    /**
     * Set by onRefresh while a reload runs, so a second pull is ignored until showGoodsList ends
     * the animation and clears it.
     */
    private boolean all_refresh = false;

    /**
     * Shared by the single-delete and clear-all dialogs; each confirm callback dismisses whichever
     * dialog was assigned last.
     */
    private CommButtonIOSDlg showDlg;

    @ModuleInject(value = "Shopping")
    ShoppingModule shoppingModule;

    /**
     * Copy of the session id list taken at creation; goods ids opened from this screen are
     * appended and the list is pushed back to SidManager in onResume.
     */
    private ArrayList<String> lastSidList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_other_scan_history_goods_list_layout);
        mAc = this;
        history = new XiuScanSaveHistoryImpl(this);
        initViews();
        // Must run after initViews, because showGoodsList writes to the views and list found
        // there.
        loadHistory();
        lastSidList = SidManager.getInstance().getSidList();
    }

    private void initViews() {
        list_void_show_layout = (LinearLayout) findViewById(R.id.list_void_show_layout);
        TextView page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
        list_void_txt = (TextView) findViewById(R.id.list_void_txt);
        page_title_name_text.setText("扫码历史");
        ImageView page_title_back_img = (ImageView) this.findViewById(R.id.page_title_back_img);
        page_title_del_button = (Button) this.findViewById(R.id.page_title_del_browse_button);
        xiu_browse_go = (Button) this.findViewById(R.id.xiu_browse_go);
        page_title_del_button.setOnClickListener(this);
        page_title_back_img.setOnClickListener(this);
        xiu_browse_go.setOnClickListener(this);
        goodslist = (XListView) findViewById(R.id.browse_goods_listview);
        goodslist.setXListViewListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        goodsFootView = inflater.inflate(R.layout.comm_listview_footer, null);
        goodslist.addFooterView(goodsFootView);
        goods_foot = (LinearLayout) goodsFootView.findViewById(R.id.listview_footer_progressbar);
        listview_footer_hint_textview = (TextView) goodsFootView.findViewById(R.id.listview_footer_hint_textview);
        goodsFootView.setVisibility(View.GONE);
        setupItemLongClick();
        setupItemClick();
    }

    private void setupItemClick() {
        goodslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position 0 is skipped and the adapter index is position - 1, so position 3 reads
                // adapter item 2; positions at or past the row count, such as the footer, fail the
                // size check.
                if (position - 1 != -1 && position - 1 < newGoodsList.size()) {
                    Object goods = adapter.getItem(position - 1);
                    // Rows are either day strings or GoodsInfo records, so day header rows are
                    // ignored here.
                    if (goods != null && goods instanceof GoodsInfo) {
                        GoodsInfo goodsInfoVo = (GoodsInfo) goods;
                        SimpleGoodsVO vo = new SimpleGoodsVO();
                        vo.setGoodsId(goodsInfoVo.getId());
                        vo.setGoodsSn(goodsInfoVo.getGoodsSn());
                        shoppingModule.openGoodsDetail(XiuScanHistoryListActivity.this, vo);

                        if (lastSidList != null) {
                            // Records the opened goods id so it is part of the sid list restored
                            // when this screen resumes.
                            lastSidList.add(goodsInfoVo.getId());
                        }
                    }
                }
            }
        });
    }

    private void setupItemLongClick() {
        goodslist.setOnItemLongClickListener((parent, view, position, id) -> {
            // 判断点击的是不是item 空白列表或底部不触发
            if (position - 1 != -1 && position - 1 < newGoodsList.size()) {
                // The dialog callback captures position from the long press, so the record is
                // resolved again only when the user confirms.
                showDlg = new CommButtonIOSDlg(mAc, "确定删除该扫码历史吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDlg.dismiss();
                        if (v.getId() == R.id.bnConfirm) {
                            //点击的确认按钮
                            if (newGoodsList != null && newGoodsList.size() > 0) {
                                Object goods = adapter.getItem(position - 1);
                                //判断Object是否是GoodsInfo类型
                                if (goods == null || !(goods instanceof GoodsInfo)) {
                                    return;
                                }
                                GoodsInfo goodsInfo = (GoodsInfo) goods;
                                // The record is removed from the database first and then from the
                                // in-memory lists so the screen matches the store.
                                history.delete(goodsInfo);
                                removeGoods(goodsInfo);
                            }
                        }
                    }
                }, true);
                showDlg.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
            // Returning true consumes the long press so the normal item click does not also fire.
            return true;
        });
    }

    private void removeGoods(GoodsInfo goodsInfo) {
        newGoodsList.remove(goodsInfo);
        goodsList.remove(goodsInfo);
        List<GoodsInfo> list = newGoodsMap.get(goodsInfo.getCreateDay());
        list.remove(goodsInfo);
        if (list != null && list.size() == 0) {
            newGoodsList.remove(goodsInfo.getCreateDay());
            list.remove(goodsInfo.getCreateDay());
        }

        if (list == null || (list != null && list.size() < 1)) {
            SHelper.visible(new View[]{list_void_show_layout});
            SHelper.gone(page_title_del_button);
        }
        // Rows are rebuilt from newGoodsList, which the adapter shares, so removing from that list
        // is enough to drop the row.
        adapter.notifyDataSetChanged();
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            showDlg.dismiss();
            if (v.getId() == R.id.bnConfirm) {
                //点击的确认按钮
                if (newGoodsList != null && newGoodsList.size() > 0) {
                    //track
                    XiuTrackerAPI.trackClick(XiuScanHistoryListActivity.this, "dtype=myhistory|action=clear|value="
                            + UserSharepreference.getInstance().getUserId(XiuScanHistoryListActivity.this) + "|label=清空", "android_click");

                    // Clearing drops every row of the scan history table at once instead of
                    // deleting records one by one.
                    DBHelper l = new DBHelper(XiuScanHistoryListActivity.this);
                    //传入表名
                    l.deleteTable("scan_history_table", 0);
                    l.close();
                    ToastUtil.show(XiuScanHistoryListActivity.this, "清空完成");

                    newGoodsList.clear();
                    goodsList.clear();

                    // Passing the now empty goodsList makes showGoodsList show the empty view and
                    // hide the clear button.
                    showGoodsList(goodsList);
                }
            }
        }
    };

    /**
     * Day keys are kept sorted by the comparator below, so iterating keySet yields days newest
     * first.
     */
    public final TreeMap<String, List<GoodsInfo>> newGoodsMap = new TreeMap<String, List<GoodsInfo>>(new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {
            return compareDates(lhs, rhs);
        }

        public int compareDates(String format1, String format2) {
            int i = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                java.util.Date dt1 = sdf.parse(format1);
                java.util.Date dt2 = sdf.parse(format2);
                // Reversed comparison sorts later days first; a string that fails to parse leaves
                // i at 0, so the map treats it as equal to the key it is compared with.
                i = dt2.compareTo(dt1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return i;
        }
    });

    private List<Object> newGoodsList = new ArrayList<Object>();

    /**
     * Example: records A on day X, B on a later day Y and C on day X give the map {Y:[B], X:[A,
     * C]} and the rows [Y, B, X, A, C].
     */
    public List<Object> groupByCreateDay(List<GoodsInfo> goodslist) {
        newGoodsMap.clear();
        // The same newGoodsList object is cleared and refilled and then returned, so the adapter
        // built on it sees each regrouping after notifyDataSetChanged.
        newGoodsList.clear();

        for (GoodsInfo bean : goodslist) {
            String createDay = bean.getCreateDay();
            List<GoodsInfo> list = newGoodsMap.get(createDay);
            if (list == null) {
                list = new ArrayList<GoodsInfo>();
                list.add(bean);
                newGoodsMap.put(createDay, list);
            } else {
                list.add(bean);
            }
        }

        //获取Map的key
        Set<String> keys = newGoodsMap.keySet();
        //遍历并获取key值
        for (String key : keys) {
            newGoodsList.add(key);
            newGoodsList.addAll(newGoodsMap.get(key));
        }
        return newGoodsList;
    }


    private void visitGroups(TreeMap<String, List<GoodsInfo>> map) {
        Set<Map.Entry<String, List<GoodsInfo>>> entries = map.entrySet(); //获得所有key-value的集合（Entry）的集合

        for (Map.Entry<String, List<GoodsInfo>> entry : entries) {
        }
    }

    private void loadHistory() {
        List<GoodsInfo> goods = history.queryAll().getGoodsList();
        showGoodsList(goods);
    }

    private void showGoodsList(List<GoodsInfo> goods) {
        if (goods != null && goods.size() > 0) {
            list_void_show_layout.setVisibility(View.GONE);
            // An existing adapter means this is a later load, so the new records are merged into
            // goodsList instead of building a new adapter.
            if (adapter != null && goodsList != null) {
                // Only the refresh path ends the pull animation and resets the flag. An empty
                // result ends them further below.
                if (all_refresh) {
                    // A refresh replaces the records, because appending the full history again
                    // would list every record twice.
                    goodsList.clear();
                    finishRefresh();
                    all_refresh = false;
                    goodsList.addAll(goods);
                    newGoodsList = groupByCreateDay(goodsList);
                    adapter.notifyDataSetChanged();
                } else {
                    // Without a refresh the records are appended to those already shown.
                    goodsList.addAll(goods);
                    newGoodsList = groupByCreateDay(goodsList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // First non-empty load: creates the backing list and adapter and turns the title
                // button into the clear-all button.
                goodsList = new ArrayList<GoodsInfo>();
                goodsList.addAll(goods);
                newGoodsList = groupByCreateDay(goodsList);
                visitGroups(newGoodsMap);
                adapter = new XiuScanHistoryListAdapter(this, newGoodsList);
                goodslist.setAdapter(adapter);
                page_title_del_button.setVisibility(View.VISIBLE);
                page_title_del_button.setText("清空");
                page_title_del_button.setBackgroundColor(getResources().getColor(R.color.transport_color));
                if (all_refresh) {
                    finishRefresh();
                    all_refresh = false;
                } else {
                    goodslist.setRefreshTime("刚刚");
                }
            }
            goodsNum++;
        }

        // Reached also after a clear-all or when the store returns nothing, and switches the
        // screen to the empty state.
        if (goodsList.size() < 1) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            list_void_show_layout.setVisibility(View.VISIBLE);
            list_void_txt.setText("没有扫码历史");
            SHelper.gone(page_title_del_button);
        }
        // An empty reload also ends the pull animation, so later pulls are not ignored.
        if (all_refresh) {
            finishRefresh();
            all_refresh = false;
        }
        if (goods_more_bool) {
            goods_foot.setVisibility(View.GONE);
            goodsFootView.setVisibility(View.GONE);
            goods_more_bool = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.page_title_back_img) {
            finish();
        } else if (id == R.id.page_title_del_browse_button) {
            // Confirmation is handled by itemsOnClick, which clears the table only when the
            // confirm button was pressed.
            showDlg = new CommButtonIOSDlg(XiuScanHistoryListActivity.this, "确定要清空所有的扫码历史吗？", itemsOnClick,
                    true);
            showDlg.showAtLocation(v, Gravity.CENTER, 0, 0);
        } else if (id == R.id.xiu_browse_go) {
            // Broadcasts an action string for whatever receiver returns the app to the home
            // screen, then closes this screen.
            Intent intent = new Intent("S_MENU_GO_BACK_HOME");
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References to the list and its views are dropped when the activity is destroyed.
        goodslist = null;
        goodsFootView = null;
        goods_foot = null;
        goodsList = null;
        list_void_show_layout = null;
        adapter = null;
    }

    private void finishRefresh() {
        // 通知listview刷新完毕
        goodslist.stopRefresh();
        // 设置listview更新时间
        goodslist.setRefreshTime("刚刚");
    }

    @Override
    public void onStart() {
        super.onStart();
        onPageStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // pull-to-refresh: reload the whole history
    @Override
    public void onRefresh() {
        // Ignores pulls while a reload is already running; showGoodsList clears the flag when it
        // finishes.
        if (!all_refresh) {
            all_refresh = true;
            loadHistory();
        }

    }

    // load more: only shows the footer
    @Override
    public void onLoadMore() {
        if (!goods_more_bool) {
            // Only shows the footer progress views when the network is connected; no further
            // records are loaded from here.
            if (NetworkUtils.isConnected(this)) {
                goods_more_bool = false;
                SHelper.visible(new View[]{goodsFootView});
                SHelper.visible(new View[]{goods_foot});
                SHelper.visible(new View[]{listview_footer_hint_textview});
            } else {
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XiuTrackerAPI.trackPage(this, "MyHistoryPage");
        // Restores the session ids captured in onCreate, including those of goods opened from this
        // list, each time the screen returns to the foreground.
        SidManager.getInstance().setSidList(lastSidList, null);
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("XiuScanHistoryListActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause and page end calls pair with the resume and page start calls in onResume for
        // the analytics session.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("XiuScanHistoryListActivity");
    }
}
