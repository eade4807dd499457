/*
 * Shows the followed labels or brands, one page at a time, each freshly loaded from the server on
 * every page switch. initView wires the tabs, the edit button and the delete button to onClick.
 * initData calls showPage, which resets edit mode, toggles the views and starts loadLabels or
 * loadBrands. Each request runs on an io thread and hands its result to the main thread, where a
 * new adapter replaces the old one. followIndex and editing are read by those late callbacks, and
 * every subscription goes into one CompositeDisposable that onDestroy disposes.
 */
package com.valvovan.app.modulemine.impl.myFollowModule;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myFollowModule.model.CollectBrandListInfo;
import com.valvovan.app.modulemine.impl.myFollowModule.present.MyXiuNewCollectionBrandAdapter;
import com.valvovan.app.modulemine.impl.myFollowModule.present.SLabelListAdapter;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.WpToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.JsonParser;

/**
 * 我的关注: the labels the user follows (with recommended labels below) and the brands the user
 * follows, which can be edited and unfollowed in a batch. Extra "follow_index" picks the page
 * shown first: 0 labels, 1 brands.
 */
public class MyXiuFollowActivity extends BaseNewActivity implements View.OnClickListener {
    private static final String LABEL_URL = "https://show.shop.example/showLabel/getConcernLabelList";
    private static final String BRAND_URL = "https://portal.shop.example/favor/getFavorBrandList.shtml";
    private static final String DEL_BRAND_URL = "https://portal.shop.example/favor/delBatchFavorBrand";
    /** The click-stream ids of the page that opened this one; the brand rows report with them. */
    public static ArrayList<String> lastSid;

    private TextView labelTab, brandTab, emptyView;
    private Button editButton, deleteButton;
    private ListView labelList, brandList;
    private SLabelListAdapter labelAdapter;
    private MyXiuNewCollectionBrandAdapter brandAdapter;
    /**
     * Index of the page last asked for (0 labels, otherwise brands); callbacks compare against it
     * when they arrive, not when they were started.
     */
    private int followIndex;
    private boolean editing;
    /**
     * Holds every network subscription so all of them can be cut at once in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_my_follow_layout;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to 0, the labels page.
        followIndex = getIntent().getIntExtra("follow_index", 0);
        // Stored in the static field, so the value is shared by every instance and overwritten by
        // the latest one created.
        lastSid = SidManager.getInstance().getLastSidList();
        initPageTitle("我的关注");
        labelTab = (TextView) findViewById(R.id.my_follow_label_tab);
        brandTab = (TextView) findViewById(R.id.my_follow_brand_tab);
        emptyView = (TextView) findViewById(R.id.my_follow_empty_tv);
        editButton = (Button) findViewById(R.id.right_button);
        deleteButton = (Button) findViewById(R.id.my_follow_brand_del_btn);
        labelList = (ListView) findViewById(R.id.my_follow_label_list);
        brandList = (ListView) findViewById(R.id.my_follow_brand_list);
        labelTab.setOnClickListener(this);
        brandTab.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showPage(followIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the four views wired in initView reach this listener, so one branch always matches.
        if (id == R.id.my_follow_label_tab) {
            showPage(0);
        } else if (id == R.id.my_follow_brand_tab) {
            showPage(1);
        } else if (id == R.id.right_button) {
            setEditing(!editing);
        } else if (id == R.id.my_follow_brand_del_btn) {
            deleteCheckedBrands();
        }
    }

    private void showPage(int index) {
        followIndex = index;
        // Switching pages, even to the same one, always leaves edit mode first.
        setEditing(false);
        labelTab.setSelected(index == 0);
        brandTab.setSelected(index == 1);
        labelList.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        brandList.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        editButton.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // Hidden until the new reply decides whether the page is empty.
        emptyView.setVisibility(View.GONE);
        if (index == 0) {
            loadLabels();
        } else {
            loadBrands();
        }
    }

    private void setEditing(boolean edit) {
        editing = edit;
        editButton.setText(edit ? "完成" : "编辑");
        deleteButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        // brandAdapter is null until the first brand reply arrives; the button text and delete
        // button still follow the new state.
        if (brandAdapter != null) {
            // The adapter takes 1 for edit mode and 0 for normal mode.
            brandAdapter.setState(edit ? 1 : 0);
            brandAdapter.notifyDataSetChanged();
        }
    }

    private void loadLabels() {
        disposables.add(Observable.fromCallable(() -> {
            JSONObject json = JsonParser.parse(OkHttpUtil.get(LABEL_URL));
            List<ShowLabelBaseBean> labels = null;
            // A missing body or a false "result" leaves labels null, which the next line turns
            // into an empty list, so the page then shows its "no labels" text rather than the
            // error text.
            if (json != null && json.getBooleanValue("result")) {
                labels = JsonParser.parseArray(json.getString("labelList"), ShowLabelBaseBean.class);
            }
            return labels != null ? labels : new ArrayList<ShowLabelBaseBean>();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(labels -> {
                    labelAdapter = new SLabelListAdapter(this, labels);
                    labelList.setAdapter(labelAdapter);
                    // Uses followIndex at arrival, so a slow label reply landing after the user
                    // moved to brands does not show the label empty text.
                    showEmpty(followIndex == 0 && labels.isEmpty(), "暂无关注的标签");
                }, e -> showEmpty(true, "请求出错，请稍候再试")));
    }

    private void loadBrands() {
        disposables.add(Observable.fromCallable(() -> {
            CollectBrandListInfo info = JsonParser.parse(OkHttpUtil.get(BRAND_URL), CollectBrandListInfo.class);
            // A null parse, a false result or a null brandList all become an empty list, so the
            // callback can always call isEmpty.
            return info != null && info.isResult() && info.getBrandList() != null
                    ? info.getBrandList() : new ArrayList<CollectBrandListInfo.BrandInfo>();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(brands -> {
                    // Takes editing as it is when the reply lands, so entering edit mode before
                    // the list arrives still shows the rows in edit state.
                    brandAdapter = new MyXiuNewCollectionBrandAdapter(this, brands, editing ? 1 : 0,
                            R.layout.module_mine_my_follow_brand_item);
                    brandList.setAdapter(brandAdapter);
                    showEmpty(followIndex == 1 && brands.isEmpty(), "暂无关注的品牌");
                }, e -> showEmpty(true, "请求出错，请稍候再试")));
    }

    /**
     * One TextView serves every empty and error message; the text is set even when it is being
     * hidden.
     */
    private void showEmpty(boolean empty, String text) {
        emptyView.setText(text);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Unfollows the ticked brands in one request; with none ticked it only says so. */
    private void deleteCheckedBrands() {
        // Covers both a brand page never loaded and an empty selection.
        if (brandAdapter == null || Preconditions.isEmpty(brandAdapter.getCheckedList())) {
            WpToast.makeText(this, "请选择要取消关注的品牌", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (CollectBrandListInfo.BrandInfo brand : brandAdapter.getCheckedList()) {
            // The separator is added only after the first id, e.g. ids 12, 34, 56 give "12,34,56".
            ids.append(ids.length() == 0 ? "" : ",").append(brand.getBrandId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("brandIds", ids.toString());
        disposables.add(Observable.fromCallable(() -> {
            CollectBrandListInfo info = JsonParser.parse(OkHttpUtil.post(DEL_BRAND_URL, params), CollectBrandListInfo.class);
            // Replaces a null parse with a new object, so the callback never receives null.
            return info != null ? info : new CollectBrandListInfo();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.isResult()) {
                        // Reloads the brand page, which also ends edit mode and replaces the
                        // adapter.
                        showPage(1);
                    } else {
                        WpToast.makeText(this, Preconditions.isEmpty(info.getErrorMsg()) ? "请求出错，请稍候再试" : info.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, e -> WpToast.makeText(this, "请求出错，请稍候再试", Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending replies from reaching views of a screen being destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
