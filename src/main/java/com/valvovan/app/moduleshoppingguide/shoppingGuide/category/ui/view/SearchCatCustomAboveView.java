/*
 * Builds in code the unfolded content of a selected category. Each entry in the data gets a
 * clickable title row, followed by a grid of its children when it has any. A tap on a title goes
 * to the listener's onChildClick with that entry. A tap in the grid first stores the entry's name
 * as the second-level name on the owning SearchCatCustomGroup, then goes to onSecondClick with the
 * tapped child. setData removes all old views first, so calling it again rebuilds rather than
 * appends.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatChildListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondInfo;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.List;

/**
 * The unfolded part of a category: each second-level category as a title over the three-column
 * grid of its children (led by "全部").
 */
public class SearchCatCustomAboveView extends LinearLayout {
    /** The sid path when the menu was built; a tapped child continues it. */
    public static java.util.ArrayList<String> lastSidList;
    private final SearchCatCustomGroup group;
    private OnCustomViewClickListener listener;

    public interface OnCustomViewClickListener {
        void onChildClick(SearchCatChildListInfo catInfo);

        void onSecondClick(SearchCatSecondInfo catParentInfo);
    }

    public SearchCatCustomAboveView(Context context, SearchCatCustomGroup group) {
        super(context);
        this.group = group;
        setOrientation(VERTICAL);
        // Each new view overwrites this shared static list, so it holds the sid path taken when
        // the most recent view was built.
        lastSidList = SidManager.getInstance().getSidList();
    }

    public void setGridViewClickListener(OnCustomViewClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<SearchCatChildListInfo> data) {
        removeAllViews();
        // data must not be null; an empty list leaves the view empty.
        for (final SearchCatChildListInfo info : data) {
            TextView title = new TextView(getContext());
            title.setText(info.getName());
            title.setTextColor(getResources().getColor(R.color.black));
            title.setGravity(Gravity.CENTER_VERTICAL);
            // 10 dp converted to pixels for the current screen density, applied on all four sides
            // of the title.
            int pad = SHelper.dip2px(getContext(), 10.0F);
            title.setPadding(pad, pad, pad, pad);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (listener != null) {
                        listener.onChildClick(info);
                    }
                }
            });
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // An entry without a child list gets only its title row.
            if (info.getChildList() != null) {
                SearchCatCustomGridView grid = new SearchCatCustomGridView(getContext());
                grid.setOrientation(VERTICAL);
                grid.setChildClickListener(new SearchCatCustomGridView.ChildClickListener() {
                    @Override
                    public void onChildClick(SearchCatSecondInfo second) {
                        // Set before the listener runs, so the group already holds this name when
                        // onSecondClick is called.
                        group.setCatSecondName(info.getName());
                        if (listener != null) {
                            listener.onSecondClick(second);
                        }
                    }
                });
                grid.setData(info.getChildList());
                addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
