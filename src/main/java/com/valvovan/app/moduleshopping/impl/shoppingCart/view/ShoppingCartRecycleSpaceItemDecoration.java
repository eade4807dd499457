/*
 * Adds vertical space above the rows of the shopping cart RecyclerView that start a group. For
 * each child view, it looks up the bean at the same adapter position in the list given to the
 * constructor. Rows whose bean is a title or a no-activity item get a top gap of DIVIDER_HEIGHT,
 * converted by CommUtil.dip2px. Every other row gets zero offsets. The list reference is stored as
 * given, so its indices must match the adapter's positions.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovan.app.basexiu.ui.view.RecycleViewDivider;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;

import java.util.List;

/**
 * @Des 购物车列表分组间距
 */
public class ShoppingCartRecycleSpaceItemDecoration extends RecycleViewDivider{
    /**
     * The same value goes to the parent constructor and into the top offset set below, so divider
     * and gap share one size.
     */
    private static int DIVIDER_HEIGHT = 13;
    private static int DIVIDER_COLOR = R.color.transport_color;
    private Context context;
    private List<ShoppingRecycleViewItemBean> list;
    public ShoppingCartRecycleSpaceItemDecoration(Context context, List<ShoppingRecycleViewItemBean> list) {
        super(context, LinearLayoutManager.VERTICAL, DIVIDER_HEIGHT, DIVIDER_COLOR);
        this.list = list;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // Covers NO_POSITION (-1) for views being removed, and a list shorter than the adapter; in
        // both cases the offsets left by super stand.
        if(itemPosition < 0 || itemPosition >= list.size()){
            return;
        }
        ShoppingRecycleViewItemBean shoppingRecycleViewItemBean = list.get(itemPosition);
        if (shoppingRecycleViewItemBean.isNoActivityItem() || shoppingRecycleViewItemBean.isTitle()) {
            // Overwrites whatever super set, so only these rows get space, and only on top.
            outRect.set(0, CommUtil.dip2px(context,DIVIDER_HEIGHT), 0, 0);
        }else{
            outRect.set(0, 0, 0, 0);
        }
    }

}
