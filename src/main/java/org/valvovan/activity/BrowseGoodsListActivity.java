/*
 * Shows the user's browsed-goods history as a paged pull-to-refresh list and lets the user clear
 * it. Pages come from GetGoodsBrowseTask; its results arrive in doTaskComplete, and loadGoodsData
 * merges them into goodsList. goodsNum counts the non-empty pages merged so far, so a load-more
 * asks for page goodsNum + 1, while reloads ask for page 1. Two flags track the asynchronous work:
 * all_refresh marks a pending whole-list reload and goods_more_bool a pending load-more, and both
 * are reset once a page or a null result comes back. Clearing deletes the local table and, for a
 * logged-in user, also sends a server request whose ResponseInfo comes back through the same
 * callback.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.BrowseGoodsListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.GoodsListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetGoodsBrowseTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;
import org.valvovan.view.XListView;
import org.valvovan.view.XListView.IXListViewListener;

/**
 * @Description:浏览记录
 */
public class BrowseGoodsListActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, ITaskCallbackListener,
        IXListViewListener {

    /**
     * Placeholder shown instead of the list whenever goodsList is null or empty.
     */
    private LinearLayout list_void_show_layout;
    /**
     * Footer row below the list. It stays GONE until the user scrolls to the end, then shows
     * either the spinner layout goods_foot during a load-more or the text goods_foot_txt when no
     * pages are left.
     */
    private View goodsFootView;
    private LinearLayout goods_foot;
    private TextView goods_foot_txt;
    private XListView goodslist;
    private BrowseGoodsListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is created on the first non-empty page and
     * afterwards only cleared or appended to in place, so the adapter keeps seeing the same
     * instance.
     */
    List<GoodsInfo> goodsList;
    /**
     * Non-empty pages merged since the last reload; e.g. after pages 1 and 2 it is 2, so the next
     * load-more requests page 3.
     */
    private int goodsNum = 0;
    /**
     * Latest page response; onScrollStateChanged reads its page total to decide whether more pages
     * exist.
     */
    private GoodsListInfo goodsListInfo;
    /**
     * True while a load-more request is in flight; it blocks a second one and is cleared by
     * loadGoodsData or doTaskComplete.
     */
    private boolean goods_more_bool = false;
    /**
     * Most recently started task; only this one is cancelled on back or destroy.
     */
    private GetGoodsBrowseTask getGoodsBrowseTask;
    private Button page_title_del_button;
    private XiuApplication app;
    private Utils util = Utils.getInstance();
    /**
     * While true, loadGoodsData replaces the rows instead of appending; set by pull-to-refresh and
     * by returning from the detail screen.
     */
    private boolean all_refresh = false;// 整个加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_goods_list_layout);
        app = XiuApplication.getAppInstance();
        initView();

        // 第一次加载
        getGoodsBrowseTask = new GetGoodsBrowseTask(this, this, true);
        // goodsNum is still 0 here, so this requests page 1.
        getGoodsBrowseTask.execute(goodsNum + 1);
    }

    private void initView() {
        list_void_show_layout = (LinearLayout) this
                .findViewById(R.id.list_void_show_layout);

        // 页面标题
        TextView page_title_name_text = (TextView) this
                .findViewById(R.id.page_title_name_text);
        page_title_name_text.setText("浏览记录");
        ImageView page_title_back = (ImageView) this
                .findViewById(R.id.page_title_back);
        page_title_del_button = (Button) this
                .findViewById(R.id.page_title_del_button);
        page_title_del_button.setOnClickListener(this);
        page_title_back.setOnClickListener(this);

        // 浏览商品
        goodslist = (XListView) this.findViewById(R.id.browse_goods_listview);
        goodslist.setXListViewListener(this);
        LayoutInflater lif = LayoutInflater.from(this);
        goodsFootView = lif
                .inflate(R.layout.load_more_listview_footer, null);
        goods_foot = (LinearLayout) goodsFootView
                .findViewById(R.id.load_more_listview_footer_layout);
        goods_foot_txt = (TextView) goodsFootView
                .findViewById(R.id.load_more_listview_footer_title);
        // Hidden at first and added before loadGoodsData sets the adapter; its row sits after the
        // last goods row.
        goodsFootView.setVisibility(View.GONE);
        goodslist.addFooterView(goodsFootView);
        // PauseOnScrollListener pauses image loading during scroll and fling and forwards scroll
        // events to this activity, which is how onScrollStateChanged gets called.
        goodslist
                .setOnScrollListener(new PauseOnScrollListener(ImageLoader
                        .getInstance(), true, true, this));
        goodslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 第一项是下拉刷新的头部
                if ((position - 1) >= 0 && (position - 1) < goodsList.size()) {
                    SimpleGoodsVO goods = new SimpleGoodsVO();
                    goods.setGoodsSn(goodsList.get(position - 1).getGoodsSn());
                    // Opens the detail screen by action string with only the goods number; request
                    // code 112 makes onActivityResult reload the history on return.
                    startActivityForResult(new Intent(
                            "com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods",
                            goods)
                            .putExtra("goodsFrom", "UC0050"), 112);
                }
            }
        });
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Ignores a pull while another reload is pending, so two page-1 results cannot both
        // replace the list.
        if (all_refresh) {
            return;
        }
        all_refresh = true;
        getGoodsBrowseTask = new GetGoodsBrowseTask(this, this, false);
        // Reloads from page 1; loadGoodsData clears the rows and resets goodsNum when the result
        // arrives.
        getGoodsBrowseTask.execute(1);
    }

    /**
     * Left empty: paging is driven by onScrollStateChanged and the footer view instead.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_title_back:
                if (getGoodsBrowseTask != null) {
                    getGoodsBrowseTask.cancel(true);
                }
                getGoodsBrowseTask = null;
                finish();
                break;

            case R.id.page_title_del_button:
                // Nothing happens when no history is shown.
                if (goodsList != null && goodsList.size() > 0) {
                    // 清空
                    XiuTrackerAPI
                            .clickTrack(
                                    BrowseGoodsListActivity.this,
                                    "dtype=myhistory|action=clear|value="
                                            + app.getUid() + "|label=清空",
                                    "android_click");
                    DBHelper dbhelper = new DBHelper(
                            BrowseGoodsListActivity.this);
                    // The local browse table is emptied in both the logged-in and the guest case.
                    dbhelper.delete("goods_browse_table", 0);
                    dbhelper.close();
                    // For a logged-in user, the visible list is cleared only after the server's
                    // ResponseInfo reports success in doTaskComplete; a guest's list is cleared at
                    // once.
                    if (app.getIsLogin()) {
                        new OthersHelpTask(BrowseGoodsListActivity.this,
                                BrowseGoodsListActivity.this)
                                .execute(
                                        "http://mportal.example/browseGoods/deleteAllBrowseGoods.shtml",
                                        "");
                    } else {
                        Toast.makeText(BrowseGoodsListActivity.this, "清空完成",
                                Toast.LENGTH_SHORT).show();
                        // Clearing in place and passing the now-empty list to loadGoodsData shows
                        // the placeholder and redraws the adapter.
                        goodsList.clear();
                        loadGoodsData(goodsList);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Receives two result types: GoodsListInfo from page loads and ResponseInfo from the clear
     * request. Null results only end a pending load, and exceptions are printed and swallowed.
     */
    @Override
    public void doTaskComplete(Object object) {
        if (object != null) {
            try {
                if (object instanceof GoodsListInfo) {
                    goodsListInfo = (GoodsListInfo) object;
                    if (goodsListInfo.isResult()) {
                        loadGoodsData(goodsListInfo.getGoodsList());
                    } else {
                        // An error code of "4001" shows the message, opens the login screen with a
                        // forward tag naming this page, and closes this one; any other failure
                        // only shows the message.
                        if ("4001".equals(goodsListInfo.getErrorCode())) {
                            Toast.makeText(BrowseGoodsListActivity.this,
                                    goodsListInfo.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                            startActivity(new Intent().setClassName(
                                    BrowseGoodsListActivity.this,
                                    "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity").putExtra(
                                    "forward_tag", "browse_goods_list"));
                            finish();
                        } else {
                            Toast.makeText(BrowseGoodsListActivity.this,
                                    goodsListInfo.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else if (object instanceof ResponseInfo) {
                    // ResponseInfo comes only from the clear request started in onClick.
                    ResponseInfo responseInfo = (ResponseInfo) object;
                    if (responseInfo.isResult()) {
                        Toast.makeText(BrowseGoodsListActivity.this, "清空完成",
                                Toast.LENGTH_SHORT).show();
                        // Same in-place clear as the guest path in onClick.
                        goodsList.clear();
                        loadGoodsData(goodsList);
                    } else {
                        if ("4001".equals(responseInfo.getRetCode())) {
                            Toast.makeText(BrowseGoodsListActivity.this,
                                    responseInfo.getErrorMsg(),
                                    Toast.LENGTH_SHORT).show();
                            startActivity(new Intent().setClassName(
                                    BrowseGoodsListActivity.this,
                                    "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity").putExtra(
                                    "forward_tag", "browse_goods_list"));
                            finish();
                        } else {
                            Toast.makeText(BrowseGoodsListActivity.this,
                                    responseInfo.getErrorMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A page result or a missing result ends any pending reload or load-more.
        if (!(object instanceof ResponseInfo)) {
            // Needed when loadGoodsData did not reset the flag itself: a failed, null or empty
            // reload result still has to stop the refresh header.
            if (all_refresh) {
                onLoad();
                all_refresh = false;
            }
            if (goods_more_bool) {
                goods_foot.setVisibility(View.GONE);
                goodsFootView.setVisibility(View.GONE);
                goods_more_bool = false;
            }
        }
    }

    /**
     * @param list
     * @return void
     * @Description:加载商品列表的数据到界面
     */
    private void loadGoodsData(List<GoodsInfo> list) {
        // A null or empty page changes neither goodsList nor goodsNum.
        if (list != null && list.size() > 0) {
            list_void_show_layout.setVisibility(View.GONE);
            // First non-empty page: the rows are copied into a new list that the adapter shares,
            // and the title button becomes the clear button.
            if (adapter == null || goodsList == null) {
                goodsList = new ArrayList<GoodsInfo>();
                goodsList.addAll(list);
                adapter = new BrowseGoodsListAdapter(this, goodsList);
                goodslist.setAdapter(adapter);
                page_title_del_button.setText("清空");
                page_title_del_button.setTextColor(getResources().getColor(
                        R.color.title_text_color_2));
                page_title_del_button.setBackgroundColor(getResources()
                        .getColor(R.color.title_debug_bg_color));
                page_title_del_button.setVisibility(View.VISIBLE);
                // all_refresh can be set here when the first data comes from a reload, e.g. a
                // pull-to-refresh on an empty screen.
                if (all_refresh) {
                    onLoad();
                    all_refresh = false;
                } else {
                    goodslist.setRefreshTime("刚刚");
                }
            } else {
                if (all_refresh) {
                    // On a reload the old rows are dropped and goodsNum restarts at 0, so the
                    // increment below leaves it at 1 for the page just loaded; e.g. after three
                    // pages it goes from 3 to 1.
                    goodsList.clear();
                    goodsNum = 0;
                    onLoad();
                    all_refresh = false;
                    goodsList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Load-more: the page is appended after the rows already shown.
                    goodsList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
            // Counted once per non-empty page, whichever branch ran.
            goodsNum = goodsNum + 1;
        }
        // Covers both "no data yet" and a list emptied by clearing; notifying the adapter makes
        // the cleared rows disappear.
        if (goodsList == null || (goodsList != null && goodsList.size() < 1)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            list_void_show_layout.setVisibility(View.VISIBLE);
        }
        // Hides the load-more spinner once its page has been handled.
        if (goods_more_bool) {
            goods_foot.setVisibility(View.GONE);
            goodsFootView.setVisibility(View.GONE);
            goods_more_bool = false;
        }
    }

    private void onLoad() {
        // Ends the pull-to-refresh animation and sets the refresh time text.
        goodslist.stopRefresh();
        goodslist.setRefreshTime("刚刚");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        try {
            // Acts only when the scroll state changes with the last row visible. getCount includes
            // the header and footer rows, so this means the footer row is on screen.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // More pages exist while the server's page total exceeds the pages loaded; e.g.
                // with a total of 3 and goodsNum 2, page 3 is requested.
                if (goodsListInfo.getPageTotal() > goodsNum) {
                    // goods_more_bool keeps requests from stacking while one is in flight, and no
                    // request is made without a network connection.
                    if (!goods_more_bool && Utils.checkNetworkInfo(this)) {
                        goods_more_bool = true;
                        goodsFootView.setVisibility(View.VISIBLE);
                        goods_foot.setVisibility(View.VISIBLE);
                        goods_foot_txt.setVisibility(View.GONE);
                        loadData();
                    }
                } else {
                    // With no pages left, the end-of-list text is shown only for lists longer than
                    // five rows.
                    if (goodsList != null && goodsList.size() > 5) {
                        goodsFootView.setVisibility(View.VISIBLE);
                        goods_foot_txt.setVisibility(View.VISIBLE);
                        goods_foot.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    private void loadData() {
        // Requests page goodsNum + 1; loadGoodsData appends the result because all_refresh is
        // false.
        getGoodsBrowseTask = new GetGoodsBrowseTask(this, this, false);
        getGoodsBrowseTask.execute(goodsNum + 1);
    }

    /**
     * @Description: 数据统计
     */

    @Override
    public void onStart() {
        super.onStart();
        // Google Analytics activity tracking, paired with activityStop in onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is recorded on every resume, including returns from the detail screen.
        XiuTrackerAPI.pvTrack(BrowseGoodsListActivity.this,
                "MyHistoryPage");

        // Umeng session and page timing, paired with onPause and onPageEnd below.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("BrowseGoodsListActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("BrowseGoodsListActivity");
    }

    /**
     * @Description: 从商品详情返回后重新加载
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 112:
                // Any result from the detail screen reloads page 1, replacing the list.
                all_refresh = true;
                getGoodsBrowseTask = new GetGoodsBrowseTask(this, this, true);
                getGoodsBrowseTask.execute(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to views and data, then cancels any pending task.
        goodslist = null;
        goodsFootView = null;
        goods_foot = null;
        goods_foot_txt = null;
        goodsList = null;
        list_void_show_layout = null;
        adapter = null;
        goodsListInfo = null;
        if (getGoodsBrowseTask != null) {
            getGoodsBrowseTask.cancel(true);
        }
        getGoodsBrowseTask = null;
    }

}
