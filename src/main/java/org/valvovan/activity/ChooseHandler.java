/*
 * Recomputes the select-all state of the cart edit screen whenever any message arrives, ignoring
 * the message's contents. It reads the activity's shared cart list and login state, writes the
 * activity's choose flag, and swaps the select-all icon. Because it touches views, it relies on
 * being created on the UI thread, which happens in the activity's field initializer.
 */
package org.valvovan.activity;

import android.os.Handler;
import android.os.Message;

class ChooseHandler extends Handler {
	final ShoppingEditActivity activity;

	ChooseHandler(ShoppingEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 仅当所有可选商品都被选中时显示全选
		boolean has = false;
		// The loop stops at the first eligible item not marked "Y". With an empty list, or no
		// eligible item, has stays false and choose keeps its old value, so the icon shows not
		// selected.
		for (int i = 0; i < activity.shoppingCartList.size(); i++) {
			if (activity.app.getIsLogin()) {
				// When logged in, only items whose sale state is "1" and whose inventory text is
				// not exactly "0" take part; other items are skipped and cannot block select-all.
				StringBuilder situation = new StringBuilder();
				// 商品状态是否上架
				if ("1".equals(activity.shoppingCartList.get(i).getStateOnsale())
						&& (!situation.append(activity.shoppingCartList.get(i).getInventory()).toString().equals("0"))) {
					if ("Y".equals(activity.shoppingCartList.get(i).getIsChoose())) {
						has = true;
						activity.choose = 1;
					} else {
						has = false;
						activity.choose = 0;
						break;
					}
				}
			} else {
				if ("Y".equals(activity.shoppingCartList.get(i).getIsChoose())) {
					has = true;
					activity.choose = 1;
				} else {
					has = false;
					activity.choose = 0;
					break;
				}
			}

		}

		if (has) {
			activity.shopping_choose.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_meb_selected2));
		} else {
			activity.shopping_choose.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.ic_meb_not_selected2));
		}
	}

}
