/*
 * Shows topic categories as a grid in a full-width drop-down popup and reports the user's pick.
 * The constructor inflates the layout, binds the adapter to the caller's list and builds the popup
 * once. Show, dismiss and refresh all act on that same popup and adapter. A tap marks only the
 * tapped item as chosen in the shared list, redraws the grid and passes that item's category
 * string to the listener.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter.SaleGoodsListCategoryAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.TopicCategoryInfo;

import java.util.List;

public class SaleGoodsListCategoryPop {
    /**
     * May be null; taps still update the chosen flags and redraw, they just report nothing.
     */
    private OnCategorySelectedListener order;
    private Context mContext;
    private PopupWindow mPop;
    private List<TopicCategoryInfo> list;
    private SaleGoodsListCategoryAdapter adapter;
    private GridView shopping_guide_sale_category_gv;


    public SaleGoodsListCategoryPop(Context context, List<TopicCategoryInfo> list, OnCategorySelectedListener order){
        this.mContext = context;
        // Held by reference, so the adapter and the click handler read the caller's own items.
        this.list = list;
        this.order = order;
        initView();
    }

    private void initView(){
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.shopping_guide_sale_goods_list_category_pop_layout, null);
        shopping_guide_sale_category_gv = (GridView)contentView.findViewById(R.id.shopping_guide_sale_category_gv);
        adapter = new SaleGoodsListCategoryAdapter(list, mContext);
        shopping_guide_sale_category_gv.setAdapter(adapter);
        shopping_guide_sale_category_gv.setOnItemClickListener((parent, view, position, id) -> {
            // Clears every flag first so exactly one item stays chosen, e.g. tapping position 2
            // after position 0 leaves only item 2 set.
            for(int i = 0; i < list.size(); i++){
                list.get(i).setChoose(false);
            }

            list.get(position).setChoose(true);

            adapter.notifyDataSetChanged();

            if(order != null){
                order.onCategorySelected(list.get(position).getCategory());
            }
        });
        // Width fills the parent, and the height is fixed at 200dp converted to pixels for the
        // screen density.
        mPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, SHelper.dip2px(mContext, 200.0F));
        mPop.setOutsideTouchable(false);
        // Focusable, so the popup takes input focus while it is shown.
        mPop.setFocusable(true);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismiss){
        if(mPop != null){
            mPop.setOnDismissListener(onDismiss);
        }
    }

    public void dismiss(){
        if(mPop != null){
            mPop.dismiss();
        }
    }

    public void showAsDropDown(View anchor){
        if(mPop != null){
            mPop.showAsDropDown(anchor);
        }
    }

    /**
     * Redraws the grid from the shared list, for use after the caller changes items or their
     * chosen flags.
     */
    public void refresh(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnCategorySelectedListener{
        void onCategorySelected(String category);
    }
}
