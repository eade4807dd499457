/*
 * Shows a brand story built only from Intent extras, with no request: a title, an optional banner
 * image and the story text. A popup menu behind press_more_btn offers share, search and home.
 * Share packs the same extras into a ShareInfo for the injected otherModule.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import framework.loader.ModuleOperator;

import modules.others.bean.ShareInfo;

import unnamed.ActivityLauncher;
import unnamed.ModuleInject;
import unnamed.ShareModule;

public class SBrandStoryActivity extends SActivity{

    private String brand_id;
    private String brand_name;
    private String story_shareUrl;
    private String brand_story;
    private String brand_logo;
    private String brand_story_image;

    private Button press_more_btn;

    private MenuSelectReceiver sMenuSelectReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();

        setContentView(R.layout.module_show_s_brand_story_layout);

        ModuleOperator.inject(this);

        // The id is read as a long extra and turned into text, so a missing extra gives "0".
        brand_id = String.valueOf(getIntent().getLongExtra("s_brand_id",0));
        brand_name = getIntent().getStringExtra("s_brand_name");
        story_shareUrl = getIntent().getStringExtra("s_story_shareUrl");
        brand_story = getIntent().getStringExtra("s_brand_story");
        brand_story_image = getIntent().getStringExtra("s_storyImage");
        brand_logo = getIntent().getStringExtra("brand_logo");

        // String concatenation turns a missing name into "null" in the title.
        super.setPageTitle(brand_name+"品牌故事");
        press_more_btn = (Button)findViewById(R.id.press_more_btn);
        press_more_btn.setVisibility(View.VISIBLE);
        press_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuPopup is assigned further down in onCreate. A click cannot happen before
                // onCreate returns, so it is set by then.
                menuPopup.showMenu(v);
            }
        });

        ImageView banner_img = (ImageView)findViewById(R.id.s_brand_story_banner_img);
        // The banner is hidden when the image extra is null or empty. Otherwise it is loaded, with
        // brand_banner_bg as the placeholder.
        if(TextUtils.isEmpty(brand_story_image)){
            SHelper.gone(banner_img);
        }else {
            SHelper.visible(banner_img);
            BaseImageLoaderUtils.getInstance().displayImage(this, banner_img, brand_story_image, R.drawable.brand_banner_bg);
        }
        TextView titleV = (TextView) findViewById(R.id.s_brand_story_txt);

        titleV.setText(brand_story);


        menuPopup = new CommPopupMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.addAction(R.drawable.s_show_menu_share_ic, "分享");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");

        // 点击菜单项后被回调
        menuPopup.setMenuItemClickListener(new CommPopupMenuWindow.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, int position) {
                // Positions follow the addAction order; 0 calls resetShareIndexes, which performs
                // the share.
                switch (position) {

                    case 0:
                        resetShareIndexes();
                        break;
                    case 1:
                        ActivityLauncher.launch(SBrandStoryActivity.this,new Intent().setAction("com.valvovan.app.searchactivity"));
                        break;
                    case 2:
                        sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                        break;

                }
            }
        });


    }

    @ModuleInject("other")
    ShareModule otherModule;
    private CommPopupMenuWindow menuPopup;

    /**
     * Shares the brand name as both name and title, with the story URL and the logo, anchored to
     * press_more_btn. The last argument is 2, where SBrandHomeActivity.shareBrand passes 1.
     * otherModule is set by ModuleOperator.inject in onCreate.
     */
    private void resetShareIndexes(){

        ShareInfo sInfo = new ShareInfo();
        sInfo.setName(brand_name);
        sInfo.setTitle(brand_name);
        sInfo.setUrl(story_shareUrl);
        sInfo.setImgUrl(brand_logo);
        otherModule.share(this, sInfo,press_more_btn,2, 2);

    }
    @Override
    protected void onDestroy() {
        // Paired with register in onCreate; this page registers no other receiver.
        sMenuSelectReceiver.unregister();
        super.onDestroy();
    }


}
