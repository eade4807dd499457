/*
 * Shows a read-only list of cart goods, passed in as the "shoppingCartGoodsListInfo" intent extra,
 * through ShoppingConfirmOrderAdapter. The only action is back, which finishes the screen, and
 * doTaskComplete does nothing.
 */
package org.valvovan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.ShoppingConfirmOrderAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ShoppingCartGoodsInfo;

/**
 * 购物车商品查看
 */
public class ShoppingGoosListActivity extends BaseActivity implements View.OnClickListener, ITaskCallbackListener {

	/**
	 * The adapter holds this same list, so it is refilled in place rather than replaced.
	 */
	private List<ShoppingCartGoodsInfo> shoppingCartGoodsListInfo = new ArrayList<ShoppingCartGoodsInfo>();
	//返回
	private ImageView page_title_back_img;
	//中间显示
	private ListView shoppinglist;
	//商品信息容器
	private ShoppingConfirmOrderAdapter shoppingConfirmOrderAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_check_goods);
		initView();
		// The local variable shadows the field, which is why getGoodsList uses "this." to reach
		// the activity's list.
		List<ShoppingCartGoodsInfo> shoppingCartGoodsListInfo = (List<ShoppingCartGoodsInfo>) getIntent()
				.getSerializableExtra("shoppingCartGoodsListInfo");
		getGoodsList(shoppingCartGoodsListInfo);
	}

	private void initView() {

		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(this);
		shoppinglist = (ListView) findViewById(R.id.shopping_list);

		// Image loading pauses while the list scrolls and while it flings.
		shoppinglist.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));
		shoppinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}
		});
	}

	// 添加商品
	private void getGoodsList(List<ShoppingCartGoodsInfo> shoppingCartGoodsListInfo) {
		// The first call creates and attaches the adapter, and later calls refill the list in
		// place. A null argument makes addAll throw.
		if (this.shoppingCartGoodsListInfo != null && shoppingConfirmOrderAdapter != null) {
			this.shoppingCartGoodsListInfo.clear();
			this.shoppingCartGoodsListInfo.addAll(shoppingCartGoodsListInfo);
			shoppingConfirmOrderAdapter.notifyDataSetChanged();
		} else {
			this.shoppingCartGoodsListInfo.addAll(shoppingCartGoodsListInfo);
			shoppingConfirmOrderAdapter = new ShoppingConfirmOrderAdapter(ShoppingGoosListActivity.this,
					this.shoppingCartGoodsListInfo);
			shoppinglist.setAdapter(shoppingConfirmOrderAdapter);
		}
	}

	@Override
	public void doTaskComplete(Object response) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_title_back_img:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Clears references held by the activity before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		shoppingCartGoodsListInfo = null;
		page_title_back_img = null;
		shoppinglist = null;
		shoppingConfirmOrderAdapter = null;
		super.onDestroy();
	}
}
