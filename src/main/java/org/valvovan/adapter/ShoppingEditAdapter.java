/*
 * Binds each shopping-cart goods entry to a freshly inflated edit row. The row shows name, colour,
 * size, purchase price, running total, a sold-out mark, a coupon notice and the entry's activity
 * names. Count edits from the text field or the minus and plus buttons are clamped and written
 * back into the caller's list as goodsAmount and amount, and for chosen items isChange is set to
 * "Y". Tapping the choose image flips isChoose between "Y" and "N", stores it through DBHelper
 * when not logged in, and posts the row position to choose_handler. Delete taps go to
 * OnCartDeleteListener with the position.
 */
package org.valvovan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;

public class ShoppingEditAdapter extends BaseAdapter {
	Context context;
	/**
	 * Reassigned on every getView call, so after binding it points at the holder of the most
	 * recently built row, not necessarily the row a listener belongs to.
	 */
	ViewHolder holder = null;
	private LayoutInflater layoutInflater;
	/**
	 * The caller's own list; getView and its listeners write goodsAmount, amount, isChoose and
	 * isChange straight into its entries, so the caller sees every change without a callback.
	 */
	List<ShoppingCartGoodsInfo> list;
	Utils util;
	Handler choose_handler;
	XiuApplication app;
	/**
	 * Scratch list shared by all rows: it is cleared and refilled from one entry's activity list
	 * each time activity labels are built, so it never holds more than one entry's activities.
	 */
	List<ActivityItemInfo> activityitemList;
	//记住当前的变化
	int index = -1;
	OnCartDeleteListener onCartDeleteListener;
	
	/**
	 * Utils and the application object are fetched once here. choose_handler later receives a bare
	 * message whose what is the position of a row whose choose state flipped.
	 */
	public ShoppingEditAdapter(Context context,
							List<ShoppingCartGoodsInfo> list,
							OnCartDeleteListener onCartDeleteListener,
							Handler choose_handler) {
		super();
		this.context = context;
		this.list = list;
		util=Utils.getInstance();
		this.app=XiuApplication.getAppInstance();
		this.choose_handler=choose_handler;
		this.onCartDeleteListener=onCartDeleteListener;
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
		// The id is just the position, so an entry's id changes when entries before it are
		// removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		// Captures this row's holder, because the holder field is replaced on the next getView
		// call.
		final ViewHolder rowHolder = holder;
		layoutInflater = LayoutInflater.from(context);
		convertView = layoutInflater.inflate(R.layout.oreder_edit_listview_item,
				null);
		holder.product_btn_layout=(RelativeLayout)convertView.findViewById(R.id.product_btn_layout);//全部纯属底部一横线
		holder.order_image = (ImageView) convertView.findViewById(R.id.order_image_img);//商品图片
		holder.order_sales_layout=(RelativeLayout)convertView.findViewById(R.id.order_sales_layout);
		holder.order_sales_linearlayout=(LinearLayout)convertView.findViewById(R.id.order_sales_linearlayout);
		holder.ProductName = (TextView) convertView
				.findViewById(R.id.product_listview_itemname_txt);//商品名称
		holder.ProductColor = (TextView) convertView
				.findViewById(R.id.product_listview_itemcolor_txt);//商品颜色
		holder.product_buyprice_txt = (TextView) convertView
				.findViewById(R.id.product_buyprice_txt);//商品购买价
		holder.ProductSize = (TextView) convertView
				.findViewById(R.id.product_listview_itemsize_txt);//商品尺码
		holder.product_support_coupon=(TextView)convertView.findViewById(R.id.product_support_coupon);//不支持优惠券
		holder.shopping_mimus_btn=(Button)convertView.findViewById(R.id.shopping_mimus_btn);//减少
		holder.product_del = (ImageView) convertView.findViewById(R.id.product_del_img);//删除
		holder.product_del.setFocusable(false);
		holder.product_del.setFocusableInTouchMode(false);
		holder.shopping_mimus_btn.setFocusable(false);
		holder.shopping_mimus_btn.setFocusableInTouchMode(false);
		holder.shopping_plus_btn=(Button)convertView.findViewById(R.id.shopping_plus_btn);//添加
		holder.shopping_plus_btn.setFocusable(false);
		holder.shopping_plus_btn.setFocusableInTouchMode(false);
		final ImageView product_soldout_img=(ImageView)convertView.findViewById(R.id.product_soldout_img);//售罄
		final ImageView product_choose_img=(ImageView)convertView.findViewById(R.id.product_choose_img);//选中
		product_choose_img.setFocusable(false);
		product_choose_img.setFocusableInTouchMode(false);
		final EditText shopping_count=(EditText)convertView.findViewById(R.id.shopping_count);//数量
		final TextView Product_tatelPrice=(TextView)convertView.findViewById(R.id.Product_tatelPrice);//总价
		final ShoppingCartGoodsInfo info=list.get(position);
		//加载更新商品信息
		holder.ProductName.setText(info.getGoodsName());
		holder.ProductColor.setText(info.getColor());
		holder.product_buyprice_txt.setText("购买价 :"+util.formatPriceToZ(info.getPurchasePrice()+""));
		holder.ProductSize.setText(info.getSize());
		shopping_count.setText(info.getGoodsAmount()+"");
		//初始化总价
		if(info.getAmount()==null){
			DecimalFormat df = new DecimalFormat("#####0.0"); 
			Product_tatelPrice.setText(util.formatPriceToZ(df.format(info.getPurchasePrice()*Integer.parseInt(shopping_count.getText().toString()))));//总价
			list.get(position).setAmount(info.getPurchasePrice()*Integer.parseInt(shopping_count.getText().toString()));
		}else{
			DecimalFormat df = new DecimalFormat("#####0.0"); 
			Product_tatelPrice.setText(util.formatPriceToZ(df.format(info.getAmount())));//总价
		}
		// Chosen rows list every activity name of the entry; unchosen rows list only the first one
		// (the loop below runs while i<1, and the size check guarantees index 0 exists).
		if("Y".equals(info.getIsChoose())){
			//如果是选中状态，选择框设置为选中
			product_choose_img.setImageDrawable(context.getResources().getDrawable(R.drawable.select_red_img));
			product_choose_img.setEnabled(true);
			if(info.getActivityItemList()!=null){
				// On the first row built there is no scratch list yet; afterwards it is emptied so
				// labels from an earlier row are not repeated here.
				if(activityitemList!=null){
					activityitemList.clear();
					holder.order_sales_linearlayout.removeAllViews();
				}else{
					activityitemList=new ArrayList<ActivityItemInfo>();
				}
				activityitemList.addAll(info.getActivityItemList());
				if(activityitemList.size()!=0){
					holder.order_sales_layout.setVisibility(View.VISIBLE);
					for(int i=0;i<activityitemList.size();i++){
						// setCompoundDrawables draws nothing unless the drawable has bounds, so
						// they are set to its minimum size first.
						Drawable left = context.getResources().getDrawable(R.drawable.order_sales_activity_img);
						left.setBounds(0, 0, left.getMinimumWidth() , left.getMinimumHeight() );
						TextView textView_sales=new TextView(context);
						LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						textView_sales.setLayoutParams(params);
						textView_sales.setText(activityitemList.get(i).getActivityName());
						textView_sales.setTextColor(((ContextWrapper) context).getResources().getColor(R.color.red));
						textView_sales.setCompoundDrawables(left, null, null, null);//设置左边的图片
						holder.order_sales_linearlayout.addView(textView_sales);
					}
				}else{
					holder.order_sales_layout.setVisibility(View.GONE);
				}
			}else{
				holder.order_sales_layout.setVisibility(View.GONE);
			}
		}else{
			//如果不是选中状态，选择框设置为未选中
			product_choose_img.setImageDrawable(context.getResources().getDrawable(R.drawable.select_img));
			if(info.getActivityItemList()!=null){
				if(activityitemList!=null){
					activityitemList.clear();
					holder.order_sales_linearlayout.removeAllViews();
				}else{
					activityitemList=new ArrayList<ActivityItemInfo>();
				}
				activityitemList.addAll(info.getActivityItemList());
				if(activityitemList.size()!=0){
					holder.order_sales_layout.setVisibility(View.VISIBLE);
					// Only index 0 is shown, so an unchosen row shows at most one activity name
					// however many the entry has.
					for(int i=0;i<1;i++){
						Drawable left = context.getResources().getDrawable(R.drawable.order_sales_activity_img);
						left.setBounds(0, 0, left.getMinimumWidth() , left.getMinimumHeight() );
						TextView textView_sales=new TextView(context);
						LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						textView_sales.setLayoutParams(params);
						textView_sales.setText(activityitemList.get(i).getActivityName());
						textView_sales.setTextColor(((ContextWrapper) context).getResources().getColor(R.color.red));
						textView_sales.setCompoundDrawables(left, null, null, null);//设置左边的图片
						holder.order_sales_linearlayout.addView(textView_sales);
					}
				}else{
					holder.order_sales_layout.setVisibility(View.GONE);
				}
			}else{
				holder.order_sales_layout.setVisibility(View.GONE);
			}
		}
		//售罄和没上架状态下是不能有选择状态的
		if("0".equals(info.getStateOnsale())||info.getInventory()==0){
			product_soldout_img.setVisibility(View.VISIBLE);
			product_choose_img.setEnabled(false);
		}else{
			product_soldout_img.setVisibility(View.GONE);
		}
		
		shopping_count.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A finger lift marks this row as the one being edited. Returning false lets the
				// EditText still handle the touch, so it takes focus and places the cursor.
				if(event.getAction()==MotionEvent.ACTION_UP){
					index = position;
					if("Y".equals(info.getIsChoose())){
						list.get(position).setIsChange("Y");
					}
				}
				return false;
			}
		});
		
		// Focus is cleared on every row and requested again only for the remembered row, so at
		// most one count field takes focus after a rebuild.
		shopping_count.clearFocus();
		//光标停在输入框内
		if(index !=-1 && index==position){
			shopping_count.requestFocus(); 
		}
		// Turning off long-click blocks the text selection and paste menu on the count field.
		shopping_count.setLongClickable(false);

		// Added after the count is filled in above, so filling the field does not run the watcher
		// or overwrite the stored amount.
		shopping_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// For an off-sale item the field is disabled and a toast is shown; goodsAmount and
				// amount are not updated.
				if("0".equals(info.getStateOnsale())){
					shopping_count.setEnabled(false);
					Toast.makeText(context, "此商品已售罄", Toast.LENGTH_SHORT).show();
				}else{
					// Empty text is skipped, so clearing the field leaves the stored goodsAmount
					// and amount unchanged until a number is typed.
					if(s != null && !"".equals(s.toString())){
						// The typed value is stored before clamping. Each setText below fires this
						// watcher again with the clamped text, and that nested call stores the
						// clamped value.
						list.get(position).setGoodsAmount(Integer.parseInt(s.toString()));
						// Typed counts are kept within 1 to 10. Example: typing 12 resets the
						// field to "10" with the maximum-of-10 toast; typing 0 resets it to "1".
						if(Integer.parseInt(s.toString())>10){
							shopping_count.setText("10");
							Toast.makeText(context, "最大可购买10件", Toast.LENGTH_SHORT).show();
							Editable etext = shopping_count.getText();
							Selection.setSelection(etext, shopping_count.getText().length());
						}else if(Integer.parseInt(s.toString())<=0){
							shopping_count.setText("1");
							Toast.makeText(context, "购买件数不能为0件", Toast.LENGTH_SHORT).show();
						}
						// The stock cap applies only when inventory is nonzero. Example: inventory
						// 3 and a typed 5 reset the field to "3" with the can't-buy-more toast.
						if(info.getInventory()!=0){
							if(Integer.parseInt(s.toString())>info.getInventory()){
								shopping_count.setText(info.getInventory()+"");
								Toast.makeText(context, "您不能再购买了", Toast.LENGTH_SHORT).show();
								Editable etext = shopping_count.getText();
								Selection.setSelection(etext, shopping_count.getText().length());
							}
						}
						DecimalFormat df = new DecimalFormat("#####0.0");
						// The total is read back from the field rather than from s, so it reflects
						// any clamping just applied. Example: price 50.0 clamped to 10 gives
						// 500.0.
						Product_tatelPrice.setText(util.formatPriceToZ(df.format(info.getPurchasePrice()*Integer.parseInt(shopping_count.getText().toString()))));//总价
						list.get(position).setAmount(info.getPurchasePrice()*Integer.parseInt(shopping_count.getText().toString()));
					}
				}
			}
		});
		//减少点击事件
		holder.shopping_mimus_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.shopping_mimus_btn.setFocusable(false);
				holder.shopping_mimus_btn.setFocusableInTouchMode(false);
				// Minus lowers the count by one only while it is above 1, so the count never drops
				// below 1; an empty field is set to "1". The new text runs the watcher, which
				// updates goodsAmount, amount and the total.
				if(shopping_count.getText().toString()!=null && !"".equals(shopping_count.getText().toString())){
					if(Integer.parseInt(shopping_count.getText().toString())>1){
						shopping_count.setText((Integer.parseInt(shopping_count.getText().toString())-1)+"");
						if("Y".equals(info.getIsChoose())){
							list.get(position).setIsChange("Y");
						}
					}
				}else{
					shopping_count.setText("1");
					if("Y".equals(info.getIsChoose())){
						list.get(position).setIsChange("Y");
					}
				}
				// Moves the cursor to the end of the count after every button press.
				Editable etext = shopping_count.getText();
				Selection.setSelection(etext, shopping_count.getText().length());
			}
		});
		//加多点击事件
		holder.shopping_plus_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.shopping_plus_btn.setFocusable(false);
				holder.shopping_mimus_btn.setFocusableInTouchMode(false);
				if(shopping_count.getText().toString()!=null && !"".equals(shopping_count.getText().toString())){
					// Plus works only below 10. When logged in it also stops at inventory and
					// shows the sold-out or can't-buy-more toast depending on stateOnsale. When
					// not logged in only the cap of 10 applies here. Example: logged in with
					// inventory 2 and count 2 shows a toast and leaves the count at 2.
					if(Integer.parseInt(shopping_count.getText().toString())<10){
						if(app.getIsLogin()){
							if(Integer.parseInt(shopping_count.getText().toString())<info.getInventory()){
								shopping_count.setText((Integer.parseInt(shopping_count.getText().toString())+1)+"");
								if("Y".equals(info.getIsChoose())){
									list.get(position).setIsChange("Y");
								}
							}else{
								if("0".equals(info.getStateOnsale())){
									Toast.makeText(context, "此商品已售罄", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(context, "您不能再购买了", Toast.LENGTH_SHORT).show();
								}
							}
						}else{
							shopping_count.setText((Integer.parseInt(shopping_count.getText().toString())+1)+"");
							if("Y".equals(info.getIsChoose())){
								list.get(position).setIsChange("Y");
							}
						}
					}else{
						Toast.makeText(context, "最大可购买10件", Toast.LENGTH_SHORT).show();
					}
				}else{
					shopping_count.setText("1");
					if("Y".equals(info.getIsChoose())){
						list.get(position).setIsChange("Y");
					}
				}
				Editable etext = shopping_count.getText();
				Selection.setSelection(etext, shopping_count.getText().length());
			}
		});
		
		// The coupon notice is hidden only when canUseCoupon is exactly the string "true"; any
		// other value, null included, shows it.
		if("true".equals(info.getCanUseCoupon())){
			holder.product_support_coupon.setVisibility(View.GONE);
		}else{
			holder.product_support_coupon.setVisibility(View.VISIBLE);
		}
		
		//加载图片
		util.loadDeliveryImage(holder.order_image,info.getGoodsImgUrl());
		
		//选择按钮点击事件
		product_choose_img.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				product_choose_img.setFocusable(false);
				product_choose_img.setFocusableInTouchMode(false);
				// Uses the holder captured for this row, so the labels rebuilt below land in this
				// row's own layouts.
				ViewHolder holder = rowHolder;
				holder.order_sales_layout.removeAllViews();
				// The current state is read from the list entry at click time, not from the state
				// at binding, so repeated taps keep toggling.
				if(!"Y".equals(list.get(position).getIsChoose())){
					//原为未选中状态才能改为选中状态
					product_choose_img.setImageDrawable(context.getResources().getDrawable(R.drawable.select_red_img));
					list.get(position).setIsChoose("Y");
					list.get(position).setIsChange("Y");
					// Only a logged-out cart is stored locally through DBHelper. When logged in,
					// nothing is written here and the handler message is the only signal of the
					// change.
					if(!app.getIsLogin()){
						//未登录状态更新本地选中状态
						DBHelper db=new DBHelper(context);
						db.updateCartGoodsChoose(list.get(position));
						db.close();
					}
					// The message's what is the row position, so the receiver can find the changed
					// entry in the shared list.
					choose_handler.sendEmptyMessage(position);
					if(info.getActivityItemList()!=null){
						if(activityitemList!=null){
							activityitemList.clear();
							holder.order_sales_linearlayout.removeAllViews();
						}else{
							activityitemList=new ArrayList<ActivityItemInfo>();
						}
						activityitemList.addAll(info.getActivityItemList());
						if(activityitemList.size()!=0){
							holder.order_sales_layout.setVisibility(View.VISIBLE);
							for(int i=0;i<activityitemList.size();i++){
								Drawable left = context.getResources().getDrawable(R.drawable.order_sales_activity_img);
								left.setBounds(0, 0, left.getMinimumWidth() , left.getMinimumHeight() );
								TextView textView_sales=new TextView(context);
								LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								textView_sales.setLayoutParams(params);
								textView_sales.setText(activityitemList.get(i).getActivityName());
								textView_sales.setTextColor(((ContextWrapper) context).getResources().getColor(R.color.red));
								textView_sales.setCompoundDrawables(left, null, null, null);//设置左边的图片
								holder.order_sales_linearlayout.addView(textView_sales);
								// Asks the list to rebuild its rows. getView then inflates this
								// row again from the updated isChoose, with all activity names for
								// a chosen entry.
								notifyDataSetChanged();
							}
						}else{
							holder.order_sales_layout.setVisibility(View.GONE);
						}
					}else{
						holder.order_sales_layout.setVisibility(View.GONE);
					}
				}else{
					//改为未选中状态的
					product_choose_img.setImageDrawable(context.getResources().getDrawable(R.drawable.select_img));
					list.get(position).setIsChoose("N");
					list.get(position).setIsChange("Y");
					if(!app.getIsLogin()){
						//未登录状态更新本地未选中状态
						DBHelper db=new DBHelper(context);
						db.updateCartGoodsChoose(list.get(position));
						db.close();
					}
					choose_handler.sendEmptyMessage(position);
					if(info.getActivityItemList()!=null){
						if(activityitemList!=null){
							activityitemList.clear();
							holder.order_sales_linearlayout.removeAllViews();
						}else{
							activityitemList=new ArrayList<ActivityItemInfo>();
						}
						activityitemList.addAll(info.getActivityItemList());
						if(activityitemList.size()!=0){
							holder.order_sales_layout.setVisibility(View.VISIBLE);
							// After unchoosing, only the first activity name is rebuilt, which
							// matches what getView shows for unchosen rows.
							for(int i=0;i<1;i++){
								Drawable left = context.getResources().getDrawable(R.drawable.order_sales_activity_img);
								left.setBounds(0, 0, left.getMinimumWidth() , left.getMinimumHeight() );
								TextView textView_sales=new TextView(context);
								LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								textView_sales.setLayoutParams(params);
								textView_sales.setText(activityitemList.get(i).getActivityName());
								textView_sales.setTextColor(((ContextWrapper) context).getResources().getColor(R.color.red));
								textView_sales.setCompoundDrawables(left, null, null, null);//设置左边的图片
								holder.order_sales_linearlayout.addView(textView_sales);
								notifyDataSetChanged();
							}
						}else{
							holder.order_sales_layout.setVisibility(View.GONE);
						}
					}else{
						holder.order_sales_layout.setVisibility(View.GONE);
					}
				}
			}
		});
		
		//删除监听
		holder.product_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				holder.product_del.setFocusable(false);
				holder.product_del.setFocusableInTouchMode(false);
				// The adapter does not remove the entry itself; the listener gets the position and
				// decides. With a null listener the tap does nothing.
				if(onCartDeleteListener!=null)
					onCartDeleteListener.onDeleteListener(position);
			}
		});
		
		return convertView;
	}//End of the getview
	

	/**
	 * Implemented by the caller to act on a delete tap for the row at the given position.
	 */
	public interface OnCartDeleteListener{
		void onDeleteListener(int position);
	}

	
	/**
	 * Groups the view references of one row. It is never set as a view tag, so it is not reused
	 * when rows are recycled.
	 */
	public class ViewHolder{
		RelativeLayout product_btn_layout;//底部横线
		ImageView order_image;//商品图片
		RelativeLayout order_sales_layout;//活动名称主体布局
		LinearLayout order_sales_linearlayout;//活动名称
		TextView ProductName;//商品名称
		TextView ProductColor;//商品颜色
		TextView ProductSize;//商品尺码
		TextView Product_tatelPrice;//商品总价
		TextView product_support_coupon;//提示
		TextView product_buyprice_txt;//商品购买价
		Button shopping_mimus_btn;//减
		Button shopping_plus_btn;//添
		ImageView product_del;//删除图片
		TextView detail_sales_txt;
	}
}
