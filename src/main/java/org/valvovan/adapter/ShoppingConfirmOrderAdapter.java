/*
 * Binds goods entries to rows of an order-confirmation list showing name, colour, size, quantity,
 * unit price, amount, activity names, a coupon notice and a product image. Rows are recycled
 * through a ViewHolder kept as the view's tag, and each bind rewrites every field. Unlike the cart
 * adapter, there is no chosen state or sold-out marker, and prices are appended as raw values
 * without formatting.
 */
package org.valvovan.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.R;

import java.util.List;

import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

public class ShoppingConfirmOrderAdapter extends BaseAdapter {
	private List<ShoppingCartGoodsInfo> list;
	private LayoutInflater layoutInflater;
	private Context context;
	private Utils util;
	ViewHolder holder = null;
	int index = -1;

	/**
	 * The context must be a ContextWrapper, such as an Activity, because getView casts it to one
	 * when colouring activity names.
	 */
	public ShoppingConfirmOrderAdapter(Context context, List<ShoppingCartGoodsInfo> itemsList) {
		this.context = context;
		this.list = itemsList;
		util = Utils.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			// Inflated with a null parent, so the row root's layout params are not resolved
			// against the list.
			convertView = layoutInflater.inflate(R.layout.item_confirm_order, null);
			holder.order_image = (ImageView) convertView.findViewById(R.id.order_image);
			holder.ProductName = (TextView) convertView.findViewById(R.id.ProductName);
			holder.ProductColor = (TextView) convertView.findViewById(R.id.ProductColor);
			holder.product_buyprice_txt = (TextView) convertView.findViewById(R.id.product_buyprice_txt);
			holder.ProductSize = (TextView) convertView.findViewById(R.id.ProductSize);
			holder.Product_tatelPrice = (TextView) convertView.findViewById(R.id.Product_tatelPrice);
			holder.product_support_coupon = (TextView) convertView.findViewById(R.id.product_support_coupon);
			holder.productNum = (TextView) convertView.findViewById(R.id.productNum);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout activityLayout = (LinearLayout) convertView.findViewById(R.id.discount);
		ShoppingCartGoodsInfo info = list.get(position);
		holder.ProductName.setText(info.getGoodsName());
		holder.ProductColor.setText(info.getColor());
		// Values are concatenated without formatting, so the price text follows the number's own
		// string form.
		holder.product_buyprice_txt.setText("购买价:¥" + info.getPurchasePrice());
		holder.ProductSize.setText(info.getSize());
		holder.productNum.setText("数量:" + info.getGoodsAmount());
		// There is no null fallback here; string concatenation shows a null amount as the text
		// null.
		holder.Product_tatelPrice.setText(":¥" + info.getAmount());
		// 显示活动名称
		if (info.getActivityItemList() != null) {
			if (info.getActivityItemList().size() != 0) {
				// Logs the row position each time a row with activities is bound.
				XiuLog.i("true=" + position);
				// 若是有活动则显示，若是没则不显示
				activityLayout.setVisibility(View.VISIBLE);
				// A recycled row may still carry the previous item's activity views, so they are
				// removed before new ones are added.
				activityLayout.removeAllViews();
				// Every activity name gets its own TextView; the drawable needs bounds set or
				// setCompoundDrawables draws nothing.
				for (int i = 0; i < info.getActivityItemList().size(); i++) {
					Drawable drawable = context.getResources().getDrawable(R.drawable.shopping_cart_manjian);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					TextView tx = new TextView(context);
					tx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					tx.setText(((ActivityItemInfo) info.getActivityItemList().get(i)).getActivityName());
					// The cast relies on the constructor's context being a ContextWrapper;
					// otherwise this line throws ClassCastException.
					tx.setTextColor(((ContextWrapper) context).getResources().getColor(R.color.gray));
					tx.setCompoundDrawables(drawable, null, null, null);
					activityLayout.addView(tx);
				}
			} else if (info.getActivityItemList().size() == 0) {
				XiuLog.i("false=" + position);
				activityLayout.removeAllViews();
				activityLayout.setVisibility(View.GONE);
			}
		} else {
			// A null activity list is handled like an empty one: the container is emptied and
			// collapsed.
			activityLayout.removeAllViews();
			activityLayout.setVisibility(View.GONE);
		}

		// 优惠券是否支持
		if ("true".equals(info.getCanUseCoupon())) {
			// The notice is hidden only for the exact string "true"; null or any other value shows
			// it.
			holder.product_support_coupon.setVisibility(View.GONE);
		} else {
			holder.product_support_coupon.setVisibility(View.VISIBLE);
		}

		// Image loading is delegated to the shared Utils instance.
		util.loadDeliveryImage(holder.order_image, info.getGoodsImgUrl());
		return convertView;
	}

	/**
	 * Holds the child views found at inflation so recycled rows can be rebound without repeated
	 * lookups.
	 */
	public class ViewHolder {
		ImageView order_image;
		TextView detail_sales_txt;
		TextView ProductName;
		TextView ProductColor;
		TextView product_buyprice_txt;
		TextView ProductSize;
		TextView Product_tatelPrice;
		TextView product_support_coupon;
		TextView productNum;
		Button shopping_mimus_btn;
		Button shopping_plus_btn;

	}

}
