/*
 * Search entry screen that pre-fills the query from the launching intent's "key" extra, saves each
 * submitted query through SearchHistoryModel, and shows saved queries as tappable chips in
 * history_search. onCreate binds the views before calling initLister and showHistory, because both
 * use the bound fields. Submitting from the keyboard and tapping a history chip both open
 * SearchGoodsListActivity with the query under "search_key", then finish this screen. The delete
 * row clears the stored history and the shown chips together.
 */
package com.valvovan.project.app.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.search.data.SearchHistoryModel;
import com.valvovan.project.app.tools.LogUtils;

import org.json.JSONArray;

public class SearchActivity extends BaseActivity {

    private LayoutInflater inflater;
    @BindView(R.id.hot_search)
    FlexboxLayout hot_search;//hot_search热门搜索
    @BindView(R.id.history_search)
    FlexboxLayout history_search;//history_search历史搜索
    @BindView(R.id.rl_delete_history)
    RelativeLayout rl_delete_history; //清除历史数据
    @BindView(R.id.search_et)
    EditText search_et;//搜索文案
    @BindView(R.id.ll_product_list)
    LinearLayout ll_product_list;//商品列表布局
    @BindView(R.id.ll_recommend_info)
    LinearLayout ll_recommend_info;//热门搜索，头部信息
    boolean isInput = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        // Binding must happen before initLister and showHistory, which use the bound views;
        // calling them first would hit null fields.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        initLister();
        showHistory();
    }

    /**
     * 操作监听，搜索文案
     */
    private void initLister() {
        // A non-empty "key" extra is placed in the field, which is then focused, and the window
        // asks to keep the soft keyboard visible; a missing or empty extra leaves the field blank
        // and the keyboard mode unchanged.
        String key = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(key)){
            search_et.setText(key);
            search_et.setFocusableInTouchMode(true);
            search_et.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int acitonId, KeyEvent keyEvent) {
                LogUtils.i("acitonId:" + acitonId);
                // A hardware Enter press sends both a down and an up event; only the down event,
                // or an IME action with a null event, goes on to search, and the up event is
                // consumed so one press searches once.
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                //按键事件
                String content = search_et.getText().toString().trim();
                if (content.length()>0){
                    // The query is saved before leaving, and the results screen receives the same
                    // trimmed text under "search_key".
                    SearchHistoryModel.addHistorySearch(content);//添加历史记录
                    hideSoftInput();
                    showHistory();
                    startActivity(new Intent(SearchActivity.this,SearchGoodsListActivity.class).putExtra("search_key",content));
                    finish();
                }else {
                    RxToast.showToast("请输入搜索信息");
                }
                // Returning true in every branch consumes the action, so the default IME handling
                // does not also run.
                return true;
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isInput) {//手动输入的字符
                    isInput = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        rl_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage and the on-screen chips are cleared together, so the panel matches
                // storage without reloading it.
                SearchHistoryModel.deleteHistorySearchAll();
                history_search.removeAllViews();
            }
        });
    }

    /**
     * 显示历史搜索记录
     */
    private void showHistory() {
        // Rebuilds the chips from scratch; removing all views first stops repeated calls from
        // duplicating entries.
        try {
            JSONArray history = SearchHistoryModel.querySearchHistory();
            history_search.removeAllViews();
            // Each JSON entry becomes one TextView chip added at index i, so the chips follow the
            // order that querySearchHistory returns.
            for (int i = 0; i < history.length(); i++) {
                String historyName = history.optString(i);
                TextView tv = new TextView(this);
                tv.setBackgroundResource(R.drawable.shape_ffffff_bg_cdcdcd_solid);
                tv.setTextColor(getResources().getColor(R.color.c_666666));
                // Sizes are converted from dp so spacing scales with screen density: 10dp
                // horizontal and 5dp vertical padding inside each chip, plus 15dp right and 10dp
                // top margins between chips.
                tv.setPadding(RxImageTool.dp2px(10), RxImageTool.dp2px(5), RxImageTool.dp2px(10), RxImageTool.dp2px(5));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 网格之间 水平控件间距和 上垂直控件间距
                layoutParams.rightMargin = RxImageTool.dp2px(15);
                layoutParams.topMargin = RxImageTool.dp2px(10);
                tv.setText(historyName);
                history_search.addView(tv, i, layoutParams);
                // historyName is captured per iteration, so each chip searches its own text;
                // tapping a chip does not add it to history again.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.i("点击历史记录，搜索:" + historyName);
                        startActivity(new Intent(SearchActivity.this,SearchGoodsListActivity.class).putExtra("search_key",historyName));
                        finish();
                    }
                });

            }
        }catch (Exception e){
            // Failures are printed and swallowed; if the query itself throws, the old chips
            // remain, otherwise the panel keeps the chips added before the error.
            e.printStackTrace();
        }

    }

    /**
     * Bound to the search_cancel view; the switch dispatches by view id, and cancel just closes
     * the screen.
     */
    @OnClick({R.id.search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel://点击取消按钮
                finish();
                LogUtils.w("xxxxxxxxxxxxxxxxxxxxxxxxx");
                break;

        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // peekDecorView returns null until the window's decor exists, so the guard skips hiding
        // the keyboard rather than failing.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
