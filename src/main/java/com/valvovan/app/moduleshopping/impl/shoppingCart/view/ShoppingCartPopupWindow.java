/*
 * Shows a menu of two fixed labels in a dialog and reports the tapped row index to a listener.
 * Each call to show builds a new Dialog, inflates shopping_cart_dialog_layout and fills its
 * ListView from a local list through an inline BaseAdapter. Any row tap cancels the dialog. Index
 * 0 is the first label added and 1 the second, so listener code must follow that order.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartPopupWindow {

    private Activity mContext;

    public ShoppingCartPopupWindow(Activity context) {
        this.mContext = context;
    }



    public void show(OnMenuItemClickListener listener)
    {
        final Dialog dialog = new Dialog(mContext,R.style.xiu_dialog);
        final List<String> list = new ArrayList<>();
        list.add("收藏");
        list.add("删除");
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_dialog_layout, null);
        ListView mSettingList = (ListView)view.findViewById(R.id.size_setting_listview);
        // The dialog is cancelled whether or not a listener was given; with a null listener a tap
        // just closes it.
        mSettingList.setOnItemClickListener((parent, view1, position, id) -> {
            if(listener != null) {
                listener.onMenuItemSelected(position);
            }
            dialog.cancel();
        });
        mSettingList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }
            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout layout = new LinearLayout(mContext);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundResource(R.drawable.shopping_cart_dialog_text_selector);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(mContext);
                textView.setTextColor(mContext.getResources().getColor(R.color.xiu_black));
                textView.setText(list.get(position));
                textView.setTextSize(16.0f);
                // These margins are raw pixels, so the spacing changes with screen density.
                lp.bottomMargin = 30;
                lp.leftMargin = 20;
                lp.topMargin = 30;
                layout.addView(textView,lp);
                return layout;
            }
        });
        dialog.setContentView(view);
        // Touching outside also dismisses the dialog, and in that case the listener is not called.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }


    /**
     * Menu item click listener
     */
    public interface OnMenuItemClickListener{
        void onMenuItemSelected(int position);
    }

}
