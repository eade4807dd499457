/*
 * Shows a full-screen popup that lists the titles of added ActionItem entries, optionally under a
 * header row, and reports a tapped entry to a listener. The constructor builds the whole view tree
 * once. It inflates the layout and wires an inline adapter that reads the items list on every
 * call. It closes the popup on an item tap, on the cancel button, on release of a touch that
 * reaches the root view, and on a touch outside. Callers add items with addItem and set the
 * listener before showing the popup, because addItem does not notify the adapter.
 */
package com.valvovan.app.moduleshow.show.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.moduleshow.R;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog.ActionItem;
import com.valvovan.commLib.widget.FlowListView;

import java.util.ArrayList;

import unnamed.ActionPopup;

public class StringListPopup extends PopupWindow {

    /**
     * Stored here, but the adapter inside the constructor uses the constructor parameter of the
     * same name.
     */
    private Activity context;
    private BaseAdapter ShareAdapter;
    /**
     * Backing list for the adapter; the order of addItem calls is the display order, and indexes
     * into this list are what the listener receives.
     */
    private ArrayList<ActionItem> items = new ArrayList<ActionItem>();
    private ActionPopup.OnItemClickListener mItemOnClickListener;
    private View mMenuView;
    private Button bt_cancel;
    private FlowListView string_list;

    public StringListPopup(Activity context, final String headString) {
        super(context);
        ShareAdapter = new BaseAdapter() {

            ViewHolder viewHolder;

            // A new row gets a fresh ViewHolder stored as its tag, and a recycled row gets its
            // holder back from the tag; either way the text is then set from the item's mTitle.
            public View getView(int position, View header, ViewGroup arg2) {
                if (header == null) {
                    header = LayoutInflater.from(context).inflate(R.layout.module_show_s_string_pop_item, null);
                    viewHolder = new ViewHolder();
                    header.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) header.getTag();
                }

                viewHolder.tv_item = (TextView) header.findViewById(R.id.tv_item);
                viewHolder.tv_item.setText(items.get(position).mTitle);

                return header;
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public long getItemId(int arg0) {
                return arg0;
            }

            class ViewHolder {
                private TextView tv_item;
            }
        };
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.s_string_pop_layout, null);
        bt_cancel = (Button) mMenuView.findViewById(R.id.bt_cancel);
        string_list = (FlowListView) mMenuView.findViewById(R.id.flv);

        string_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With a header the ListView puts it at position 0, so every item position shifts up by
        // one; the click handler below undoes that shift using the same null test.
        if (headString != null) {
            // 添加头布局
            View head = inflater.inflate(R.layout.module_show_s_string_pop_head, null);
            TextView tv_head = (TextView) head.findViewById(R.id.tv_head);
            tv_head.setText(headString);
            string_list.addHeaderView(head);
        }

        string_list.setAdapter(ShareAdapter);

        // 设置每个子布局的事件监听器
        string_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal comes first and happens on every tap, including a tap on the header,
                // which reaches no listener.
                StringListPopup.this.dismiss();

                if (mItemOnClickListener != null) {
                    // Without a header the position maps straight to the index; with one, position
                    // 3 becomes items index 2, and position 0 (the header) is dropped.
                    if (headString == null) {
                        mItemOnClickListener.onItemClick(items.get(position), position);
                    } else {
                        // 有头布局时位置需减去头布局
                        if (position > 0) {
                            mItemOnClickListener.onItemClick(items.get(position - 1), position - 1);
                        }
                    }

                }
            }
        });

        /*
		 * 取消
		 */
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringListPopup.this.dismiss();

            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 点击外部可使弹窗消失
        this.setOutsideTouchable(true);
        // 点击防止被拦截
        this.setTouchable(true);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // 触摸抬起时销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Touches that reach the root view, that is ones not handled by the list or the cancel
            // button, are all consumed by returning true, and the popup closes when such a touch
            // is released.
            public boolean onTouch(View v, MotionEvent event) {

                if ((int) event.getAction() == MotionEvent.ACTION_UP) {
                    StringListPopup.this.dismiss();
                }
                return true;
            }
        });

    }

    /**
     * 添加子类项
     */
    public void addItem(ActionItem item) {
        // Null items are skipped, so getView never reads a null entry.
        if (item != null) {
            items.add(item);
        }
    }

    /**
     * 设置菜单项点击监听器
     */
    public void setItemClickListener(ActionPopup.OnItemClickListener listener) {
        // A null listener is allowed; taps then only close the popup.
        mItemOnClickListener = listener;
    }

}
