/*
 * Bottom-anchored picker that lets the user choose a color and size, shows stock for that pair and
 * returns the choice through a callback. The goods' style matrix JSON is parsed into
 * scStock[size][color], and these counts decide which option and action buttons are enabled. The
 * package-private selection fields are shared with ColorClickListener and SizeClickListener, which
 * update them and call back into the status methods. The selection is also encoded as a key such
 * as "c1s0", used to look up thumbnail images. onCreate must run before any listener fires, since
 * it builds the button lists they index.
 */
package org.valvovan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.valvovan.R;
import org.valvovan.info.GoodsInfo;
import org.valvovan.util.Utils;

public class GoodsDetailDialog extends AlertDialog implements android.view.View.OnClickListener{

	private Activity context;
	private Utils util;
	private GoodsDetailDialog$OnDetailDialogCancelListener dialogCancel;
	private GoodsInfo goodsInfo;
	private ImageView detail_dialog_title_img;
	private TextView detail_dialog_amount_txt;
	private Button detail_dialog_buy_btn;
	private Button detail_dialog_cart_btn;
	private FlowRadioGroup detail_dialog_color_layout;
	private FlowRadioGroup detail_dialog_size_layout;
	private TextView detail_dialog_select_txt;
	/**
	 * The selection is stored as "c" plus the color index and "s" plus the size index; together
	 * they form newSkuIndex, so color 1 with size 2 gives "c1s2".
	 */
	String newcolor;
	String newsize;
	String newcolortext;
	String newsizetext;
	/**
	 * Index into sizeTextList and colorTextList and into the two axes of scStock. loadStockData
	 * may move both to the first in-stock cell.
	 */
	int size_select =0;
	int color_select =0;
	String newSkuIndex = "c0s0";
	/**
	 * Buttons are kept in list order, so a list position equals the text index and the scStock
	 * index used by the status methods.
	 */
	private List<Button> size_button_list;
	private List<Button> color_button_list;
	private Map<String,String> map;
	List<String> colorTextList;
	List<String> sizeTextList;
	/**
	 * Stock counts indexed [size][color], sized from the two text lists. Cells the JSON does not
	 * reach stay 0, which counts as sold out.
	 */
	private int[][] scStock;
	/**
	 * True only when the goods' on-sale state is 1. When false, every option and action button is
	 * disabled.
	 */
	private boolean goodsStock = false;
	/**
	 * 0 labels both action buttons for buying and the cart; 1 relabels only the cart button; 2
	 * relabels and restyles the buy button. Any other value keeps the layout defaults.
	 */
	private int type;
	/**
	 * The buy button's background after the type-specific styling. It is restored when a selection
	 * is back in stock and type is not 0.
	 */
	private Drawable buyBackground;
	private LinkedHashMap<String,List<String>> imgMap = new LinkedHashMap<String, List<String>>();

	/**
	 * Only stores the collaborators; the views are built later, in onCreate.
	 */
	public GoodsDetailDialog(Activity context,GoodsInfo goodsInfo,
			GoodsDetailDialog$OnDetailDialogCancelListener dialogCancel,int type) {
		super(context);
		this.context = context;
		this.goodsInfo = goodsInfo;
		this.dialogCancel = dialogCancel;
		util = Utils.getInstance();
		this.type = type;
	}

	public GoodsDetailDialog(Activity context,GoodsInfo goodsInfo,
			GoodsDetailDialog$OnDetailDialogCancelListener dialogCancel, int theme,int type) {
		super(context, theme);
		this.context = context;
		this.goodsInfo = goodsInfo;
		this.dialogCancel = dialogCancel;
		util = Utils.getInstance();
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_detail_dialog);

		Window window = getWindow();
		WindowManager.LayoutParams lParams = window
				.getAttributes();
		// Anchors the dialog at the bottom and stretches it to full width. The edited attributes
		// take effect only once they are written back with setAttributes.
		window.setGravity(Gravity.BOTTOM); 
		lParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lParams);

		initView();
	}

	private void initView() {
		TextView closeTxt = (TextView) findViewById(R.id.detail_dialog_close);
		closeTxt.setOnClickListener(this);
		detail_dialog_title_img = (ImageView) findViewById(R.id.detail_dialog_title_img);

		detail_dialog_cart_btn = (Button) findViewById(R.id.detail_dialog_goods_cart_btn);
		detail_dialog_cart_btn.setOnClickListener(this);
		detail_dialog_buy_btn = (Button) findViewById(R.id.detail_dialog_goods_buy_btn);
		detail_dialog_buy_btn.setOnClickListener(this);
		RelativeLayout  fileButton = (RelativeLayout) findViewById(R.id.detail_dialog_file_btn);
		RelativeLayout storeButton = (RelativeLayout) findViewById(R.id.detail_dialog_store_btn);
		if (type==0) {
			detail_dialog_buy_btn.setText("立即购买");
			detail_dialog_cart_btn.setText("加入购物车");
			fileButton.setVisibility(View.VISIBLE);
			storeButton.setVisibility(View.VISIBLE);
		}else if (type==1) {
			detail_dialog_cart_btn.setText("确定");
			fileButton.setVisibility(View.VISIBLE);
			storeButton.setVisibility(View.GONE);
		}else if (type==2) {
			detail_dialog_buy_btn.setText("确定");
			detail_dialog_buy_btn.setBackgroundResource(R.drawable.commit_btn_style);
			fileButton.setVisibility(View.GONE);
			storeButton.setVisibility(View.VISIBLE);
		}
		
		// Captured after the type branch so it already holds the type 2 background when that
		// branch changed it.
		buyBackground = detail_dialog_buy_btn.getBackground();
		detail_dialog_color_layout = (FlowRadioGroup) findViewById(R.id.detail_dialog_color_layout);
		detail_dialog_size_layout = (FlowRadioGroup) findViewById(R.id.detail_dialog_size_layout);
		detail_dialog_amount_txt = (TextView) findViewById(R.id.detail_dialog_amount_txt);
		detail_dialog_select_txt = (TextView) findViewById(R.id.detail_dialog_select_txt);
		colorTextList = util.getColorOrSize(goodsInfo.getColors());
		sizeTextList = util.getColorOrSize(goodsInfo.getSizes());
		imgMap = util.getProductImg(goodsInfo.getImgList());
		
		//根据数据设置库存状态
		if (goodsInfo.getStateOnsale()==1) {
			goodsStock = true;
		}
		// Rows are sizes and columns are colors, matching loadStockData's outer and inner JSON
		// arrays.
		scStock = new int[sizeTextList.size()][colorTextList.size()];
		// Must run after the array is allocated and before the SKU strings are built, because it
		// can change the initial size_select and color_select.
		loadStockData();
		newcolor = "c"+color_select;
		newsize = "s"+size_select;
		newSkuIndex = newcolor + newsize;
		loadSmallImg();
		loadColorButton();
		loadSizeButton();
		// Reset here because the loop in loadColorButton leaves newcolortext at the last color's
		// text.
		newcolortext = colorTextList.get(color_select);
		
		if (!goodsStock) {
			//该商品无库存则设置按钮样式为不可用
			detail_dialog_buy_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
			detail_dialog_buy_btn.setEnabled(false);
			detail_dialog_cart_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
			detail_dialog_cart_btn.setEnabled(false);
		}else {
			// The buttons must already exist. This pass sets size availability for the chosen
			// color and the state of the action buttons.
			getSizeGoodsStatus();
		}
	}

	//根据hashMap中的key索引截取相应的图片URL，并加载
	final void loadSmallImg() {
		// A key missing from imgMap leaves the current image; otherwise the first URL in that
		// key's list is loaded.
		if (imgMap.containsKey(newSkuIndex)) {
			util.loadBrandReviewImage(context, detail_dialog_title_img,imgMap.get(newSkuIndex).get(0));
		} 
	}

	//根据需要加载颜色选择按钮
	@SuppressLint("ResourceAsColor")
	private void loadColorButton() {
		if (colorTextList!=null) {
			color_button_list = new ArrayList<Button>();
			for (int i = 0; i < colorTextList.size(); i++) {
				Button color_button = new Button(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 5, 5, 0);
				color_button.setLayoutParams(layoutParams);
				color_button.setText(colorTextList.get(i));
				color_button.setTextColor(R.color.color_text_grey);
				// The id is the list index starting at 0, not a layout id.
				color_button.setId(i);
				detail_dialog_color_layout.addView(color_button,layoutParams);
				
				color_button_list.add(color_button);
				newcolortext = colorTextList.get(i).toString();
				color_button.setOnClickListener(new ColorClickListener(this, i, color_button));
				//设置颜色选择按钮样式
				if (goodsStock) {
					// With stock, colors before the initial selection are disabled, the selected
					// one is highlighted and later ones get the normal style. For example,
					// color_select 2 disables colors 0 and 1.
					if (i<color_select) {
						color_button.setEnabled(false);
						color_button.setBackgroundResource(R.drawable.unavailabled_color_btn_style);
						changeSizeAndColorTextColor(color_button,2);
					}else if (i==color_select) {
						color_button.setBackgroundResource(R.drawable.availabled_color_btn_style);
						changeSizeAndColorTextColor(color_button,1);
					}else {
						color_button.setBackgroundResource(R.drawable.common_color_btn_style);
						changeSizeAndColorTextColor(color_button,0);
					}
				}else {
					color_button.setEnabled(false);
					color_button.setBackgroundResource(R.drawable.unavailabled_color_btn_style);
					changeSizeAndColorTextColor(color_button,2);
				}
			}
		}else {
			// With no color list, a single placeholder button with no background is shown, and it
			// gets no listener or list entry.
			Button color_button = new Button(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 5, 0, 0);
			color_button.setLayoutParams(layoutParams);
			color_button.setGravity(Gravity.CENTER);
			color_button.setBackgroundDrawable(new BitmapDrawable((Bitmap) null));
			color_button.setText("无颜色");
			changeSizeAndColorTextColor(color_button,1);
			detail_dialog_color_layout.addView(color_button,layoutParams);
		}
	}

	//根据需要加载尺码按钮
	@SuppressLint("ResourceAsColor")
	private void loadSizeButton() {
		if (sizeTextList!=null) {
			size_button_list = new ArrayList<Button>();
			for (int j = 0; j < sizeTextList.size(); j++) {
				Button size_button = new Button(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(5, 5, 5, -2);
				size_button.setText(sizeTextList.get(j));
				size_button.setTextColor(R.color.color_text_grey);
				size_button.setId(j);
				detail_dialog_size_layout.addView(size_button,layoutParams);
				size_button_list.add(size_button);
				newsizetext = sizeTextList.get(j).toString();
				
				size_button.setOnClickListener(new SizeClickListener(this, j, size_button));
				//无库存时设置尺码选择按钮为不可用
				if (!goodsStock) {
					size_button.setEnabled(false);
					size_button.setBackgroundResource(R.drawable.unavailabled_color_btn_style);
					changeSizeAndColorTextColor(size_button,2);
				}
			}
		}else {
			// Placeholder radio button with its check drawable cleared, so only the text shows.
			RadioButton button = new RadioButton(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 1, 5, 0);
			button.setGravity(Gravity.CENTER);
			button.setButtonDrawable(new BitmapDrawable((Bitmap) null));
			button.setText("无尺码");
			button.setTextColor(R.color.color_text_grey);
			detail_dialog_size_layout.addView(button,layoutParams);
		}
	}
	
	//改变尺码文本颜色
	final void changeSizeSelect(int a,int b) {
		// a is the newly chosen index and b the previous one. The previous button returns to the
		// normal style only if it is enabled, so a sold-out size keeps its unavailable look.
		if (size_button_list.get(b).isEnabled()) {
			size_button_list.get(b).setBackgroundResource(R.drawable.common_color_btn_style);
			changeSizeAndColorTextColor(size_button_list.get(b),0);
		}
		size_button_list.get(a).setBackgroundResource(R.drawable.availabled_color_btn_style);
		changeSizeAndColorTextColor(size_button_list.get(a),1);
	}

	//改变颜色文本颜色
	final void changeColorSelect(int a,int b) {
		
		// Unlike changeSizeSelect, the previous color is reset whatever its enabled state.
		color_button_list.get(b).setBackgroundResource(R.drawable.common_color_btn_style);
		changeSizeAndColorTextColor(color_button_list.get(b),0);
		color_button_list.get(a).setBackgroundResource(R.drawable.availabled_color_btn_style);
		changeSizeAndColorTextColor(color_button_list.get(a),1);
	}
	
	//改变尺码和颜色文本颜色
	final void changeSizeAndColorTextColor(Button button,int colorState) {
		// 0 gives grey for normal, 1 white for selected and 2 dark grey for unavailable; any other
		// value leaves the text color unchanged.
		switch (colorState) {
		case 0:
			button.setTextColor(context.getResources().getColor(R.color.color_text_grey));
			break;
		case 1:
			button.setTextColor(context.getResources().getColor(R.color.color_text_white));
			break;
		case 2:
			button.setTextColor(context.getResources().getColor(R.color.color_text_dark_grey));
			break;
		}
	}
	
	//获取尺寸相关的库存信息按钮状态
	final void getSizeGoodsStatus() {
		try {
			boolean someStroke = false;
			if (goodsStock&&scStock!=null) {
				// Walks the scStock column of the current color. Sizes with a count below 1 are
				// disabled, the rest are enabled, and size_select is highlighted.
				for (int k = 0; k < sizeTextList.size(); k++) {
					if (scStock[k][color_select]<1) {
						size_button_list.get(k).setEnabled(false);
						size_button_list.get(k).setBackgroundResource(R.drawable.unavailabled_color_btn_style);
						changeSizeAndColorTextColor(size_button_list.get(k),2);
					}else {
						someStroke = true;
						size_button_list.get(k).setEnabled(true);
						if (k==size_select) {
							size_button_list.get(k).setBackgroundResource(R.drawable.availabled_color_btn_style);
							changeSizeAndColorTextColor(size_button_list.get(k),1);
							newsizetext = sizeTextList.get(size_select);
						}else {
							size_button_list.get(k).setBackgroundResource(R.drawable.common_color_btn_style);
							changeSizeAndColorTextColor(size_button_list.get(k),0);
						}
						// Rewritten for each in-stock size, so it ends up showing the current
						// color and size text.
						detail_dialog_select_txt.setText(newcolortext + "，" + newsizetext);
					}
				}
				
				// The action buttons are enabled only when the selected size and color cell has at
				// least 1 in stock. Type 0 then gets the red buy style.
				if (scStock[size_select][color_select]<1) {
					detail_dialog_buy_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
					detail_dialog_buy_btn.setEnabled(false);
					detail_dialog_cart_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
					detail_dialog_cart_btn.setEnabled(false);
				}else {
					if (type==0) {
						detail_dialog_buy_btn.setBackgroundResource(R.drawable.common_btn_style_red);
					}else {
						detail_dialog_buy_btn.setBackgroundDrawable(buyBackground);
					}
					detail_dialog_buy_btn.setEnabled(true);
					detail_dialog_cart_btn.setBackgroundResource(R.drawable.commit_btn_style);
					detail_dialog_cart_btn.setEnabled(true);
				}
				//根据当前颜色尺码的库存数，显示库存信息
				if (scStock[size_select][color_select]>0&&scStock[size_select][color_select]<3) {
					detail_dialog_amount_txt.setText("仅剩" + scStock[size_select][color_select] + "件，欲购从速");
					detail_dialog_amount_txt.setVisibility(View.VISIBLE);
				}else {
					detail_dialog_amount_txt.setVisibility(View.GONE);
				}
				
				// If no size has stock for this color, the action buttons are disabled even when
				// the cell check above enabled them.
				if (!someStroke) {
					detail_dialog_buy_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
					detail_dialog_buy_btn.setEnabled(false);
					detail_dialog_cart_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
					detail_dialog_cart_btn.setEnabled(false);
				}
			}else {
				// Goods not on sale or with no matrix keep both action buttons disabled.
				detail_dialog_buy_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
				detail_dialog_buy_btn.setEnabled(false);
				detail_dialog_cart_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
				detail_dialog_cart_btn.setEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//获取颜色相关的库存信息按钮状态
	final void getColorGoodsStatus() {
		try {
			boolean someStroke = false;
			// Mirrors getSizeGoodsStatus over the scStock row of the current size and toggles the
			// color buttons. It checks scStock but not goodsStock, and only SizeClickListener
			// calls it.
			if (scStock!=null) {
				for (int q = 0; q < colorTextList.size(); q++) {
					if (scStock[size_select][q]<1) {
						color_button_list.get(q).setEnabled(false);
						color_button_list.get(q).setBackgroundResource(R.drawable.unavailabled_color_btn_style);
						changeSizeAndColorTextColor(color_button_list.get(q),2);
					}else {
						someStroke = true;
						color_button_list.get(q).setEnabled(true);
						if (q==color_select) {
							color_button_list.get(q).setBackgroundResource(R.drawable.availabled_color_btn_style);
							changeSizeAndColorTextColor(color_button_list.get(q),1);
							newcolortext = colorTextList.get(color_select);
						}else {
							color_button_list.get(q).setBackgroundResource(R.drawable.common_color_btn_style);
							changeSizeAndColorTextColor(color_button_list.get(q),0);
						}
						detail_dialog_select_txt.setText(newcolortext + "，" + newsizetext);
					}
				}
				
				if (scStock[size_select][color_select]<1) {
					detail_dialog_buy_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
					detail_dialog_buy_btn.setEnabled(false);
					detail_dialog_cart_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
					detail_dialog_cart_btn.setEnabled(false);
				}else {
					if (type==0) {
						detail_dialog_buy_btn.setBackgroundResource(R.drawable.common_btn_style_red);
					}else {
						detail_dialog_buy_btn.setBackgroundDrawable(buyBackground);
					}
					detail_dialog_buy_btn.setEnabled(true);
					detail_dialog_cart_btn.setBackgroundResource(R.drawable.commit_btn_style);
					detail_dialog_cart_btn.setEnabled(true);
				}
				
				if (scStock[size_select][color_select]>0&&scStock[size_select][color_select]<3) {
					detail_dialog_amount_txt.setText("仅剩" + scStock[size_select][color_select] + "件，欲购从速");
					detail_dialog_amount_txt.setVisibility(View.VISIBLE);
				}else {
					detail_dialog_amount_txt.setVisibility(View.GONE);
				}
				
				if (!someStroke) {
					detail_dialog_buy_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
					detail_dialog_buy_btn.setEnabled(false);
					detail_dialog_cart_btn.setBackgroundResource(R.drawable.common_btn_style_grey);
					detail_dialog_cart_btn.setEnabled(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载商品库存信息，并设置初始的颜色和尺码选择
	 */
	private void loadStockData() {
		try {
			// The outer JSON array is the size axis and each inner array the color axis. The first
			// positive count in row-major order becomes the initial selection, so [[0,0],[0,4]]
			// selects size 1 and color 1. If every count is 0, the selection stays at 0,0.
			if (goodsInfo.getStyleMatrix()!=null) {
				JSONArray jslin= new JSONArray(goodsInfo.getStyleMatrix());
				boolean selectFirst = false;
				for (int m = 0; m < jslin.length(); m++) {
					JSONArray jscol = jslin.getJSONArray(m);
					for (int n = 0; n < jscol.length(); n++) {
						scStock[m][n] = jscol.getInt(n);
						if (jscol.getInt(n)>0&&(size_select==0&&color_select==0)&&!selectFirst) {
							size_select = m;
							color_select = n;
							selectFirst = true;
						}
					}
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is printed and keeps the cells already read.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View arg0) {
		// Close reports result 0 with a null map. The cart and buy buttons report 1 and 2 through
		// onCancel, along with the selection.
		switch (arg0.getId()) {
		case R.id.detail_dialog_close:
			cancel();
			dialogCancel.onDetailDialogCancel(0, null);
			break;
		case R.id.detail_dialog_goods_cart_btn:
			onCancel(1);
			break;
		case R.id.detail_dialog_goods_buy_btn:
			onCancel(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Dismisses the dialog, then fills the map, which is reused across calls. The goodsStock entry
	 * carries the selected cell's count as a decimal string, such as "4".
	 */
	private void onCancel(int i) {
		this.cancel();
		if (map==null) {
			map = new HashMap<String, String>();
		}
		//将当前选择的颜色尺码及对应的skuindex回传给监听者
		map.put("newSkuIndex", newSkuIndex);
		map.put("newcolor", newcolor);
		map.put("newsize", newsize);
		map.put("newcolortext", newcolortext);
		map.put("newsizetext", newsizetext);
		map.put("goodsStock", scStock[size_select][color_select]+"");
		dialogCancel.onDetailDialogCancel(i, map);
	}
	
}
