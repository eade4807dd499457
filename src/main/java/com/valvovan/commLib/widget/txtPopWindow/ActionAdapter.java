/*
 * Feeds TextPopWindow's actionItems list into its GridView, inflating one text cell per item.
 * Recycled cells are reused through an ActionViewHolder stored as the view tag. The count and the
 * items are read live from the window's list, so changes show up after notifyDataSetChanged.
 */
package com.valvovan.commLib.widget.txtPopWindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.commLib.R;

class ActionAdapter extends BaseAdapter {

    final TextPopWindow popupWindow;
    /**
     * Holds only the holder of the most recently bound cell; each getView call overwrites it.
     */
    ActionViewHolder viewHolder;

    ActionAdapter(TextPopWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means no recycled cell is available, so a new one is inflated and its
        // TextView is looked up once.
        if (view == null) {
            view = LayoutInflater.from(popupWindow.mContext).inflate(
                    R.layout.txt_popwindow_grid_item, null);
            viewHolder = new ActionViewHolder(this);
            viewHolder.item_txt = (TextView) view.findViewById(R.id.textView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ActionViewHolder) view.getTag();
        }

        viewHolder.item_txt.setText(popupWindow.actionItems.get(position));
        return view;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return popupWindow.actionItems.get(position);
    }

    @Override
    public int getCount() {
        return popupWindow.actionItems.size();
    }

}
