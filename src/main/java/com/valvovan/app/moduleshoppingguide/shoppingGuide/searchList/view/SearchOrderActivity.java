/*
 * Order search screen: the user enters an order number or goods name, the word is saved to the
 * order-search history, and the presenter is asked for matching orders. The answer arrives in
 * onNewOrderInfo, which replaces the shown orders and switches between the list and the empty
 * notice. The history is read from the local database when the screen opens and again after it is
 * cleared. Each history word becomes a row that searches that word again. The goods-search and
 * handleData overrides do nothing on this screen.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.bean.BaseOrderInfo;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.db.DBHelper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.NewOrderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl.SearchHotKeyWordModleImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.presenter.impl.SearchOrderListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCallback2;
import unnamed.ISearchHotKeyWordModle;
import unnamed.SearchOrderListPresenter;
import unnamed.ToastUtil;

/**
 * 订单搜索: searches the user's orders by order number or goods name. The words searched are kept
 * as the order-search history (from 1), shown until a search is made; tapping one searches again.
 */
public class SearchOrderActivity extends SearchBaseActivity {

    /** All orders (the order list's "all" tab). */
    private static final String ORDER_TYPE_ALL = "1";
    /**
     * Source tag passed to every history load, save and clear below, so all three work on the same
     * history.
     */
    private static final int FROM_ORDER = 1;

    RippleView pageTitleBackRip;
    ImageView searchEditDeleteBtn;
    EditText searchEdittext;
    RecyclerView searchOrderRecyclerview;
    LinearLayout searchListLayout;
    LinearLayout searchOrderHistoryItemLayout;
    LinearLayout searchOrderHistoryLayout;
    TextView searchEmptyTv;
    LinearLayout baseGoodslistNotData;

    private SearchOrderListPresenter searchOrderListPresenter;
    private ISearchHotKeyWordModle searchHotKeyWordModle;
    /**
     * Backing list of the adapter. onNewOrderInfo replaces its content in place, so the one
     * OrderAdapter set in initViews keeps reading the same list.
     */
    private final List<BaseOrderInfo.ListDataEntity> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_guide_search_order_layout);
        // Runs after setContentView because it looks views up in the layout just set, and before
        // initViews, which uses those views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initViews() {
        searchOrderListPresenter = new SearchOrderListPresenterImpl(this);
        searchHotKeyWordModle = new SearchHotKeyWordModleImpl(this);
        pageTitleBackRip.setOnRippleCompleteListener(rippleView -> finish());
        searchEdittext.setOnEditorActionListener((v, actionId, event) -> {
            // event is null for most keyboard actions, so it is checked before its key code is
            // read. Returning true consumes the action, and any other action falls through to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchBtnClick();
                return true;
            }
            return false;
        });
        searchOrderRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchOrderRecyclerview.setAdapter(new OrderAdapter());
        // The history loads last, once the model it reads through has been created.
        loadHistory();
    }

    private void loadHistory() {
        // Old rows are removed and the section hidden first, so the section stays hidden unless
        // the model reports success.
        searchOrderHistoryItemLayout.removeAllViews();
        SHelper.gone(searchOrderHistoryLayout);
        searchHotKeyWordModle.loadSearchHistory(new DBHelper(this), new SearchWordLabelListInfo(), new DataCallback2() {
            @Override
            public void onSuccess(Object data) {
                // The callback casts data to a list of SearchHintInfo. Each display text is
                // captured in word, so each row's listener searches its own entry.
                for (Object o : (List<?>) data) {
                    final String word = ((SearchWordLabelListInfo.SearchHintInfo) o).getDisplay();
                    TextView item = (TextView) LayoutInflater.from(SearchOrderActivity.this)
                            .inflate(R.layout.shopping_guide_search_order_history_item, searchOrderHistoryItemLayout, false);
                    item.setText(word);
                    item.setOnClickListener(v -> search(word));
                    searchOrderHistoryItemLayout.addView(item);
                }
                SHelper.visible(searchOrderHistoryLayout);
            }
        }, FROM_ORDER);
    }

    void searchBtnClick() {
        String key = searchEdittext.getText().toString().trim();
        // The text is trimmed first, so a blank or all-spaces entry only shows a hint; nothing is
        // saved or searched.
        if (Preconditions.isEmpty(key)) {
            ToastUtil.show(this, "请输入订单号或商品名称");
            return;
        }
        search(key);
    }

    private void search(String key) {
        // A tapped history word is put into the box, while a word typed in the box leaves its text
        // alone. The box is compared untrimmed: if " abc " was typed and searched as "abc", the
        // box is replaced with the trimmed text.
        if (!key.equals(searchEdittext.getText().toString())) {
            searchEdittext.setText(key);
        }
        // The word is saved as both match value and display text, with type 0 and an empty
        // address. It is saved before the request, so a search that finds nothing still enters the
        // history.
        searchHotKeyWordModle.saveSearchHint(new SearchWordLabelListInfo(), 0, key, key, "", FROM_ORDER);
        SHelper.gone(searchOrderHistoryLayout);
        // Searches the all-orders tab; the result comes back through onNewOrderInfo.
        searchOrderListPresenter.searchOrderList(key, ORDER_TYPE_ALL);
    }

    void deleteTextBtnClick() {
        searchEdittext.setText("");
    }

    void deleteHistoryBtnClick() {
        // Reloading redraws the history section from what the model returns after the clear.
        searchHotKeyWordModle.clearSearchHistory(FROM_ORDER);
        loadHistory();
    }

    @Override
    public void onNewOrderInfo(NewOrderInfo callBackInfo) {
        // Cleared even when the answer has no list data, so a null list shows the empty notice
        // rather than the previous results.
        orders.clear();
        if (callBackInfo.getListData() != null) {
            orders.addAll(callBackInfo.getListData());
        }
        // The adapter is notified as soon as the list changes, before the visibility switch, so it
        // never reads a stale size.
        searchOrderRecyclerview.getAdapter().notifyDataSetChanged();
        if (orders.isEmpty()) {
            SHelper.gone(searchListLayout);
            SHelper.visible(baseGoodslistNotData);
            searchEmptyTv.setText("没有找到相关订单");
        } else {
            SHelper.gone(baseGoodslistNotData);
            SHelper.visible(searchListLayout);
        }
    }

    @Override
    public void onSearchGoodsListInfo(SearchGoodsListInfo searchGoodsListInfo) {
    }

    @Override
    protected int getSearchType() {
        return 0;
    }

    @Override
    protected void handleData(Object o) {
    }

    /** One row an order: its number, state, amount and goods. */
    private class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_guide_search_order_item, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reads the activity's orders list directly, so each row matches the list that
            // getItemCount sizes.
            BaseOrderInfo.ListDataEntity order = orders.get(position);
            StringBuilder goods = new StringBuilder();
            if (order.getGoodsList() != null) {
                for (BaseOrderInfo.ListDataEntity.GoodsListEntity g : order.getGoodsList()) {
                    // Goods names are joined one per line, with a separator added only before the
                    // second and later names: "A" and "B" give "A\nB". A null goods list gives
                    // empty text.
                    goods.append(goods.length() > 0 ? "\n" : "").append(g.getGoodsName());
                }
            }
            ((TextView) holder.itemView.findViewById(R.id.search_order_no_tv)).setText("订单号：" + order.getOrderNo());
            ((TextView) holder.itemView.findViewById(R.id.search_order_status_tv)).setText(order.getStatus());
            ((TextView) holder.itemView.findViewById(R.id.search_order_goods_tv)).setText(goods.toString());
            ((TextView) holder.itemView.findViewById(R.id.search_order_price_tv)).setText("\u00A5" + order.getPrice());
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }
}
