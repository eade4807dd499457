/*
 * Shows a full-width popup with five selectable return reasons, each a row with a checkbox image
 * and a label, and reports the chosen slot (1 to 5) together with its label text to a listener.
 * The caller sizes it via an offset and may fill the labels with setText, while ButterKnife routes
 * taps to onViewClicked. That handler turns a row or image tap into changeSelectPayView, which
 * reads the label, swaps checkbox images, updates select and notifies; tapping ll_content
 * dismisses. Labels are read at tap time, so setText must run before the user chooses for its text
 * to be reported.
 */
package com.valvovan.project.app.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovan.project.app.R;

import java.util.Map;

public class ChooseReturnReasonPopupWindow extends PopupWindow {
    private Activity mContext;
    private View view;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.rl_4)
    RelativeLayout rl4;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.rl_5)
    RelativeLayout rl5;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private int mWidth;
    private int mHeight;
    /**
     * 0 means nothing chosen yet; 1 to 5 name the slot currently shown checked.
     */
    private int select = 0;
    private OnChooseListener onChooseListener;


    /**
     * With this constructor choices only update the checkboxes until setOnChooseListener supplies
     * a listener.
     */
    public ChooseReturnReasonPopupWindow(final Activity context,int offsetHeight) {
        super(context);
        calWidthAndHeight(context,offsetHeight);
        mContext = context;
        setWidth(mWidth);
        setHeight(mHeight);
        setBackgroundDrawable(mContext.getDrawable(R.color.transparent));
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_return_reason_layout, null);
        setContentView(view);
        // The tv fields used by setText and changeSelectPayView stay null until this binding runs.
        ButterKnife.bind(this, view);
        setAnimationStyle(R.style.main_menu_animstyle);

    }

    public ChooseReturnReasonPopupWindow(final Activity context, OnChooseListener onChooseListener,int offsetHeight) {
        super(context);
        calWidthAndHeight(context,offsetHeight);
        mContext = context;
        this.onChooseListener = onChooseListener;
        setWidth(mWidth);
        setHeight(mHeight);
        setBackgroundDrawable(mContext.getDrawable(R.color.transparent));
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_return_reason_layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setAnimationStyle(R.style.main_menu_animstyle);
    }

    private void calWidthAndHeight(Context mContext,int offsetHeight) {
        // 获取窗口对象
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕分辨率到DisplayMetrics对象中
        wm.getDefaultDisplay().getMetrics(dm);

        mWidth = dm.widthPixels;
        // Full display width by display height less offsetHeight, for example 1920 - 150 = 1770
        // pixels tall.
        mHeight = dm.heightPixels - offsetHeight;
    }

    /**
     * Fills labels tv1 to tv5 with map values in the map's iteration order, ignoring the keys.
     * Entries past the fifth are skipped because pos runs beyond the cases, fewer than five leave
     * the remaining labels as they were, and a null map changes nothing. The slot order is only
     * predictable for an ordered map such as LinkedHashMap; a HashMap may put reasons in any slot.
     */
    public void setText(Map<String,String> map){
        if(map==null) return;
        int pos = 1;
        for (Map.Entry<String, String> entry: map.entrySet()) {
            switch (pos){
                case 1:
                    tv1.setText(entry.getValue());
                    break;
                case 2:
                    tv2.setText(entry.getValue());
                    break;
                case 3:
                    tv3.setText(entry.getValue());
                    break;
                case 4:
                    tv4.setText(entry.getValue());
                    break;
                case 5:
                    tv5.setText(entry.getValue());
                    break;
            }
            pos++;
        }
    }


    /**
     * Example: with select 0 and type 3, this reads tv3's text and checks iv3. It unchecks
     * nothing, sets select to 3 and calls onChoose(3, text). Re-tapping the current slot returns
     * early, so there is no repeat notification.
     */
    private void changeSelectPayView(int type) {
        String reason = "";
        if (select == type) return;
        if (type == 1) {
            reason = tv1.getText().toString();
            iv1.setImageResource(R.drawable.checkbox_check);
        } else if (type == 2) {
            reason = tv2.getText().toString();
            iv2.setImageResource(R.drawable.checkbox_check);
        } else if (type == 3) {
            reason = tv3.getText().toString();
            iv3.setImageResource(R.drawable.checkbox_check);
        } else if (type == 4) {
            reason = tv4.getText().toString();
            iv4.setImageResource(R.drawable.checkbox_check);
        } else if (type == 5) {
            reason = tv5.getText().toString();
            iv5.setImageResource(R.drawable.checkbox_check);
        }

        // Unchecking uses the previous select value, so it has to run before select is overwritten
        // below.
        if (select == 1) {
            iv1.setImageResource(R.drawable.checkbox_nor);
        } else if (select == 2) {
            iv2.setImageResource(R.drawable.checkbox_nor);
        } else if (select == 3) {
            iv3.setImageResource(R.drawable.checkbox_nor);
        } else if (select == 4) {
            iv4.setImageResource(R.drawable.checkbox_nor);
        } else if (select == 5) {
            iv5.setImageResource(R.drawable.checkbox_nor);
        }
        // The listener receives the new slot number and the label text captured above, not the map
        // key.
        select = type;
        if(onChooseListener!=null){
            onChooseListener.onChoose(select,reason);
        }

    }

    /**
     * Each row and its image map to the same slot number; ll_content is the only id that closes
     * the popup.
     */
    @OnClick({R.id.rl_1, R.id.iv_1, R.id.rl_2, R.id.iv_2, R.id.rl_3, R.id.iv_3, R.id.rl_4, R.id.iv_4, R.id.rl_5, R.id.iv_5, R.id.ll_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
            case R.id.iv_1:
                changeSelectPayView(1);
                break;
            case R.id.rl_2:
            case R.id.iv_2:
                changeSelectPayView(2);
                break;
            case R.id.rl_3:
            case R.id.iv_3:
                changeSelectPayView(3);
                break;
            case R.id.rl_4:
            case R.id.iv_4:
                changeSelectPayView(4);
                break;
            case R.id.rl_5:
            case R.id.iv_5:
                changeSelectPayView(5);
                break;
            case R.id.ll_content:
                dismiss();
                break;
        }
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener{
        void onChoose(int reasonPosition,String reason);
    }
}
