/*
 * Drives the title bar of a goods list: a back ripple, a title or a search box, and a right button
 * that opens a menu with share, search and home items. The constructor builds the menu popup, and
 * initView binds the views, wires the back ripple and right button and injects otherModule.
 * setSearchMode switches between a plain title and an editable search box whose Enter key and text
 * changes report keywords to SearchKeyWordListener. prepareShare or setShareInfo fills shareInfo
 * and the from code, which onMenuItemSelected later reads to pick the share call.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.google.gson.internal.$Gson$Preconditions;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;
import org.valvovan.activity.SearchActivity;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import framework.loader.ModuleOperator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import modules.others.bean.ShareInfo;

import unnamed.ModuleInject;
import unnamed.ShareModule;

public class GoodsListTitleHolder extends BaseHolder implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    @BindView(R.id.page_title_back_rip)
    RippleView pageTitleBackRip;
    @BindView(R.id.page_title_text_1)
    TextView pageTitleText1;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.search_edit_delete_btn)
    ImageView searchEditDeleteBtn;
    @BindView(R.id.search_edittext)
    EditText searchEdittext;
    @BindView(R.id.search_title_edit_layout)
    RelativeLayout searchTitleEditLayout;
    @BindView(R.id.search_title_layout)
    RelativeLayout searchTitleLayout;

    private CommPopupMenuWindow menuPopup;
    private SearchKeyWordListener searchGoodsKeyWordListener;// 关键字搜索监听方法

    public interface SearchKeyWordListener {
        /**
         * Both callers in this class pass fromPage as 2; needHistoryAdd is true for an Enter
         * search and false for a search fired while typing.
         */
        void onSearchKeyword(String keyword, int fromPage, boolean needHistoryAdd);
    }

    public void setSearchKeyWordListener(SearchKeyWordListener l) {
        searchGoodsKeyWordListener = l;
    }

    @ModuleInject(name = "other")
    ShareModule otherModule;

    public GoodsListTitleHolder(Context mCont) {
        super(mCont);
        initMenuPopup();
    }

    @Override
    protected View initView() {
        View convertView = View.inflate(mCont, R.layout.shopping_guide_comm_search_title_layout, null);
        // Binding must come first, because rightButton and pageTitleBackRip are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, convertView);
        pageTitleBackRip.setOnRippleCompleteListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);

        // otherModule is not assigned in this class; it is left to this inject call, and the share
        // item uses it.
        ModuleOperator.inject(this);
        return convertView;
    }

    @Override
    protected void refreshUI(Object data) {
        GoodsListHolderInfo info = (GoodsListHolderInfo) data;
        bindInfo(info);

    }

    /**
     * 设置标题文字
     *
     * @param titleStr
     */
    public void showTitleText(String titleStr) {
        showNormalTitle();
        // A null title is shown as empty text.
        titleStr = Preconditions.nullToEmpty(titleStr);
        pageTitleText1.setText(titleStr);
    }

    /**
     * 设置搜索模式
     *
     * @param title
     * @param isSearch
     */
    public void setSearchMode(String title, boolean isSearch) {
        // In search mode each call registers one more text watcher, since addTextChangedListener
        // adds rather than replaces; the key listener is simply set again.
        if (isSearch) {
            showSearchTitle();
            setSearchText(title);
            searchEditDeleteBtn.setOnClickListener(this);
            addSearchTextWatcher();
            searchEdittext.setOnKeyListener(searchEditTextKeyListener);
        } else {
            showTitleText(title);
        }
    }

    private void setSearchText(String text) {
        searchEdittext.setText(text);
        // Puts the cursor after the last character, for example at 5 for "shoes".
        searchEdittext.setSelection(searchEdittext.length());
    }

    /**
     * Both title modes hide searchBtn and keep rightButton visible; they differ only in whether
     * the title text or the search box is shown.
     */
    public void showNormalTitle() {
        SHelper.hide(searchBtn);
        SHelper.hide(searchTitleEditLayout);
        SHelper.show(rightButton);
        SHelper.show(pageTitleText1);
    }

    public void showSearchTitle() {
        SHelper.hide(searchBtn);
        SHelper.hide(pageTitleText1);
        SHelper.show(searchEditDeleteBtn);
        SHelper.show(searchTitleEditLayout);
        SHelper.show(rightButton);
    }

    /**
     * Runs when the back ripple finishes and closes the page; mCont must be a FragmentActivity.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        ((FragmentActivity) mCont).finish();
    }

    /**
     * Share target code: 1 sales, 2 brand, 3 search and 4 category as set by prepareShare, or 5
     * after setShareInfo.
     */
    private int from;
    private ShareInfo shareInfo; //分享信息
    /**
     * Set by the first prepareShare call, so later calls keep the share info already built.
     */
    private boolean load_share_menu;

    public void prepareShare(GoodsListHolderInfo info, String hId, String imageUrl, int from) {
        if (!load_share_menu) {
            this.from = Preconditions.nullToZero(from);
            shareInfo = new ShareInfo();

            shareInfo.setName(info.getActivityName());
            // The name is copied as it is, null included, while the title falls back to a fixed
            // shop name when the activity name is null.
            if (info.getActivityName() != null) shareInfo.setTitle(info.getActivityName());
            else shareInfo.setTitle("示例商城");

            // The image is the first non-empty one of the banner, the share image and the imageUrl
            // argument; if all are empty, the launcher icon is used.
            if (!Preconditions.isEmptyText(info.getBannerPic())) shareInfo.setImgUrl(info.getBannerPic());
            else if (!Preconditions.isEmptyText(info.getShareImgUrl())) shareInfo.setImgUrl(info.getShareImgUrl());
            else if (!Preconditions.isEmptyText(imageUrl)) shareInfo.setImgUrl(imageUrl);
            else shareInfo.setImgResourceId(R.drawable.ic_launcher);

            // Each URL embeds hId and then the current user id and an android client marker as
            // query values; any other from code leaves the URL unset.
            switch (from) {
                case 1://促销页
                    shareInfo.setUrl("https://m.shop.example/cx/" + hId + ".html?m_cps_from_id="
                            + UserSharepreference.getInstance().getUserId(mCont) + "&m_cps_from_client=android");
                    break;
                case 2://品牌
                    shareInfo.setUrl("https://mbrand.shop.example/brand/goodlist/" + hId + ".html?m_cps_from_id="
                            + UserSharepreference.getInstance().getUserId(mCont) + "&m_cps_from_client=android");
                    break;
                case 3://搜索页
                    // Only the search keyword is URL-encoded, so a keyword with spaces or
                    // non-ASCII text still fits in the path.
                    shareInfo.setUrl("https://mbrand.shop.example/kw-" + encodeUtf8(hId) + ".html?m_cps_from_id="
                            + UserSharepreference.getInstance().getUserId(mCont) + "&m_cps_from_client=android");
                    break;
                case 4://大分类页
                    shareInfo.setUrl("https://mbrand.shop.example/list-" + hId + ".html?m_cps_from_id="
                            + UserSharepreference.getInstance().getUserId(mCont) + "&m_cps_from_client=android");
                    break;
                default:
                    break;
            }
            load_share_menu = true;
        }
    }

    @BindView(R.id.right_button)
    Button rightButton;

    public void setShareInfo(ShareInfo info) {
        shareInfo = info;
        // The value 5 routes a later share to shareCustom; load_share_menu is not touched, so a
        // first prepareShare call after this would still replace both values.
        from = 5;
    }

    @Override
    public void onClick(View v) {
        if (v == rightButton) showMenuPopup(rightButton);
        // Once search mode has added the watcher, clearing the text hides the delete button and
        // restores the hint; empty text starts no search.
        if (v == searchEditDeleteBtn) searchEdittext.setText("");
    }

    /**
     * 分享 首页按钮
     */
    private void initMenuPopup() {
        menuPopup = new CommPopupMenuWindow(mCont, -2, -2);
        menuPopup.addAction(R.drawable.s_show_menu_share_ic, "分享");
        menuPopup.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        menuPopup.addAction(R.drawable.s_show_menu_home_ic, "首页");
        // Items are told apart by their visible label text, so these labels must match the strings
        // checked in onMenuItemSelected.
        menuPopup.setMenuItemClickListener((view, position) -> {
            TextView txt = (TextView) view.findViewById(R.id.item_txt);
            onMenuItemSelected(txt.getText().toString());
        });
    }

    public void onMenuItemSelected(String tag) {
        if ("分享".equals(tag)) {
            // A from value of 0 matches no case, so the share item does nothing until prepareShare
            // or setShareInfo has run.
            switch (from) {
                case 1://促销页
                    otherModule.shareSales((Activity) mCont, shareInfo, rightButton, 1);
                    break;
                case 2://品牌
                    otherModule.shareBrand((Activity) mCont, shareInfo, rightButton, 1, 1);
                    break;
                case 3://搜索页
                    otherModule.shareSearch((Activity) mCont, shareInfo, rightButton, 4);
                    break;
                case 4://大分类页
                    otherModule.shareCategory((Activity) mCont, shareInfo, rightButton, 4);
                    break;
                case 5:
                    otherModule.shareCustom((Activity) mCont, shareInfo, rightButton, 4);
                    break;
            }
        } else if ("搜索".equals(tag)) {
            mCont.startActivity(new Intent(mCont, SearchActivity.class));
        } else if ("首页".equals(tag)) {
            // Broadcasts the S_MENU_GO_BACK_HOME action rather than starting an activity.
            mCont.sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
        }
    }

    public void showMenuPopup(View v) {
        // hideSoftInput runs before the popup opens; mCont must be an Activity for this cast.
        CommUtil.hideSoftInput(v, (Activity) mCont);
        $Gson$Preconditions.checkNotNull(menuPopup);
        menuPopup.showMenu(v);
    }

    /**
     * Empty here, so the data passed to refreshUI has no effect on this title bar unless a
     * subclass overrides this method.
     */
    protected void bindInfo(GoodsListHolderInfo info) {

    }

    private String encodeUtf8(String u) {
        // Null or empty input gives an empty string; otherwise "red shoes", for example, becomes
        // "red+shoes", since URLEncoder encodes a space as a plus sign.
        if (!TextUtils.isEmpty(u)) {
            try {
                // UTF-8 is supported on every Java platform, so the catch below is not reached in
                // practice.
                return URLEncoder.encode(u, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // 编码失败时返回空串
            }
        }
        return "";
    }

    /**
     * 搜索事件监听
     */
    private View.OnKeyListener searchEditTextKeyListener = new View.OnKeyListener() {
        // Acts only on the release of the Enter key and only when the trimmed text is not blank,
        // so one press sends one search.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 按下的如果是enter键且输入不为空
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                    && !TextUtils.isEmpty(searchEdittext.getText().toString().trim())) {
                CommUtil.hideSoftInput(v, (Activity) mCont);
                String keyword = searchEdittext.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // searchGoodsKeyWordListener must be set before a search starts, or this call
                    // throws NullPointerException.
                    searchGoodsKeyWordListener.onSearchKeyword(keyword, 2, true);
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it.
            return false;
        }
    };

    private void addSearchTextWatcher() {
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) SHelper.show(searchEditDeleteBtn);
                else {
                    SHelper.hide(searchEditDeleteBtn);
                    searchEdittext.setHint("搜索分类");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves non-blank text runs a search without adding history, so
                // typing "ab" reports "a" and then "ab".
                if (!TextUtils.isEmpty(searchEdittext.getText().toString().trim()))
                    searchGoodsKeyWordListener.onSearchKeyword(searchEdittext.getText().toString().trim(), 2, false);
            }
        });
    }
}
