/*
 * Shows a signed-in user's followed goods and followed brands as two swipeable pages, each a paged
 * pull-to-refresh list, and lets the user remove entries. Every network result arrives in
 * doTaskComplete, which dispatches by result type. Goods pages go to loadGoodsCollectData and
 * brand pages to loadBrandCollectData. Delete results remove the row recorded beforehand in
 * goodsPosition or brandPosition, with delGoods choosing which. The counters goodsNum and brandNum
 * decide which page loadData asks for next, and currIndex tells the shared scroll callback which
 * list is meant; a failure with return code 4001 clears cookies, opens the login screen and closes
 * this one.
 */
package org.valvovan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.HomeViewPagerAdapter;
import org.valvovan.adapter.MyXiuCollectionBrandAdapter;
import org.valvovan.adapter.MyXiuCollectionGoodsAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CollectBrandListInfo;
import org.valvovan.info.CollectListInfo;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetBrandCollectListTask;
import org.valvovan.task.GetGoodsCollectListTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.Utils;
import org.valvovan.view.XListView;

/**
 * The activity is its own click, scroll, item-click and task-callback listener, so title and tab
 * buttons, both lists' scroll events and all task results come back to methods of this one object.
 */
public class MyXiuCollectionActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,ITaskCallbackListener {

    /**
     * goodslist and brandlist use the same list type and are found by the same id, each inside its
     * own inflated page view.
     */
    private XListView goodslist;
    private XListView brandlist;
    private ImageView page_title_back_img;
    private Button page_title_del_button;
    private TextView page_title_name_text;
    private ViewPager my_collection_pager;
    private List<View> viewList;
    private Button my_collection_goodsbutton,my_collection_brandbutton;

    /**
     * Goods page mode: 0 is normal and 1 is edit mode, entered through the title button. The value
     * is passed to the goods adapter via setIndex, and long-press deletion is offered only at 0.
     */
    int goods_list_status =0;
    /**
     * The same 0/1 mode for the brand page, kept separately so each page keeps its own mode when
     * the user switches tabs.
     */
    private int brand_list_status = 0;
    private View goodsView, brandView;
    private View goodsFootView,brandFootView;
    private LinearLayout goods_foot,brand_foot;
    private TextView goods_foot_txt,brand_foot_txt;
    /**
     * Index of the visible pager page, 0 for goods and 1 for brands; the scroll callback and the
     * title button read it to decide which list they act on.
     */
    int currIndex =0;
    /**
     * Number of goods pages loaded so far. The next request asks for goodsNum+1, and a value of 0
     * makes the next loaded page replace the list instead of extending it.
     */
    private int goodsNum = 0;
    private int brandNum = 0;
    /**
     * Set true once the goods or brand adapter has been created; while a flag is still false,
     * selecting its tab fetches that tab's first page.
     */
    boolean goods_bool = false, brand_bool = false;
    /**
     * True while a goods load-more request is outstanding, which blocks further load-more
     * requests; it is cleared when the next goods page is applied.
     */
    private boolean goods_more_bool = false;
    private boolean brand_more_bool = false;

    private MyXiuCollectionGoodsAdapter myXiuCollectionAdapter;
    private MyXiuCollectionBrandAdapter myXiuCollectionBrandAdapter;
    /**
     * Last goods list response; its total page count decides in onScrollStateChanged whether more
     * goods pages remain.
     */
    CollectListInfo collectionListInfo;
    private CollectBrandListInfo collectBrandListInfo;
    /**
     * Backing list handed to the goods adapter; every change to it is followed by
     * notifyDataSetChanged. Its indices are the list row positions minus one.
     */
    List<CollectListInfo.CollectInfo> goodsList = new ArrayList<CollectListInfo.CollectInfo>();
    List<CollectBrandListInfo.BrandInfo> brandList = new ArrayList<CollectBrandListInfo.BrandInfo>();
    /**
     * Kept so the back button and onDestroy can cancel a running list load.
     */
    GetGoodsCollectListTask getGoodsCollectListTask;
    GetBrandCollectListTask getBrandCollectListTask;

    /**跟踪纽带**/
    EasyTracker easyTracker;

    /**
     * Builds the views, then requests the first goods page (goodsNum is 0, so page 1); the brand
     * page is fetched only when its tab is first selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_view);
        easyTracker = EasyTracker.getInstance(this);
        initView();
        getGoodsCollectListTask = new GetGoodsCollectListTask(this,this,true);
        getGoodsCollectListTask.execute(goodsNum+1);
    }

    private void initView(){
        // Both pages inflate the same layout; the order of viewList fixes goods as page 0 and
        // brands as page 1, matching currIndex.
        goodsView = LayoutInflater.from(this).inflate(R.layout.xlistview_layout, null);
        brandView = LayoutInflater.from(this).inflate(R.layout.xlistview_layout, null);
        viewList = new ArrayList<View>();
        viewList.add(goodsView);
        viewList.add(brandView);

        page_title_name_text = (TextView)findViewById(R.id.page_title_name_text);
        page_title_name_text.setText("我的关注");
        page_title_back_img = (ImageView)findViewById(R.id.page_title_back_img);
        my_collection_pager = (ViewPager)findViewById(R.id.my_collection_pager);
        page_title_del_button = (Button)findViewById(R.id.page_title_del_button);
        my_collection_goodsbutton = (Button) findViewById(R.id.my_collection_goodsbutton);
        my_collection_brandbutton = (Button) findViewById(R.id.my_collection_brandbutton);

        page_title_del_button.setOnClickListener(this);
        my_collection_goodsbutton.setOnClickListener(this);
        my_collection_brandbutton.setOnClickListener(this);
        page_title_back_img.setOnClickListener(this);

        my_collection_pager.setAdapter(new HomeViewPagerAdapter(viewList));
        my_collection_pager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so neither list is rebuilt when swiping between
        // them.
        my_collection_pager.setOffscreenPageLimit(2);
        my_collection_pager.setOnPageChangeListener(new MyOnPageChangeListener());

        goodslist = (XListView) goodsView.findViewById(R.id.xlistview_pattern_product_list);
        brandlist = (XListView) brandView.findViewById(R.id.xlistview_pattern_product_list);

        goodslist.setXListViewListener(new XListView.IXListViewListener(){
            @Override
            public void onRefresh() {
                // Resetting the counter makes loadData request page 1 and makes
                // loadGoodsCollectData clear the old rows before adding the new ones.
                goodsNum = 0;
                loadData(0);
            }

            // Load-more is not driven by this callback; it starts from onScrollStateChanged when
            // the last row becomes visible.
            @Override
            public void onLoadMore() {
            }
        });

        brandlist.setXListViewListener(new XListView.IXListViewListener(){
            @Override
            public void onRefresh() {
                brandNum = 0;
                loadData(1);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The wrapper pauses image loading while the list scrolls or flings and forwards scroll
        // events to this activity, so onScrollStateChanged receives events from both lists.
        brandlist.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
        brandFootView = LayoutInflater.from(this).inflate(R.layout.xlistview_loadmore_layout, null);
        brand_foot = (LinearLayout) brandFootView.findViewById(R.id.xlistview_pattern_product_list_loadmore_layout);
        brand_foot_txt = (TextView) brandFootView.findViewById(R.id.xlistview_pattern_product_list_show_more_txt);
        // The footer stays hidden until a load-more starts or the last page has been reached.
        brandFootView.setVisibility(View.GONE);
        brand_foot_txt.setVisibility(View.GONE);
        brandlist.addFooterView(brandFootView);

        goodsFootView = LayoutInflater.from(this).inflate(R.layout.xlistview_loadmore_layout, null);
        goods_foot = (LinearLayout) goodsFootView.findViewById(R.id.xlistview_pattern_product_list_loadmore_layout);
        goods_foot_txt = (TextView) goodsFootView.findViewById(R.id.xlistview_pattern_product_list_show_more_txt);
        goodsFootView.setVisibility(View.GONE);
        goodslist.addFooterView(goodsFootView);

        goodslist.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
        goodslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // One GoodsInfo is reused for every tap; only its goods id is set before it is put in
            // the intent.
            private GoodsInfo goodsInfo = new GoodsInfo();
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of goodsList indices, so position 1 opens
                // goodsList.get(0); positions past the end of the data, such as the footer, are
                // ignored.
                if((position-1)<goodsList.size()){
                    goodsInfo.setGoodsId(new StringBuilder(String.valueOf(goodsList.get(position-1).getId())).toString());
                    startActivity(new Intent(MyXiuCollectionActivity.this, DetailActivity.class).putExtra("goods", goodsInfo).putExtra("getGoodsBy", 3).putExtra("goodsFrom", "UC0040"));
                }
            }
        });

        goodslist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 and positions past the data, such as the footer, are skipped; a long
                // press on position 3 targets goodsList.get(2).
                if(position > 0 && (position-1) < goodsList.size()){
                    //商品收藏删除
                    easyTracker.send(MapBuilder.createEvent("商品收藏删除", "长按", "长按", null).build());
                    if(goods_list_status == 0){
                        // The index and delGoods are set before the dialog opens, so when the
                        // delete result arrives doTaskComplete removes goodsList entry position-1.
                        goodsPosition = position-1;
                        delGoods = true;
                        // The negative button carries the confirm label and runs the delete; the
                        // positive button carries the cancel label and has no listener, so it only
                        // dismisses the dialog.
                        new AlertDialog.Builder(MyXiuCollectionActivity.this).setNegativeButton("确定",new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface di, int which) {
                                XiuTrackerAPI.clickTrack(MyXiuCollectionActivity.this, "dtype=mycollection|action=delete|value=|result="+goodsList.get(position-1).getId(), "android_click");
                                new OthersHelpTask(MyXiuCollectionActivity.this,MyXiuCollectionActivity.this,true).execute("http://mportal.store.example/favor/delFavorGoods.shtml","goodsId="+goodsList.get(position-1).getId());
                                di.cancel();
                            }
                        }).setTitle("提示").setMessage("确定要删除吗？").setPositiveButton("取消", null).show();
                    }
                }
                // Returning true consumes the long press so it is not also handled as a normal
                // click.
                return true;
            }
        });
    }

    /**
     * Receives goods delete requests and uses msg.what as the goodsList index. It starts the
     * delete task and records the index with delGoods true for doTaskComplete.
     */
    private Handler collectUpdateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new OthersHelpTask(MyXiuCollectionActivity.this,MyXiuCollectionActivity.this,true).execute("http://mportal.store.example/favor/delFavorGoods.shtml","goodsId="+goodsList.get(msg.what).getId());
            goodsPosition = msg.what;
            delGoods = true;
        }
    };
    /**
     * Brand counterpart: msg.what indexes brandList, and delGoods false makes the later result
     * remove from brandList.
     */
    private Handler collectBrandDelHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new OthersHelpTask(MyXiuCollectionActivity.this,MyXiuCollectionActivity.this,true).execute("http://mportal.store.example/favorBrand/delFavorBrand.shtml","brandId="+brandList.get(msg.what).getBrandId());
            brandPosition = msg.what;
            delGoods = false;
        }
    };
    /**
     * Only one pending delete is tracked at a time; these values are read when the next
     * ResponseInfo result arrives.
     */
    int goodsPosition,brandPosition;
    private boolean delGoods;

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.page_title_back_img:
                // Running list loads are cancelled before the screen finishes.
                if(getGoodsCollectListTask!=null)getGoodsCollectListTask.cancel(true);
                if(getBrandCollectListTask!=null)getBrandCollectListTask.cancel(true);
                finish();
                break;
            case R.id.my_collection_goodsbutton:
                XiuTrackerAPI.clickTrack(MyXiuCollectionActivity.this, "dtype=mycollection|action=product|value=|label=商品", "android_click");
                my_collection_goodsbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_navi_tab_l_f));
                my_collection_goodsbutton.setTextColor(this.getResources().getColor(R.color.white));
                my_collection_brandbutton.setTextColor(this.getResources().getColor(R.color.font_color_6));
                my_collection_brandbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_navi_tab_r));
                // The tab styles are set here directly; changing the pager page also triggers
                // onPageSelected, which restyles through changePage.
                if(currIndex != 0){
                    my_collection_pager.setCurrentItem(0);
                }
                break;
            case R.id.my_collection_brandbutton:
                XiuTrackerAPI.clickTrack(MyXiuCollectionActivity.this, "dtype=mycollection|action=brand|value=|label=品牌", "android_click");
                my_collection_goodsbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_navi_tab_l));
                my_collection_brandbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_navi_tab_r_f));
                my_collection_brandbutton.setTextColor(this.getResources().getColor(R.color.white));
                my_collection_goodsbutton.setTextColor(this.getResources().getColor(R.color.font_color_6));
                if(currIndex != 1){
                    my_collection_pager.setCurrentItem(1);
                }
                break;
            case R.id.page_title_del_button:{
                easyTracker.send(MapBuilder.createEvent("商品收藏删除", "短按", "短按", null).build());
                // Edit toggle for the visible page. It flips that page's status between 0 and 1,
                // switches the title button between a label on a colour and the delete icon, and
                // tells the adapter to redraw in the new mode.
                if(currIndex==0){
                    if(goods_list_status == 0){
                        page_title_del_button.setText("完成");
                        page_title_del_button.setBackgroundColor(this.getResources().getColor(R.color.bg_color_6));
                        goods_list_status = 1;
                        // Uses the goods adapter, which exists only after the first goods page has
                        // loaded.
                        myXiuCollectionAdapter.setIndex(goods_list_status);
                        myXiuCollectionAdapter.notifyDataSetChanged();
                    }else{
                        page_title_del_button.setText("");
                        page_title_del_button.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_icon_del));
                        goods_list_status = 0;
                        myXiuCollectionAdapter.setIndex(goods_list_status);
                        myXiuCollectionAdapter.notifyDataSetChanged();
                    }
                }else{
                    if(brand_list_status==0){
                        page_title_del_button.setText("完成");
                        page_title_del_button.setBackgroundColor(this.getResources().getColor(R.color.bg_color_6));
                        brand_list_status = 1;
                        myXiuCollectionBrandAdapter.setIndex(brand_list_status);
                        myXiuCollectionBrandAdapter.notifyDataSetChanged();
                    }else{
                        page_title_del_button.setText("");
                        page_title_del_button.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_icon_del));
                        brand_list_status = 0;
                        myXiuCollectionBrandAdapter.setIndex(brand_list_status);
                        myXiuCollectionBrandAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    /**
     * Keeps currIndex in step with swipes and tab clicks, and lazily loads a tab the first time it
     * is shown.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {}
        public void onPageSelected(int position) {
            // Reselecting the current page does nothing.
            if(position!=currIndex){
                changePage(position);
                // currIndex is updated after changePage; changePage takes the new position as its
                // argument, so it does not depend on currIndex.
                currIndex = position;
                // Requests page 1 directly rather than goodsNum+1; this runs only while no goods
                // adapter has been built.
                if(currIndex ==0 && !goods_bool){
                    getGoodsCollectListTask = new GetGoodsCollectListTask(MyXiuCollectionActivity.this,MyXiuCollectionActivity.this,true);
                    getGoodsCollectListTask.execute(1);
                }else if(currIndex == 1 &&!brand_bool ){
                    getBrandCollectListTask = new GetBrandCollectListTask(MyXiuCollectionActivity.this,MyXiuCollectionActivity.this,true);
                    getBrandCollectListTask.execute(1);
                }
            }
        }
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Styles both tab buttons for the given page and restores the title button to that page's own
     * mode. For example, returning to brands while brand_list_status is 1 shows the completion
     * label on the colour background.
     */
    final void changePage(int position){
        switch (position) {
            case 0:
                my_collection_goodsbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_navi_tab_l_f));
                my_collection_goodsbutton.setTextColor(this.getResources().getColor(R.color.white));
                my_collection_brandbutton.setTextColor(this.getResources().getColor(R.color.font_color_6));
                my_collection_brandbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_navi_tab_r));
                if (goods_list_status==0) {
                    page_title_del_button.setText("");
                    page_title_del_button.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_icon_del));
                } else {
                    page_title_del_button.setText("完成");
                    page_title_del_button.setBackgroundColor(this.getResources().getColor(R.color.bg_color_6));
                }
                break;
            case 1:
                my_collection_goodsbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_navi_tab_l));
                my_collection_brandbutton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_navi_tab_r_f));
                my_collection_brandbutton.setTextColor(this.getResources().getColor(R.color.white));
                my_collection_goodsbutton.setTextColor(this.getResources().getColor(R.color.font_color_6));
                if (brand_list_status==0) {
                    page_title_del_button.setText("");
                    page_title_del_button.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_icon_del));
                } else {
                    page_title_del_button.setText("完成");
                    page_title_del_button.setBackgroundColor(this.getResources().getColor(R.color.bg_color_6));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Central handler for results of all tasks started here. A null result is ignored, and any
     * exception while applying a result is printed and dropped.
     */
    public void doTaskComplete(Object result) {
        if(result != null){
            try {
                if(result instanceof CollectListInfo){
                    collectionListInfo= (CollectListInfo)result;
                    ResponseInfo responseInfo = collectionListInfo.getResponseInfo();
                    if(responseInfo.isResult()){
                        loadGoodsCollectData(collectionListInfo.getList());
                    }else{
                        // Return code 4001 toasts the error, opens the login screen with a forward
                        // tag, clears stored cookies and closes this screen; other failures only
                        // toast the message.
                        if("4001".equals(responseInfo.getRetCode())){
                            Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(this, UserLoginActivity.class).putExtra("forward_tag", "collect_list"));
                            CookieUtil.getInstance().clearCookies();
                            finish();
                        } else {
                            Toast.makeText(MyXiuCollectionActivity.this,responseInfo.getErrorMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(result instanceof CollectBrandListInfo){
                    collectBrandListInfo= (CollectBrandListInfo)result;
                    ResponseInfo responseInfo = collectBrandListInfo.getResponseInfo();
                    if(responseInfo.isResult()){
                        loadBrandCollectData(collectBrandListInfo.getList());
                    }else {
                        if("4001".equals(responseInfo.getRetCode())){
                            Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(this, UserLoginActivity.class).putExtra("forward_tag", "collect_list"));
                            CookieUtil.getInstance().clearCookies();
                            finish();
                        } else {
                            Toast.makeText(MyXiuCollectionActivity.this, responseInfo.getErrorMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(result instanceof ResponseInfo){
                    ResponseInfo info = (ResponseInfo) result;
                    if(info.isResult()){
                        if(delGoods){
                            // Removes by the index saved when the delete started, so goodsPosition
                            // must still point at the same row when the result comes in.
                            goodsList.remove(goodsPosition);
                            myXiuCollectionAdapter.notifyDataSetChanged();
                        }else{
                            brandList.remove(brandPosition);
                            myXiuCollectionBrandAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(MyXiuCollectionActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        if("4001".equals(info.getRetCode())){
                            Toast.makeText(this, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(this, UserLoginActivity.class).putExtra("forward_tag", "collect_list"));
                            CookieUtil.getInstance().clearCookies();
                            finish();
                        } else {
                            Toast.makeText(MyXiuCollectionActivity.this,info.getErrorMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies one page of goods. The first time, it builds the adapter with mode 0 and the delete
     * handler and shows the title delete button. Later calls replace the rows when goodsNum is 0
     * (a refresh) and append them otherwise. Either way goodsNum then counts one more page: after
     * a refresh and its reload it is 1, so the next load-more asks for page 2.
     */
    private void loadGoodsCollectData(List<CollectListInfo.CollectInfo> list){
        if(myXiuCollectionAdapter==null || goodsList ==null){
            goodsList.addAll(list);
            myXiuCollectionAdapter = new MyXiuCollectionGoodsAdapter(this,goodsList,0,collectUpdateHandler);
            goodslist.setAdapter(myXiuCollectionAdapter);
            goods_bool = true;
            page_title_del_button.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiu_new_data_icon_del));
            page_title_del_button.setVisibility(View.VISIBLE);
            goodslist.setRefreshTime("刚刚");
        }else{
            if(goodsNum == 0) goodsList.clear();
            goodsList.addAll(list);
            myXiuCollectionAdapter.notifyDataSetChanged();
            goodslist.stopRefresh();
        }
        goodsNum++;
        // Hides the loading footer shown by onScrollStateChanged and allows the next load-more.
        if(goods_more_bool){
            goods_foot.setVisibility(View.GONE);
            goodsFootView.setVisibility(View.GONE);
            goods_more_bool = false;
        }
    }

    /**
     * Same flow for brands, except the title button is not touched here; brandNum counts loaded
     * brand pages.
     */
    private void loadBrandCollectData(List<CollectBrandListInfo.BrandInfo> list){
        if(myXiuCollectionBrandAdapter==null || brandList ==null){
            brandList.addAll(list);
            myXiuCollectionBrandAdapter = new MyXiuCollectionBrandAdapter(this,brandList,0,collectBrandDelHandler);
            brandlist.setAdapter(myXiuCollectionBrandAdapter);
            brandlist.setRefreshTime("刚刚");
            brand_bool = true;
        }else{
            if(brandNum == 0) brandList.clear();
            brandList.addAll(list);
            myXiuCollectionBrandAdapter.notifyDataSetChanged();
            brandlist.stopRefresh();
        }
        brandNum++;
        if(brand_more_bool){
            brand_foot.setVisibility(View.GONE);
            brandFootView.setVisibility(View.GONE);
            brand_more_bool = false;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Starts load-more when the last row of the visible list comes into view. Example: with
     * goodsNum 2 and 3 total pages, page 3 is requested and the loading footer is shown. Once
     * goodsNum reaches 3, the end text is shown instead, but only when more than 5 items are
     * listed.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any exception here, such as one raised before a first response has set the list info
        // objects, is swallowed so scrolling carries on.
        try {
        switch (currIndex) {
            case 0:
                // getCount includes rows that are not data, so this fires when the last row of any
                // kind is visible.
                if(view.getLastVisiblePosition() == view.getCount()-1){
                    if(collectionListInfo.getTotalPage()>goodsNum){
                        // The pending flag and the network check keep a second request from
                        // starting while one is still running or when there is no connection.
                        if(!goods_more_bool && Utils.checkNetworkInfo(this)){
                            goods_more_bool = true;
                            goodsFootView.setVisibility(View.VISIBLE);
                            goods_foot.setVisibility(View.VISIBLE);
                            goods_foot_txt.setVisibility(View.GONE);
                            loadData(currIndex);
                        }
                    }else{
                        if(goodsList!=null && goodsList.size()>5){
                            goodsFootView.setVisibility(View.VISIBLE);
                            goods_foot.setVisibility(View.GONE);
                            goods_foot_txt.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1:
                if(view.getLastVisiblePosition() == view.getCount()-1 && collectBrandListInfo.getTotalPage()>brandNum){
                    brand_foot_txt.setVisibility(View.GONE);
                    if(!brand_more_bool && Utils.checkNetworkInfo(this)){
                        brand_more_bool = true;
                        brandFootView.setVisibility(View.VISIBLE);
                        brand_foot_txt.setVisibility(View.GONE);
                        brand_foot.setVisibility(View.VISIBLE);
                        loadData(currIndex);
                    }
                }else if(view.getLastVisiblePosition() == view.getCount()-1){
                    if(brandList!=null && brandList.size()>5){
                        brandFootView.setVisibility(View.VISIBLE);
                        brand_foot_txt.setVisibility(View.VISIBLE);
                        brand_foot.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the next page of the given tab, goodsNum+1 or brandNum+1. A pull-to-refresh reaches
     * here with the counter reset to 0, so it asks for page 1.
     */
    final void loadData(int pageIndex){
        switch (pageIndex) {
            case 0:
                if(goods_bool){
                    getGoodsCollectListTask = new GetGoodsCollectListTask(this,this,false);
                    getGoodsCollectListTask.execute(goodsNum+1);
                }else{
                    getGoodsCollectListTask = new GetGoodsCollectListTask(this,this,false);
                    getGoodsCollectListTask.execute(goodsNum+1);
                }
                // The goods pull-to-refresh indicator is stopped as soon as the request starts;
                // loadGoodsCollectData also stops it when a later page is applied.
                goodslist.stopRefresh();
                break;

            case 1:
                if(brand_bool ){
                    getBrandCollectListTask = new GetBrandCollectListTask(this,this,false);
                    getBrandCollectListTask.execute(brandNum+1);
                }else{
                    getBrandCollectListTask = new GetBrandCollectListTask(this,this,false);
                    getBrandCollectListTask.execute(brandNum+1);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Starts Google Analytics tracking for this screen, paired with activityStop in onStop.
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
        // Page-view tracking and MobclickAgent session and page tracking start here and end in
        // onPause.
        XiuTrackerAPI.pvTrack(this, "MyCollectPage");
        // 友盟计量
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MyXiuCollectActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟计量
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MyXiuCollectActivity");
    }
    
    @Override
    protected void onDestroy() {
    	// Drops view, adapter and list references and cancels any running list load so it no
    	// longer works against this screen.
    	super.onDestroy();
        goodslist = null;
        brandlist = null;
        page_title_back_img = null;
        page_title_name_text = null;
        my_collection_goodsbutton = null;
        my_collection_brandbutton = null;
        page_title_del_button = null;
        my_collection_pager = null;
        viewList = null;
        goodsView = null;
        brandView = null;
        goodsFootView = null;
        brandFootView = null;
        goods_foot = null;
        brand_foot = null;
        goods_foot_txt = null;
        brand_foot_txt = null;
        myXiuCollectionAdapter = null;
        myXiuCollectionBrandAdapter = null;
        goodsList = null;
        brandList = null;
        collectBrandListInfo = null;
        if(getGoodsCollectListTask!=null){ 
        	getGoodsCollectListTask.cancel(true);
        }
        if(getBrandCollectListTask!=null){
        	getBrandCollectListTask.cancel(true);
        }
        getGoodsCollectListTask = null;
        getBrandCollectListTask = null;
    }
}
