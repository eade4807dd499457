/*
 * Bottom popup for sharing a screenshot. The constructor first filters the requested share ids
 * into shareItemList, keeping those ShareUtils.isAvailable accepts. It then inflates the layout
 * and binds a GridView to an adapter that reads that same list. Callers attach an item click
 * listener and turn the clicked grid position back into a share id with getShareId. Positions line
 * up because the adapter and getShareId index the same list. The cancel button, and a finger
 * lifted on the root view, both dismiss the window.
 */
package com.valvovan.app.moduleothers.other.screenShotCut.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.share.enums.XiuShareItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareExtendInterface;
import unnamed.ShareUtils;

/**
 * 底部分享  通用弹出框
 */
public class ScreenShotSharePopWindow extends PopupWindow {

    private Activity context;
    private View mMenuView;
    private TextView share_title_tv;
    private LinearLayout share_title_ll;
    private GridView share_list;
    private Button share_cancle;
    /**
     * Share ids requested by the caller; only the available ones reach the grid, kept in this
     * order.
     */
    private int[] shareItems;
    private ShareExtendInterface iShareExtendInterface;
    /**
     * Available subset of shareItems; grid positions, adapter items and getShareId all index into
     * this list.
     */
    List<XiuShareItem> shareItemList = new ArrayList<>();

    /**
     * Adapter over shareItemList: one cell per available share item, with its icon and title.
     */
    private BaseAdapter shareAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh cell is inflated only when there is no recycled view; recycled cells carry
            // their ViewHolder in the tag.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.module_other_share_popup_item, null);
                viewHolder = new ViewHolder();
                viewHolder.linear_share_image = (ImageView) convertView.findViewById(R.id.linear_share_image);
                viewHolder.linear_share_text = (TextView) convertView.findViewById(R.id.linear_share_text);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.linear_share_image = (ImageView) convertView.findViewById(R.id.linear_share_image);
                viewHolder.linear_share_text = (TextView) convertView.findViewById(R.id.linear_share_text);
            }

            // getIcon is used as a drawable resource id and getTitle as the label text of the item
            // at this position.
            viewHolder.linear_share_image.setImageDrawable(context.getResources().getDrawable(shareItemList.get(position).getIcon()));
            viewHolder.linear_share_text.setText(shareItemList.get(position).getTitle());
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return shareItemList.get(position);
        }

        @Override
        public int getCount() {
            return shareItemList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder{
            private ImageView linear_share_image;
            private TextView linear_share_text;
        }
    };

    /**
     * Convenience form that passes no ShareExtendInterface.
     */
    public ScreenShotSharePopWindow(Activity context, int[] shareItems){
        this(context, shareItems, null);
    }

    /**
     * loadShareItems runs before initView, so the list is complete when the grid first asks the
     * adapter for its count.
     */
    public ScreenShotSharePopWindow(Activity context, int[] shareItems, ShareExtendInterface iShareExtendInterface) {
        super(context);
        this.context = context;
        this.shareItems = shareItems;
        this.iShareExtendInterface = iShareExtendInterface;
        //加载分享项目
        loadShareItems();
        //初始化视图
        initView();
    }

    /**
     * Builds the popup content. This must run before setItemClickListener, because that method
     * uses the share_list found here.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.module_other_share_popup_view, null);
        share_title_tv = (TextView) mMenuView.findViewById(R.id.share_title_tv);
        share_title_ll = (LinearLayout) mMenuView.findViewById(R.id.share_title_ll);
        // The title row is always shown with a fixed caption for screenshot sharing.
        share_title_ll.setVisibility(View.VISIBLE);
        share_title_tv.setText("分享截图到");
        //设置弹出窗体的View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mMenuView);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets the back key and taps outside the window dismiss
        // it.
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        share_cancle = (Button) mMenuView.findViewById(R.id.share_cancle);
        share_list = (GridView) mMenuView.findViewById(R.id.share_list);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.transport_color));
        share_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        share_list.setAdapter(shareAdapter);
        share_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ScreenShotSharePopWindow.this.dismiss();
            }
        });
        // 在mMenuView上抬起手指时销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only touches that reach the root view itself arrive here, not those the grid or
                // button consume. Every one of them is consumed, and lifting the finger closes the
                // popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ScreenShotSharePopWindow.this.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Maps a grid position to its share id. Example: shareItems {A, B, C} with B unavailable gives
     * the list [A, C], so position 1 returns C's id. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public int getShareId(int position) {
        return shareItemList.get(position).getId();
    }

    /**
     * The listener receives grid positions, which callers pass to getShareId.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        this.share_list.setOnItemClickListener(mItemClickListener);
    }

    /**
     * shareItems must be non-null. An empty array, or one with no available ids, leaves the grid
     * empty.
     */
    private void loadShareItems() {
        for(int id : shareItems) {
            if (ShareUtils.isAvailable(context,id)) {
                shareItemList.add(XiuShareItem.value(id));
            }
        }
    }
}
