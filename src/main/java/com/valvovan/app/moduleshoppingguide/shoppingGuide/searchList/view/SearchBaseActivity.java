/*
 * Base screen for search pages: it drives the hot-keyword and keyword presenters and passes
 * everything they return to a subclass's handleData. onCreate loads hot keywords only when
 * getSearchType returns 1, and it registers a MenuSelectReceiver that onDestroy unregisters. Each
 * request helper builds a fresh presenter bound to this activity, replacing the one held in its
 * field, and the results come back through onDataReceived. getContext gives presenters the
 * activity stored during onCreate.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.db.DBHelper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.presenter.impl.SearchHotKeyWordPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.presenter.impl.SearchKeyWordPresenterImpl;

import org.valvovan.activity.SearchGoodsListActivity;

import unnamed.SearchHotKeyWordPresenter;
import unnamed.SearchKeyWordPresenter;
import unnamed.SearchView;

public abstract class SearchBaseActivity extends BaseNewBaseActivity implements SearchView {

    private SearchHotKeyWordPresenter searchHotKeyWordPresenter;
    private SearchKeyWordPresenter searchKeyWordPresenter;
    private Context mContext;
    private MenuSelectReceiver sMenuSelectReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext returns null until this assignment runs, so it comes before the presenters
        // are created in initHotKeyWord.
        mContext = this;
        initHotKeyWord();
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
    }

    /**
     * Runs inside onCreate, so a subclass's getSearchType executes before any of that subclass's
     * own onCreate code that follows its super call.
     */
    protected void initHotKeyWord() {
        //    热词主题
        if (getSearchType() == 1) {
            initHotKeyWordPresenter();
        }
    }

    protected abstract void initViews();

    protected void initHotKeyWordPresenter() {
        searchHotKeyWordPresenter = new SearchHotKeyWordPresenterImpl(this);
        searchHotKeyWordPresenter.loadHotKeyWords();
    }

    /**
     * Each call creates a new presenter and drops the reference to the previous one held in this
     * field; the same holds for the other request helpers.
     */
    protected void searchKeyWord(String searchType, String keyWord) {
        searchKeyWordPresenter = new SearchKeyWordPresenterImpl(this);
        searchKeyWordPresenter.searchKeyWord(searchType, keyWord);
    }

    protected void searchKeyWordByType(String searchType, String keyWord) {
        searchKeyWordPresenter = new SearchKeyWordPresenterImpl(this);
        searchKeyWordPresenter.searchKeyWordByType(searchType, keyWord, 1);
    }

    protected void loadHotKeyWord(SearchWordLabelListInfo label, int itemType, String top, String keyWord, String provinceId) {
        searchHotKeyWordPresenter = new SearchHotKeyWordPresenterImpl(this);
        searchHotKeyWordPresenter.searchHotKeyWords(label,
                itemType,
                top,
                keyWord,
                provinceId, 0);
    }

    protected void loadHotKeyWordFromDb(SearchWordLabelListInfo label) {
        searchHotKeyWordPresenter = new SearchHotKeyWordPresenterImpl(this);
        searchHotKeyWordPresenter.searchHotKeyWordsInDb(new DBHelper(this),
                label, 0);
    }

    @Override
    public void onDataReceived(Object o) {
        handleData(o);
    }

    /**
     * Issues two lookups for the same label: a remote one with the keyword (null becomes empty)
     * and empty top and province values, then a local database one, each reaching handleData on
     * its own.
     */
    protected void loadSearchResult(SearchWordLabelListInfo labelListInfo, String searchKeyWord, int showPageStaticType) {
        loadHotKeyWord(labelListInfo, showPageStaticType, "", Preconditions.nullToEmpty(searchKeyWord), "");
        loadHotKeyWordFromDb(labelListInfo);
    }

    protected abstract void handleData(Object o);

    protected void loadHotKeyWordPage(int showPageStaticType) {
        searchHotKeyWordPresenter = new SearchHotKeyWordPresenterImpl(this);
        searchHotKeyWordPresenter.loadHotKeyWordsByType(showPageStaticType);
    }

    /**
     * The Intent is built from the given activity but launched from this one with request code 3,
     * so the result returns to this activity's onActivityResult.
     */
    protected void startCategoryGoodsList(Activity context, String keyword, int type) {
        startActivityForResult(new Intent(context, SearchGoodsListActivity.class).putExtra("search_type", type).putExtra("search_kw", keyword),
                3);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; the check skips this if that assignment
        // never ran.
        if (sMenuSelectReceiver != null) {
            sMenuSelectReceiver.unregister();
        }
    }

    /**
     * A value of 1 makes onCreate load hot keywords; any other value skips that load.
     */
    protected abstract int getSearchType();
}
