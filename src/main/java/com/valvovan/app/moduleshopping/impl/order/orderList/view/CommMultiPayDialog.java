/*
 * Shows a bottom popup listing the payment methods available for an order. The constructor stores
 * the unpaid amount, scheme type and optional limit amount, then inflates the views in initView.
 * setupPayMethodList then fills and sizes the method list, hides the amount sections and displays
 * the popup, so constructing the dialog also shows it. A method picked in the list adapter is
 * passed straight to the caller's listener. getInputMoney reads back the amount field.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.adapter.CommMultiPayDialogAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;
import com.valvovan.app.moduleshopping.impl.order.payment.PayMethodInfo;
import com.valvovan.commLib.widget.CommView.CommPopWindowConfig;

import java.util.ArrayList;

import unnamed.NumberParser;
import unnamed.OnPayMethodSelectListener;

public class CommMultiPayDialog extends PopupWindow implements View.OnClickListener, OnPayMethodSelectListener {
    private Button mCancelBtn;
    private EditText mMoneyInput;
    private RecyclerView mPayMethodList;
    private CommMultiPayDialogAdapter mAdapter;

    private Activity mContext;
    private CommPopWindowConfig mPopConfig;
    private OnPayMethodSelectListener mListener;
    /**
     * Shown as text in the unpaid-amount TextView when the layout is inflated.
     */
    private double mNotPayMoney;
    private TextView notPayMoneyTv;
    /**
     * Public so callers can write the remaining countdown into the dialog's own timer fields.
     */
    public TextView minuteTv;
    public TextView sencondTv;
    private TextView outMinuteTv;
    private TextView outSencondTv;

    private RelativeLayout comm_multi_pay_money_et_layout;
    private RelativeLayout comm_multi_pay_money_layout;
    private RelativeLayout comm_multi_pay_top_layout;
    public TextView comm_multi_pay_item_prompt;
    //用于区分是什么支付Scheme显示的 含有哪些支付方式
    private int surportListType;
    //用于记住点击的是哪个item
    private int mPosition;
    /**
     * When non-empty, it fills the amount field and locks it against editing.
     */
    private String mLimitPayAmount;

    public CommMultiPayDialog(Activity context, View activity, OnPayMethodSelectListener listener,
                              double notpayMoney, int SupportType, int recordPosition, String limitAmount) {

        // The amounts must be stored before initView runs, because initView puts them into the
        // views.
        this.mLimitPayAmount = limitAmount;
        this.mPosition = recordPosition;
        outMinuteTv = minuteTv;
        outSencondTv = sencondTv;
        this.mContext = context;
        this.mListener = listener;
        mPopConfig = new CommPopWindowConfig(context, this, activity);
        mNotPayMoney = notpayMoney;
        this.surportListType = SupportType;
        // initView must come first: setupPayMethodList uses the list and layout fields it assigns.
        initView(context);
        setupPayMethodList();
    }

    private void setupPayMethodList() {
        RecycleviewLinearLayoutManager mManager = new RecycleviewLinearLayoutManager(mContext);
        mPayMethodList.setLayoutManager(mManager);

        // The dialog registers as the adapter's listener, so a selection comes back through
        // onPayMethodSelect.
        mAdapter = new CommMultiPayDialogAdapter(this);
        // Writes the scheme type into a static field on CommMultiPayCallConfig, shared beyond this
        // dialog.
        CommMultiPayCallConfig.PAY_METHOD_LIST = surportListType;
        mAdapter.selectPayScheme(surportListType);

        ArrayList<PayMethodInfo> mList = mAdapter.getPayMethodList();
        // With no methods for the scheme, the method returns before sizing or showing anything, so
        // the popup never appears.
        if (Preconditions.isEmpty(mList)) return;
        // The list height is summed per method. For example, two ordinary methods and one
        // ALIPAY_HUABEI give 44 + 44 + 64 = 152 dp, then converted to pixels.
        int height = 0;
        for (PayMethodInfo info : mList) {
            if ("ALIPAY_HUABEI".equals(info.payMethod)) {
                height += 64;
            } else {
                height += 44;
            }
        }
        ViewGroup.LayoutParams params = mPayMethodList.getLayoutParams();
        params.height = dp2px(mContext, height);
        mPayMethodList.setLayoutParams(params);
        mPayMethodList.requestLayout();
        mPayMethodList.setBackgroundResource(R.drawable.comm_round_rectagle_dialog_bg);
        // Only the method list stays visible; the amount display, amount input and top section are
        // hidden.
        comm_multi_pay_money_layout.setVisibility(View.GONE);
        comm_multi_pay_money_et_layout.setVisibility(View.GONE);
        comm_multi_pay_top_layout.setVisibility(View.GONE);
        mPayMethodList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // The window is dimmed and the popup's window settings and animation are applied before it
        // is shown.
        mPopConfig.updateWindowAlpha(CommPopWindowConfig.PopisShow.POP_SHOW);
        mPopConfig.applyWindowConfig();
        mPopConfig.applyAnimation();
        mPopConfig.showPop();
    }


    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mMainLayout = mInflater.inflate(R.layout.shopping_comm_multi_pay_dialog_layout, null);
        mMoneyInput = (EditText) mMainLayout.findViewById(R.id.comm_multi_pay_money_et);
        mPayMethodList = (RecyclerView) mMainLayout.findViewById(R.id.comm_multi_pay_list);
        mCancelBtn = (Button) mMainLayout.findViewById(R.id.comm_multi_pay_btn);
        notPayMoneyTv = (TextView) mMainLayout.findViewById(R.id.comm_multi_pay_money_tv);
        minuteTv = (TextView) mMainLayout.findViewById(R.id.comm_multi_pay_minute_tv);
        sencondTv = (TextView) mMainLayout.findViewById(R.id.comm_multi_pay_sencond_tv);
        comm_multi_pay_money_et_layout = (RelativeLayout) mMainLayout.findViewById(R.id.comm_multi_pay_money_et_layout);
        comm_multi_pay_money_layout = (RelativeLayout) mMainLayout.findViewById(R.id.comm_multi_pay_money_layout);
        comm_multi_pay_top_layout = (RelativeLayout) mMainLayout.findViewById(R.id.comm_multi_pay_top_layout);
        comm_multi_pay_item_prompt = (TextView)mMainLayout.findViewById(R.id.comm_multi_pay_item_prompt);
        notPayMoneyTv.setText(mNotPayMoney + "");
        mCancelBtn.setOnClickListener(this);
        // A limit such as "100" is placed in the field, which is made unfocusable. Without a limit
        // the field is editable and takes focus.
        if(!TextUtils.isEmpty(mLimitPayAmount)){
            comm_multi_pay_item_prompt.setVisibility(View.VISIBLE);
            mMoneyInput.setText(mLimitPayAmount);
            mMoneyInput.setFocusable(false);
            mMoneyInput.setFocusableInTouchMode(false);
        }else{
            comm_multi_pay_item_prompt.setVisibility(View.GONE);
            mMoneyInput.setFocusableInTouchMode(true);
            mMoneyInput.setFocusable(true);
            mMoneyInput.requestFocus();
        }
        setContentView(mMainLayout);

    }

    @Override
    public void onClick(View v) {
        // The cancel button is the only view given this listener, and it simply hides the popup.
        if (v.getId() == R.id.comm_multi_pay_btn) {
            mPopConfig.hidePop();
        }
    }

    public void hideDialog() {
        mPopConfig.hidePop();
    }

    public void showDialog() {
        mPopConfig.showPop();
    }

    @Override
    public void onPayMethodSelect(String value, int layoutType) {
        // The selected value and layout type are passed on unchanged.
        mListener.onPayMethodSelect(value, layoutType);
    }

    /*返回用户输入的金额*/
    public double getInputMoney() {
        if (mMoneyInput == null || mMoneyInput.getText().toString().length() == 0)
            return 0;
        return NumberParser.toDouble(mMoneyInput.getText().toString());

    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, 44 dp gives
        // 88.5, stored as 88.
        return (int) (dpValue * scale + 0.5f);
    }

}
