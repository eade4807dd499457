/*
 * Shows a list of return, exchange and repair applications and opens a follow-up screen when a
 * row's action label is tapped. setList copies entries into the adapter's own list. bindHolder
 * fills each recycled row from its RCInfo and chooses the action label from the apply, handle and
 * logistics statuses. Tapping the label loads the full record through GetRCDetailTask, and
 * navigateByStatus uses the fresh statuses to pick a screen. For apply statuses 2 and 3 it first
 * loads the order through GetSingleOrderDetailTask. A tap elsewhere on a row goes to the optional
 * ItemClickListener instead.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.SingleOrderDetailInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.model.GetRCDetailTask;
import com.valvovan.app.moduleshopping.impl.returnChange.model.GetSingleOrderDetailTask;
import com.valvovan.app.moduleshopping.impl.returnChange.view.RCDetailEnterActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.PriceFormatter;
import unnamed.ActivityLauncher;
import unnamed.ToastUtil;
import unnamed.StatisticsTracker;

public class ReturnChangeListAdapter extends RecyclerView.Adapter {
    /**
     * Handed to each holder when it is created. Setting it after holders exist does not reach
     * those holders, so set it before the list is first shown.
     */
    private ItemClickListener itemListener;
    /**
     * An Activity rather than a plain Context because fetchDetail finishes it when the server
     * reports a lost login.
     */
    private Activity context;
    /**
     * Owned by the adapter. setList copies into it, so later edits to the caller's list show only
     * after another setList. Null entries are allowed; bindHolder hides them.
     */
    private List<RCInfo> list;


    public ReturnChangeListAdapter(Activity context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Clears first and then copies, and notifyDataSetChanged rebinds every visible row. Passing
     * null throws from addAll after the clear, which leaves the adapter empty.
     */
    public void setList(List<RCInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemListener(ItemClickListener l) {
        this.itemListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, which only ever returns ReturnChangeHolder, is the
        // sole source of holders.
        bindHolder((ReturnChangeHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public ReturnChangeHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the XML layout params while leaving
        // RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_rc_list_new_item_layout, parent, false);
        return new ReturnChangeHolder(view, itemListener);
    }

    public void bindHolder(final ReturnChangeHolder holder, int position) {
        final RCInfo info = list.get(position);
        // Rows are recycled, so the show calls are needed to undo a hide left by a null entry
        // previously bound to this holder.
        if (info != null) {
            SHelper.show(holder.rc_list_new_item_ll);
            SHelper.show(holder.rc_listcommon_ll);
        } else {
            SHelper.hide(holder.rc_list_new_item_ll);
            SHelper.hide(holder.rc_listcommon_ll);
            // A null entry keeps the row's old texts but hidden, and none of the code below runs.
            return;
        }
        holder.rc_item_goods_brand_name.setText(info.getRcGoodsInfo().getBrandName());
        holder.rc_item_goods_name.setText(info.getRcGoodsInfo().getGoodsName());
        holder.rc_item_order_number.setText("订单：" + info.getOrderNo());
        holder.rc_item_price.setText("¥" + PriceFormatter.format(info.getTotalPrice()));
        holder.rc_item_status.setText(info.getOrderStatusDesc());
        // A new listener is set on every bind, replacing the one from this holder's previous item,
        // so each tap acts on the item currently bound.
        holder.rc_item_express_info.setOnClickListener(view -> {
            // Compares against the label text written by updateActionView, so the resubmit event
            // depends on both strings staying identical.
            if (holder.rc_item_express_info.getText().toString().equals("重新提交")) {
                StatisticsTracker.onEvent(context, "aftersale_resubmit");
            }
            //详情
            fetchDetail(info);
        });
        BaseImageLoaderUtils.getInstance().displayImage(context, holder.rc_item_goods_img, info.getRcGoodsInfo().getGoodsImgUrl());
        //退换货标志 1为退 2为换 其他为修
        int orderType = info.getOrderType();
        if (1 == orderType) {
            holder.rc_list_tui_iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shopping_rc_list_tui));
        } else if (2 == orderType) {
            holder.rc_list_tui_iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shopping_rc_list_huan));
        } else {
            holder.rc_list_tui_iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shopping_rc_list_xiu));
        }
        // Called on every bind so a recycled row never keeps the label or visibility of its
        // previous item.
        updateActionView(holder.rc_item_express_info, holder.rv_item_bottom_layout, info);
    }

    /**
     * 更新底部操作栏
     */
    private void updateActionView(TextView contentTv, View layout, RCInfo info) {
        // Shown first because a recycled row may have been hidden for an earlier item.
        SHelper.show(layout);
        int applyStatus = info.getApplyStatus();
        // Tests run in order and the first match wins. With applyStatus 1, handleStatus 1 and
        // logisticsStatus 0, the label reads 登记快递信息 even when isReSubmit is true.
        if (applyStatus == 0) {
            // 修改信息
            contentTv.setText("修改信息");
        } else if (1 == applyStatus && 1 == info.getHandleStatus() && info.getLogisticsStatus() == 0) {
            //填写发货信息
            contentTv.setText("登记快递信息");
        } else if (info.isReSubmit()) {
            //重新提交
            contentTv.setText("重新提交");
        } else {
            //没有操作菜单
            SHelper.hide(layout);
        }
    }

    /**
     * 获取详细信息
     */
    private void fetchDetail(RCInfo info) {
        new GetRCDetailTask(context, new ResultCallback() {
            @Override
            public void onResult(Object response) {
                // A null or non-RCInfo response is dropped silently, so the tap has no visible
                // effect.
                if (response != null && response instanceof RCInfo) {
                    RCInfo rcDetail = (RCInfo) response;
                    ResponseInfo r = rcDetail.getResponseInfo();
                    if (r.isResult()) {
                        navigateByStatus(rcDetail);
                    } else if ("4001".equals(r.getRetCode())) {
                        LoginNavigator.setLoggedIn(false);
                        CookieUtil.getInstance().clearCookies(context);
                        LoginNavigator.navigateToLogin(context);
                        context.finish();
                    } else {
                        ToastUtil.show(context, r.getErrorMsg());
                    }
                }
            }
        }).start(new String[]{info.getCode()});
    }

    /**
     * 根据状态跳转到不同的页面
     */
    private void navigateByStatus(RCInfo info) {

        // The first two tests match updateActionView. After them only applyStatus 2 or 3 leads
        // anywhere, and any other value returns without opening a screen.
        int applyStatus = info.getApplyStatus();

        if (applyStatus == 0) {     //修改申请
            // The same action is started with exeTag 1 in openOrderRefund, so this extra is what
            // tells the target which mode to use.
            int exeTag = 2;
            // An implicit intent by action string, so the system resolves the target instead of a
            // named class.
            Intent intent = new Intent("org.valvovan.activity.ReturnChangeActivity");
            intent.putExtra("exeTag", exeTag);
            intent.putExtra("rc_info", info);
            intent.putExtra("rc_order_type", info.getOrderType());
            intent.putExtra("deliverType", info.getRcGoodsInfo().getDeliverType());
            intent.putExtra("refundRemark", info.getRefundRemark());
            // Uses the original item count, whereas openOrderRefund sends the refundable quantity
            // read from the order.
            intent.putExtra("goodsCount", info.getRcGoodsInfo().getOrginalNumber());
            ActivityLauncher.launch(context, intent);
        } else if (1 == applyStatus && 1 == info.getHandleStatus()
                && info.getLogisticsStatus() == 0) {    //通过并填写物流
            // An explicit activity, started directly on the Activity instead of through
            // ActivityLauncher.
            Intent intent = new Intent(context, RCDetailEnterActivity.class);
            intent.putExtra("orderId", info.getOrderId());
            intent.putExtra("refundOrderId", info.getId());
            context.startActivity(intent);
        } else if (2 == applyStatus || 3 == applyStatus) {
            openOrderRefund(info);
        }
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinding class. A tap on the whole item view is forwarded to the listener.
     */
    public class ReturnChangeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rc_list_new_item_ll)
        LinearLayout rc_list_new_item_ll;
        @BindView(R.id.rc_list_tui_iv)
        ImageView rc_list_tui_iv;
        @BindView(R.id.rc_item_order_number)
        TextView rc_item_order_number;
        @BindView(R.id.rc_item_status)
        TextView rc_item_status;
        @BindView(R.id.rc_item_time)
        TextView rc_item_time;
        @BindView(R.id.rv_item_bottom_layout)
        RelativeLayout rv_item_bottom_layout;
        @BindView(R.id.rc_item_bottom_ic)
        ImageView rc_item_bottom_ic;
        @BindView(R.id.rc_item_express_info)
        TextView rc_item_express_info;
        @BindView(R.id.rc_item_desc)
        TextView rc_item_desc;
        @BindView(R.id.rc_listcommon_ll)
        LinearLayout rc_listcommon_ll;
        @BindView(R.id.rc_item_goods_img)
        ImageView rc_item_goods_img;
        @BindView(R.id.rc_item_goods_brand_name)
        TextView rc_item_goods_brand_name;
        @BindView(R.id.rc_item_goods_name)
        TextView rc_item_goods_name;
        @BindView(R.id.rc_apply_size_layout)
        RelativeLayout rc_apply_size_layout;
        @BindView(R.id.rc_apply_size_item_tv)
        TextView rc_apply_size_item_tv;
        @BindView(R.id.rc_apply_item_tv)
        TextView rc_apply_item_tv;
        @BindView(R.id.rc_item_money_layout)
        RelativeLayout rc_item_money_layout;
        @BindView(R.id.rc_item_tui)
        TextView rc_item_tui;
        @BindView(R.id.rc_item_price)
        TextView rc_item_price;

        /**
         * Captured at construction from the adapter's field at that moment and never updated
         * afterwards.
         */
        ReturnChangeListAdapter.ItemClickListener listener;

        public ReturnChangeHolder(View itemView, ReturnChangeListAdapter.ItemClickListener listener) {
            super(itemView);
            // Must run before any field is read, since bindHolder uses these fields right after
            // the holder is created.
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the holder's position at click time, which can differ from the one it
                // was bound with if the list changed since.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Receives the tapped row view and its position. It is not called for taps on the action
     * label, which has its own listener.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * 打开顾客退货申请
     */
    private void openOrderRefund(final RCInfo rcInfo) {
        new GetSingleOrderDetailTask(context, new ResultCallback() {
            @Override
            public void onResult(Object response) {
                // A null or unexpected response ends the flow with no feedback.
                if (response == null || !(response instanceof SingleOrderDetailInfo))
                    return;
                SingleOrderDetailInfo order = (SingleOrderDetailInfo) response;
                int exeTag = 1;
                final Intent intent = new Intent("org.valvovan.activity.ReturnChangeActivity");
                intent.putExtra("exeTag", exeTag);
                intent.putExtra("rc_info", rcInfo);
                intent.putExtra("orderId", rcInfo.getOrderId());
                intent.putExtra("orderCode", rcInfo.getOrderNo());
                intent.putExtra("orderDetailId", rcInfo.getOrderDetailId());
                intent.putExtra("goodsName", rcInfo.getRcGoodsInfo().getGoodsName());
                // goodsCount and replaceFlag come from the freshly loaded order, while the
                // remaining extras come from the list's RCInfo.
                intent.putExtra("goodsCount", order.getCommoSummaryVoList().getRefundableQuantity());
                intent.putExtra("userName", rcInfo.getContactInfo().getContactName());
                intent.putExtra("userMobile", rcInfo.getContactInfo().getContactMobile());
                intent.putExtra("refundRemark", rcInfo.getRefundRemark());
                intent.putExtra("replaceFlag", order.getCommoSummaryVoList().isReplaceFlag());
                intent.putExtra("userAddress", rcInfo.getContactInfo().getReceiverAddress());
                intent.putExtra("userPostCode", rcInfo.getContactInfo().getReceiverPostCode());
                intent.putExtra("deliverType", rcInfo.getRcGoodsInfo().getDeliverType());
                ActivityLauncher.launch(context, intent, 6);
            }
        }, true)
                .start(new String[]{"0", rcInfo.getOrderId(), rcInfo.getOrderDetailId()});
    }
}
