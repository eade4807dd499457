/*
 * Shows installment payment choices in a popup, lists them in a RecyclerView and reports the
 * user's choice to a listener. The constructor maps the wanted period to a list position, and
 * initView builds the content view, fills the totals for that position and wires the adapter.
 * Tapping a row stores the position in curSelectIdx, reports it through onItemSelected, dismisses
 * the popup and then refreshes the totals. Releasing a touch on the content view, or pressing
 * back, goes through the cancel path instead, which calls onCancel and dismisses. Every dismissal
 * resets the activity window alpha to 1.0.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.flowersPayMent.view;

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

import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;
import com.valvovan.app.moduleshopping.impl.order.payment.flowersPayMent.presenter.FlowersPayMentAdapter;

import java.util.List;

public class FlowersPayMentPopup extends PopupWindow {
    private FlowersPayMentAdapter mFlowersPayMentAdapter ;
    private TextView shopping_installment_total_amount_tv ;
    private TextView shopping_intallment_total_fee_tv ;
    /**
     * Adapter position of the chosen installment, or -1 when no entry matched the requested
     * period.
     */
    private int curSelectIdx = 0 ;
    public FlowersPayMentPopup(Activity activity, @NonNull List<FlowersPayMentInfo> mListPlayPlayments, int selectedPeriod) {
        super(activity);
        // May be -1. In that case initView leaves the totals text untouched and passes -1 to the
        // adapter as its selected position.
        curSelectIdx = findPositionByPeriod(mListPlayPlayments , selectedPeriod);
        initView(activity , mListPlayPlayments , curSelectIdx);

    }
    
    /**
     * Linear scan in which the first matching period wins. For example, periods [3, 6, 12] with
     * selectedPeriod 6 give 1; an empty list or no match gives -1.
     */
    private int findPositionByPeriod(List<FlowersPayMentInfo> mListPlayPlayments , int selectedPeriod) {
        int itemSize = mListPlayPlayments.size() ;
        for(int i = 0 ; i < itemSize  ; i ++){
            if(mListPlayPlayments.get(i).getPeriod() == selectedPeriod)
                return i ;
        }
        return -1 ;
    }

    //---------------------------
    //  分期付款 item的点击监听事件
    //---------------------------
    public interface OnFlowerPayItemClickListener {
        /**
         *
         * @param position  item的位置
         */
        void onItemSelected(int position);

        void onCancel()  ;
    }
    /**
     * Optional. While it is null, selecting or cancelling only dismisses the popup.
     */
    private OnFlowerPayItemClickListener onFlowerPayItemClick ;
    public void setOnFlowerPayItemClick(OnFlowerPayItemClickListener onFlowerPayItemClick){
        this.onFlowerPayItemClick = onFlowerPayItemClick ;
    }

    private void initView(final  Activity activity ,
                          final List<FlowersPayMentInfo> mListPlayPlayments , int selectedPosition) {

        View view= LayoutInflater.from(activity).inflate(R.layout.shopping_playment_popup_layout,null);
        shopping_installment_total_amount_tv = (TextView) view.findViewById(R.id.shopping_installment_total_amount_tv) ;
        shopping_intallment_total_fee_tv = (TextView) view.findViewById(R.id.shopping_intallment_total_fee_tv) ;
        if(-1 != selectedPosition)
            showInstallmentTotals(mListPlayPlayments , selectedPosition) ;

        RecyclerView mRvBystagesPlaymentRv =  (RecyclerView) view.findViewById(R.id.shopping_bystages_playment_rv);
        LinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvBystagesPlaymentRv.setLayoutManager(linearLayoutManager);

        // initView runs once, from the constructor, so the adapter is null here and is built with
        // the list and the preselected position.
        if(mFlowersPayMentAdapter == null)
            mFlowersPayMentAdapter = new FlowersPayMentAdapter(activity , mListPlayPlayments, selectedPosition );
        mRvBystagesPlaymentRv.setAdapter(mFlowersPayMentAdapter);
        // The click stores the new index first, because confirmSelection reads curSelectIdx. The
        // totals are refreshed after the popup has been dismissed.
        mFlowersPayMentAdapter.setOnItemClickListener((itemView, position) -> {
            curSelectIdx = position ;
            confirmSelection();
            showInstallmentTotals(mListPlayPlayments, curSelectIdx);
        });
        this.setContentView(view);//设置PopupWindow View。
        this.setWidth(SHelper.getScreenWidth(activity));//设置PopupWindow宽度为屏幕宽度。
        // Height is a 46dp header plus 65dp per row, converted to pixels. For example, 4 entries
        // give 46 + 260 = 306dp.
        this.setHeight(SHelper.dip2px(activity , 46 + 65 * mListPlayPlayments.size()));
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        this.setOutsideTouchable(false);//设置PopupWindow是否点击可外部取消显示，默认false。
        this.setFocusable(true);//设置PopupWindow中View是否可获取到焦点。
        this.setBackgroundDrawable(new BitmapDrawable());
        // Restores the activity window to fully opaque whenever the popup closes, whether it
        // closes by selection or by cancel.
        this.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 1.0F;
            activity.getWindow().setAttributes(layoutParams);
        });

        // Any touch release that reaches the content view itself cancels the selection. Returning
        // true consumes every touch event on that view.
        view.setOnTouchListener((v, event) -> {
           if(event.getAction() == MotionEvent.ACTION_UP){
               cancelSelection();
           }
           return true ;
        });

        // Only a back-key press cancels. Returning true consumes every key event, so other keys do
        // nothing here.
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode){
                        case KeyEvent.KEYCODE_BACK:
                            cancelSelection();
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * The text is written only when both the amount and the fee are non-empty; otherwise the
     * earlier text stays. selectedPosition must be a valid index, so -1 is filtered out by the
     * callers.
     */
    private void showInstallmentTotals( List<FlowersPayMentInfo> mListPlayPlayments, int selectedPosition ) {
        String shopping_installment_total_amount = mListPlayPlayments.get(selectedPosition).getTotalAmount() ;
        String shopping_intallment_total_fee = mListPlayPlayments.get(selectedPosition).getTotalFee() ;
        if(!TextUtils.isEmpty(shopping_installment_total_amount) && !TextUtils.isEmpty(shopping_intallment_total_fee)) {
            shopping_installment_total_amount_tv.setText("分期金额：" + "¥" + shopping_installment_total_amount);
            shopping_intallment_total_fee_tv.setText("手续费：" + "¥" + shopping_intallment_total_fee);
        }
    }


    /**
     * The listener is told only about a real position (not -1), but the popup is dismissed in
     * every case.
     */
    private void confirmSelection() {
        if(null != onFlowerPayItemClick && curSelectIdx > -1)
            onFlowerPayItemClick.onItemSelected(curSelectIdx);
        dismiss();
    }


    /**
     * onCancel runs before dismiss, so the listener sees the cancel while the dismiss listener has
     * not yet restored the window alpha.
     */
    private void cancelSelection() {
        if(null != onFlowerPayItemClick)
            onFlowerPayItemClick.onCancel();
        dismiss();
    }
}
