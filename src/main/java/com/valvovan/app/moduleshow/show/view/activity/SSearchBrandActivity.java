/*
 * Lets the user pick a brand for the product type passed in the Product_Type extra, either from
 * the brand list stored in BrandDbHelper or by typing a new name. Typed text is trimmed,
 * length-limited and mirrored into an "输入品牌" row as it changes. A typed name is returned only
 * after SCheckSensitiveWordTask accepts it. Each accepted choice goes through returnBrandName,
 * which finishes with result code 3.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SProductTypeBrandAdapter;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SCheckSensitiveWordTask;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;

import java.util.List;

import modules.show.bean.STagInfo;

import unnamed.BrandDbHelper;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 选择品牌界面
 *
 */
public class SSearchBrandActivity extends SActivity{

	ListView brandListview;
	EditText searchEditText;
	TextView addnewBrandTextView;
	SProductTypeBrandAdapter brandtagAdapter; 
	LinearLayout llHeader;
	LinearLayout brandLayout;
	ImageView iv_clearet;
	List<String> brandListData;
	/**
	 * 已选标签
	 */
	List<STagInfo> usedTagListData;
	View brandFooterView;
	BaseXiuApplication app;
	String trimmedStr;
	BrandDbHelper dbHelper;
	private String product_type;
	private CommTextviewIOSDlg commTextviewIOSDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_show_s_search_producttype_layout);
		// Read before resetShareIndexes, because the brand query is filtered by this product type.
		product_type = getIntent().getStringExtra("Product_Type");
		app = BaseXiuApplication.getAppInstance();
		// Must run before setupViews, which builds the adapter from brandListData.
		resetShareIndexes();
		setupViews();	
	}

	private void resetShareIndexes() {
		// The helper stays open for the activity's lifetime and is closed in onDestroy.
		dbHelper = new BrandDbHelper(this);
		brandListData = dbHelper.getBrandList(product_type);
	}
	
	private void setupViews() {
		TextView finishTextView = (TextView) findViewById(R.id.s_searchtag_finish);
		finishTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		brandLayout = (LinearLayout) findViewById(R.id.s_searchtag_brand_layout);
		searchEditText = (EditText) findViewById(R.id.s_searchtag_et);
		iv_clearet = (ImageView) findViewById(R.id.s_searchtag_clear_iv);
		brandtagAdapter = new SProductTypeBrandAdapter(this,brandListData);
		brandListview = (ListView) findViewById(R.id.s_searchtag_listview);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The footer is added, hidden, before setAdapter, which older Android versions require for
		// footer views.
		brandFooterView = inflater.inflate(R.layout.comm_listview_footer, null);
		brandFooterView.setVisibility(View.GONE);
		brandListview.addFooterView(brandFooterView);
		brandListview.setAdapter(brandtagAdapter);
		
		llHeader = (LinearLayout)inflater.inflate(R.layout.module_show_s_search_tag_usedtag_header, null);
		addnewBrandTextView = (TextView) findViewById(R.id.s_searchtag_addnewtag_tv);
		
		iv_clearet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchEditText.setText("");
			}
		});
		
		brandListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Positions count header views first. With no headers, position 0 closes the
				// screen and position p returns brandListData.get(p - 1); for example, tapping
				// position 3 returns the third stored brand.
				int index = position - brandListview.getHeaderViewsCount();
				if(index < 0)
					return;
				if(position == 0) {
					finish();
				}  else {
					String tag = brandListData.get(index - 1);
					returnBrandName(tag);
				}
			} 
		});
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Over the limit, the text is set to its trimmed form minus one character. Because
				// setText re-enters this watcher, a long paste is cut one character per pass until
				// getCharCount reports 30 or fewer, with a toast on each pass. setSelection then
				// puts the cursor at the end.
				trimmedStr = searchEditText.getText().toString().trim();
				if(CommUtil.getCharCount(trimmedStr)>30) {
					ToastUtil.showToast(SSearchBrandActivity.this, "最多可输入30个字符");
					searchEditText.setText(trimmedStr.substring(0, trimmedStr.length() - 1));
					searchEditText.setSelection(searchEditText.getText().toString().length());
				}else if(TextUtils.isEmpty(trimmedStr)){
					SHelper.hide(iv_clearet);
					SHelper.hide(addnewBrandTextView);
				}else{
					SHelper.show(iv_clearet);
					SHelper.show(addnewBrandTextView);
					addnewBrandTextView.setText("输入品牌: " + trimmedStr);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void afterTextChanged(Editable s) {	}
		});
		addnewBrandTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				// trimmedStr is null only before any text change. In that case null is returned at
				// once without a check; otherwise the name must pass the sensitive-word task
				// first.
				if(trimmedStr == null) {
					returnBrandName(trimmedStr);
				}else {
					new SCheckSensitiveWordTask(SSearchBrandActivity.this,new ResultCallback() {
						@Override
						public void onResult(Object result) {
							if(result != null) {
								SBean bean = (SBean) result;
								if(bean.isResult())  {
									//非脏词
									returnBrandName(trimmedStr);
								}else if(bean.getErrorCode().equals("212001")) {
									commTextviewIOSDlg = new CommTextviewIOSDlg(SSearchBrandActivity.this, bean.getErrorMsg(),false);
									commTextviewIOSDlg.showAtLocation(addnewBrandTextView,Gravity.CENTER,0,0);
								}else{
									ToastUtil.showToast(SSearchBrandActivity.this, bean.getErrorMsg());
								}
							}
						}
					},false).executeTask(trimmedStr);
				}

			}
		});
	}
	
	private View.OnClickListener usedTagListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tagTextView = (TextView) v;
			String tagStr = tagTextView.getText().toString().trim();
			if(dbHelper.findBrand(tagStr) == null)
				returnBrandName(tagStr);
		}
	};
	
	/**
	 * The chosen name goes back in the ProductType_BrandName extra with result code 3, and the
	 * screen closes.
	 */
	public void returnBrandName(String BrandName) {
		Intent sIntent = new Intent();
		sIntent.putExtra("ProductType_BrandName", BrandName);
		setResult(3, sIntent);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops view, list and adapter references after super.onDestroy, and closes the database
		// helper only if it was created.
		addnewBrandTextView = null;
		brandListview = null;
		brandListData = null;
		usedTagListData = null;
		searchEditText = null;
		brandFooterView = null;
		brandtagAdapter = null;
		brandLayout = null;
		trimmedStr = null;
		if (dbHelper !=null){
			dbHelper.close();
		}
		dbHelper = null;
	}
}
