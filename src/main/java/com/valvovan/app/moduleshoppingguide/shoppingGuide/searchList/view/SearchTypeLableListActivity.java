/*
 * Activity where the user types a type-filtered search, with the hint text chosen from the
 * searchType intent extra. Each text change requests suggestions through searchKeyWordByType. The
 * base class delivers the reply to handleData, which hands it to a SearchTypeController for
 * display. The controller reports the user's picks through the SearchTypeListener set in
 * bindSearchInfo, and this activity then loads results or opens the goods list through base-class
 * helpers. The search button and the Enter key both run the same keyword search on the trimmed
 * input.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.NewOrderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;
import com.valvovan.clickstream.sdk.utils.SidManager;

import org.valvovan.activity.SearchActivity;

import unnamed.ChannelUtils;
import unnamed.ClickTracker;
import unnamed.EditTextKeyHandler;
import unnamed.SearchTypeListener;
import unnamed.TextChangeWatcher;

public class SearchTypeLableListActivity extends SearchBaseActivity {

    @BindView(R.id.search_edit_delete_btn)
    ImageView searchEditDeleteBtn;
    @BindView(R.id.search_edittext)
    EditText searchEditText;
    @BindView(R.id.search_list_layout)
    LinearLayout searchListLayout;
    @BindView(R.id.search_empty_layout)
    LinearLayout searchEmptyLayout;
    //导航栏上的返回按钮
    @BindView(R.id.page_title_back_rip)
    RippleView page_title_back_rip;
    /**
     * Read once from the intent in initViews; it picks the hint and is sent with every suggestion
     * request and keyword search.
     */
    private int searchType;
    /**
     * Holds the trimmed current input, or the last hot word picked; passed to the controller and
     * to click tracking.
     */
    private String searchName;

    private SearchTypeController searchTypeController;
    private SearchWordLabelListInfo searchWordLabelListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before initViews, which reads the bound
        // EditText and RippleView; all of this runs before super.onCreate.
        setContentView(R.layout.shopping_guide_search_type_layout);
        ButterKnife.bind(this);
        initViews();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the extra is absent, and setHintByType then leaves the hint
        // unchanged.
        searchType = getIntent().getIntExtra("searchType", 0);
        setHintByType(searchType);
        // An empty info object, so that searches started before any suggestion reply still have a
        // non-null object to pass.
        searchWordLabelListInfo = new SearchWordLabelListInfo();
        searchTypeController = new SearchTypeController(this);
        searchTypeController.initViews();
        initEditTextListener();
        // Enter presses on the text field go to onKeyListener, declared as a field below; field
        // initializers run at construction, so it is already set here.
        new EditTextKeyHandler(searchEditText, this, onKeyListener);
        // When the back ripple's animation completes, the activity finishes and then hides the
        // keyboard.
        page_title_back_rip.setOnRippleCompleteListener(rippleView -> {
            finish();
            CommUtil.hideSoftInput(searchEditText, this);
        });
    }

    //edittext设置相应的hint
    private void setHintByType(int type) {
        // Values other than 1 to 4 keep the layout's default hint.
        switch (type) {
            case 1:
                searchEditText.setHint("搜索品牌");
                break;
            case 2:
                searchEditText.setHint("搜索分类");
                break;
            case 3:
                searchEditText.setHint("搜索卖场");
                break;
            case 4:
                searchEditText.setHint("搜索专题");
                break;
        }
    }

    @Override
    protected int getSearchType() {
        // Reports 0 to the base class no matter which searchType the intent carried.
        return 0;
    }

    @Override
    protected void handleData(Object o) {
        // Null replies, and replies of any other type, are ignored.
        if (o == null) {
            return;
        }
        if (o instanceof SearchWordLabelListInfo) {
            searchWordLabelListInfo = ((SearchWordLabelListInfo) o);
            bindSearchInfo(searchWordLabelListInfo);
        }
    }

    private void bindSearchInfo(SearchWordLabelListInfo searchWordLabelListInfo) {
        // This call passes a network state of 2, so the controller takes its state-2 branch when
        // showing or hiding panels.
        searchTypeController.showSearchResult(searchWordLabelListInfo, searchName, searchType, 2);
        // The listener is replaced on every reply. Its callbacks use the info object passed to
        // this call, which shadows the field of the same name.
        searchTypeController.setSaveSearchTypeListener(new SearchTypeListener() {
            @Override
            public void onHintSelected(SearchWordLabelListInfo.SearchHintInfo hintItem) {
                loadHotKeyWord(searchWordLabelListInfo, hintItem.getType(), hintItem.getMatchValue(), hintItem.getDisplay(), hintItem.getAccessesAddress());
            }

            @Override
            public void onKeywordSearch(String str) {
                loadSearchResult(searchWordLabelListInfo, str, searchType);
            }

            @Override
            public void onHotWordSelected(String str) {
                // Storing the hot word first means the log and tracking calls below record the
                // word that was picked, not the typed text.
                searchName = str;
                loadSearchResult(searchWordLabelListInfo, str, searchType);
                startCategoryGoodsList(SearchTypeLableListActivity.this, str, 2);
                SearchActivity.logSearchAction(1, "关键字:" + searchName);
                //统计选择搜索数据
                ClickTracker.trackHotWord(SearchTypeLableListActivity.this, searchName, ChannelUtils.getChannel(SearchTypeLableListActivity.this), SidManager.getInstance().getSid());
            }
        });
    }

    @OnClick(R.id.search_btn)
    void searchBtn() {
        performSearch();
    }

    @OnClick(R.id.search_edit_delete_btn)
    void searchDeleteBtn() {
        searchEditText.setText("");
    }

    /**
     * 初始化输入框监听器
     */
    private void initEditTextListener() {
        new TextChangeWatcher(searchEditText, new TextChangeWatcher.TextChangeListener() {
            @Override
            public void onTextChanged(String s) {
                // searchName keeps the trimmed text, while the suggestion request sends the
                // untrimmed string from the watcher.
                searchName = searchEditText.getText().toString().trim();
                //请求搜索联想词语
                searchKeyWordByType(s, String.valueOf(searchType));
                SearchActivity.logSearchAction(1, "关键字:" + searchName);
                //统计选择搜索数据
                ClickTracker.trackKeyword(SearchTypeLableListActivity.this, searchName, ChannelUtils.getChannel(SearchTypeLableListActivity.this), SidManager.getInstance().getSid());
            }

            @Override
            public void onTextNotEmpty(String s) {
                SHelper.showViews(new View[]{searchEditDeleteBtn});
            }

            @Override
            public void onTextEmpty(String s) {
                // Clearing the input hides both result panels along with the delete button, so old
                // suggestions do not stay on screen.
                SHelper.hideViews(searchEditDeleteBtn, searchEmptyLayout, searchListLayout);
            }
        });
    }

    /**
     * 执行搜索
     */
    private void performSearch() {
        // Blank input skips the search and the tracking, but the keyboard is still hidden.
        String inputKeyword = searchEditText.getText().toString().trim();
        if (!Preconditions.isNullOrEmpty(inputKeyword)) {
            startCategoryGoodsList(this, Preconditions.nullToEmpty(inputKeyword), 2);
            loadSearchResult(searchWordLabelListInfo, Preconditions.nullToEmpty(inputKeyword), searchType);
            SearchActivity.logSearchAction(1, "关键字:" + Preconditions.nullToEmpty(inputKeyword));
            //统计选择搜索框数据
            ClickTracker.trackKeyword(SearchTypeLableListActivity.this, Preconditions.nullToEmpty(inputKeyword), ChannelUtils.getChannel(SearchTypeLableListActivity.this), SidManager.getInstance().getSid());
        }
        CommUtil.hideSoftInput(searchEditText, this);
    }

    /**
     * Runs the same steps as performSearch when Enter is pressed, but leaves the soft keyboard
     * open.
     */
    private EditTextKeyHandler.OnKeyEnterListener onKeyListener = new EditTextKeyHandler.OnKeyEnterListener() {

        @Override
        public void onKeyEnter(View view, int keyCode, KeyEvent event) {
            String inputKeyword = searchEditText.getText().toString().trim();
            if (!Preconditions.isNullOrEmpty(inputKeyword)) {
                startCategoryGoodsList(SearchTypeLableListActivity.this, Preconditions.nullToEmpty(inputKeyword), 2);
                loadSearchResult(searchWordLabelListInfo, Preconditions.nullToEmpty(inputKeyword), searchType);
                SearchActivity.logSearchAction(1, "关键字:" + Preconditions.nullToEmpty(inputKeyword));
                //统计选择搜索框数据
                ClickTracker.trackKeyword(SearchTypeLableListActivity.this, Preconditions.nullToEmpty(inputKeyword), ChannelUtils.getChannel(SearchTypeLableListActivity.this), SidManager.getInstance().getSid());
            }
        }
    };

    @Override
    public void onNewOrderInfo(NewOrderInfo callBackInfo) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSearchGoodsListInfo(SearchGoodsListInfo searchGoodsListInfo) {

    }
}
