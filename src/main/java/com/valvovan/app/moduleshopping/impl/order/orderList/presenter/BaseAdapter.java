package com.valvovan.app.moduleshopping.impl.order.orderList.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.utils.BackTimerUtils;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器基类: one row per order (number, status, amounts, time, first goods image, pay
 * and delete buttons). Subclasses hide the row parts their status tab has no use for
 * (initHolderView), fill a row (bindHolderData) and follow the list's scroll state
 * (onListScrollStateChanged); the pay dialog is shown through mMultiPayCallConfig.
 */
public abstract class BaseAdapter extends BaseRecyclerViewAdapter {

    protected Activity mContext;
    protected RecyclerView mListView;
    /** The view shown when the list is empty; also the anchor of the pay dialog. */
    protected View mView;
    protected CommMultiPayCallConfig.PayMethodHandler mHandler;
    protected CommMultiPayCallConfig mMultiPayCallConfig;
    protected BackTimerUtils mBackTimerUtils;
    protected XiuApplication mApp;
    /** True while the list is not being dragged or settling. */
    protected boolean isIdle = true;
    /** The row position of the last tapped pay button. */
    protected int clickTag;
    /** Set when new data came in, so the countdown times are built again. */
    private boolean dataChanged;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Activity context, List data, RecyclerView listView, View emptyView, CommMultiPayCallConfig.PayMethodHandler handler) {
        super(data, listView);
        this.mContext = context;
        this.mListView = listView;
        this.mView = emptyView;
        this.mHandler = handler;
        this.mMultiPayCallConfig = new CommMultiPayCallConfig(context);
        this.mApp = XiuApplication.getAppInstance();
        if (listView != null) {
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    onListScrollStateChanged(recyclerView, newState);
                }
            });
        }
        showEmptyView();
    }

    public abstract void initHolderView(BaseViewHoder holder);

    public abstract void bindHolderData(BaseViewHoder holder, int position, List data);

    protected abstract void onListScrollStateChanged(RecyclerView recyclerView, int newState);

    @Override
    protected View inflateItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(mContext).inflate(R.layout.shopping_order_list_item_layout, parent, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new BaseViewHoder(view);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position, List data) {
        BaseViewHoder viewHoder = (BaseViewHoder) holder;
        initHolderView(viewHoder);
        bindHolderData(viewHoder, position, data);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        super.setOnItemClickListener(listener);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** The orders of a new load: they replace the old ones and the countdowns are built again. */
    public void updateData(List list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        dataChanged = true;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        showEmptyView();
        notifyDataSetChanged();
    }

    private void showEmptyView() {
        if (mView != null) {
            mView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The time each order has left to be paid, in ms, in list order: what the countdown runs on. */
    protected List<Long> getCountDownTimes(List data) {
        List<Long> times = new ArrayList<Long>();
        for (Object item : data) {
            times.add(((OrderListItemInfo) item).getLeft());
        }
        return times;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    /**
     * The views of one order row.
     */
    public static class BaseViewHoder extends RecyclerView.ViewHolder {
        public TextView order_item_number;
        public TextView order_item_status;
        public TextView order_item_money;
        public TextView order_deliver_pay_money;
        public TextView order_Not_Deliver_pay_money;
        public TextView order_item_time;
        public ImageView order_item_goods_img;
        public TextView order_item_pay_tv;
        public TextView order_item_pay_timer_minute;
        public TextView order_item_pay_timer_point;
        public TextView order_item_pay_timer_second;
        public TextView order_item_pay_btn;
        public View order_item_line2;
        public View order_item_payanddellayout;
        public TextView order_item_del_btn;
        public TextView order_item_watchlogistic_btn;

        public BaseViewHoder(View itemView) {
            super(itemView);
            order_item_number = (TextView) itemView.findViewById(R.id.order_item_number);
            order_item_status = (TextView) itemView.findViewById(R.id.order_item_status);
            order_item_money = (TextView) itemView.findViewById(R.id.order_item_money);
            order_deliver_pay_money = (TextView) itemView.findViewById(R.id.order_deliver_pay_money);
            order_Not_Deliver_pay_money = (TextView) itemView.findViewById(R.id.order_Not_Deliver_pay_money);
            order_item_time = (TextView) itemView.findViewById(R.id.order_item_time);
            order_item_goods_img = (ImageView) itemView.findViewById(R.id.order_item_goods_img);
            order_item_pay_tv = (TextView) itemView.findViewById(R.id.order_item_pay_tv);
            order_item_pay_timer_minute = (TextView) itemView.findViewById(R.id.order_item_pay_timer_minute);
            order_item_pay_timer_point = (TextView) itemView.findViewById(R.id.order_item_pay_timer_point);
            order_item_pay_timer_second = (TextView) itemView.findViewById(R.id.order_item_pay_timer_second);
            order_item_pay_btn = (TextView) itemView.findViewById(R.id.order_item_pay_btn);
            order_item_line2 = itemView.findViewById(R.id.order_item_line2);
            order_item_payanddellayout = itemView.findViewById(R.id.order_item_payanddellayout);
            order_item_del_btn = (TextView) itemView.findViewById(R.id.order_item_del_btn);
            order_item_watchlogistic_btn = (TextView) itemView.findViewById(R.id.order_item_watchlogistic_btn);
        }
    }
}
