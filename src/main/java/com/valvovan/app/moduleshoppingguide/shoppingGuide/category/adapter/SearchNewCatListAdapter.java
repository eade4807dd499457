/*
 * Feeds a list whose row 0 is a horizontal strip of label adverts and whose later rows are
 * first-level categories, with row n showing catList entry n-1. A parallel list of booleans,
 * indexed by category, records which categories are unfolded. A selected row shows the one shared
 * second-level list from setSecondListInfo under its title, and other rows hide it. The adapter
 * also records the view last bound for each category row so callers can reach it through
 * getItemView. getSelectedStates returns the live list, so changes to it take effect at the next
 * refreshData.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.view.SearchCatCustomGroup;
import com.valvovan.commLib.widget.CommonVisionImageview;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tab's list: row 0 holds the label adverts, each further row a first-level category
 * (row n is category n-1) that unfolds its second level when selected.
 */
public class SearchNewCatListAdapter extends BaseAdapter {
    private Activity activity;
    private List<AdvInfo.AdvListEntity> catList;
    private AdvInfo advLabelInfo;
    private SearchCatSecondListInfo secondListInfo;
    /**
     * One entry per category, in catList order. resetStates rebuilds it with every entry false.
     */
    private List<Boolean> selectedStates = new ArrayList<>();
    /**
     * Index i holds the view last bound to category i (list row i+1). It is null when that view
     * has since been reused for another row or the row was never bound.
     */
    private List<View> itemViews = new ArrayList<>();
    private boolean refreshState;
    private ExpandClickListener expandClickListener;

    public interface ExpandClickListener {
        void onExpandClick(int position);
    }

    public SearchNewCatListAdapter(Activity activity, List<AdvInfo.AdvListEntity> catList) {
        this.activity = activity;
        // catList is kept by reference and must not be null, because getCount, resetStates and
        // getView all read its size.
        this.catList = catList;
        resetStates();
    }

    public void setExpandClickListener(ExpandClickListener expandClickListener) {
        this.expandClickListener = expandClickListener;
    }

    public void setAdvLabelInfo(AdvInfo advLabelInfo) {
        this.advLabelInfo = advLabelInfo;
    }

    public void setSecondListInfo(SearchCatSecondListInfo secondListInfo) {
        this.secondListInfo = secondListInfo;
    }

    /** After a pull to refresh the next refreshData folds every category. */
    public void setRefreshState(boolean refreshState) {
        this.refreshState = refreshState;
    }

    /** The selected (unfolded) state of each category, by its index in the list. */
    public List<Boolean> getSelectedStates() {
        return selectedStates;
    }

    public void refreshData() {
        // The states are rebuilt when a pull to refresh asked for it or when the category count
        // changed. For example, going from 5 to 6 categories would otherwise make
        // selectedStates.get fail or point at the wrong category. refreshState is cleared so only
        // one refresh folds the list.
        if (refreshState || selectedStates.size() != catList.size()) {
            resetStates();
            refreshState = false;
        }
        notifyDataSetChanged();
    }

    private void resetStates() {
        selectedStates.clear();
        for (int i = 0; i < catList.size(); i++) {
            selectedStates.add(false);
        }
    }

    /** The view of list row position; row 0 and rows not built yet throw IndexOutOfBoundsException. */
    public View getItemView(int position) {
        // Position maps to index position-1, as in getView. A row whose view was moved to another
        // row holds null here and reaches the throw below.
        View view = itemViews.get(position - 1);
        if (view == null) {
            throw new IndexOutOfBoundsException("row " + position);
        }
        return view;
    }

    @Override
    public int getCount() {
        // The extra row is for the label adverts at the top, so an empty catList still gives one
        // row.
        return catList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? advLabelInfo : catList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the label layout and the category layout from being recycled into
        // each other. getView relies on this when it looks up views by id in convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getLabelView(convertView, parent);
        }
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.shopping_guide_search_new_cat_list_item, parent, false);
        final int index = position - 1;
        AdvInfo.AdvListEntity catInfo = catList.get(index);
        CommonVisionImageview img = (CommonVisionImageview) view.findViewById(R.id.search_new_cat_item_img);
        BaseImageLoaderUtils.getInstance().displayImage(activity, img, catInfo.getPicPath());
        ((TextView) view.findViewById(R.id.search_new_cat_item_name)).setText(catInfo.getTitle());
        View childLayout = view.findViewById(R.id.child_layout);
        SearchCatCustomGroup group = (SearchCatCustomGroup) view.findViewById(R.id.search_new_cat_item_group);
        // Assumes selectedStates has an entry for index. After catList grows, refreshData must run
        // first, or this throws.
        boolean selected = selectedStates.get(index);
        // Only one second-level list is held for all categories, so it appears under whichever
        // rows are selected. Without it, a selected row stays folded.
        if (selected && secondListInfo != null && secondListInfo.getList() != null) {
            group.setSearchCatList(secondListInfo.getList());
            // A selection in the group reports the list row (index + 1), not the category index.
            group.setSearchCatInterface(new SearchCatCustomGroup.SearchCatListener() {
                @Override
                public void onSelected() {
                    if (expandClickListener != null) {
                        expandClickListener.onExpandClick(index + 1);
                    }
                }
            });
            childLayout.setVisibility(View.VISIBLE);
        } else {
            childLayout.setVisibility(View.GONE);
        }
        // A recycled convertView may still be recorded for its old row, and clearing that slot
        // keeps one view from being returned for two rows. For example, a view bound to category 2
        // and reused for category 7 leaves slot 2 null and slot 7 pointing at it.
        for (int i = 0; i < itemViews.size(); i++) {
            if (itemViews.get(i) == view) {
                itemViews.set(i, null);
            }
        }
        // Pads with nulls so set(index) works when rows are bound out of order. For example,
        // binding category 4 while only 2 slots exist adds slots 2, 3 and 4.
        while (itemViews.size() <= index) {
            itemViews.add(null);
        }
        itemViews.set(index, view);
        return view;
    }

    private View getLabelView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.shopping_guide_search_cat_adv_label_layout, parent, false);
        RecyclerView labels = (RecyclerView) view.findViewById(R.id.search_cat_adv_label_list);
        // Hides the strip when there is no advert info or its list is null or empty. A new
        // horizontal adapter is set on every bind of row 0.
        if (advLabelInfo != null && advLabelInfo.getAdvList() != null && !advLabelInfo.getAdvList().isEmpty()) {
            labels.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            labels.setAdapter(new SearchCatRabelAdvAdapter(activity, advLabelInfo.getAdvList()));
            labels.setVisibility(View.VISIBLE);
        } else {
            labels.setVisibility(View.GONE);
        }
        return view;
    }
}
