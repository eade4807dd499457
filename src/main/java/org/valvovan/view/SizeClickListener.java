/*
 * Click handler for one size option of GoodsDetailDialog. Picking a different size highlights it,
 * updates the size text and SKU key, then refreshes color availability for that size.
 */
package org.valvovan.view;

import android.view.View;
import android.widget.Button;

//尺码按钮点击监听类
class SizeClickListener implements android.view.View.OnClickListener{
	private final GoodsDetailDialog dialog;
	private final int index;
	private final Button button;
	
	SizeClickListener(GoodsDetailDialog dialog, int index,Button button) {
		this.dialog = dialog;
		this.index = index;
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		// size_select is set last because changeSizeSelect uses the old index and
		// getColorGoodsStatus the new one.
		if (index!=dialog.size_select) {
			dialog.changeSizeSelect(index, dialog.size_select);
			dialog.changeSizeAndColorTextColor(button,1);
			dialog.newsizetext = dialog.sizeTextList.get(index);
			dialog.newsize = "s" + index;
			dialog.newSkuIndex = dialog.newcolor + dialog.newsize;
			dialog.size_select = index;
			dialog.getColorGoodsStatus();
		}
	}
}
