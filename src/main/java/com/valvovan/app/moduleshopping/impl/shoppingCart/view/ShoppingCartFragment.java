/*
 * Drives the shopping bag screen, switching one RecyclerView between a normal cart list and an
 * edit list, and showing a recommendation carousel when the bag is empty. Clicks and lifecycle
 * callbacks are forwarded to the inherited shopping presenter, which calls back into the view
 * methods here (showShoppingCart, showEditGoods, updateGoodsList, showPrice). A second presenter
 * runs the price-drop hint bar; this class feeds it the cart list, scroll position and taps, and
 * it answers through the hint and scroll methods. The isShowNeedRefresh and reqCode flags carry
 * state across leaving and returning to the page, so the cart is reloaded or synced on resume.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.advImagecycleView.AdvImageCycleView;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ShoppingConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingRecommendSaleInfo.RecommendSaleInfo;
import com.valvovan.app.moduleshopping.impl.shoppingCart.presenter.ShoppingPresenter;
import com.valvovan.app.moduleshopping.impl.shoppingCart.presenter.ShoppingReducePricePresenterImp;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.api.ShoppingCartTrackerAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import unnamed.ActionTrace;
import unnamed.ClickEventHelper;
import unnamed.ListUtils;
import unnamed.LoginNavigator;
import unnamed.PageEventHelper;
import unnamed.PageStatHelper;
import unnamed.PageTrace;
import unnamed.PriceFormatter;
import unnamed.ReducePriceContract;
import unnamed.RecommendSalePresenter;
import unnamed.ResultCallback;
import unnamed.ShoppingAdapterConfig;
import unnamed.ShoppingEditItemDelegateView;
import unnamed.ShoppingRecycleAdapter;

/**
 * 购物袋界面
 */
public class ShoppingCartFragment extends BaseShoppingCartFragment implements ReducePriceContract.ReducePriceView {

	/**
	 * Set to true when a layout shrink of more than 100 px is taken as the soft keyboard opening;
	 * nothing in this class reads it back.
	 */
	boolean isKeyboardChanged;

	@BindView(R.id.detail_back)
	RippleView mBackButton;// 返回按钮
	
	/*******************头部左边起 ************************/
	private boolean isBelongStandaloneActivity = true;
	
	/**
	 * Must be called before the content view is built for the back button to start with the right
	 * visibility. It also decides whether checkout closes the page and whether page-start stats
	 * are sent in onVisible.
	 */
	public void setBelongStandaloneActivity(boolean isOrNot){
		isBelongStandaloneActivity = isOrNot;
	}
	/*******************头部左边结束 ************************/

	/*******************头部右边起 ************************/
	@BindView(R.id.right_tv) TextView right_tv;//右值按钮
	/*******************头部右边结束 ************************/
	//底部
	@BindView(R.id.pay_amount_tv) TextView pay_amount_tv;
	@BindView(R.id.to_pay_btn) Button to_pay_btn;
	@BindView(R.id.goods_amount_tv) TextView goods_amount_tv;
	@BindView(R.id.goods_amount_llayout) LinearLayout goods_amount_llayout;
	@BindView(R.id.discount_price_tv) TextView discount_price_tv;
	@BindView(R.id.dicount_llayout) LinearLayout dicount_llayout;
	@BindView(R.id.hint_msg_tv) TextView hint_msg_tv;
	
	/**
	 * Also works as a tap gate: clickShoppingReducePriceHint only forwards taps while this layout
	 * is enabled.
	 */
	@BindView(R.id.shopping_reduce_price_hint_layout) LinearLayout shopping_reduce_price_hint_layout;
	
	
	@BindView(R.id.shopping_cart_bottom_rlayout)ViewGroup shopping_cart_bottom_rlayout;
	@OnClick(R.id.shopping_reduce_price_hint_cancel_btn)
	void closeShoppingReducePriceHint(){
		reducePricePresenter.closeHint();
	}
	@OnClick(R.id.hint_msg_tv)
	void clickShoppingReducePriceHint(){
		// hideReducePriceHintDelayed disables the layout for its 1.5 second fade, so taps in that
		// window are ignored.
		if(shopping_reduce_price_hint_layout.isEnabled())
			reducePricePresenter.onHintClick();
	}
	@OnClick(R.id.right_tv)
	void clickRightTitleBtn(){
		// The mode flag is read after toggling, so it holds the new mode: entering edit hides the
		// price-drop hint, and going back to the cart resets the hint presenter.
		shoppingPresenter.toggleEditMode();
		if(shoppingPresenter.getEditFlag() == ShoppingPresenter.FLAG_SHOPPING_EIDT){
			hideReducePriceHint();
		}else{
			reducePricePresenter.reset();
		}
		// The title text is checked after the toggle, so the edit-page select-all box is cleared
		// whenever the button reads 编辑, the label the normal cart view sets.
		if(right_tv.getText().toString().equals("编辑")) {
			// 退出编辑模式后取消编辑页的全选状态
			cbShoppingEditAllChoose.setChecked(false);
		}
		
	}
	@OnClick(R.id.to_pay_btn)
	void gotoPay(){
		submitOrder();


	}
	@ActionTrace("shoppingcar_pay")
	private void submitOrder() {
		// The presenter hands back the checkout payload as a JSON string. An empty or null result
		// means checkout did not go ahead, so nothing is tracked and no page is opened.
		shoppingPresenter.submitCheckout(LoginNavigator.isLogin(ctx), new ResultCallback() {
			@Override
			public void onResult(Object result) {
				String result_shopJson = (String) result;
				if (!TextUtils.isEmpty(result_shopJson)) {
					XiuTrackerAPI.trackEvent(ctx, "dtype=cart|action=order|value="+BaseXiuApplication.getAppInstance().getUid(), "android_click");

					// Makes onFragmentResume or onVisible reload the cart when the user returns from
					// order confirmation.
					isShowNeedRefresh = true;
					Intent intent = new Intent(ctx,ShoppingConfirmOrderActivity.class);
					intent.putExtra("goods", result_shopJson);
					startActivity(intent);
					// In a standalone activity the cart page is closed behind the confirmation
					// screen. When embedded it stays, and the refresh flag set above reloads it on
					// return.
					if(isBelongStandaloneActivity)
						closePage();
				}

			}
		});

	}
	@OnClick(R.id.all_shopping_choose_chk)
	void onChangeGoodsListCheckBox(){
		chooseAllGoods();
	}
	@OnClick(R.id.all_shopping_choose_llayout)
	void clickGoodsListChoose(){
		// Tapping the row around the checkbox flips the box by hand first, so chooseAllGoods reads
		// the new state just as a direct tap on the box would.
		boolean isChange = !all_shopping_choose_chk.isChecked();
		all_shopping_choose_chk.setChecked(isChange);
		chooseAllGoods();
	}
	@ActionTrace("shoppingcar_shooseall")
	private void chooseAllGoods() {

		boolean isChecked = all_shopping_choose_chk.isChecked();
		all_shopping_choose_chk.setChecked(isChecked);
		// Marks every cart-mode item with the box state, then reloads the cart goods and redraws
		// the adapter so the rows show the new checks.
		shoppingPresenter.setAllSelectedByFlag(isChecked, ShoppingPresenter.FLAG_SHOPPING_CART);
		shoppingPresenter.loadCartGoods();
		if(shoppingAdapter != null)
			shoppingAdapter.notifyDataSetChanged();

	}
	/**
	 * 编辑页全选按钮操作
	 */
	@OnClick(R.id.cb_shopping_edit_all_choose)
	void onChangeGoodsEditListCheckBox(){
		chooseAllEditGoods();
	}
	@OnClick(R.id.cb_shopping_edit_all)
	void clickGoodsEditListChoose(){
		boolean isChange = !cbShoppingEditAllChoose.isChecked();
		cbShoppingEditAllChoose.setChecked(isChange);
		chooseAllEditGoods();
	}
	private void chooseAllEditGoods() {

		boolean isChecked = cbShoppingEditAllChoose.isChecked();
		cbShoppingEditAllChoose.setChecked(isChecked);
		// Same flow as chooseAllGoods, but it uses the edit-mode flag, the edit goods list and the
		// edit adapter, so selections in the two modes stay separate.
		shoppingPresenter.setAllSelectedByFlag(isChecked, ShoppingPresenter.FLAG_SHOPPING_EIDT);
		shoppingPresenter.loadEditGoods();
		if(shoppingEditAdapter != null)
			shoppingEditAdapter.notifyDataSetChanged();

	}
	
	@OnClick(R.id.add_to_myfollow)
	void addToMyFollow(){
		showCollectDialog(true, null);
	}
	private CommButtonIOSDlg commButtonIOSDlg;
	/**
	 * With addAll true it moves every selected item and needs canCheckout to pass; with false it
	 * moves the one given item and needs only a login. When addAll is true the goods info is null,
	 * and addToFavorites gets that null.
	 */
	private void showCollectDialog(boolean addAll, final ShoppingCartGoodsInfo shoppingCartGoodsInfo){
		if(addAll) {
			if(!shoppingPresenter.canCheckout())
				return;
		}else{
			if(!shoppingPresenter.isLoggedIn())
				return;
		}
		String message = null;
		if(addAll) {
			ClickEventHelper.onEvent(getActivity(), "shoppingcar_edit_collect");
			// The count comes from the presenter's cart count, e.g. 3 gives "确定要将这3件商品移入到我的收藏？".
			message = "确定要将这"+shoppingPresenter.getCartCount()+"件商品移入到我的收藏？";
		}else{
			message = "确定要将这件商品移入到我的收藏？";
		}
		commButtonIOSDlg = new CommButtonIOSDlg(
				getActivity(), 
				message, 
				new View.OnClickListener(){
					@Override
					public void onClick(View view) {
						
						shoppingPresenter.addToFavorites(shoppingCartGoodsInfo);
						commButtonIOSDlg.dismiss();
					}
					
				},true);
		// The dialog is anchored at the centre of the page title view.
		commButtonIOSDlg.showAtLocation((View) root.findViewById(R.id.page_title_text_1), Gravity.CENTER, 0, 0);
	}
	@OnClick(R.id.delete_goods_cart_item)
	void deleteGoodsCartItem(){
		deleteSelectedGoods();
	}

	@ActionTrace("shoppingcar_edit_delete")
	private void deleteSelectedGoods() {
		shoppingPresenter.deleteSelectedGoods();
	}

	/**
	 * Created lazily on the first item click and reused for later ones.
	 */
	private ShoppingCartPopupWindow shoppingCartPopupWindow;
	/**
	 * Kept so the previous decoration can be removed before a new one is added; otherwise the
	 * spacing would stack on each rebuild.
	 */
	private ShoppingCartRecycleSpaceItemDecoration spaceItemDecoration;

	@BindView(R.id.shopping_cart_list_recycle)
	RecyclerView shopping_cart_list_recycle;

	@BindView(R.id.bottom_llayout)ViewGroup bottom_llayout;

	@BindView(R.id.edit_bottom_rlayout)ViewGroup edit_bottom_rlayout;

	@BindView(R.id.shopping_cart_free_recommend)
	RelativeLayout shopping_cart_free_recommend;
	
	@BindView(R.id.shopping_cart_empty_rlayout)
	RelativeLayout shopping_cart_empty_rlayout;
	@BindView(R.id.shopping_cart_free_advimagecycleview) 
	AdvImageCycleView shopping_cart_free_advimagecycleview;

	@BindView(R.id.all_shopping_choose_chk) CheckBox all_shopping_choose_chk;
	@BindView(R.id.cb_shopping_edit_all_choose) CheckBox cbShoppingEditAllChoose;
	
	/**
	 * Adapter for the normal cart mode; null until the first non-empty cart is shown.
	 */
	private ShoppingRecycleAdapter shoppingAdapter;
	/**
	 * Adapter for edit mode; null until edit mode has been entered with items.
	 */
	private ShoppingRecycleAdapter shoppingEditAdapter;
	
	private RecommendSalePresenter emptyShoppingCartPresenter;
	RecycleviewLinearLayoutManager layoutManager;
	private ReducePriceContract.Presenter reducePricePresenter;

	private static ShoppingCartFragment shoppingFragmentInstance = null;

	public static ShoppingCartFragment getInstance() {
		if (shoppingFragmentInstance != null) {
			shoppingFragmentInstance.onDestroy();
		}
		if (shoppingFragmentInstance == null) {
			shoppingFragmentInstance = new ShoppingCartFragment();
		}

		return shoppingFragmentInstance;
	}

	public ShoppingCartFragment() {

	}
	@Override
	public Context getViewContext() {
		return getActivity();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
		// ButterKnife must bind before initViews, because initViews uses the bound back button and
		// the empty layout.
		root = inflater.inflate(R.layout.shopping_list_layout, parent, false);
		rootGroup = (ViewGroup) root.findViewById(R.id.rootView);
		ButterKnife.bind(this, root);
		initViews();
		ListUtils.reset();
		// The source id list saved here is what a recommendation click records its target url
		// against.
		this.lastSidList = SidManager.getInstance().getSidList();
		emptyShoppingCartPresenter = new RecommendSalePresenter();
		shoppingPresenter.loadShoppingCart(LoginNavigator.isLogin(ctx));
		reducePricePresenter.attachView(this);
		return root;
	}

	private void initViews() {
		((TextView)root.findViewById(R.id.page_title_text_1)).setText("购物袋");
		// The lambda below closes the page in both branches; only a non-empty cart also clears the
		// static instance.
		mBackButton.setVisibility(isBelongStandaloneActivity ? View.VISIBLE : View.GONE);
		mBackButton.setOnRippleCompleteListener(view -> {
			if(shopping_cart_empty_rlayout.getVisibility() == View.VISIBLE) {
				closePage();
			}else{
				closePage();
				shoppingFragmentInstance = null;
			}

		});
		// The keyboard watcher goes on the root view, so it sees the root resize when the soft
		// keyboard opens or closes.
		setupKeyboardListener();
	}

	@Override
	public void showShoppingCart(final List<ShoppingRecycleViewItemBean> list) {
		mBackButton.setVisibility(isBelongStandaloneActivity ? View.VISIBLE : View.GONE);
		// A null or empty list switches to the empty page with recommendations instead of building
		// an adapter.
		if (list == null || list.isEmpty()) {
			showEmptyView();
		} else {
			hideRecommendViews();
			showCartItems(list);
		}
	}

	/**
	 * 刷新当前模式下的商品列表
	 */
	@Override
	public void updateGoodsList(List<ShoppingRecycleViewItemBean> list) {
		// Only the adapter of the current mode gets the new list. If that adapter has not been
		// built yet, the list is dropped and the caller must use showShoppingCart or
		// showEditGoods.
		if(shoppingPresenter.getEditFlag() == ShoppingPresenter.FLAG_SHOPPING_CART) {
			if(shoppingAdapter!=null) {
				shoppingAdapter.setData(list);
				shoppingAdapter.notifyDataSetChanged();
			}
		}else if(shoppingPresenter.getEditFlag()==ShoppingPresenter.FLAG_SHOPPING_EIDT){
			if(shoppingEditAdapter != null) {
				shoppingEditAdapter.setData(list);
				shoppingEditAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initPresenter() {
		super.initPresenter();
		reducePricePresenter = new ShoppingReducePricePresenterImp(getViewContext());

	}

	private void showCartItems(final List<ShoppingRecycleViewItemBean> list) {
		// The hint presenter is reset and given the fresh list before the scroll listener exists,
		// so its state matches the items about to be bound.
		reducePricePresenter.reset();
		reducePricePresenter.setShoppingList(list);
		addScrollListener();
		showNormalBottomBar();
		// Asks the presenter to work out the totals, which come back through showPrice to fill the
		// bottom bar.
		shoppingPresenter.updateCartSummary();
		removeSpaceItemDecoration();
		// Each call rebuilds the decoration, layout manager and adapter from the given list, so
		// the adapter never holds a list from an earlier load.
		spaceItemDecoration = new ShoppingCartRecycleSpaceItemDecoration(ctx, list);
		shopping_cart_list_recycle.addItemDecoration(spaceItemDecoration);
		layoutManager = new RecycleviewLinearLayoutManager(getActivity());

		shopping_cart_list_recycle.setLayoutManager(layoutManager);
		shoppingAdapter = new ShoppingRecycleAdapter(ctx, list);
		shoppingAdapter.addItemViewDelegate(new ShoppingAdapterConfig());
		ShoppingCartItemDelegateView delegate = new ShoppingCartItemDelegateView(ctx, rootGroup, shoppingPresenter, shoppinCartOperation);
		shoppingAdapter.addItemViewDelegate(delegate);
		shopping_cart_list_recycle.setAdapter(shoppingAdapter);
		delegate.setOnShoppingListener(new ShoppingCartItemDelegateView.OnShoppingListener() {
			@Override
			public void onShoppingItemClick(int position) {
				// The position indexes the list captured when this adapter was built, which is the
				// same list the adapter shows.
				ShoppingRecycleViewItemBean bean = list.get(position);
				if(Preconditions.isNull(bean))
					return;
				final ShoppingCartGoodsInfo shoppingItem = bean.getShoppingItem();
				if(shoppingCartPopupWindow==null) {
					shoppingCartPopupWindow = new ShoppingCartPopupWindow(getActivity());
				}

				shoppingCartPopupWindow.show(new ShoppingCartPopupWindow.OnMenuItemClickListener() {
					@Override
					public void onMenuItemSelected(int position) {
						// Popup entry 0 moves the item to favourites after a confirm dialog. Any
						// other entry deletes it at once.
						if(position==0){
							showCollectDialog(false, shoppingItem);
						}else{
							shoppingPresenter.deleteGoods(shoppingItem);
						}
					}
				});
			}
		});
		// Every rebuild starts at the top, which also lets the scroll listener report the list top
		// to the hint presenter.
		shopping_cart_list_recycle.scrollToPosition(0);
	}

	@Override
	public void showPrice(double totalPrices, int totalGoodsNum, double totalDiscountPrices, double totalRealPrices, boolean isallselect, boolean isPriceChange) {
		// Prices are turned into strings before formatting, so the output depends on
		// PriceFormatter's handling of Java's double-to-string text.
		pay_amount_tv.setText("¥"+PriceFormatter.format(totalPrices+""));
		// A selected count of zero disables checkout and drops the count suffix; e.g. 2 items
		// shows "去结算(2)".
		if(totalGoodsNum>0){
			to_pay_btn.setText("去结算(" + totalGoodsNum + ")");
			to_pay_btn.setEnabled(true);
		}else{
			to_pay_btn.setText("去结算");
			to_pay_btn.setEnabled(false);
		}
		// With a positive discount, the discount row and the struck-through original amount are
		// shown. With none, both rows are hidden and only the pay amount remains.
		if(totalDiscountPrices>0){
			SHelper.visible(new View[]{dicount_llayout});
			discount_price_tv.setText("¥"+PriceFormatter.format(totalDiscountPrices+""));
			SHelper.visible(new View[]{goods_amount_llayout});
			goods_amount_tv.setText("¥"+PriceFormatter.format(totalRealPrices+""));
			// setFlags replaces all paint flags with the strike-through flag instead of adding it.
			goods_amount_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			SHelper.gone(dicount_llayout);
			SHelper.gone(goods_amount_llayout);
		}
		// Syncs the cart select-all box with the presenter, so selecting each item one by one also
		// checks it.
		all_shopping_choose_chk.setChecked(isallselect);
	}

	/**
	 * Builds the edit mode list the same way showCartItems does, but it adds no scroll listener or
	 * item-click menu and keeps its layout manager local.
	 */
	private void showEditItems(final List<ShoppingRecycleViewItemBean> list) {
		removeSpaceItemDecoration();
		spaceItemDecoration = new ShoppingCartRecycleSpaceItemDecoration(ctx, list);
		shopping_cart_list_recycle.addItemDecoration(spaceItemDecoration);
		RecycleviewLinearLayoutManager layoutManager = new RecycleviewLinearLayoutManager(getActivity());
		shopping_cart_list_recycle.setLayoutManager(layoutManager);
		shoppingEditAdapter = new ShoppingRecycleAdapter(ctx, list);
		shoppingEditAdapter.addItemViewDelegate(new ShoppingAdapterConfig());
		ShoppingEditItemDelegateView delegate = new ShoppingEditItemDelegateView(ctx, rootGroup, shoppingPresenter, shoppinCartOperation);
		shoppingEditAdapter.addItemViewDelegate(delegate);
		shopping_cart_list_recycle.setAdapter(shoppingEditAdapter);

	}

	@Override
	public void setEditAllChecked(boolean isAll) {
		cbShoppingEditAllChoose.setChecked(isAll);
	}

	@Override
	public void showEmptyView() { //显示无商品界面
		bottom_llayout.setVisibility(View.GONE);
		shopping_cart_list_recycle.setVisibility(View.GONE);
		edit_bottom_rlayout.setVisibility(View.GONE);
		right_tv.setVisibility(View.GONE);

		shopping_cart_empty_rlayout.setVisibility(View.VISIBLE);
		shopping_cart_free_recommend.setVisibility(View.VISIBLE);
		shopping_cart_free_advimagecycleview.setVisibility(View.VISIBLE);

		
		// The empty page shows right away; the carousel is filled or hidden later, when the
		// recommendation request emits.
		emptyShoppingCartPresenter.loadRecommendSale().subscribe(shoppingAdvinfo -> {
			if(shoppingAdvinfo != null){
				if(shoppingAdvinfo.isResult()){
					if (shoppingAdvinfo.getTopicTypeList() != null && shoppingAdvinfo.getTopicTypeList().size() != 0){
						final List<RecommendSaleInfo> shoppingAdvertiseinfos = new ArrayList<RecommendSaleInfo>();
						int shoppingAdvinfo_size=shoppingAdvinfo.getTopicTypeList().size();
						for (int i = 0; i < shoppingAdvinfo_size; i++){
							// Items are only added while fewer than 3 are kept, so at most 3
							// banners with a non-empty image url are shown. For example, with 5
							// entries where the second has no image, entries 1, 3 and 4 are used.
							if(shoppingAdvertiseinfos.size()!=3){
								if (!Preconditions.isTextEmpty(shoppingAdvinfo.getTopicTypeList().get(i).getImgUrl())) {

									shoppingAdvertiseinfos.add(shoppingAdvinfo.getTopicTypeList().get(i));
								}
							}
						}
						shopping_cart_free_advimagecycleview.setImageResources(shoppingAdvertiseinfos, new AdvImageCycleView.ImageCycleViewListener() {
							@Override
							public <T> void displayImage(T info, ImageView imageView) {
								RecommendSaleInfo shoppingAdvertiseinfo = (RecommendSaleInfo) info;
								String url = shoppingAdvertiseinfo.getImgUrl();
								BaseImageLoaderUtils.getInstance().displayImage(mAct, imageView, url);
								
							}
							@Override
							public void onImageClick(int pos, View imageView) {
								// Only banners with a non-empty target url respond: the click is
								// recorded against the saved source ids, tracked, and then opened
								// as a page jump.
								if(shoppingAdvertiseinfos.get(pos).getUrl()!=null && shoppingAdvertiseinfos.get(pos).getUrl().length()!=0){
									ListUtils.record(lastSidList, shoppingAdvertiseinfos.get(pos).getUrl());
									ShoppingCartTrackerAPI.trackRecommendClick(mAct, shoppingAdvertiseinfos.get(pos).getUrl());
									JumpActionReflectUtils.jumpPage(getActivity(), shoppingAdvertiseinfos.get(pos).getUrl());
								}
							}
						});
					}
				}else{
					// A response that is null or has no result hides the recommendation area. A
					// good response with an empty topic list leaves the area shown but unfilled.
					shopping_cart_free_recommend.setVisibility(View.GONE);
					shopping_cart_free_advimagecycleview.setVisibility(View.GONE);
				}
			}else{

				shopping_cart_free_recommend.setVisibility(View.GONE);
				shopping_cart_free_advimagecycleview.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * Shows the cart bottom bar and list and hides the edit bar and empty page. It also resets the
	 * title button to 编辑, the text clickRightTitleBtn checks.
	 */
	private void showNormalBottomBar() {
		bottom_llayout.setVisibility(View.VISIBLE);
		shopping_cart_bottom_rlayout.setVisibility(View.VISIBLE);
		edit_bottom_rlayout.setVisibility(View.GONE);
		to_pay_btn.setVisibility(View.VISIBLE);

		shopping_cart_empty_rlayout.setVisibility(View.GONE);
		shopping_cart_list_recycle.setVisibility(View.VISIBLE);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("编辑");
	}

	@Override
	public void showEditGoods(List<ShoppingRecycleViewItemBean> list) {
		// An empty edit list falls back to the empty page, as in cart mode.
		if (Preconditions.isEmpty(list)) {
			showEmptyView();
		} else {
			hideRecommendViews();
			bottom_llayout.setVisibility(View.VISIBLE);
			shopping_cart_bottom_rlayout.setVisibility(View.GONE);
			edit_bottom_rlayout.setVisibility(View.VISIBLE);
			right_tv.setText("完成");
			mBackButton.setVisibility(isBelongStandaloneActivity ? View.VISIBLE : View.GONE);


			showEditItems(list);
		}
	}

	private void removeSpaceItemDecoration() {
		if (spaceItemDecoration != null) {
			shopping_cart_list_recycle.removeItemDecoration(spaceItemDecoration);
		}
	}

	private void hideRecommendViews() {
		SHelper.gone(shopping_cart_free_recommend);
		SHelper.gone(shopping_cart_free_advimagecycleview);
		SHelper.gone(shopping_cart_empty_rlayout);
	}
	/**
	 * True while a scroll started by scrollListToPosition runs, so onScrolled does not report
	 * those moves as list-top changes.
	 */
	private boolean isAutoPositionScroll;//是否自动定位滚动操作，默认为false

	private RecyclerView.OnScrollListener cartScrollListener;

	private void addScrollListener(){
		// showCartItems calls this on every rebuild, so the old listener is removed first to avoid
		// stacked callbacks.
		if(cartScrollListener != null)
			shopping_cart_list_recycle.removeOnScrollListener(cartScrollListener);
		cartScrollListener = new RecyclerView.OnScrollListener() {
			/**
			 * Callback method to be invoked when RecyclerView's scroll state changes.
			 *
			 * @param recyclerView The RecyclerView whose scroll state has changed.
			 * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
			 *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} or {@link RecyclerView#SCROLL_STATE_SETTLING}.
			 */
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Both a finished scroll and a user drag end the programmatic scroll, so the next
				// manual scroll is tracked again.
				if(newState == RecyclerView.SCROLL_STATE_IDLE)
					isAutoPositionScroll = false;
				if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
					isAutoPositionScroll = false;

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Top-of-list tracking only matters in cart mode with price-drop goods and outside
				// a programmatic scroll.
				if(shoppingPresenter.getEditFlag() == ShoppingPresenter.FLAG_SHOPPING_EIDT
						|| !reducePricePresenter.hasReducePriceGoods())
					return;
				if(isAutoPositionScroll)
					return;
				int position = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				// Top state is reported only while item 0 is the first visible one; the list
				// counts as at the top when it cannot scroll further up.
				if(position == 0){
					if(!shopping_cart_list_recycle.canScrollVertically(-1)) {
						reducePricePresenter.setListAtTop(true);
					}else{
						reducePricePresenter.setListAtTop(false);
					}
				}
			}
		};
		shopping_cart_list_recycle.addOnScrollListener(cartScrollListener);
	}
	@Override
	public void hideReducePriceHint() {
		SHelper.gone(shopping_reduce_price_hint_layout);
	}

	@Override
	public void showReducePriceCount(int count) {
		SHelper.visible(new View[]{shopping_reduce_price_hint_layout});
		shopping_reduce_price_hint_layout.setEnabled(true);
		hint_msg_tv.setText("购物袋中有"+count+"件商品已降价，快点击看看~");
	}

	@Override
	public void hideReducePriceHintDelayed() {
		// Disabling first makes the hint ignore taps during the 1500 ms before it is hidden.
		shopping_reduce_price_hint_layout.setEnabled(false);
		new Handler().postDelayed(() -> {
			SHelper.gone(shopping_reduce_price_hint_layout);
		}, 1500);

	}

	@Override
	public void showNextReducePriceHint() {
		SHelper.visible(new View[]{shopping_reduce_price_hint_layout});
		shopping_reduce_price_hint_layout.setEnabled(true);
		hint_msg_tv.setText("继续点击，查看下一个降价商品~");
	}

	@Override
	public void setReducePriceHintVisible(boolean isSHow) {
		if(isSHow) {
			SHelper.visible(new View[]{shopping_reduce_price_hint_layout});
			// Tells the presenter that the hint is on screen again.
			reducePricePresenter.onHintShown();
		}else{
			hideReducePriceHint();
		}
	}

	@Override
	public void scrollToGoods(int position) {
		if(Preconditions.isNull(shopping_cart_list_recycle))
			return;
		// Positions beyond the cart adapter's item count are ignored; this uses the cart adapter,
		// so it needs the cart list to have been built.
		if(shoppingAdapter.getItemCount() > position)
			scrollListToPosition(shopping_cart_list_recycle,position);
	}
	/**
	 * A target already on screen below the first visible row is reached with a smooth scroll by
	 * its offset; any other target jumps there. Both leave a 12 dp gap above the item.
	 */
	private void scrollListToPosition(RecyclerView recyclerView, int toPositoion){
		XiuLogger.getLogger().debug("ScrollTo =====>" + toPositoion);
		int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
		// Only the case of target 0 already at the top returns early. A non-zero target equal to
		// the first visible item takes the jump branch.
		if(firstItem == toPositoion&&toPositoion==0) {
			return;
		}
		int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
		isAutoPositionScroll = true;
		if (toPositoion <= lastItem && toPositoion > firstItem) {
			// Example: first visible 4, last visible 9, target 7 gives child index 3; the list
			// smooth-scrolls by that child's top minus 12 dp.
			int movePosition = toPositoion - firstItem;
			if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
				int top = recyclerView.getChildAt(movePosition).getTop() - SHelper.dip2px(ctx, 12);
				recyclerView.smoothScrollBy(0, top);
			}
		}else {
			((RecycleviewLinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(toPositoion, SHelper.dip2px(ctx, 12));
			XiuLogger.getLogger().debug("mRecyclerViewScrollTo =====>" + toPositoion);
		}
	}
	
	@Override
	public void onCartRefreshed() {
		// 执行登录，启动Activity带reqCode
		reqCode = 5;
		LoginNavigator.toLogin(getActivity(), 5);
	}
	@Override
	@PageTrace(page = "ShoppingCartFragment", state = StateType.PAUSE, type = PageType.FRAGMENT)
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Clears the static instance before the base teardown, so getInstance builds a new
		// fragment next time.
		shoppingFragmentInstance = null;
		super.onDestroy();
	}

	private void setupKeyboardListener() {
		root.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			// Zero bottoms are skipped so the first layout is not taken as a keyboard event. For
			// example, a bottom going from 1800 to 1000 (a drop of 800) counts as the keyboard
			// opening, and the reverse reloads the goods list.
			if(oldBottom != 0 && bottom != 0 && oldBottom - bottom > 100) { //键盘弹出
				isKeyboardChanged = true;
			}else if(oldBottom != 0 && bottom != 0 && bottom - oldBottom > 100){ //键盘收起
				shoppingPresenter.refreshGoodsList();
			}
		});
	}


	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		ShoppingCartTrackerAPI.trackCartPage(ctx);
		// Each resume resets the price-drop hint. The refresh flag takes priority, so a login
		// request code is only checked when no reload is pending.
		reducePricePresenter.reset();
		if (isShowNeedRefresh) {
			shoppingPresenter.loadShoppingCart(LoginNavigator.isLogin(ctx));
			setShowNeedRefresh(false);
		} else if (reqCode == 5) { //从本页发起的登录
			// If login was cancelled, reqCode stays 5, and a later resume retries the sync once
			// the user is logged in.
			if (LoginNavigator.isLogin(ctx)) {
				resetReqCode();
				shoppingPresenter.syncCartWithServer();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity that reports RESULT_OK reloads the cart, whatever its request
		// code.
		if(resultCode == Activity.RESULT_OK){
			reducePricePresenter.reset();
			shoppingPresenter.loadShoppingCart(LoginNavigator.isLogin(ctx));
		}
		super.onActivityResult(requestCode, resultCode, data);
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden){
			// The page event is sent only when the fragment becomes shown, not when it is hidden.
			PageEventHelper.onPageEvent(mAct, "hoppingcar");
		}
	}
	@Override
	public void markNeedRefresh() {
		super.markNeedRefresh();
		// Only sets the flag; the reload happens in onVisible or onFragmentResume.
		isShowNeedRefresh = true;
	}
	@Override
	@PageTrace(page = "ShoppingCartFragment", type = PageType.FRAGMENT)
	public void onVisible() {
		// The flag is cleared right after the reload starts, so one mark leads to only one reload.
		if (isShowNeedRefresh) {
			shoppingPresenter.loadShoppingCart(LoginNavigator.isLogin(ctx));
			this.isShowNeedRefresh = false;
		}
		// Page-start stats are sent here only when the fragment is embedded.
		if(!isBelongStandaloneActivity)
			PageStatHelper.onPageStart(getActivity(), "ShoppingCartFragment");				
		XiuTrackerAPI.trackPage(ctx, "ShoppingCartPage");
	};

}
