/*
 * Lets the user pick a colour and a size from the goods' lists, then confirm a cart add or a
 * buy-now. The constructor writes the starting indices into the detail activity and builds a
 * bottom-aligned vertical panel. Each option tap writes the new index back into the activity and
 * calls bindOptions, which rebuilds both rows and the summary line. Confirm asks the activity's
 * selectSku for the pair; only when that is non-null does it close the dialog and hand the type to
 * the callback.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.GoodsDetailSkuItemInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;

import java.util.List;

/**
 * The colour and size choice of a show's goods before it goes to the cart (type 1) or is bought
 * now (type 2). A choice is kept on the detail page (colorIndex, sizeIndex, selectSkuItem); the
 * confirm button needs a SKU of the chosen pair.
 */
public class SDetailAddCartDialog extends Dialog {

	private SDetailActivity mActivity;
	private GoodsDetailInfo goodsInfo;
	private CartActionCallback callback;
	private int type;
	private LinearLayout colorRow;
	private LinearLayout sizeRow;
	private TextView selectedTv;

	public SDetailAddCartDialog(SDetailActivity activity, GoodsDetailInfo goodsInfo, CartActionCallback callback, int sizeIndex, int colorIndex, int type) {
		super(activity);
		this.mActivity = activity;
		this.goodsInfo = goodsInfo;
		this.callback = callback;
		this.type = type;
		// The indices live on the activity, not the dialog, so the choice outlives this dialog and
		// fillRow can highlight it on the first bind.
		activity.colorIndex = colorIndex;
		activity.sizeIndex = sizeIndex;
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		selectedTv = new TextView(activity);
		selectedTv.setTextColor(Color.DKGRAY);
		content.addView(selectedTv);
		colorRow = new LinearLayout(activity);
		sizeRow = new LinearLayout(activity);
		content.addView(colorRow);
		content.addView(sizeRow);
		Button confirm = new Button(activity);
		// Only type 2 gets the buy-now label; any other value shows the cart label.
		confirm.setText(type == 2 ? "立即购买" : "加入购物袋");
		confirm.setOnClickListener(v -> {
			// With no SKU for the pair, the prompt replaces the summary and the dialog stays open.
			if (mActivity.selectSku(mActivity.colorIndex, mActivity.sizeIndex) == null) {
				selectedTv.setText("请选择颜色和尺码");
				return;
			}
			dismiss();
			callback.onConfirm(this.type);
		});
		content.addView(confirm);
		setContentView(content);
		getWindow().setGravity(Gravity.BOTTOM);
		bindOptions();
	}

	private void bindOptions() {
		fillRow(colorRow, goodsInfo.getColors(), true);
		fillRow(sizeRow, goodsInfo.getSizes(), false);
		GoodsDetailSkuItemInfo item = getSkuItem(mActivity.colorIndex, mActivity.sizeIndex);
		selectedTv.setText(item == null ? "请选择颜色和尺码" : "已选: " + item.getColor() + " " + item.getSize());
	}

	private void fillRow(LinearLayout row, List<String> names, final boolean isColor) {
		// Rows are cleared before refilling, so each bindOptions call redraws the highlight
		// instead of adding more buttons; a null list leaves the row empty.
		row.removeAllViews();
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.size(); i++) {
			final int index = i;
			Button b = new Button(mActivity);
			b.setText(names.get(i));
			boolean selected = index == (isColor ? mActivity.colorIndex : mActivity.sizeIndex);
			b.setTextColor(selected ? Color.RED : Color.DKGRAY);
			b.setOnClickListener(v -> {
				if (isColor) {
					mActivity.colorIndex = index;
				} else {
					mActivity.sizeIndex = index;
				}
				bindOptions();
			});
			row.addView(b);
		}
	}

	/** The SKU of a colour and size (key "c" + color + "s" + size), or null. */
	public GoodsDetailSkuItemInfo getSkuItem(int color, int size) {
		// For color 2 and size 0 the key is "c2s0"; the first match in list order wins.
		String key = "c" + color + "s" + size;
		for (GoodsDetailSkuItemInfo item : goodsInfo.getSkuList()) {
			if (key.equals(item.getKey())) {
				return item;
			}
		}
		return null;
	}

	public interface CartActionCallback {
		void onConfirm(int type);
	}
}
