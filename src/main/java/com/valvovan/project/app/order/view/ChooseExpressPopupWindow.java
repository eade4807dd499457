/*
 * Shows a full-width popup that lists express carriers in a RecyclerView and reports the tapped
 * row to a caller-supplied listener. Each constructor sizes the window from the screen metrics
 * minus a caller offset and inflates the layout. It then binds rvExpress through ButterKnife and
 * attaches an ExpressItemAdapter over the given list, with this popup as the adapter's click
 * listener. Adapter clicks arrive in onItemClick, which forwards the position to OnChooseListener
 * only when one is set.
 */
package com.valvovan.project.app.order.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.R;
import com.valvovan.project.app.order.adapter.ExpressItemAdapter;
import com.valvovan.project.app.order.data.OrderReturnExpressComData;

import java.util.List;

public class ChooseExpressPopupWindow extends PopupWindow implements ExpressItemAdapter.OnRecyclerViewItemClickListener{
    private Activity mContext;
    private View view;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    private int mWidth;
    private int mHeight;
    private int select = 1;
    private OnChooseListener onChooseListener;
    /**
     * Holds the list reference handed to the adapter, so both see the same list object.
     */
    private List<OrderReturnExpressComData.DataBeanX> data;


    /**
     * Leaves onChooseListener null, so row taps do nothing until setOnChooseListener is called.
     */
    public ChooseExpressPopupWindow(final Activity context,int offsetHeight, List<OrderReturnExpressComData.DataBeanX> list) {
        super(context);
        calWidthAndHeight(context,offsetHeight);
        mContext = context;
        setWidth(mWidth);
        setHeight(mHeight);
        setBackgroundDrawable(mContext.getDrawable(R.color.transparent));
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_express_layout, null);
        setContentView(view);
        // Binding must come after the layout is inflated and before rvExpress is used, since the
        // field stays null until ButterKnife fills it.
        ButterKnife.bind(this, view);
        setAnimationStyle(R.style.main_menu_animstyle);

        data = list;
        // This popup registers itself with the adapter so row clicks come back through
        // onItemClick.
        ExpressItemAdapter adapter = new ExpressItemAdapter(mContext,data);
        adapter.setOnItemClickListener(this);
        rvExpress.setAdapter(adapter);
    }

    public ChooseExpressPopupWindow(final Activity context, OnChooseListener onChooseListener,int offsetHeight, List<OrderReturnExpressComData.DataBeanX> list) {
        super(context);
        calWidthAndHeight(context,offsetHeight);
        mContext = context;
        this.onChooseListener = onChooseListener;
        setWidth(mWidth);
        setHeight(mHeight);
        setBackgroundDrawable(mContext.getDrawable(R.color.transparent));
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_express_layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setAnimationStyle(R.style.main_menu_animstyle);
        data = list;
        ExpressItemAdapter adapter = new ExpressItemAdapter(mContext,data);
        adapter.setOnItemClickListener(this);
        rvExpress.setAdapter(adapter);
    }

    /**
     * Width is the full display width and height is the display height less offsetHeight. For
     * example, a 1080x1920 display with offsetHeight 200 gives a 1080x1720 window, and an offset
     * larger than the display height gives a negative value.
     */
    private void calWidthAndHeight(Context mContext,int offsetHeight) {
        // 获取窗口对象
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕分辨率到DisplayMetrics对象中
        wm.getDefaultDisplay().getMetrics(dm);

        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels - offsetHeight;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public void onItemClick(int position) {
        if(onChooseListener!=null){
            onChooseListener.onChoose(position);
        }
    }


    public interface OnChooseListener{
        void onChoose(int expressPosition);
    }
}
