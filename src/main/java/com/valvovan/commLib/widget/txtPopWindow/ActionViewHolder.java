/*
 * Caches one grid cell's TextView so that recycled cells skip findViewById.
 */
package com.valvovan.commLib.widget.txtPopWindow;

import android.widget.TextView;

/**
 * TextPopWindow菜单的Holder类
 */
class ActionViewHolder {
    public TextView item_txt;
    final ActionAdapter adapter;

    ActionViewHolder(ActionAdapter adapter) {
        this.adapter = adapter;
    }
}
