/*
 * Click handler for one color option of GoodsDetailDialog. Picking a different color highlights it
 * and rebuilds the SKU key from the new color and the kept size. It then refreshes size
 * availability for that color and reloads the thumbnail.
 */
package org.valvovan.view;

import android.view.View;
import android.widget.Button;

import org.valvovan.R;

//颜色按钮点击监听类
class ColorClickListener implements android.view.View.OnClickListener{
	private final GoodsDetailDialog dialog;
	private final int index;
	private final Button button;
	
	ColorClickListener(GoodsDetailDialog dialog, int index,Button button) {
		this.dialog = dialog;
		this.index = index;
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		// Clicking the color that is already selected does nothing. color_select is updated last
		// because changeColorSelect needs the old index and getSizeGoodsStatus needs the new one.
		if (index!=dialog.color_select) {
			dialog.changeColorSelect(index, dialog.color_select);
			button.setBackgroundResource(R.drawable.availabled_color_btn_style);
			dialog.changeSizeAndColorTextColor(button,1);
			dialog.newcolor = "c" + index;
			dialog.newcolortext = dialog.colorTextList.get(index);
			dialog.newSkuIndex = dialog.newcolor + dialog.newsize;
			dialog.color_select = index;
			dialog.getSizeGoodsStatus();
			dialog.loadSmallImg();
		}
	}
}
