/*
 * Shows one brand's home page as a single list whose rows fill in as three independent requests
 * finish. onCreate reads the brand id, wires the title bar, menu and row clicks, then starts the
 * brand-info, goods and comment tasks. Each task reports back through onResult, which stores its
 * result in a field and calls refreshContent. refreshContent pushes every result received so far
 * into one shared SBrandHomeAdapter, so responses can arrive in any order. Two receivers are
 * registered in onCreate and unregistered in onDestroy, and one of them closes the page when a new
 * show is submitted.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SBrandHomeAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandGoodsListInfo;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;
import com.valvovan.app.moduleshow.show.bean.SCommentBean;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.GetNewBrandGoodsListTask;
import com.valvovan.app.moduleshow.show.task.OthersHelpTask;
import com.valvovan.app.moduleshow.show.task.SGetBrandCommentListTask;
import com.valvovan.app.moduleshow.show.task.SGetBrandHomeInfoTask;
import com.valvovan.app.moduleshow.show.utils.SBrandHomeStackManager;
import com.valvovan.clickstream.sdk.api.BrandHomeTrackAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;
import com.valvovan.umeng.sdk.annotation.StateType;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;

import unnamed.ActivityLauncher;
import unnamed.ClickStatistics;
import unnamed.LoginNavigator;
import unnamed.ModuleInject;
import unnamed.PageTrace;
import unnamed.ResultCallback;
import unnamed.ShareModule;
import unnamed.ToastUtil;

public class SBrandHomeActivity extends SActivity implements ResultCallback{

    /**
     * Replaced in onCreate by the "brandId" extra, which every task and launched screen below
     * uses.
     */
    private String brandId = "2652";
    private BaseXiuApplication app;

    private Button press_more_btn;

    private MenuSelectReceiver sMenuSelectReceiver;

    private ListView s_brand_home_content_list;

    private SBrandHomeAdapter sBrandHomeAdapter;

    private SBrandInfo sBrandInfo;

    private BrandGoodsListInfo brandGoodsListInfo;
    private List<GoodsInfo> brandGoodsList;

    /**
     * Snapshot taken in onCreate and handed back to SidManager.restoreSidList on every onResume.
     */
    private ArrayList<String> lastSidList;

    private SCommentBean sCommentBean;

    /**
     * Finishes this page when "ADD_UPDATE_SHOW_BROADCAST" arrives, which
     * SBrandShowListActivity.submitDrafts sends after starting an upload.
     */
    private AddShowReceiver addShowReceiver = new AddShowReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        // Paired with unregisterReceiver in onDestroy. Android throws IllegalArgumentException
        // when unregistering a receiver that was never registered, so both calls must stay
        // together.
        registerReceiver(addShowReceiver, new IntentFilter("ADD_UPDATE_SHOW_BROADCAST"));

        setContentView(R.layout.module_show_s_brand_home_layout);
        app = BaseXiuApplication.getAppInstance();

        brandId = getIntent().getStringExtra("brandId");
        // otherModule is marked @ModuleInject and is assigned nowhere else in this class, so
        // shareBrand relies on this call.
        ModuleOperator.inject(this);
        SBrandHomeStackManager.getInstance().addActivity(brandId, this);
        lastSidList = SidManager.getInstance().getSidList();
        // Runs before any task starts, so s_brand_home_content_list is already set when the first
        // refreshContent needs it.
        resetShareIndexes();


        new SGetBrandHomeInfoTask(this,this,false).executeTask(new String[]{brandId});
        // The arguments are positional strings, and only brandId varies between calls.
        new GetNewBrandGoodsListTask(this,this,false).executeTask(new String[]{brandId,"","","","","","","1","","15"});
        new SGetBrandCommentListTask(this,this,true).executeTask(new String[]{brandId,"0","0","0","1","1"});
    }
    private CommPopupMenuWindow menuPopup;


    /**
     * Sets up the back button, the popup menu behind press_more_btn, and click handling for the
     * content list rows.
     */
    private void resetShareIndexes(){
        press_more_btn = (Button)findViewById(R.id.press_more_btn);
        press_more_btn.setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.page_title_back_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        menuPopup = new CommPopupMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.addAction(R.drawable.s_show_menu_share_ic, "分享");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");
        // Positions follow the addAction order above (0 share, 1 search, 2 home), so any
        // reordering of addAction must be matched here.
        menuPopup.setMenuItemClickListener((view, position) -> {
            switch (position) {

                case 0:
                    shareBrand();
                    break;
                case 1:
                    ActivityLauncher.launch(SBrandHomeActivity.this,new Intent().setAction("com.valvovan.app.searchactivity"));
                    break;
                case 2:
                    sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                    break;

            }
        });

        press_more_btn.setOnClickListener(view -> menuPopup.showMenu(view));

        s_brand_home_content_list = (ListView)findViewById(R.id.s_brand_home_content_list);
        // Row positions depend on the adapter's row order: 1 opens the goods list, 2 opens the
        // show list and 3 opens the reviews. Position 0 and any other row do nothing.
        s_brand_home_content_list.setOnItemClickListener((parent, view, position, id) -> {
            if(position == 1){
                // Opens nothing until goods have loaded and the list is non-empty. brand_name
                // stays null if the brand info has not arrived yet.
                if(brandGoodsList!=null && brandGoodsList.size()>0) {
                    ActivityLauncher.launch(this, new Intent().setAction("com.valvovan.app.BrandGoodsListActivity")
                            .putExtra("brand_id", brandId)
                            .putExtra("brand_name",sBrandInfo==null?null:sBrandInfo.getBrandName())
                            .putExtra("page_from","brand_home")
                    );
                }
            }else if(position == 2){
                startActivity(new Intent(SBrandHomeActivity.this,SBrandShowListActivity.class).putExtra("brandId",brandId));
            }else if(position == 3){
                // Opens reviews, and logs the click, only when the comment total is above zero.
                if(sCommentBean!=null && sCommentBean.getTotal()>0) {
                    ActivityLauncher.launch(this, new Intent().setAction("com.valvovan.app.brandreviewactivity")
                            .putExtra("brandId", brandId)
                            .putExtra("isBrnadHome",true)
                            .putExtra("totalPrevewNum", sCommentBean.getTotal())
                            .putExtra("page_from","brand_home")
                    );
                    ClickStatistics.onEvent(this, "brand_comment");
                }
            }
        });
    }

    /**
     * Returns silently until brand info has arrived. Otherwise it shares the brand name as both
     * name and title, with the home share URL and the banner image, anchored to the menu button.
     */
    private void shareBrand(){
        if(sBrandInfo==null){
            return;
        }
        ShareInfo sInfo = new ShareInfo();
        sInfo.setName(sBrandInfo.getBrandName());
        sInfo.setTitle(sBrandInfo.getBrandName());
        sInfo.setUrl(sBrandInfo.getHomeShareUrl());
        sInfo.setImgUrl(sBrandInfo.getBanner());
        otherModule.share(this, sInfo,press_more_btn,2,1);

    }

    /**
     * Copies whichever results exist into the adapter, which is created only on the first call.
     * For example, if goods arrive first, the adapter gets the goods but no brand name and the
     * title stays unset. When the brand info arrives later, the next call fills in both.
     */
    private void refreshContent(){
        if(sBrandHomeAdapter==null){
            // Callback for actions inside the adapter. A successful ResponseInfo reloads brand
            // info. Code "10006" sets followFlag to 1 and redraws without a request. Code "4001"
            // clears the login, user info and cookies before showing the message. Any other
            // failure only shows the message, and objects that are not ResponseInfo are ignored.
            sBrandHomeAdapter = new SBrandHomeAdapter( this, object -> {
                if (object != null && object instanceof ResponseInfo) {
                    ResponseInfo responseInfo = (ResponseInfo)object;
                    if(responseInfo.isResult()){
                        new SGetBrandHomeInfoTask(this,this,true).executeTask(new String[]{brandId});
                    }else if("10006".equals(responseInfo.getRetCode())){
                        sBrandInfo.setFollowFlag(1);
                        sBrandHomeAdapter.notifyDataSetChanged();
                    }else if ("4001".equals(responseInfo.getRetCode())){
                        LoginNavigator.clearUserInfo(this);
                        LoginNavigator.setLogin(false);
                        CookieUtil.getInstance().clearCookies(this);
                        ToastUtil.showMessage(this, responseInfo.getErrorMsg());
                    }else{
                        ToastUtil.showMessage(this, responseInfo.getErrorMsg());
                    }
                }
            });

        }

        if(sBrandInfo!=null){
            sBrandHomeAdapter.setBrandId(brandId);
            sBrandHomeAdapter.setSBrandInfo(sBrandInfo);

            TextView tv = (TextView)findViewById(R.id.page_title_text_1);
            tv.setText(sBrandInfo.getBrandName()+"品牌首页");
        }

        // Goods are pushed only when the list is non-empty, so an empty response leaves the goods
        // the adapter already held.
        if(brandGoodsList!=null && brandGoodsList.size()>0) {
            sBrandHomeAdapter.setBrandId(brandId);
            if(sBrandInfo!=null) {
                sBrandHomeAdapter.setBrandName(sBrandInfo.getBrandName());
            }
            sBrandHomeAdapter.setBrandGoodsListInfo(brandGoodsListInfo);
            sBrandHomeAdapter.setGoodsInfoList(brandGoodsList);
        }
        // Only the first comment is shown, together with the total count.
        if(sCommentBean!=null && sCommentBean.getsCommentList()!=null && sCommentBean.getsCommentList().size()>0){
            sBrandHomeAdapter.setSCommentInfo(sCommentBean.getsCommentList().get(0));
            sBrandHomeAdapter.setCommentCount(sCommentBean.getTotal());
        }



        // The adapter is set again on every call, then redrawn.
        s_brand_home_content_list.setAdapter(sBrandHomeAdapter);
        sBrandHomeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResult(Object object) {
        if (object instanceof SBrandInfo) {
            sBrandInfo = (SBrandInfo)object;
            if(sBrandInfo.isResult()){
                refreshContent();
            }else{
                ToastUtil.showMessage(this, sBrandInfo.getErrorMsg());
            }
        }else if(object instanceof BrandGoodsListInfo){//获取商品信息
            brandGoodsListInfo = (BrandGoodsListInfo)object;
            // No result check is made for goods; the list is stored as returned.
            brandGoodsList = brandGoodsListInfo.getList();
            refreshContent();
        }else if(object instanceof SCommentBean){//获取评论信息
            sCommentBean = (SCommentBean)object;
            refreshContent();
        }
    }


    class AddShowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When request 3 comes back with RESULT_OK, posts the add-favourite request for this brand
        // and then reloads brand info so the page reflects the change.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            new OthersHelpTask(this,null,true).executeTask(new String[]{"https://mportal.shop.example/favorBrand/addFavorBrand.shtml","brandId="+brandId});
            new SGetBrandHomeInfoTask(this,this,false).executeTask(new String[]{brandId});
        }
    }

    @Override
    protected void onStop() {
        // Images recycled here are redrawn in onResume through refreshHorizontalList and
        // notifyDataSetChanged.
        if(sBrandHomeAdapter !=null){
            sBrandHomeAdapter.recycleImages();
        }
        super.onStop();
    }

    @Override
    @PageTrace("SBrandHomeActivity")
    protected void onResume() {
        super.onResume();
            // On every return to the foreground, restores the saved sid list, records a page view,
            // scrolls back to the top and redraws the adapter.
            SidManager.getInstance().restoreSidList(lastSidList, null);
            BrandHomeTrackAPI.trackPageView(this);
            if(s_brand_home_content_list!=null) {
                s_brand_home_content_list.setSelection(0);
            }
            if(sBrandHomeAdapter !=null){
                sBrandHomeAdapter.refreshHorizontalList();
                sBrandHomeAdapter.notifyDataSetChanged();
            }


}

    @Override
    @PageTrace(value = "SBrandHomeActivity",state = StateType.PAUSE)
    protected void onPause() {
        super.onPause();
    }

    /**
     * Left empty; this page registers itself with SBrandHomeStackManager in onCreate instead.
     */
    @Override
    protected void initStackManager() {
    }

    @Override
    protected void onDestroy() {
        sMenuSelectReceiver.unregister();
        unregisterReceiver(addShowReceiver);
        super.onDestroy();
    }

    @ModuleInject("other")
    ShareModule otherModule;
}
