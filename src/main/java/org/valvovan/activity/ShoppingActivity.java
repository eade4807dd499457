/*
 * Shows the shopping cart, built either from the local cart table or from the server. For a
 * logged-in user, onCreate posts the cached cart to a sync endpoint; the ResponseInfo reply
 * reaches doTaskComplete, which clears the local table and requests cart details. A
 * ShoppingCartListInfo reply then fills the list and totals through initShoppingDate. Guests with
 * cached rows request details directly. The edit and login screens report back through
 * onActivityResult, which issues the next request. shoppingCartList is the shared state: the
 * adapter, the edit screen and checkout all read it.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import it.sauronsoftware.base64.Base64;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.adapter.ShoppingAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.GoodsInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.info.ShoppingCartListInfo;
import org.valvovan.task.GetShoppingListTask;
import org.valvovan.task.GetShoppingNumTask;
import org.valvovan.task.OthersHelpByPostTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.DBHelper;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

/**
 * Every task started here passes this activity as its listener, so all server replies come back
 * through doTaskComplete.
 */
public class ShoppingActivity extends BaseActivity implements View.OnClickListener,
		ITaskCallbackListener {

	private Button goodsbuy;
	private TextView goodstotalprice;

	private ShoppingAdapter shoppingAdapter;

	private GetShoppingListTask getShoppingListTask;

	private ListView shoppinglist;

	private ImageView shopping_choose;

	private Button shopping_cale_free_btn;
	private RelativeLayout shopping_cale_free, shopping_cale;

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older instance does not wipe a newer one's reference.
	 */
	public static Activity shoppingActivity;

	/**
	 * Filled in place by initShoppingDate after the adapter has been built over it. It is passed
	 * as a Serializable extra to the edit screen and read for checkout.
	 */
	List<ShoppingCartGoodsInfo> shoppingCartList = new ArrayList<ShoppingCartGoodsInfo>();

    private XiuApplication app;

	private TextView shopping_txt, goodstotalprice_txt;

	private Button page_title_del_button;

	private OthersHelpByPostTask oHelpByPostTask;
  
	/**
	 * 单品数量
	 */
	private int totalQuantity = 0;

	// 请求后台同步数据状态码
	private int code = 0;

	private ImageView page_title_back_img;

	/**
	 * Recomputed from zero on each initShoppingDate call, then overwritten by server totals when a
	 * details reply succeeds.
	 */
	private double totalAmount = 0;

	/**
	 * Read only in doTaskComplete. While false, a successful sync clears the local table and
	 * reloads the details.
	 */
	private boolean sysGoods = false;
	// isChoose用于判断列表中可购买的商品是否全部选中
	private boolean isChoose = false;
	// 是否有选中内容，用于跳转订单填写页
	private boolean shopping_buy = false;
	/**
	 * True when at least one list item is marked "Y". onClick checks it before checkout, and it is
	 * reset to false before each recount and when a guest returns from editing.
	 */
	private boolean isChoose_buy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping);
		initView();
		shoppingActivity = this;
		app = XiuApplication.getAppInstance();
	
		// A logged-in user syncs first. json() returns null when the cache is empty, and that null
		// is sent as the goods value.
		if (app.getIsLogin()) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("goods", json()));
			oHelpByPostTask = new OthersHelpByPostTask(
					ShoppingActivity.this, this);
			oHelpByPostTask.execute("http://mportal.shop.example/shoppingCart/synGoods.shtml",
					nameValuePairs, null);
		} else {
			// For guests, the list layout is shown at once if the cache has rows, and the server
			// is asked to price them. Otherwise the empty-cart layout is shown and the edit button
			// is hidden.
			if (getShoppingCartListCacheParse() != null) {
				shopping_cale.setVisibility(View.VISIBLE);
				shopping_cale_free.setVisibility(View.GONE);
				shoppinglist.setVisibility(View.VISIBLE);
				page_title_del_button.setVisibility(View.VISIBLE);
				page_title_del_button.setText("编辑");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("goods", json()));
				getShoppingListTask = new GetShoppingListTask(
						this, this, false);
				getShoppingListTask.execute("http://mportal.shop.example/shoppingCart/getCartDetails.shtml",
						nameValuePairs, null);

			} else {
				shopping_cale.setVisibility(View.GONE);
				shopping_cale_free.setVisibility(View.VISIBLE);
				shoppinglist.setVisibility(View.GONE);
				page_title_del_button.setVisibility(View.GONE);
			}
		}
		setEasyTracker("ShoppingActivity");

	}

	/**
	 * Binds every view and listener. onCreate calls it before any field holding a view is used.
	 */
	private void initView() {
		shopping_cale_free_btn = (Button) findViewById(R.id.shopping_cale_free_btn);
		shopping_cale_free_btn.setOnClickListener(this);
		shopping_cale_free = (RelativeLayout) findViewById(R.id.shopping_cale_free);
		goodstotalprice_txt = (TextView) findViewById(R.id.goodstotalprice_txt);
		shopping_txt = (TextView) findViewById(R.id.shopping_cale_txt);
		// 8 is the value of View.GONE.
		shopping_txt.setVisibility(8);

		shopping_cale = (RelativeLayout) findViewById(R.id.shopping_cale);
		shopping_cale.setOnClickListener(this);
		shopping_choose = (ImageView) findViewById(R.id.shopping_choose);
		shopping_choose.setOnClickListener(this);
		goodstotalprice = (TextView) findViewById(R.id.goodstotalprice);
		goodsbuy = (Button) findViewById(R.id.goodsbuy);
		goodsbuy.setOnClickListener(this);
		goodsbuy.setVisibility(View.VISIBLE);
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);
		shoppinglist = (ListView) findViewById(R.id.shopping_list);

		page_title_del_button = (Button) findViewById(R.id.page_title_rightDel);
		page_title_del_button.setText("");
		page_title_del_button.setBackgroundColor(getResources().getColor(
				R.color.white));
		page_title_del_button.setVisibility(View.VISIBLE);
		page_title_del_button.setOnClickListener(this);
		// A single GoodsInfo is reused for every click. Its goods serial is overwritten just
		// before each launch of the detail screen.
		final GoodsInfo goods = new GoodsInfo();
		shoppinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goods.setGoodsSn(shoppingCartList.get(position).getGoodsSn()
						+ "");

				startActivity(new Intent(ShoppingActivity.this,
						DetailActivity.class).putExtra("goods", goods));
				// Refreshes the cart count as the detail screen opens.
				new GetShoppingNumTask(ShoppingActivity.this).execute();
			}
		});

		// The two true arguments pause image loading both while the list is dragged and while it
		// is flung.
		shoppinglist.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true, null));
	}

	/**
	 * get shoppingCart
	 */
	public List<ShoppingCartGoodsInfo> getShoppingCartListCacheParse() {
		// Stays null when the table has no rows. Every caller treats null as an empty cart, so an
		// empty list is never returned for that case.
		List<ShoppingCartGoodsInfo> shoppingCartGoods = null;
		try {
			DBHelper db = new DBHelper(this);
			Cursor cursor = db.queryShoppingCartList();

			// Columns are read by fixed index starting at 1, so column 0 is never used. Reordering
			// the table's columns would silently shift every field below.
			if (cursor != null && cursor.getCount() > 0) {
				shoppingCartGoods = new ArrayList<ShoppingCartGoodsInfo>();
				cursor.moveToFirst();

				do {
					ShoppingCartGoodsInfo sInfo = new ShoppingCartGoodsInfo();
					sInfo.setGoodsSn(cursor.getString(1));
					sInfo.setGoodsName(Base64
							.decode(cursor.getString(2)));
					sInfo.setGoodsImgUrl(cursor.getString(3));
					String sAvtivityList = cursor.getString(4);
					// Column 4 holds Base64 text that decodes as UTF-8 to a JSON array of
					// activities. Each element's three fields are read with optString, so a
					// missing key becomes an empty string.
					sAvtivityList = Base64.decode(sAvtivityList,
							"utf-8");

					if (sAvtivityList != null && !"".equals(sAvtivityList)) {
						JSONArray jsonArray = new JSONArray(sAvtivityList);
						List<ActivityItemInfo> activityItemList = new ArrayList<ActivityItemInfo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							ActivityItemInfo item = new ActivityItemInfo();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							item.setActivityId(jsonObject
									.optString("activityId"));
							item.setActivityName(jsonObject
									.optString("activityName"));
							item.setActivityType(jsonObject
									.optString("activityType"));
							activityItemList.add(item);
						}
						sInfo.setActivityItemList(activityItemList);
					}
					// The same decoded text is also kept whole through setActive, alongside the
					// parsed list.
					sInfo.setActive(Base64.decode(
							cursor.getString(4), "utf-8"));
					sInfo.setColor(cursor.getString(5));
					sInfo.setSize(cursor.getString(6));
					sInfo.setPurchasePrice(cursor.getDouble(7));
					sInfo.setGoodsAmount(cursor.getInt(8));
					sInfo.setSkuCode(cursor.getString(9));
					sInfo.setIsChoose(cursor.getString(10));
					sInfo.setInventory(cursor.getInt(11));
					sInfo.setGoodsSource(cursor.getString(12));
					shoppingCartGoods.add(sInfo);
				} while (cursor.moveToNext());
			}
			// Closed only after the loop, on the normal path.
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shoppingCartGoods;
	}
 
	/**
	 * Serializes the cached rows to a JSON array string with goodsSn, goodsSku, quantity, checked
	 * and goodsSource for each row. It returns null when the cache is empty. For one row with
	 * amount 2 and checked "Y", the result is one object whose quantity is 2 and checked is "Y".
	 */
	private String json() {
		String jsonArray = null;
		List<ShoppingCartGoodsInfo> sGoodsInfo = getShoppingCartListCacheParse();
		if (sGoodsInfo != null) {
			JSONArray jsonArr = new JSONArray();
			try {
				for (int i = 0; i < sGoodsInfo.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					ShoppingCartGoodsInfo sInfo = sGoodsInfo.get(i);
					jsonObject.put("goodsSn", sInfo.getGoodsSn());
					jsonObject.put("goodsSku", sInfo.getSkuCode());
					jsonObject.put("quantity", sInfo.getGoodsAmount());
					jsonObject.put("checked", sInfo.getIsChoose());
					jsonObject.put("goodsSource", sInfo.getGoodsSource());
					jsonArr.put(jsonObject);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			jsonArray = jsonArr.toString();
		}
		return jsonArray;
	}

	/**
	 * 初始化列表list
	 */
	private void initShoppingDate(
			List<ShoppingCartGoodsInfo> sShoppingCartGoodsList) {
		// The list field is never null, so the branch depends on whether the adapter exists. On
		// the first call, a new adapter is built over the list. Later calls refill the list and
		// notify the adapter.
		if (shoppingCartList != null && shoppingAdapter != null) {
			shoppingCartList.clear();
			shoppingCartList.addAll(sShoppingCartGoodsList);
			shoppingAdapter.notifyDataSetChanged();
		} else {
			shoppingCartList.addAll(sShoppingCartGoodsList);
			shoppingAdapter = new ShoppingAdapter(this, shoppingCartList);
			shoppinglist.setAdapter(shoppingAdapter);
		}
		totalAmount = 0;
		totalQuantity = 0;
		// Walks only purchasable items: stateOnsale "1" and inventory not zero. It stops at the
		// first one that is not "Y". For example, with A on sale and "Y" followed by B on sale and
		// "N", the flag goes true and then false. If no item is purchasable, the flag keeps its
		// previous value.
		for (int i = 0; i < shoppingCartList.size(); i++) {
			if ("1".equals(shoppingCartList.get(i).getStateOnsale())
					&& shoppingCartList.get(i).getInventory() != 0) {
				if ("Y".equals(shoppingCartList.get(i).getIsChoose())) {
					isChoose = true;
				} else {
					isChoose = false;
					break;
				}
			}
		}
		// Only "Y" items count. A non-null getAmount is added as is. Otherwise a logged-in user
		// adds the purchase price once, while a guest adds price times quantity: a price of 99.5
		// with quantity 2 gives 199.0.
		for (int i = 0; i < shoppingCartList.size(); i++) {
			if ("Y".equals(shoppingCartList.get(i).getIsChoose())) {
				if (app.getIsLogin()) {
					if (shoppingCartList.get(i).getAmount() != null) {
						totalAmount += shoppingCartList.get(i).getAmount();
						totalQuantity += shoppingCartList.get(i)
								.getGoodsAmount();
					} else {
						totalAmount += shoppingCartList.get(i)
								.getPurchasePrice();
						totalQuantity += shoppingCartList.get(i)
								.getGoodsAmount();
					}
				} else {
					if (shoppingCartList.get(i).getAmount() != null) {
						totalAmount += shoppingCartList.get(i).getAmount();
						totalQuantity += shoppingCartList.get(i)
								.getGoodsAmount();
					} else {
						totalAmount += shoppingCartList.get(i)
								.getPurchasePrice()
								* shoppingCartList.get(i).getGoodsAmount();
						totalQuantity += shoppingCartList.get(i)
								.getGoodsAmount();
					}
				}
			}
		}

		// The double is turned into a string before formatting, so the formatter receives a value
		// such as "199.0".
		goodstotalprice.setText(""
				+ "¥"
				+ Utils.getInstance().formatPriceToZ(
						String.valueOf(totalAmount)));
		goodsbuy.setText("结算:" + "(" + totalQuantity + ")" + "件");
		// The discount is shown as zero here. A successful details reply in doTaskComplete
		// replaces it with the server's promo amount.
		goodstotalprice_txt.setText("已优惠:" + "¥" + 0);
		if (isChoose) {
			shopping_choose.setImageDrawable(getResources().getDrawable(
					R.drawable.choosedid_payways));
		} else {
			shopping_choose.setImageDrawable(getResources().getDrawable(
					R.drawable.payways));
		}
		// Any single "Y" item enables checkout.
		isChoose_buy = false;
		for (int i = 0; i < shoppingCartList.size(); i++) {
			if ("Y".equals(shoppingCartList.get(i).getIsChoose())) {
				isChoose_buy = true;
			}
		}
	}

	/**
	 * Called after a successful sync, so the next json() reads whatever remains in the table after
	 * this delete.
	 */
	private void delete_Table() {
		try {
			DBHelper db = new DBHelper(this);
			db.delete("shopping_cart_table", 4);
			db.close();
			XiuLog.i("已删除了表内容");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void doTaskComplete(Object obj) {
		// Replies that arrive after the screen starts finishing, or null replies, are dropped.
		if (isFinishing() || obj == null) {
			return;
		}
		// A ShoppingCartListInfo is handled as cart details. A ResponseInfo is handled as the
		// outcome of a sync or login check.
		if (obj instanceof ShoppingCartListInfo) {
			ShoppingCartListInfo shoppingCartListInfo = (ShoppingCartListInfo) obj;
			ResponseInfo response = shoppingCartListInfo.getResponseInfo();
			// A null or empty goods list both fall through to the empty-cart layout.
			if (shoppingCartListInfo.getShoppingCartGoods() != null) {
				if (shoppingCartListInfo.getShoppingCartGoods().size() > 0) {
					shopping_cale.setVisibility(View.VISIBLE);
					shopping_cale_free.setVisibility(View.GONE);
					shoppinglist.setVisibility(View.VISIBLE);
					page_title_del_button.setVisibility(View.VISIBLE);
					page_title_del_button.setText("编辑");
					if (response != null) {
						if (response.isResult()) {
							// Cleared here because initShoppingDate, on its first call, only
							// appends. Without this, a repeat reply could duplicate rows.
							shoppingCartList.clear();
							initShoppingDate(shoppingCartListInfo
									.getShoppingCartGoods());
							// The server totals replace the button and price labels that
							// initShoppingDate has just computed locally.
							if (shoppingCartListInfo.getSpTotalQuantity() == 0) {
								goodsbuy.setText("结算:" + "(" + 0 + ")" + "件");
							} else {
								goodsbuy.setText("结算:"
										+ "("
										+ shoppingCartListInfo
												.getSpTotalQuantity() + ")件");
							}
							goodstotalprice_txt.setText("已优惠:¥"
									+ Utils.getInstance().formatPriceToZ(
											shoppingCartListInfo
													.getPromoAmount()));
							if (shoppingCartListInfo.getSpTotalAmount() == 0) {
								goodstotalprice.setText("¥0");
							} else {
								goodstotalprice.setText("¥"
										+ Utils.getInstance().formatPriceToZ(
												String.valueOf(shoppingCartListInfo
														.getSpTotalAmount())));
							}
							// The same purchasable-item scan as in initShoppingDate, repeated
							// after the labels are rewritten.
							for (int i = 0; i < shoppingCartList.size(); i++) {
								if ("1".equals(shoppingCartList.get(i)
										.getStateOnsale())
										&& shoppingCartList.get(i)
												.getInventory() != 0) {
									if ("Y".equals(shoppingCartList.get(i)
											.getIsChoose())) {
										isChoose = true;
									} else {
										isChoose = false;
										break;
									}
								}
							}

							if (isChoose) {
								shopping_choose.setImageDrawable(getResources()
										.getDrawable(R.drawable.choosedid_payways));
							} else {
								shopping_choose
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.payways));
							}
						} else {
							// Return code "4001" logs the user out, clears cookies and opens login
							// with request code 5. A successful login then triggers a re-sync in
							// onActivityResult.
							if ("4001"
									.equals(response.getRetCode())) {
								Toast.makeText(ShoppingActivity.this,
										response.getErrorMsg(), 0).show();
								app.setIsLogin(false);
								CookieUtil.getInstance().clearCookies();
								startActivityForResult(new Intent(
										ShoppingActivity.this,
										UserLoginActivity.class).putExtra(
										"forward_tag", "shopping_cart"), 5);
							} else {
								Toast.makeText(ShoppingActivity.this,
										response.getErrorMsg(), 0).show();
							}
						}
					}
				} else {
					shopping_cale.setVisibility(View.GONE);
					shopping_cale_free.setVisibility(View.VISIBLE);
					shoppinglist.setVisibility(View.GONE);
					page_title_del_button.setVisibility(View.GONE);
				}
			} else {
				shopping_cale.setVisibility(View.GONE);
				shopping_cale_free.setVisibility(View.VISIBLE);
				shoppinglist.setVisibility(View.GONE);
				page_title_del_button.setVisibility(View.GONE);
			}
		} else if (obj instanceof ResponseInfo) {
			ResponseInfo responseInfo = (ResponseInfo) obj;
			if (responseInfo.isResult()) {
				// Successful sync: the local table is emptied and the details are requested.
				// json() runs after the delete, so it reads the table as left by that delete.
				if (!sysGoods) {
					code = 0;
					delete_Table();
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("goods", json()));
					getShoppingListTask = new GetShoppingListTask(
							this, this, false);
					getShoppingListTask
							.execute("http://mportal.shop.example/shoppingCart/getCartDetails.shtml",
									nameValuePairs, null);
				}

				// code is set to 1 when the edit screen returns canceled and a login check is
				// issued. Here the details are requested with an empty goods value instead of the
				// cache.
				if (code == 1) {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("goods", ""));
					getShoppingListTask = new GetShoppingListTask(
							this, this, false);
					getShoppingListTask
							.execute("http://mportal.shop.example/shoppingCart/getCartDetails.shtml",
									nameValuePairs, null);
				}
			} else {
				// On failure, a logged-in user sees the error first. On "4001", the user is logged
				// out and the screen falls back to the guest cart from the cache.
				if (app.getIsLogin()) {
					Toast.makeText(ShoppingActivity.this,
							responseInfo.getErrorMsg(), 0).show();
				}
				if ("4001".equals(responseInfo.getRetCode())) {
					app.setIsLogin(false);
					CookieUtil.getInstance().clearCookies();
					if (getShoppingCartListCacheParse() == null) {
						shopping_cale.setVisibility(View.GONE);
						shopping_cale_free.setVisibility(View.VISIBLE);
						shoppinglist.setVisibility(View.GONE);
						page_title_del_button.setVisibility(View.GONE);
					} else {
						shopping_cale.setVisibility(View.VISIBLE);
						shopping_cale_free.setVisibility(View.GONE);
						shoppinglist.setVisibility(View.VISIBLE);
						page_title_del_button.setVisibility(View.VISIBLE);
						page_title_del_button.setText("编辑");
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs
								.add(new BasicNameValuePair("goods", json()));
						getShoppingListTask = new GetShoppingListTask(
								this, this, false);
						getShoppingListTask.execute(
								"http://mportal.shop.example/shoppingCart/getCartDetails.shtml", nameValuePairs, null);

					}
				} else if (!app.getIsLogin()) {
					Toast.makeText(ShoppingActivity.this,
							responseInfo.getErrorMsg(), 0).show();
				}
			}

		}

	}

	// 点击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {// 购物车返回
		case R.id.page_title_back_img:
			// Pending tasks are cancelled before finishing. doTaskComplete also ignores late
			// replies once isFinishing is true.
			if (getShoppingListTask != null) {
				getShoppingListTask.cancel(true);
			}
			if (oHelpByPostTask != null) {
				oHelpByPostTask.cancel(true);
			}
			finish();
			break;
		case R.id.shopping_cale_free_btn:
			finish();
			break;
		case R.id.shopping_choose:
			// 动画全选的时候
			shakeEditButton();
			break;
		case R.id.page_title_rightDel:
			// 编辑购物车事件添加
			XiuTrackerAPI.clickTrack(this, "dtype=cart|action=edit", "android_click");
			
			// The cast works because the field is an ArrayList. The edit screen replies with
			// request code 8.
			startActivityForResult(
					new Intent(ShoppingActivity.this,
							ShoppingEditActivity.class).putExtra(
							"shoppingList", (Serializable) shoppingCartList),
					8);
			break;

		case R.id.goodsbuy:
            if (isChoose_buy) {
                if (app.getIsLogin()) {
                	XiuTrackerAPI.clickTrack(this, "dtype=cart|action=order|value=" + app.getUid(), "android_click");
                	
                    // The first selected item with stateOnsale "0" is unchecked and named in a
                    // toast, and the scan stops there, which blocks checkout. If every selected
                    // item is on sale, shopping_buy becomes true.
                    for (int i = 0; i < shoppingCartList.size(); i++) {
                        if ("Y".equals(shoppingCartList.get(i).getIsChoose())) {
                            if ("0".equals(shoppingCartList.get(i).getStateOnsale())) {
                                Toast.makeText(ShoppingActivity.this,
                                        shoppingCartList.get(i).getGoodsName() + "已下架", Toast.LENGTH_SHORT).show();
                                shoppingCartList.get(i).setIsChoose("N");
                                shoppingAdapter.notifyDataSetChanged();
                                shopping_buy = false;
                                break;
                            } else {
                                shopping_buy = true;
                            }

                        }
                    }
                    if (shopping_buy) {
                        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                        nameValuePairs.add(new BasicNameValuePair("goods",
                                goToBuyData()));
                        // Only "Y" items are sent to the order screen, and this screen then
                        // closes.
                        startActivity(new Intent(ShoppingActivity.this,
                                ShoppingConfirmOrderActivity.class).putExtra(
                                "goods", goToBuyData()));
                        finish();
                    }
                } else {
                    // 进入登录页的时候，若登录成功 同步后台购物车数据
                    startActivityForResult(
                            new Intent(ShoppingActivity.this,
                                    UserLoginActivity.class).putExtra(
                                    "forward_tag", "shopping_cart"), 5);
                }
            } else {
                // With nothing selected, the edit button is shaken to point the user at editing.
                shakeEditButton();
                Toast.makeText(ShoppingActivity.this, "至少选中一件商品",
                        Toast.LENGTH_SHORT).show();
            }
			break;
		}
	}

	/**
	 * Uses the same fields as json(), but reads them from the in-memory list and keeps only "Y"
	 * items. It returns "[]" when none are selected.
	 */
	private String goToBuyData() {
		JSONArray jsonArr = new JSONArray();
		try {
			for (int i = 0; i < shoppingCartList.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				ShoppingCartGoodsInfo sInfo = shoppingCartList.get(i);
				if ("Y".equals(sInfo.getIsChoose())) {
					jsonObject.put("goodsSn", sInfo.getGoodsSn());
					jsonObject.put("goodsSku", sInfo.getSkuCode());
					jsonObject.put("quantity", sInfo.getGoodsAmount());
					jsonObject.put("checked", sInfo.getIsChoose());
					jsonObject.put("goodsSource", sInfo.getGoodsSource());
					jsonArr.put(jsonObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArr.toString();
	}

	/**
	 * Plays the shake animation on the edit button. It is used both when the select-all icon is
	 * tapped and when checkout is refused.
	 */
	public void shakeEditButton() {
		Animation shakeAnimation = AnimationUtils.loadAnimation(
				ShoppingActivity.this, R.anim.shake_anim);
		page_title_del_button.startAnimation(shakeAnimation);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		XiuTrackerAPI.pvTrack(this, "ShoppingCartPage");
		
	}

	/*
	 * 销毁当前activity时刷新购物车数量，并cancel该页面上的所有task
	 */
	@Override
	protected void onDestroy() {
		// Refreshes the cart count on the way out, then cancels any task still running.
		new GetShoppingNumTask(this).execute();
		if (getShoppingListTask != null) {
			getShoppingListTask.cancel(true);
		}
		if (oHelpByPostTask != null) {
			oHelpByPostTask.cancel(true);
		}
		if (shoppingActivity == this) {
			shoppingActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The edit screen returned OK (-1). A logged-in user gets the edited goods priced by the
		// calc endpoint. A guest gets them priced by the details endpoint, with isChoose_buy reset
		// until the reply recounts it.
		if (requestCode == 8 && resultCode == -1) {//编辑购物车返回数据
			if (app.getIsLogin()) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("goods", data
						.getStringExtra("goods")));
				getShoppingListTask = new GetShoppingListTask(
						this, this, false);
				getShoppingListTask.execute(
						"http://mportal.shop.example/shoppingCart/calcCartDetail.shtml", nameValuePairs, null);
			} else {
				isChoose_buy = false;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("goods", data
						.getStringExtra("goods")));
				getShoppingListTask = new GetShoppingListTask(
						this, this, false);
				getShoppingListTask.execute("http://mportal.shop.example/shoppingCart/getCartDetails.shtml",
						nameValuePairs, null);
			}
		} else if (requestCode == 8 && resultCode == 0) {
			code = 1;
			OthersHelpTask memberTask = new OthersHelpTask(this, this);
			memberTask.execute("http://mportal.shop.example/loginReg/checkLogin.shtml", "", null);
		} else if (requestCode == 5 && resultCode == -1) {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("goods", json()));
			oHelpByPostTask = new OthersHelpByPostTask(
					ShoppingActivity.this, this);
			oHelpByPostTask.execute("http://mportal.shop.example/shoppingCart/synGoods.shtml",
					nameValuePairs, null);
		}
		// Runs for every returning screen, whichever branch above was taken.
		new GetShoppingNumTask(this).execute();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 设置easytracker的screenName
	 */
	private void setEasyTracker(String screenName) {
		// "&cd" is the analytics screen-name field. Setting it before sending the app-view hit
		// attributes that hit to the given screen.
		Tracker mEasyTracker = EasyTracker.getInstance(this);
		mEasyTracker.set("&cd", screenName);
		mEasyTracker.send(MapBuilder.createAppView().build());
	}
}
