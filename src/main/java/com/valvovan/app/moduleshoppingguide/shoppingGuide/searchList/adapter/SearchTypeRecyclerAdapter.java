/*
 * Shows search suggestions through BaseRecyclerViewAdapter, one plain TextView row per suggestion,
 * bound to its display text. The constructor marks loading as finished straight away, so the list
 * never asks for another page.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;

import java.util.List;

/**
 * The suggestions of the type search page, one row each showing its text; the list has no more
 * pages.
 */
public class SearchTypeRecyclerAdapter extends BaseRecyclerViewAdapter<SearchWordLabelListInfo.SearchHintInfo> {

    public SearchTypeRecyclerAdapter(Activity activity, List<SearchWordLabelListInfo.SearchHintInfo> list, int searchType, RecyclerView recyclerView) {
        super(list, recyclerView);
        mContext = activity;
        showLoadMoreEnd();
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position, List data) {
        ((TextView) holder.itemView).setText(((SearchWordLabelListInfo.SearchHintInfo) data.get(position)).getDisplay());
    }

    /**
     * The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it adds
     * nothing.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected View inflateItemView(ViewGroup parent, int type) {
        // Inflated without a parent, so the layout_* attributes of the XML root are not applied.
        // onBindItem casts the root itself to TextView, so the layout's root must be a TextView.
        return View.inflate(parent.getContext(), R.layout.shopping_guide_search_type_item_layout, null);
    }
}
