/*
 * Popup listing installment options in a RecyclerView, with the total amount and fee of the
 * selected option shown above the list. The constructor selects the row whose period matches the
 * given one and builds the layout once. Picking a row reports its index through onSelect and
 * dismisses. A touch on the background or the back key reports onCancel and dismisses. Every
 * dismissal resets the host window's alpha to 1.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.payment.flowersPayMent.presenter.FlowersPayMentAdapter;

import java.util.List;

public class FlowersPayMentPopup extends PopupWindow {
    private OnFlowerPayItemClickListener onFlowerPayItemClick;
    private FlowersPayMentAdapter mFlowersPayMentAdapter;
    private TextView shopping_installment_total_amount_tv;
    private TextView shopping_intallment_total_fee_tv;
    /**
     * Selected option index, which is -1 when no option has the requested period.
     */
    private int curSelectIdx = 0;
    boolean isFirst = false;


    public FlowersPayMentPopup(Activity context, @NonNull List<FlowersPayMentInfo> mGoodsDetailInfosPayMentList, int period) {
        super(context);
        // isFirst is false on every new instance, so the index lookup always runs here.
        if(!isFirst){
            curSelectIdx = findSelectedIndex(mGoodsDetailInfosPayMentList, period);
        }
        initView(context, mGoodsDetailInfosPayMentList,curSelectIdx);
        isFirst = true;
    }


    /**
     * Returns the first position whose period equals the argument, or -1.
     */
    private int findSelectedIndex(List<FlowersPayMentInfo> mGoodsDetailInfosPayMentList, int period){

        int size = mGoodsDetailInfosPayMentList.size();
        for(int i=0;i<size;i++){
            if(mGoodsDetailInfosPayMentList.get(i).getPeriod() == period){
                return i;
            }
        }
        return -1;
    }


    public void setOnFlowerPayItemClickListener(OnFlowerPayItemClickListener onFlowerPayItemClick) {
        this.onFlowerPayItemClick = onFlowerPayItemClick;
    }

    private void initView(final Activity context, final List<FlowersPayMentInfo> mGoodsDetailInfosPayMentList, int position) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.shopping_playment_popup_layout, null);

        shopping_installment_total_amount_tv = (TextView)rootView.findViewById(R.id.shopping_installment_total_amount_tv);
        shopping_intallment_total_fee_tv = (TextView)rootView.findViewById(R.id.shopping_intallment_total_fee_tv);

        updateAmountText(mGoodsDetailInfosPayMentList,position);

        RecyclerView mRecycleView = (RecyclerView) rootView.findViewById(R.id.shopping_bystages_playment_rv);
        LinearLayoutManager manager = new RecycleviewLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        if(mFlowersPayMentAdapter == null)
        mFlowersPayMentAdapter = new FlowersPayMentAdapter(context, mGoodsDetailInfosPayMentList, position);
        mRecycleView.setAdapter(mFlowersPayMentAdapter);
        // A row click stores the index, reports it and dismisses, then refreshes the amount
        // labels.
        mFlowersPayMentAdapter.setOnItemClickListener((view, selectedPos) -> {
            curSelectIdx = selectedPos;
            confirmSelection();
            updateAmountText(mGoodsDetailInfosPayMentList,curSelectIdx);

        });

        this.setContentView(rootView);
        this.setWidth(SHelper.getScreenWidth(context));
        // Height grows with the list: 46dp plus 65dp per option, so three options give 241dp.
        this.setHeight(SHelper.dip2px(context, 46 + mGoodsDetailInfosPayMentList.size() * 65 ));
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Runs on every dismissal, after a selection or a cancel, and makes the host window fully
        // opaque again.
        this.setOnDismissListener(() -> {
            WindowManager.LayoutParams wl = context.getWindow().getAttributes();
            wl.alpha = 1.0f;
            context.getWindow().setAttributes(wl);
        });


        // An ACTION_UP that reaches the root, outside any child that handles it, cancels;
        // returning true consumes every touch.
        rootView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismissWithCancel();
            }
            return true;
        });
        // Back on key down cancels, and every key is consumed.
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissWithCancel();
                    }
                }
                return true;
            }
        });




    }

    private void updateAmountText(List<FlowersPayMentInfo> mGoodsDetailInfosPayMentList, int selectedPos) {
        // With no selection, both labels keep whatever the layout gives them.
        if (selectedPos < 0) {
            return;
        }

        String totalAmount = mGoodsDetailInfosPayMentList.get(selectedPos).getTotalAmount();
        String totalFee = mGoodsDetailInfosPayMentList.get(selectedPos).getTotalFee();

        // Labels change only when both the amount and the fee are non-empty.
        if(!TextUtils.isEmpty(totalAmount) && !TextUtils.isEmpty(totalFee)) {
            shopping_installment_total_amount_tv.setText("分期金额：¥"+totalAmount);
            shopping_intallment_total_fee_tv.setText("手续费：¥"+totalFee);
        }
    }

    private void confirmSelection() {
        // The popup is dismissed even when no listener is set or the index is -1.
        if (onFlowerPayItemClick != null && curSelectIdx > -1) {
            onFlowerPayItemClick.onSelect(curSelectIdx);
        }
        dismiss();
    }

    private void dismissWithCancel() {
        if (onFlowerPayItemClick != null) {
            onFlowerPayItemClick.onCancel();
        }
        dismiss();
    }


    public interface OnFlowerPayItemClickListener {
        void onSelect(int index);

        void onCancel();
    }


}
