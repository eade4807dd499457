/*
 * Binds each shopping-cart goods entry to a recycled list row showing its name, colour, size,
 * quantity, unit and total price, a sold-out marker, a coupon notice, activity names and a product
 * image. getView inflates the row layout only when no recycled view is passed in, and caches the
 * child views in a ViewHolder stored as the view's tag. Every visible field and visibility is then
 * rewritten, so a reused row keeps nothing from the item it showed before. The owning
 * ShoppingActivity supplies resources and receives taps on the row checkbox.
 */
package org.valvovan.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;

import java.util.List;

import org.valvovan.activity.ShoppingActivity;
import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.util.Utils;

public class ShoppingAdapter extends BaseAdapter {
	private XiuApplication app;
	private List<ShoppingCartGoodsInfo> list;
	private LayoutInflater layoutInflater;
	private Utils util;
	/**
	 * Reassigned on every getView call, so between calls it only refers to the holder of the row
	 * bound most recently.
	 */
	ViewHolder holder = null;
	ShoppingActivity context;

	/**
	 * The list is kept by reference, so changes the caller makes to it appear once the adapter is
	 * told the data set changed.
	 */
	public ShoppingAdapter(ShoppingActivity context, List<ShoppingCartGoodsInfo> itemsList) {
		this.context = context;
		this.list = itemsList;
		util = Utils.getInstance();
		app = XiuApplication.getAppInstance();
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
		// The id is just the position, so it does not stay with an item when the list is reordered
		// or shrinks.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			layoutInflater = LayoutInflater.from(context);
			// Inflated with a null parent, so layout params from the row root are not resolved
			// against the ListView.
			convertView = layoutInflater.inflate(R.layout.item_shopping_cart, null);
			holder.product_btn_layout = (RelativeLayout) convertView.findViewById(R.id.product_btn_layout);
			holder.order_shouqin = (ImageView) convertView.findViewById(R.id.order_shouqin);
			holder.productgoodsnum = (TextView) convertView.findViewById(R.id.productgoodsnum);
			holder.order_image = (ImageView) convertView.findViewById(R.id.order_image);
			holder.ProductName = (TextView) convertView.findViewById(R.id.ProductName);
			holder.ProductColor = (TextView) convertView.findViewById(R.id.ProductColor);
			holder.product_buyprice_txt = (TextView) convertView.findViewById(R.id.product_buyprice_txt);
			holder.ProductSize = (TextView) convertView.findViewById(R.id.ProductSize);
			holder.Product_tatelPrice = (TextView) convertView.findViewById(R.id.Product_tatelPrice);
			holder.product_support_coupon = (TextView) convertView.findViewById(R.id.product_support_coupon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The checkbox image and the activity container are looked up on every bind rather than
		// cached in the holder.
		ImageView iamge = (ImageView) convertView.findViewById(R.id.order_iamge1);
		LinearLayout activityLayout = (LinearLayout) convertView.findViewById(R.id.discount);
		ShoppingCartGoodsInfo info = list.get(position);
		holder.ProductName.setText(info.getGoodsName());
		holder.ProductColor.setText(info.getColor());
		holder.product_buyprice_txt.setText("购买价 :¥" + util.formatPriceToZ(info.getPurchasePrice() + ""));

		holder.ProductSize.setText(info.getSize());
		holder.productgoodsnum.setText("数量:" + info.getGoodsAmount() + "件");
		// 购买总价格，未登录时按单价乘数量计算
		if (app.getIsLogin()) {
			// When logged in, the amount field is shown if present; a null amount falls back to
			// the unit price alone, not multiplied by the quantity.
			if (info.getAmount() == null) {
				holder.Product_tatelPrice.setText(":¥" + util.formatPriceToZ(info.getPurchasePrice() + ""));
			} else {
				holder.Product_tatelPrice.setText(":¥" + util.formatPriceToZ(info.getAmount() + ""));
			}
		} else {
			// For example, a unit price of 50 and a quantity of 3 give 150, which is turned into a
			// string before formatting.
			holder.Product_tatelPrice.setText(":¥" + util.formatPriceToZ(info.getPurchasePrice() * info.getGoodsAmount() + ""));
		}

		// A new listener is attached on each bind; a tap only asks the activity to shake its edit
		// button and does not toggle the item's chosen state here.
		iamge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.shakeEditButton();
			}
		});
		// Only the exact string "Y" counts as chosen; null or any other value shows the unchecked
		// image.
		if ("Y".equals(info.getIsChoose())) {
			iamge.setImageDrawable(context.getResources().getDrawable(R.drawable.check_usenow));
			// 显示活动名称
			if (info.getActivityItemList() != null) {
				if (info.getActivityItemList().size() != 0) {
					// 若是有活动则显示，若是没则不显示
					activityLayout.setVisibility(View.VISIBLE);
					// A recycled row may still hold the previous item's activity views, so they
					// are cleared before adding new ones or names would pile up.
					activityLayout.removeAllViews();
					for (int i = 0; i < info.getActivityItemList().size(); i++) {
						// setCompoundDrawables draws nothing unless the drawable has bounds, so
						// they are set to its minimum size first.
						Drawable drawable = context.getResources().getDrawable(R.drawable.shopping_cart_manjian);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						TextView tx = new TextView(context);
						tx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						tx.setText(((ActivityItemInfo) info.getActivityItemList().get(i)).getActivityName());
						tx.setTextColor(context.getResources().getColor(R.color.gray));
						tx.setCompoundDrawables(drawable, null, null, null);
						activityLayout.addView(tx);
					}
				} else if (info.getActivityItemList().size() == 0) {
					activityLayout.removeAllViews();
					activityLayout.setVisibility(View.GONE);
				}
			} else {
				// A null activity list is treated like an empty one: the container is emptied and
				// collapsed.
				activityLayout.removeAllViews();
				activityLayout.setVisibility(View.GONE);
			}
		} else {
			iamge.setImageDrawable(context.getResources().getDrawable(R.drawable.check_no));
			// 显示活动名称
			if (info.getActivityItemList() != null) {
				if (info.getActivityItemList().size() != 0) {
					// 若是有活动则显示，若是没则不显示
					activityLayout.setVisibility(View.VISIBLE);
					activityLayout.removeAllViews();
					// Unchosen items show only the first activity name, even when several exist;
					// the size check above guarantees index 0 exists.
					for (int i = 0; i < 1; i++) {
						Drawable drawable = context.getResources().getDrawable(R.drawable.shopping_cart_manjian);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						TextView tx = new TextView(context);
						tx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						tx.setText(((ActivityItemInfo) info.getActivityItemList().get(i)).getActivityName());
						tx.setTextColor(context.getResources().getColor(R.color.gray));
						tx.setCompoundDrawables(drawable, null, null, null);
						activityLayout.addView(tx);
					}
				} else if (info.getActivityItemList().size() == 0) {
					activityLayout.removeAllViews();
					activityLayout.setVisibility(View.GONE);
				}
			} else {
				activityLayout.removeAllViews();
				activityLayout.setVisibility(View.GONE);
			}
		}
		// 下架或无库存时显示售罄标识
		if ("0".equals(info.getStateOnsale()) || info.getInventory() == 0) {
			// Either condition alone marks the item sold out, for example an item still on sale
			// whose inventory is 0.
			holder.order_shouqin.setVisibility(View.VISIBLE);
		} else {
			holder.order_shouqin.setVisibility(View.GONE);
		}
		// 优惠券是否支持
		if ("true".equals(info.getCanUseCoupon())) {
			// The notice is hidden only for the exact string "true"; null, "false" or anything
			// else shows it.
			holder.product_support_coupon.setVisibility(View.GONE);
		} else {
			holder.product_support_coupon.setVisibility(View.VISIBLE);
		}
		// Image loading is handed to the shared Utils instance with the row's image view as the
		// target.
		util.loadDeliveryImage(holder.order_image, info.getGoodsImgUrl());
		return convertView;

	}

	/**
	 * Holds the child views found once at inflation, so rebinding a recycled row reuses them
	 * instead of searching the view tree again.
	 */
	public class ViewHolder {

		RelativeLayout product_btn_layout;
		ImageView order_shouqin;
		TextView productgoodsnum;
		ImageView order_image;
		TextView detail_sales_txt;
		TextView ProductName;
		TextView ProductColor;
		TextView product_buyprice_txt;
		TextView ProductSize;
		TextView Product_tatelPrice;
		TextView product_support_coupon;

	}

}
