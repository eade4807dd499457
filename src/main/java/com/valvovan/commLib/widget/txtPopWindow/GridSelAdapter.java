/*
 * Adapter for a grid of text cells in which one index is drawn in red. The caller adds strings,
 * sets the selected index and then refreshes the grid.
 */
package com.valvovan.commLib.widget.txtPopWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.commLib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of text choices with one of them selected (shown in red).
 */
public class GridSelAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> items = new ArrayList<String>();
    /**
     * -1 means no cell is selected, and any index outside 0 to count-1 also highlights nothing.
     */
    private int selected = -1;

    public GridSelAdapter(Context context) {
        this.mContext = context;
    }

    public void addItem(String item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
        // Reset together with the items so an old index can't mark a newly added item.
        selected = -1;
    }

    /**
     * Only stores the index; the grid repaints after notifyDataSetChanged or another getView pass.
     */
    public void setSelect(int position) {
        selected = position;
    }

    public int getSelect() {
        return selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Recycled views are reused as they are, so the text and the colour are both rewritten
            // for every cell.
            view = LayoutInflater.from(mContext).inflate(R.layout.txt_popwindow_grid_item, null);
        }
        TextView text = (TextView) view.findViewById(R.id.textView);
        text.setText(items.get(position));
        text.setTextColor(position == selected ? 0xFFE4393C : 0xFF333333);
        return view;
    }
}
