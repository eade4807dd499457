/*
 * Wraps an inflated row of a checkbox and a text label, sets both from the check and name
 * attributes, and adds the row as a child. A click anywhere on the row toggles the checkbox first
 * and then calls the OnItemClickListener with the row, so the listener can read the new state from
 * getIsCheck.
 */
package com.valvovan.app.modulemine.impl.myExclusive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;

public class TextViewAndCheckboxView extends RelativeLayout {

    private View view;
    private CheckBox mCb;
    private TextView mTv;
    public OnItemClickListener mItemClickListener;

    public TextViewAndCheckboxView(Context context) {
        this(context, null);
    }

    public TextViewAndCheckboxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TextViewAndCheckboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, since bindClickListener attaches to the view field it fills.
        initView(context, attrs);
        bindClickListener();
    }

    private void bindClickListener() {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling before the callback means the listener sees the new checked state.
                mCb.setChecked(!mCb.isChecked());
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(v);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mItemClickListener = listener;
    }

    public void setTextViewName(String data) {
        mTv.setText(data);
    }


    /**
     * mItemClickListener is not called here; only clicks on the row notify it.
     */
    public void setIsCheck(boolean isCheck){
        mCb.setChecked(isCheck);
        invalidate();
    }

    public boolean getIsCheck(){
        return mCb.isChecked();

    }

    private void initView(Context context, AttributeSet attrs) {
        // With a null root the inflated layout itself is returned, and addView below attaches it
        // to this layout.
        view = View.inflate(context, R.layout.module_mine_exclusive_male_filter_item_zh, null);
        mCb = (CheckBox) view.findViewById(R.id.exclusive_male_filter_item_cb);
        mTv = (TextView) view.findViewById(R.id.exclusive_male_filter_item_tv);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.textAndCheckbox);
        // check defaults to false when the attribute is absent.
        boolean checked = arr.getBoolean(R.styleable.textAndCheckbox_check, false);
        String name = arr.getString(R.styleable.textAndCheckbox_name);
        arr.recycle();
        mCb.setChecked(checked);
        mTv.setText(name);
        addView(view);
    }

    public interface OnItemClickListener{
        void onItemClick(View view);
    }
}
