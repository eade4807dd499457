/*
 * Routes taps on cells: it first runs SimpleClickSupport's own onClick, then picks one of three
 * outcomes from the cell. Cells of type 120 report their parent card id to the delete listener.
 * Cells with a non-empty action param open a page through JumpActionReflectUtils. Otherwise, a
 * ClassifyNavigationItemView tapped inside a card of type 20 hands its tabAction to the item-click
 * listener.
 */
package com.valvovan.app.nativecomponent.support;

import android.content.Context;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.itemView.ClassifyNavigationItemView;

/**
 * 通用组件点击统一注册回调方法
 */

public class NormalComponetClick extends SimpleClickSupport {

    /**
     * Used to start the page jump for cells that carry an action.
     */
    private Context context;

    private NormalComponetClick.OnItemClickListener onItemClick;

    private OnItemDeleteClickListener onItemDeleteClick;

    public NormalComponetClick(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClick){
        this.onItemDeleteClick = onItemDeleteClick;
    }

    @Override
    public void onClick(View view, BaseCell cell, int pos) {
        super.onClick(view, cell, pos);

        // Type 120 is checked before any action param, so such a cell never jumps; with no delete
        // listener set, the tap does nothing more.
        if (cell.type == 120) {
            if(!Preconditions.isNull(onItemDeleteClick)){
                onItemDeleteClick.onItemDelete(cell.parent.id);
            }
        } else {
            if (!Preconditions.isNullOrEmpty(cell.optStringParam("action"))) {
                JumpActionReflectUtils.jumpPageFromNativeComponent(context, cell.optStringParam("action"));
            } else {
                // A null tabAction is sent as an empty string, and with no listener set nothing
                // happens. Taps on other cells without an action are ignored here.
                if (20 == Integer.valueOf(cell.parent.type) && view instanceof ClassifyNavigationItemView) {
                    String tabAction = ((ClassifyNavigationItemView) view).getTabAction();
                    tabAction = Preconditions.nullToEmpty(tabAction);
                    if(onItemClick != null){
                        onItemClick.onItemClick(tabAction);
                    }
                }
            }
        }
    }

    /**
     * 菜单选中回调
     */
    public interface OnItemClickListener {
        void onItemClick(String tabAction);
    }

    public interface OnItemDeleteClickListener{
        void onItemDelete(String cellId);
    }
}
