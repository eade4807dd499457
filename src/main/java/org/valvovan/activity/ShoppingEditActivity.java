/*
 * Edits a cart received as the "shoppingList" intent extra: the user toggles select-all and
 * deletes goods, and Done returns every item as a JSON array under the "goods" extra with
 * RESULT_OK. Logged-in users delete through an OthersHelpTask request whose answer comes back to
 * doTaskComplete. Guests delete through DBHelper and leave the list at once. ChooseHandler and
 * ShoppingEditAdapter share this class's package-private list, choose flag and icon. When logged
 * in, select-all only counts and changes items that are on sale ("1") and whose inventory is not
 * "0".
 */
package org.valvovan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.adapter.ShoppingEditAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.info.ShoppingCartListInfo;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.DBHelper;
import org.valvovan.util.XiuLog;

/**
 * 购物车编辑页面
 */
public class ShoppingEditActivity extends BaseActivity implements View.OnClickListener, ITaskCallbackListener {

	/**
	 * Created on the first guest Done and closed in onDestroy.
	 */
	private DBHelper dbHelper;
	// 商品列表
	List<ShoppingCartGoodsInfo> shoppingCartList = new ArrayList<ShoppingCartGoodsInfo>();
	// 返回
	private ImageView page_title_back_img;
	// 全选
	ImageView shopping_choose;
	// 购物车商品列表
	private ListView shoppinglist;
	/**
	 * Built once in initShoppingDate around shoppingCartList itself, so the list must be refilled
	 * in place and never replaced while the adapter is in use.
	 */
	ShoppingEditAdapter shoppingAdapter;
	// 完成
	private Button page_title_del_button;
	// 是否删除
	int shopping_del = 0;
	private RelativeLayout shopping_cale;// 全选
	// 是否全选
	private boolean isChoose = false;
	// 1为全选，0为未全选
	int choose;
	/**
	 * Handed to the adapter in initShoppingDate so item toggles refresh the select-all icon.
	 */
	private Handler choose_handler = new ChooseHandler(this);
	// 删除那个
	int del_position;
	// 已提交删除的商品
	ShoppingCartGoodsInfo del_goods;
	// 应用实例
	XiuApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_choose);

		// Views must exist before initShoppingDate attaches the adapter, and app must be set
		// before initData calls getIsLogin.
		initView();
		app = XiuApplication.getAppInstance();
		// The caller must supply this extra; addAll in initShoppingDate throws on a null list.
		List<ShoppingCartGoodsInfo> shoppingCartGoodsListInfo = (List<ShoppingCartGoodsInfo>) getIntent()
				.getSerializableExtra("shoppingList");
		initShoppingDate(shoppingCartGoodsListInfo);
		initData();
	}

	private void initView() {
		shopping_cale = (RelativeLayout) findViewById(R.id.shopping_cale);
		shopping_cale.setOnClickListener(this);
		shopping_choose = (ImageView) findViewById(R.id.shopping_choose);
		shopping_choose.setOnClickListener(this);

		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);

		shoppinglist = (ListView) findViewById(R.id.shopping_list);

		page_title_del_button = (Button) findViewById(R.id.page_title_del_button);
		page_title_del_button.setText("完成");
		page_title_del_button.setBackgroundColor(getResources().getColor(R.color.blue));
		page_title_del_button.setVisibility(View.VISIBLE);
		page_title_del_button.setOnClickListener(this);

		shoppinglist.setFocusable(true);
		shoppinglist.setFocusableInTouchMode(true);
		// Item taps do nothing; deletion starts only from a long press or the adapter's delete
		// callback.
		shoppinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}
		});
		shoppinglist.setFocusable(true);
		shoppinglist.setFocusableInTouchMode(true);
		shoppinglist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				XiuLog.i("onItemLongClick");
				// The flag and position are kept in fields because the dialog and the async task
				// finish later; doTaskComplete removes the goods sent for deletion (del_goods).
				shopping_del = 1;
				del_position = arg2;
				// Logged in, the goods leave the list only after the server confirms, in
				// doTaskComplete.
				if (app.getIsLogin()) {
					AlertDialog.Builder adb = new AlertDialog.Builder(ShoppingEditActivity.this)
							.setMessage("是否删除此商品？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									OthersHelpTask othersHelpTask = new OthersHelpTask(ShoppingEditActivity.this,
											ShoppingEditActivity.this);
									// The goods object is captured at confirm time, so
									// doTaskComplete removes it by equality rather than by a
									// position that may have shifted.
									del_goods = shoppingCartList.get(del_position);
									// The first string is the request URL and the second is the
									// form body, for example "goodsSkus=ABC123". The activity is
									// both the context and the callback.
									othersHelpTask.execute(new String[] { "http://mportal.shop.example/shoppingCart/delGoods.shtml",
											"goodsSkus=" + del_goods.getSkuCode() });

								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					adb.show();
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(ShoppingEditActivity.this)
							.setMessage("是否删除此商品？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										DBHelper helper = new DBHelper(ShoppingEditActivity.this);
										helper.delete(shoppingCartList.get(del_position));
										helper.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (shopping_del == 1) {
										shoppingCartList.remove(del_position);
										shoppingAdapter.notifyDataSetChanged();

									}
									// Only the icon is reset here; choose keeps its previous
									// value.
									if (shoppingCartList.size() == 0) {
										shopping_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_meb_not_selected2));
									}
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					adb.show();
				}

				// Returning false leaves the long press unconsumed, so the ListView may also
				// deliver a normal item click.
				return false;
			}
		});
	}

	/**
	 * 赋值 查看商品是否被选中
	 */
	private void initData() {
		// Same eligibility rule as ChooseHandler. For example, a guest with items Y, N, Y breaks
		// at the second item and shows not selected. A logged-in list of Y, off-sale N, Y skips
		// the off-sale item and shows selected. An empty list also shows not selected.
		for (int i = 0; i < shoppingCartList.size(); i++) {
			if (app.getIsLogin()) {
				StringBuilder situation = new StringBuilder();
				// 商品状态是否上架
				if ("1".equals(shoppingCartList.get(i).getStateOnsale())
						&& (!situation.append(shoppingCartList.get(i).getInventory()).toString().equals("0"))) {
					if ("Y".equals(shoppingCartList.get(i).getIsChoose())) {
						isChoose = true;
					} else {
						isChoose = false;
						break;
					}
				}
			} else {
				if ("Y".equals(shoppingCartList.get(i).getIsChoose())) {
					isChoose = true;
				} else {
					isChoose = false;
					break;
				}
			}
		}
		if (isChoose) {
			shopping_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_meb_selected2));
			// choose is raised to 1 only here; otherwise it keeps its default of 0.
			choose = 1;
		} else {
			shopping_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_meb_not_selected2));
		}
	}

	/**
	 * 赋值
	 * 
	 * @param shoppingCartGoodsListInfo
	 */
	private void initShoppingDate(List<ShoppingCartGoodsInfo> shoppingCartGoodsListInfo) {
		// The first call (adapter null) builds the adapter with the delete callback and
		// choose_handler and attaches it. Later calls, from doTaskComplete, replace the list
		// contents in place so the adapter keeps the same list reference.
		if (shoppingCartList != null && shoppingAdapter != null) {
			shoppingCartList.clear();
			shoppingCartList.addAll(shoppingCartGoodsListInfo);
			shoppingAdapter.notifyDataSetChanged();
		} else {
			shoppingCartList.addAll(shoppingCartGoodsListInfo);
			shoppingAdapter = new ShoppingEditAdapter(ShoppingEditActivity.this, shoppingCartList,
					new ShoppingEditAdapter.OnCartDeleteListener() {

						@Override
						public void onDeleteListener(int position) {
							// Mirrors the long-press flow: record the flag and position, then
							// confirm with a dialog whose action depends on login state.
							shopping_del = 1;
							del_position = position;
							XiuLog.i("goodsSkus=" + shoppingCartList.get(position).getSkuCode());
							if (app.getIsLogin()) {
								AlertDialog.Builder adb = new AlertDialog.Builder(ShoppingEditActivity.this)
										.setMessage("是否删除此商品？")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												OthersHelpTask othersHelpTask = new OthersHelpTask(
														ShoppingEditActivity.this, ShoppingEditActivity.this);
												del_goods = shoppingCartList.get(del_position);
												othersHelpTask.execute(new String[] { "http://mportal.shop.example/shoppingCart/delGoods.shtml",
														"goodsSkus=" + del_goods.getSkuCode() });

											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
								adb.show();
							} else {
								AlertDialog.Builder adb = new AlertDialog.Builder(ShoppingEditActivity.this)
										.setMessage("是否删除此商品？")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												try {
													DBHelper helper = new DBHelper(ShoppingEditActivity.this);
													helper.delete(shoppingCartList.get(del_position));
													helper.close();
												} catch (Exception e) {
													e.printStackTrace();
												}
												if (shopping_del == 1) {
													shoppingCartList.remove(del_position);
													shoppingAdapter.notifyDataSetChanged();

												}
												if (shoppingCartList.size() == 0) {
													shopping_choose.setImageDrawable(getResources()
															.getDrawable(R.drawable.ic_meb_not_selected2));
												}
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
								adb.show();
							}
						}
					}, choose_handler);
			shoppinglist.setAdapter(shoppingAdapter);
		}
	}

	/**
	 * Handles two answers: a ShoppingCartListInfo reloads the whole cart, and a ResponseInfo
	 * reports a delete. Null and other types are ignored.
	 */
	@Override
	public void doTaskComplete(Object response) {

		if (response != null) {
			if (response instanceof ShoppingCartListInfo) {

				ShoppingCartListInfo shoppingListInfo = (ShoppingCartListInfo) response;
				ResponseInfo responseInfo = shoppingListInfo.getResponseInfo();
				if (responseInfo != null) {
					if (responseInfo.isResult()) {
						shoppingCartList.clear();
						List<ShoppingCartGoodsInfo> shoppingCartGoodsListInfo = shoppingListInfo.getShoppingCartGoods();
						initShoppingDate(shoppingCartGoodsListInfo);
						// A nonzero total amount turns select-all on (choose 1); zero turns it off
						// (choose 0). The item flags themselves are not re-checked.
						if (shoppingListInfo.getSpTotalAmount() != 0) {
							shopping_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_meb_selected));
							choose = 1;
						} else {
							shopping_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_meb_not_selected2));
							choose = 0;
						}
					} else {
						Toast.makeText(ShoppingEditActivity.this, responseInfo.getErrorMsg(), 1000).show();
					}
				}

			} else {
				if (response instanceof ResponseInfo) {
					ResponseInfo responseInfo = (ResponseInfo) response;
					if (responseInfo.isResult()) {
						// 刪除成功后页面上显示
						if (shopping_del == 1) {
							// List.remove(Object) drops the first element equal to del_goods and
							// leaves the list unchanged if none matches.
							shoppingCartList.remove(del_goods);
							shoppingAdapter.notifyDataSetChanged();
							Toast.makeText(ShoppingEditActivity.this, "删除成功", 1000).show();
							if (shoppingCartList.size() == 0) {
								shopping_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_meb_not_selected2));
								// With nothing left, the select-all icon is disabled so it cannot
								// be toggled on an empty cart.
								shopping_choose.setEnabled(false);
							}
						}
					} else {
						Toast.makeText(ShoppingEditActivity.this, responseInfo.getErrorMsg(), 1000).show();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back discards edits; nothing is returned to the caller.
		case R.id.page_title_back_img:// 返回
			setResult(RESULT_CANCELED);
			this.finish();
			break;
		case R.id.page_title_del_button:
			// An empty cart finishes without result data.
			if (shoppingCartList.size() == 0) {
				this.finish();
				setResult(RESULT_CANCELED);
			} else {
				// Guests write each item's amount to the local database before returning. Both
				// branches return the same JSON under "goods" with RESULT_OK.
				if (!app.getIsLogin()) {
					if (dbHelper == null) {
						dbHelper = new DBHelper(this);
					}
					int i;
					for (i = 0; i < shoppingCartList.size(); i++) {
						dbHelper.updateCartGoodsAmount(shoppingCartList.get(i));
					}
					Intent intent = new Intent();
					intent.putExtra("goods", jsonData());
					setResult(RESULT_OK, intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("goods", jsonData());
					setResult(RESULT_OK, intent);
				}
				this.finish();
			}
			break;
		// choose 1 clears every eligible item and choose 0 sets every eligible one. Each item
		// touched is marked changed "Y" so jsonData reports it, and choose flips at the end.
		case R.id.shopping_choose:
			if (choose == 1) {
				XiuLog.i("choose=1");
				shopping_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_meb_not_selected2));
				for (int i = 0; i < shoppingCartList.size(); i++) {
					if (app.getIsLogin()) {
						StringBuilder situation = new StringBuilder();
						// 商品状态是否上架
						if ("1".equals(shoppingCartList.get(i).getStateOnsale())
								&& (!situation.append(shoppingCartList.get(i).getInventory()).toString().equals("0"))) {
							shoppingCartList.get(i).setIsChoose("N");
							shoppingCartList.get(i).setIsChange("Y");
							shoppingAdapter.notifyDataSetChanged();
						}
					} else {
						shoppingCartList.get(i).setIsChoose("N");
						shoppingCartList.get(i).setIsChange("Y");
						shoppingAdapter.notifyDataSetChanged();
					}
				}
				choose = 0;
			} else {
				XiuLog.i("choose=2");
				shopping_choose.setImageDrawable(getResources().getDrawable(R.drawable.ic_meb_selected));
				for (int i = 0; i < shoppingCartList.size(); i++) {
					if (app.getIsLogin()) {
						StringBuilder situation = new StringBuilder();
						// 商品状态是否上架
						if ("1".equals(shoppingCartList.get(i).getStateOnsale())
								&& (!situation.append(shoppingCartList.get(i).getInventory()).toString().equals("0"))) {
							shoppingCartList.get(i).setIsChoose("Y");
							shoppingCartList.get(i).setIsChange("Y");
							shoppingAdapter.notifyDataSetChanged();
						}
					} else {
						shoppingCartList.get(i).setIsChoose("Y");
						shoppingCartList.get(i).setIsChange("Y");
						shoppingAdapter.notifyDataSetChanged();
					}
				}
				choose = 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Produces one JSON object per item, in list order, with goodsSn, goodsSku, quantity, checked,
	 * goodsSource, changed and id. The try wraps the whole loop, so an exception ends it and
	 * returns the array built so far.
	 */
	private String jsonData() {
		JSONArray jsonGoods = new JSONArray();
		ShoppingCartGoodsInfo item;
		try {
			for (int i = 0; i < shoppingCartList.size(); i++) {
				JSONObject goods = new JSONObject();
				item = shoppingCartList.get(i);
				goods.put("goodsSn", item.getGoodsSn());
				goods.put("goodsSku", item.getSkuCode());
				goods.put("quantity", item.getGoodsAmount());
				goods.put("checked", item.getIsChoose());
				goods.put("goodsSource", item.getGoodsSource());
				// An empty change flag is reported as "Y"; for example, an item whose isChange is
				// "" yields "changed":"Y".
				if ("".equals(item.getIsChange())) {
					goods.put("changed", "Y");
				} else {
					goods.put("changed", item.getIsChange());
				}
				goods.put("id", item.getShoppingCartId());
				jsonGoods.put(goods);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonGoods.toString();
	}

	/**
	 * Back always returns RESULT_CANCELED, so edits reach the caller only through Done. Only back
	 * is consumed here; other keys keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			this.finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || handled;
	}

	/**
	 * Drops view and list references. The DBHelper field exists only if a guest pressed Done,
	 * while the helpers opened in the guest delete dialogs are closed right after each delete.
	 */
	@Override
	protected void onDestroy() {
		shoppingCartList = null;
		page_title_back_img = null;
		shopping_choose = null;
		shoppinglist = null;
		shoppingAdapter = null;
		page_title_del_button = null;
		shopping_cale = null;
		if (dbHelper != null) {
			dbHelper.close();
		}
		dbHelper = null;
		super.onDestroy();
	}
}
